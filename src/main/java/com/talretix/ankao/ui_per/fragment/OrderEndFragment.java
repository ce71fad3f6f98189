/*
 * Lists orders fetched with getOrderList(2) and lets the user start payment for them. onResume
 * empties the shared list and asks HomePresenter for orders. refresh appends the result to that
 * list, and the adapter built in showRecyclerData redraws it on notify. Tapping an order opens
 * PayLessonActivity with that order's details. A successful pay-order response in setRefresh
 * starts an Alipay payment on a worker thread, and the result map returns through mHandler to show
 * a toast.
 */
package com.talretix.ankao.ui_per.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.OrderPayResponseBean;
import com.talretix.ankao.bean.PayResponseBean;
import com.talretix.ankao.bean.WxPayResponseBean;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.ui_per.activity.PayLessonActivity;
import com.talretix.ankao.ui_per.adapter.OrderUnPayAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.AuthResult;
import com.talretix.ankao.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderEndFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {
    private View view;
    private OrderUnPayAdapter adapter;
    private List<OrderPayResponseBean.OrderPayBean> orderList = new ArrayList<>();
    private UpdateDialog dialog;
    RecyclerView rvRecycler;
    Unbinder unbinder;
    /**
     * Message codes for mHandler: 1 carries a payment result map and 2 an authorization result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        showRecyclerData();
        return view;
    }

    /**
     * Appends without clearing, so it relies on onResume emptying the list before each request.
     */
    @Override
    public void refresh(Object data) {
        OrderPayResponseBean orderPayResponseBean = (OrderPayResponseBean) data;
        List<OrderPayResponseBean.OrderPayBean> tempList = orderPayResponseBean.getData();
        orderList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    public void showRecyclerData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(mLayoutManager);
        // The adapter is created once with orderList; refresh only changes the list and notifies,
        // and never builds a new adapter.
        adapter = new OrderUnPayAdapter(mContext, orderList);
        rvRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClick(new OrderUnPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderPayResponseBean.OrderPayBean payBean) {
                Intent intent = new Intent(mContext, PayLessonActivity.class);
                intent.putExtra("lesson_id", payBean.getLessonId());
                intent.putExtra("createDate", payBean.getStarttime());
                intent.putExtra("items", payBean.getItems());
                intent.putExtra("amount", payBean.getTotalAmount());
                // Sends a fixed "unPay" marker together with the order number, amount and times of
                // the tapped order.
                intent.putExtra("unPay", "unPay");
                intent.putExtra("orderNo", payBean.getOrderNo());
                intent.putExtra("endTime", payBean.getEndtime());
                startActivity(intent);
            }
        });

    }

    /**
     * Receives the pay-order response. Code 200 means data holds the order string for the Alipay
     * SDK; any other code shows the server's message.
     */
    @Override
    public void setRefresh(Object data) {
        PayResponseBean payResponseBean = (PayResponseBean) data;
        if (payResponseBean.getCode() == 200) {
            alipay(payResponseBean.getData());
        } else {
            Toast.makeText(mContext, payResponseBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void error(Object data) {

    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread; the second
     * argument true lets the SDK show its loading view.
     */
    public void alipay(String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("msp", result.toString());
                // Views cannot be updated from this worker thread, so the result map is posted to
                // mHandler under SDK_PAY_FLAG.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides which toast appears; the value from getResult
                    // is not used further.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fills a WeChat PayReq from the server's prepay fields and sends it from a new thread;
     * packageValue is the fixed "Sign=WXPay" value the WeChat pay request uses.
     */
    private void toWXPay(final WxPayResponseBean.wxPayBean wxPayBean) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = wxPayBean.getAppid();
                req.partnerId = wxPayBean.getPartnerid();
                req.prepayId = wxPayBean.getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayBean.getNoncestr();
                req.timeStamp = wxPayBean.getTimestamp();
                req.sign = wxPayBean.getSign();
                wxApi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reuses one dialog created on first use. The left button pays through the presenter with
     * Alipay and the right with WeChat; cancel leaves the dialog open.
     */
    public void showDialog(int lesson_id) {
        if (dialog == null) {
            dialog = new UpdateDialog(mContext);
        }
        dialog.pay();
        dialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                dialog.dismiss();
                mPresenter.alipay(lesson_id);
            }

            @Override
            public void rightClick() {
                dialog.dismiss();
                mPresenter.wxPay(lesson_id);

            }

            @Override
            public void cacelClick() {
            }

        });
    }

    /**
     * Clearing before the request stops refresh's append from doubling rows on each return to the
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        orderList.clear();
        mPresenter.getOrderList(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
