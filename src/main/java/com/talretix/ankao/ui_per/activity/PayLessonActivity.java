/*
 * Pays for a course with Alipay or WeChat. Intent extras give the lesson id, pay type, order
 * number and display fields, and a non-empty unPay extra switches to paying an existing order. In
 * the pay dialog the left button is Alipay and the right is WeChat: a new purchase orders with
 * lessonId through alipay or wxPay, and a repay calls repay(orderNo, 1 or 2). Alipay's order
 * string comes back in refresh and is paid on a background thread, which reports to mHandler.
 * WeChat's order comes back in setRefresh and is sent to WeChat as a PayReq.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.LessonInfoEventBus;
import com.talretix.ankao.bean.PayResponseBean;
import com.talretix.ankao.bean.WxPayResponseBean;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程支付：显示课程、有效期、购买项目、金额，支付宝或微信下单支付；
 * 带unPay时为待支付订单的重新支付(orderNo)
 */
public class PayLessonActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    /**
     * Tags messages from the Alipay thread so mHandler can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Identifies the subject picker's result in onActivityResult.
     */
    private static final int REQUEST_COURSE = 1;

    TextView tvTitle;
    TextView tvLessonName;
    TextView tvLessonTime;
    TextView tvItems;
    TextView tvAmount;
    private UpdateDialog dialog;

    /**
     * Starts from the lesson_id extra and is replaced by each LessonInfoEventBus event, so the
     * latest event decides what a new order buys.
     */
    private int lessonId;
    /**
     * Defaults to 1 and is only passed on to getLessonInfotoChange when the subject changes.
     */
    private int payType;
    private String orderNo;
    private boolean unPay;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_pay_lesson);
        tvTitle = findViewById(R.id.tv_title);
        tvLessonName = findViewById(R.id.tv_lesson_name);
        tvLessonTime = findViewById(R.id.tv_lesson_time);
        tvItems = findViewById(R.id.tv_items);
        tvAmount = findViewById(R.id.tv_amount);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_pay).setOnClickListener(v -> showPayDialog());
        // Registered here and unregistered in onDestroy, so lessonInfoEventBus only receives
        // events while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createHandler() {
        Intent intent = getIntent();
        lessonId = intent.getIntExtra("lesson_id", 0);
        payType = intent.getIntExtra("payType", 1);
        orderNo = intent.getStringExtra("orderNo");
        // Any non-empty unPay value turns on repay mode, whatever the text is.
        unPay = !TextUtils.isEmpty(intent.getStringExtra("unPay"));
        tvTitle.setText(unPay ? "订单支付" : "购买课程");
        tvLessonName.setText(MyApplication.subjectName);
        if (!unPay) {
            // 未下单时可切换科目
            tvLessonName.setOnClickListener(v -> startActivityForResult(new Intent(mContext, PayCourseActivity.class), REQUEST_COURSE));
        } else {
            tvLessonName.setVisibility(View.GONE);
        }
        showLesson(intent.getStringExtra("createDate"), intent.getStringExtra("endTime"),
                intent.getStringExtra("items"), intent.getStringExtra("amount"));
    }

    @Override
    protected void loadData() {
    }

    private void showLesson(String start, String end, String items, String amount) {
        tvLessonTime.setText("有效期：" + start + "至" + end);
        tvItems.setText(items);
        tvAmount.setText("￥" + amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs result code 2 and non-null data; any other result, such as a cancelled picker,
        // keeps the current subject.
        if (requestCode == REQUEST_COURSE && resultCode == 2 && data != null) {
            tvLessonName.setText(data.getStringExtra("subjectName"));
            // Asks for lesson info for the chosen subject, or id 0 if the extra is missing, with
            // the current payType.
            mPresenter.getLessonInfotoChange(data.getIntExtra("subjectId", 0), payType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lessonInfoEventBus(LessonInfoEventBus event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update the text views
        // directly.
        lessonId = event.getLessonId();
        showLesson(event.getStarttime(), event.getEndtime(), event.getIntro(), event.gettPrice());
    }

    public void showPayDialog() {
        // The dialog is created once and reused. Its callback reads unPay, orderNo and lessonId
        // when clicked, so it always uses their current values.
        if (dialog == null) {
            dialog = new UpdateDialog(mContext);
        }
        dialog.pay();
        dialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                dialog.dismiss();
                if (unPay) {
                    // Repay passes 1 for the left button and 2 for the right, the same sides that
                    // choose alipay and wxPay for a new order.
                    mPresenter.repay(orderNo, 1);
                } else {
                    mPresenter.alipay(lessonId);
                }
            }

            @Override
            public void rightClick() {
                dialog.dismiss();
                if (unPay) {
                    mPresenter.repay(orderNo, 2);
                } else {
                    mPresenter.wxPay(lessonId);
                }
            }

            @Override
            public void cacelClick() {
                dialog.dismiss();
            }
        });
    }

    //支付宝下单结果
    @Override
    public void refresh(Object data) {
        // Assumes a PayResponseBean whose data is the Alipay order string that is passed to
        // PayTask.
        PayResponseBean bean = (PayResponseBean) data;
        if (bean.getCode() == 200) {
            alipay(bean.getData());
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    //微信下单结果
    @Override
    public void setRefresh(Object data) {
        WxPayResponseBean bean = (WxPayResponseBean) data;
        if (bean.getCode() == 200) {
            toWXPay(bean.getData());
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void error(Object data) {
    }

    /**
     * payV2 blocks until Alipay's payment flow ends, so it runs on a new thread, and its result
     * map is sent to mHandler so the toasts and finish run on the main thread.
     */
    public void alipay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayLessonActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Made without a Looper argument, so it binds to the thread that builds the activity, which is
     * the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为9000代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void toWXPay(WxPayResponseBean.wxPayBean wxPayBean) {
        // The API is created without an app id and then registered with the app id returned by the
        // server. All the request fields are copied from the same server reply. sendReq only hands
        // the request to the WeChat app, and this class does not listen for the payment result.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, null);
        wxApi.registerApp(wxPayBean.getAppid());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any Alipay result still queued, so it cannot show a toast or call finish on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
