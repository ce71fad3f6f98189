/*
 * Shows one company's profile (name, stage and scale, website, HTML description, address, logo and
 * a photo banner) and, unless opened in edit mode, a list of its open positions. The company comes
 * either as a parcelable CompanyInfo in the intent or, when that is absent, is fetched by id
 * through getData(). Either way, show() fills the views from the shared companyInfo field. Tapping
 * the address resolves it to coordinates and opens a map dialog, tapping a photo opens
 * PicsViewActicity, and tapping a position opens RecruitDetailActivity. A RESULT_OK for request
 * code 8193 fetches the company again.
 */
package com.talretix.ankao.ui_com.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.glide.GlideRoundTransform;
import com.talretix.ankao.model.CompanyInfo;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.activity.PicsViewActicity;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;
import com.talretix.ankao.ui_per.adapter.ComPosAdapter;
import com.talretix.ankao.utils.MapUtils;
import com.lany.banner.BannerView;
import com.lany.banner.SimpleBannerAdapter;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.com_iv)
    ImageView comIv;
    @BindView(R.id.com_title_tv)
    TextView comTitleTv;
    @BindView(R.id.com_sub_tv)
    TextView comSubTv;
    @BindView(R.id.com_web_tv)
    TextView comWebTv;
    @BindView(R.id.com_desp_tv)
    TextView comDespTv;
    @BindView(R.id.company_address_tv)
    TextView comAddressTv;
    @BindView(R.id.bannerview)
    BannerView bannerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The company being displayed. It is set from the intent extra or replaced by each non-null
     * getData() response, and it is read by show(), initBanner() and the address and photo click
     * handlers.
     */
    private CompanyInfo companyInfo;
    /**
     * Id used for both the company fetch and the position list. It is 0 when the intent carries
     * neither a CompanyInfo nor an "id" extra.
     */
    private int comId;

    /**
     * Starts the screen with a ready CompanyInfo, so init() renders it at once without a company
     * request.
     */
    public static void startAct(Context context, CompanyInfo companyInfo, boolean editable) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("data", companyInfo);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with only an id, so init() must fetch the company through getData() before
     * anything is shown.
     */
    public static void startAct(Context context, int comId, boolean editable) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("id", comId);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_info_layout;
    }

    @Override
    public void init() {
        this.titlebar.setBackPressListener(v -> finish());
        boolean editable = getIntent().getBooleanExtra("editable", false);
        // This is null when the id overload started the screen, and that selects the fetch branch
        // below. comId must be set in both branches before getPositions() runs.
        companyInfo = getIntent().getParcelableExtra("data");
        if (companyInfo == null) {
            comId = getIntent().getIntExtra("id", 0);
            getData();
        } else {
            comId = companyInfo.getId();
            show();
        }

        // Open positions are only listed when not in edit mode
        if (!editable) {
            getPositions(comId);
        }
    }

    private void show() {
        if (companyInfo != null) {
            titlebar.setTitleText(companyInfo.getName());
            comTitleTv.setText(companyInfo.getName());
            // Stage and scale are joined with a slash, so a stage of "Seed" and a scale of "20"
            // display as "Seed/20".
            comSubTv.setText(companyInfo.getStage() + "/" + companyInfo.getScale());
            comWebTv.setText(companyInfo.getWeb());
            comDespTv.setText(Html.fromHtml(companyInfo.getDescription()));
            comAddressTv.setText(companyInfo.getAddress());
            Glide.with(this).load(companyInfo.getLogo()).into(comIv);
            // The banner adapter is set again on every show(), including after a refetch.
            initBanner();
            // The listener is attached only in show(), so the address does nothing until company
            // data are available.
            comAddressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read at click time rather than captured, so a later refetch's
                    // data is used.
                    if (companyInfo == null)
                        return;
                    // The address text is resolved by MapUtils.openNav. Its callback shows the
                    // loading indicator while resolving, then on success closes it and opens
                    // mapDialog with the returned latitude and longitude. On failure it only
                    // closes the indicator.
                    MapUtils.openNav(CompanyInfoActivity.this, companyInfo.getAddress(), new MapUtils.MapNavCallback() {
                        @Override
                        public void onStart() {
                            loading();
                        }

                        @Override
                        public void onSuccess(double lat, double lon) {
                            CompanyInfoActivity.this.closeLoading();
                            MapUtils.mapDialog(CompanyInfoActivity.this, lat, lon);
                        }

                        @Override
                        public void onFail() {
                            CompanyInfoActivity.this.closeLoading();
                        }
                    });
                }
            });
        }
    }

    private void initBanner() {
        // A null or empty photo list leaves the banner without an adapter.
        if (companyInfo.getPhoto() == null || companyInfo.getPhoto().size() == 0) {
            return;
        }
        bannerView.setAdapter(new SimpleBannerAdapter<String>(companyInfo.getPhoto()) {

            @Override
            public void bindImage(ImageView imageView, String url) {
                // Each photo is center-cropped and then rounded by GlideRoundTransform with the
                // value 5.
                Glide.with(CompanyInfoActivity.this).load(url).centerCrop()
                        .transform(new GlideRoundTransform(CompanyInfoActivity.this, 5))
                        .into(imageView);
            }

            @Override
            public void onItemClicked(int position, String url) {
                // The whole photo list and the tapped index are passed on. The cast requires
                // getPhoto() to return an ArrayList instance.
                PicsViewActicity.startAct(CompanyInfoActivity.this, (ArrayList<String>) companyInfo.getPhoto(), position);
            }
        });

    }

    /**
     * Requests the company for comId on RxUtils' schedulers and ties the subscription to this
     * activity's lifecycle through AutoDispose. The loading indicator opens in onStart and closes
     * in onEnd or onFail. A null response leaves the screen as it was.
     */
    public void getData() {
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getCompanyInfo(comId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CompanyInfo>(this) {
                    @Override
                    protected void onSuccees(CompanyInfo companyInfo) {
                        if (companyInfo != null) {
                            // The field is replaced before show() runs, so the views and later
                            // clicks use the fresh data.
                            CompanyInfoActivity.this.companyInfo = companyInfo;
                            show();
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 8193 triggers a reload. Any other request or result is
        // ignored.
        if (requestCode == 8193) {
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
    }

    /**
     * Asks for page 1 with a size of 100 in a single request and never requests further pages, so
     * at most 100 positions appear. A null page or list, or a failed request, leaves the
     * RecyclerView untouched.
     */
    private void getPositions(int id) {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .comPosition(id, 1, 100)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PageData<RecruitInfo>>(this) {
                    @Override
                    protected void onSuccees(PageData<RecruitInfo> recruitInfoPageData) {
                        if (recruitInfoPageData == null || recruitInfoPageData.getList() == null) {
                            return;
                        }
                        showPositionList(recruitInfoPageData.getList());
                    }

                    @Override
                    protected void onFail() {

                    }
                });
    }

    /**
     * A new vertical layout manager and a new ComPosAdapter are installed on each call, replacing
     * any earlier list.
     */
    private void showPositionList(List<RecruitInfo> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ComPosAdapter adapter = new ComPosAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> {
            LogUtil.d(item.toString());
            Intent intent = new Intent(this, RecruitDetailActivity.class);
            // With CLEAR_TOP, if a RecruitDetailActivity is already in the task, the activities
            // above it are finished before the detail screen is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // The tapped RecruitInfo travels as a parcelable under the key "recruitInfo".
            bundle.putParcelable("recruitInfo", item);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }
}
