/*
 * Lets the user pick a company name and returns it to the calling activity as the "data" extra
 * with RESULT_OK. Typed text is debounced and, once long enough, sent to the company search
 * service, whose items fill the list. Tapping an item, pressing the title-bar menu with non-empty
 * text, or pressing back each ends the screen with a result. The debounced text subscription is
 * kept in a field so onDestroy can dispose it, while each network call is bound to the activity
 * lifecycle through AutoDispose.
 */
package com.talretix.ankao.ui_com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.ComSearch;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.adapter.ComListAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.RecylerViewDivider;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jiguang.chat.adapter.TextWatcherAdapter;

public class ComSearchAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    @Override
    public int getLayoutId() {
        return R.layout.com_search_layout;
    }
    /**
     * Starts with request code 4145, so the caller's onActivityResult must check that same code
     * before reading the "data" string.
     */
    public static void startActForResult(Activity context) {
        Intent starter = new Intent(context, ComSearchAct.class);
        context.startActivityForResult(starter, 4145);
    }

    /**
     * Created in init and shared by the item-click listener and every path that replaces the list
     * contents; it is null until init runs.
     */
    private ComListAdapter adapter;

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // The back arrow goes through onBackPressed, so it returns the same empty result as the
        // hardware back key.
        titlebar.setBackPressListener(v -> onBackPressed());
        titlebar.setMenuPressListener((v, itemId) -> {
            // An empty field shows a prompt and keeps the screen open; any non-empty text is
            // returned exactly as typed, even text shorter than the search threshold.
            if (TextUtils.isEmpty(editText.getText())) {
                showToast("请填写公司名称");
            } else {
                Intent mIntent = new Intent();
                //设置返回数据
                mIntent.putExtra("data", editText.getText().toString());
                //设置返回码和返回携带的数据
                setResult(RESULT_OK, mIntent);
                finish();
            }

        });

        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Shows the live character count on every edit, so typing "abc" displays 3.
                numTv.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(RecylerViewDivider.getDivider(this));
        // Starts empty and is filled only by searchCom results or cleared by the short-text branch
        // below.
        adapter = new ComListAdapter(R.layout.com_list_item, new ArrayList<>());
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding ComSearch.ItemsBean objects, which is
                // what searchCom supplies.
                ComSearch.ItemsBean itemsBean = (ComSearch.ItemsBean) adapter.getItem(position);
                Intent mIntent = new Intent();
                //设置返回数据
                mIntent.putExtra("data", itemsBean.getName());
                //设置返回码和返回携带的数据
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // search only once typing pauses and at least 4 characters are entered
        disposable = RxTextView.textChanges(editText)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers())
                .subscribe(sequence -> {
                    // For example, "abc" clears the list, while "abcd" sends a request for "abcd".
                    if (sequence.length() >= 4) {
                        searchCom(sequence);
                    } else {
                        adapter.replaceData(new ArrayList<>());
                    }


                });

    }

    /**
     * Sends the text to the company search service; onStart shows a loading indicator and onEnd or
     * onFail closes it, and the request is disposed with the activity lifecycle.
     */
    private void searchCom(CharSequence sequence) {
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .searchCompanyByName(sequence.toString())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ComSearch>(this) {
                    @Override
                    protected void onSuccees(ComSearch data) {
                        // A null response and an empty item list both clear the list, so no stale
                        // results remain visible.
                        if (data != null && data.getItems().size() > 0) {
                            adapter.replaceData(data.getItems());
                        } else {
                            adapter.replaceData(new ArrayList<>());
                        }

                    }

                    @Override
                    protected void onFail() {
                        // On failure the list keeps whatever it showed before; only the loading
                        // indicator is closed.
                        closeLoading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty string, so callers detect a cancel by the empty
        // "data" value rather than by the result code.
        Intent mIntent = new Intent();
        //设置返回数据
        mIntent.putExtra("data", "");
        //设置返回码和返回携带的数据
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Holds only the debounced text subscription; search requests are released by AutoDispose
     * instead.
     */
    private Disposable disposable;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init assigned the subscription, and
        // the isDisposed check avoids disposing it twice.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
