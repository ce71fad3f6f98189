/*
 * Drives the home tab: a looping banner, the chapter list for the chosen subject, an exam
 * countdown, an unread-message badge and shortcut tiles into practice modes. Presenter replies
 * come back through refresh (chapters), setRefresh (banner) and error, which handles both the
 * exam-time result and the pay check. Tiles that need a paid account store a code in backType and
 * call checkIsPay; the reply to that call then picks the screen to open. EventBus events and
 * activity results both trigger a chapter reload, and a Handler message loop advances the banner
 * until the view is destroyed.
 */
package com.talretix.ankao.ui_per.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.BannerResponseBean;
import com.talretix.ankao.bean.ChapterUserResponseBean;
import com.talretix.ankao.bean.ExamTimeResponseBean;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.CourseBusEvent;
import com.talretix.ankao.model.RichText;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.ArticleListActivity;
import com.talretix.ankao.ui_per.activity.ExamActivity;
import com.talretix.ankao.ui_per.activity.FormerYearsActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.MessageAct;
import com.talretix.ankao.ui_per.activity.MyErrorSubjectActivity;
import com.talretix.ankao.ui_per.activity.RandomChoiceAnswerActivity;
import com.talretix.ankao.ui_per.activity.SelectClassAct;
import com.talretix.ankao.ui_per.activity.SpecialChoiceAnswerActivity;
import com.talretix.ankao.ui_per.activity.SpecialCourseActivity;
import com.talretix.ankao.ui_per.activity.WebViewActvity;
import com.talretix.ankao.ui_per.adapter.ChaptersAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.HtmlUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.tv_coruse)
    TextView tvCoruse;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.ne_scroll)
    NestedScrollView neScroll;
    @BindView(R.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.msg_num_tv)
    TextView tvUnread;
    Unbinder unbinder;
    /**
     * Backing list handed to ChaptersAdapter; it is cleared and refilled on each successful
     * chapter reply.
     */
    private List<ChapterUserResponseBean.ChapterUserBean> chapterUserList = new ArrayList<>();
    private ChaptersAdapter adapter;
    /**
     * Banner pages as given to the pager, padded with extra copies when there are two or fewer
     * pictures.
     */
    private ArrayList<ImageView> imageViewContainer;
    View view;
    /**
     * Buy prompt, created on first use and reused by later calls to showBuyDialog.
     */
    private UpdateDialog dialog;
    /**
     * Holds one view per real picture only, so its size is the true banner count used to map a
     * page to its link.
     */
    private ArrayList<ImageView> mImageViewList;
    /**
     * Filled by setViewPagerView with one dot per picture; setCurrentIndicator assumes it is
     * already set.
     */
    private ImageView[] indicators;//小圆点
    //当前图片的位置
    private int currentPosition = 0;
    /**
     * Banner data, read by page position modulo its size for the indicator and the click link.
     */
    private List<BannerResponseBean.BannerBean> photoList = new ArrayList<>();
    /**
     * Pending action code: "1" special course, "2" random practice, "3" wrong questions, "4" past
     * years, "5" mock exam. error() switches on it once the pay check returns.
     */
    private String backType;
    /**
     * Last exam-time reply, kept so showBuyDialog can name the subject. Until it arrives,
     * showBuyDialog does nothing.
     */
    private ExamTimeResponseBean examTimeResponseBean;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout manager is set before any data arrives, so refresh only has to attach an
        // adapter.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers messageUnread and courseBusEvent; onDestroyView unregisters them.
        EventBus.getDefault().register(this);
        showRecyclerData();
        mPresenter.getBanner();
        // With no subject chosen yet, the chapter request is skipped and the picker opens for
        // request code 2. Its result goes through onActivityResult, which then loads the chapters.
        if (TextUtils.isEmpty(MyApplication.subjectName)) {
            Intent intent = new Intent(mContext, SelectClassAct.class);
            intent.putExtra("type", "5");
            startActivityForResult(intent, 2);
        } else {
            mPresenter.getUserChapterList(MyApplication.subjectId);//获取数据
        }
        // Called directly with a null event to set the badge from the current count; the method
        // never reads its argument.
        messageUnread(null);
        return view;
    }

    /**
     * Tiles that need an account open LoginActivity when no user is stored. Otherwise they record
     * backType and call checkIsPay(1), and error() completes the action.
     */
    @OnClick({R.id.tv_special, R.id.tv_practice, R.id.tv_error_sub, R.id.tv_coruse, R.id.ll_exam, R.id.tv_year_pro, R.id.tv_article, R.id.title_msg_iv, R.id.tv_special_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_special://成绩查询
                WebViewActvity.openUrl(mContext, "成绩查询", "https://exam-portal.example/mobile/index.html");
                break;
            case R.id.tv_practice://随机练习
                MyApplication.questionType = 2;
                if (SharePUtils.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    backType = "2";
                    mPresenter.checkIsPay(1);
                }
                break;
            case R.id.tv_special_course://专项练习
                if (SharePUtils.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    backType = "1";
                    mPresenter.checkIsPay(1);
                }
                break;
            case R.id.tv_error_sub://错题康复
                if (SharePUtils.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    backType = "3";
                    mPresenter.checkIsPay(1);
                }
                break;
            case R.id.tv_coruse:
                Intent intent = new Intent(mContext, SelectClassAct.class);
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
            case R.id.ll_exam://模拟考试
                // The stored flag is set by the rules dialog's checkbox. Once it is set, the mock
                // exam starts straight away; otherwise the rules are fetched and shown first.
                if (SettingConfig.getValue("key_exam_rule", false)) {
                    MyApplication.questionType = 5;
                    if (SharePUtils.getUserInfo() == null) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        backType = "5";
                        mPresenter.checkIsPay(1);
                    }
                } else {
                    getExamRule();
                }
                break;
            case R.id.tv_year_pro:
                MyApplication.questionType = 4;
                // Past years sets backType but opens its screen directly, without a pay check.
                backType = "4";
                startActivity(new Intent(mContext, FormerYearsActivity.class));
                break;
            case R.id.tv_article:
                startActivity(new Intent(mContext, ArticleListActivity.class));
                break;
            case R.id.title_msg_iv:
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), MessageAct.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Fetches rich text item 2 and shows it in rulesDialog. The confirm action repeats the same
     * login and pay-check path as the mock exam tile.
     */
    private void getExamRule() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .getRichText(2)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<RichText>(getActivity()) {

                    @Override
                    protected void onSuccees(RichText richText) {
                        if (richText != null) {
                            rulesDialog(richText.getContent(), (dialog, which)->{
                                dialog.dismiss();
                                MyApplication.questionType = 5;
                                if (SharePUtils.getUserInfo() == null) {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    backType = "5";
                                    mPresenter.checkIsPay(1);
                                }
                            });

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

    /**
     * Builds a centered dialog that renders the HTML content in a WebView. The confirm button
     * calls the listener with the dialog and which = 0, and the listener must dismiss it.
     */
    private void rulesDialog(String content, DialogInterface.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_web_dialog1, null);//这里获取到dialog的View
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(dialogView);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                window.getDecorView().setBackground(getActivity().getResources().getDrawable(R.drawable.custom_dialog_bg));
            }
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // Width is four fifths of the screen, e.g. a 1080 px wide display gives 1080 * 4 / 5 =
            // 864 px.
            params.width = defaultDisplay.getWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(params);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
        }
        TextView title = dialogView.findViewById(R.id.title_tv);
        WebView webView = dialogView.findViewById(R.id.webview);
        Button sureBtn = dialogView.findViewById(R.id.btn_sure);
        CheckBox checkbox = dialogView.findViewById(R.id.checkbox);
        // Each check or uncheck is saved at once, so it is the state when the dialog closes that
        // decides whether the rules show next time.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setValue("key_exam_rule", isChecked);
            }
        });
        title.setText("模拟考试规则说明");
        // The style rules are put in front of the server content so they apply to all of its
        // elements, and buildHtmlStr wraps the result. A null base URL loads it as a standalone
        // document.
        String style = "<style>* {font-size:16px;line-height:20px;}p {color:#2f2f2f;}</style>";
        String html = HtmlUtils.buildHtmlStr(style + content);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(alertDialog, 0);
            }
        });
        // This later call replaces the earlier setCancelable(true), so the dialog is meant to
        // close through the confirm button.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Handles the chapter list reply. On code 200 it also requests the exam time, which arrives in
     * error(). A new adapter is attached each time with the refreshed list.
     */
    @Override
    public void refresh(Object data) {
        ChapterUserResponseBean bean = (ChapterUserResponseBean) data;
        if (bean.getCode() == 200) {
            //获取模拟考试时间
            mPresenter.getExamTime(MyApplication.subjectId);
            chapterUserList.clear();
            List<ChapterUserResponseBean.ChapterUserBean> list = bean.getData().getCatalogs();
            chapterUserList.addAll(list);
            adapter = new ChaptersAdapter(mContext);
            adapter.setData(chapterUserList);
            rvRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClick(new ChaptersAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String name, int id, boolean isPay, int type) {
                    if (SharePUtils.getUserInfo() != null) {
                        MyApplication.questionType = 1;
                        if (isPay) {
                            //习题
                            Intent intent = new Intent(mContext, SpecialChoiceAnswerActivity.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("content", name);
                            intent.putExtra("chapterId", id);
                            intent.putExtra("index", type);
                            startActivityForResult(intent, 1);
                        } else {
                            //弹出对话框
                            showBuyDialog();
                        }
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUnread(MessageEvent event) {
        // A count above 99 is capped, e.g. 150 shows "99+", 7 shows "7", and 0 or less hides the
        // badge.
        if (HomePersonActivity.unReadMsg > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (HomePersonActivity.unReadMsg > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText(String.valueOf(HomePersonActivity.unReadMsg));
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefresh(Object data) {
        //加载Banner
        setViewPagerView((BannerResponseBean) data);

    }

    /**
     * Receives two kinds of reply, told apart by type: ExamTimeResponseBean updates the countdown,
     * and any other object is treated as the pay-check BaseEntity.
     */
    @Override
    public void error(Object data) {
        if (data instanceof ExamTimeResponseBean) {
            examTimeResponseBean = (ExamTimeResponseBean) data;
            if (examTimeResponseBean.getCode() == 200) {
                if (examTimeResponseBean.getData() != null) {
                    List<ExamTimeResponseBean.ExamTimeBean> list = examTimeResponseBean.getData().getList();
                    // Only entries of type 1 are used. For example, 30 days for subject S shows
                    // the row with "距离S理论考试" and "30天" and sets the title to S. Zero or fewer days
                    // hides the row.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == 1) {
                            if (list.get(i).getExamDays() > 0) {
                                llTime.setVisibility(View.VISIBLE);
                                tvExamName.setText("距离" + list.get(i).getSubject() + "理论考试");
                                tvExamTime.setText(list.get(i).getExamDays() + "天");
                                tvTitle.setText(list.get(i).getSubject());
                            } else {
                                llTime.setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    tvTitle.setText(MyApplication.subjectName);
                }

                // Called on each successful exam-time reply, whether or not a list was present.
                mPresenter.randomRecords();
            } else {
                Toast.makeText(mContext, examTimeResponseBean.getMsg(), Toast.LENGTH_LONG).show();
            }


        } else {
            BaseEntity baseEntity = (BaseEntity) data;
            // The pay check's data is read as a number. 0 means not paid and shows the buy prompt;
            // any other value opens the screen chosen by backType.
            double isVip = (double) baseEntity.getData();
            if (isVip == 0) {
                //显示购买的对话框
                showBuyDialog();
            } else {
                switch (backType) {
                    case "1":
                        //专项课程
                        Intent intent1 = new Intent(mContext, SpecialCourseActivity.class);
                        intent1.putExtra("type", "1");
                        startActivity(intent1);
                        break;
                    case "2":
                        //随机练习
                        Intent intent2 = new Intent(mContext, RandomChoiceAnswerActivity.class);
                        intent2.putExtra("type", "2");
                        startActivity(intent2);

                        break;
                    case "3":
                        //错题
                        Intent intent3 = new Intent(mContext, MyErrorSubjectActivity.class);
                        startActivity(intent3);
                        break;
                    // Past years opens its screen from the tile itself, so nothing is started
                    // here.
                    case "4":
                        break;
                    case "5":
                        //模拟考试
                        Intent intent5 = new Intent(mContext, ExamActivity.class);
                        startActivity(intent5);
                        break;
                }
            }

        }


    }

    public void showRecyclerData() {
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Auto-measure lets the RecyclerView size itself to its rows.
        layoutManager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(layoutManager);

    }

    /**
     * Builds the banner pages and dots, then starts the pager at item 5000 of an unbounded count
     * so the user can swipe either way.
     */
    public void setViewPagerView(BannerResponseBean bannerResponseBean) {
        photoList.clear();
        photoList = bannerResponseBean.getData();
        imageViewContainer = new ArrayList<>();
        mImageViewList = new ArrayList<>();
        // One dot per real picture. The padded copies added below get no dots.
        indicators = new ImageView[bannerResponseBean.getData().size()];
        int size = bannerResponseBean.getData().size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.bg_error)
                    .error(R.mipmap.bg_error);
            Glide.with(mContext)
                    .load(bannerResponseBean.getData().get(i).getPicture())
                    .apply(options)
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewContainer.add(imageView);
            mImageViewList.add(imageView);
            //把小圆点动态添加到LinearLayout中
            ImageView dot = new ImageView(mContext);
            // Only the first dot starts selected, matching item 5000, which maps to picture 0 when
            // 5000 is divisible by the page count.
            if (i != 0) {
                dot.setImageResource(R.mipmap.ky_choose_false);
            } else {
                dot.setImageResource(R.mipmap.ky_choose_true);
            }
            dot.setPadding(0, 0, 20, 0);
            //添加到LinearLayout中
            llDot.addView(dot);
            indicators[i] = dot;
            //把小圆点放在indicators数组中，便于管理
        }
        // A pager keeps neighbouring pages attached, and one View cannot be in two places at once.
        // With two or fewer pictures the views are duplicated. For example, size 2 adds copies for
        // i = 2 and 3 using pictures 2 % 2 = 0 and 3 % 2 = 1, giving 4 pages; size 1 adds one
        // copy, giving 2.
        if (size <= 2) {
            for (int i = size; i < size * 2; i++) {
                ImageView imageView = new ImageView(mContext);
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.bg_error)
                        .error(R.mipmap.bg_error);
                Glide.with(mContext)
                        .load(bannerResponseBean.getData().get(i % size).getPicture())
                        .apply(options)
                        .into(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewContainer.add(imageView);
            }
        }

        // The listener is added before setCurrentItem, so the jump to 5000 passes through
        // onPageSelected and sets currentPosition to 5000.
        homeViewpager.addOnPageChangeListener(new BannerPageChangeListener());
        BannerAdapter adapter = new BannerAdapter();
        homeViewpager.setAdapter(adapter);
        homeViewpager.setCurrentItem(5000);
        // The first automatic advance comes after 5000 ms. handleMessage then reposts every 3000
        // ms.
        mHandler.sendEmptyMessageDelayed(1, 5000);//发延迟消息，5000毫秒后执行

    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // An empty banner reports no pages. Otherwise the count is effectively endless, and
            // positions are folded back with a modulo.
            return imageViewContainer.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are reused views. Position 5001 with 4 views uses view 1. The view is detached
            // from any earlier parent first, because addView rejects a child that already has one.
            View imageView = imageViewContainer.get(position % imageViewContainer.size());
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The link index uses the real picture count, not the padded one. For
                        // example, with 2 pictures and 4 views, position 5002 uses view 2, a copy
                        // of picture 0, and opens picture 0's link.
                        String linkUrl = photoList.get(position % mImageViewList.size()).getLink();
                        Intent intent = new Intent(mContext, WebViewActvity.class);
                        intent.putExtra("url", linkUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The page is folded onto the real picture count for the dot. For example, 5003 with 2
            // pictures selects dot 1.
            setCurrentIndicator(position % photoList.size());
            //更新位置
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 设置当前的小圆点
     */
    protected void setCurrentIndicator(int position) {
        // Exactly one dot is shown as selected, the one matching position; every other dot is
        // reset.
        for (int i = 0; i < indicators.length; i++) {
            if (i != position) {
                indicators[i].setImageResource(R.mipmap.ky_choose_false);
            } else {
                indicators[i].setImageResource(R.mipmap.ky_choose_true);
            }
        }

    }

    //在mHander里面处理消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                currentPosition++;
                //切换图片的显示
                if (homeViewpager != null) {
                    // The null check skips the page move once ButterKnife has unbound the views,
                    // but the next message is still posted.
                    homeViewpager.setCurrentItem(currentPosition);
                }

            }
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Shows the subject picked elsewhere while this fragment was in the background.
        String subject = MyApplication.subjectName;
        if (!TextUtils.isEmpty(subject)) {
            tvTitle.setText(subject);
        }
        mPresenter.randomRecords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseBusEvent(CourseBusEvent event) {
        // Clears the pending action so a later pay-check reply does not reopen an old screen, then
        // reloads chapters for the current subject.
        backType = null;
        mPresenter.getUserChapterList(MyApplication.subjectId);
    }

    public void showBuyDialog() {
        //弹出购买对话框
        if (examTimeResponseBean != null) {
            if (examTimeResponseBean.getCode() == 200) {
                List<ExamTimeResponseBean.ExamTimeBean> list = examTimeResponseBean.getData() != null ? examTimeResponseBean.getData().getList() : null;
                // With no list the loop runs once and uses the stored subject name. With a list it
                // visits each entry, and each type 1 entry sets the text and callbacks again on
                // the same dialog.
                for (int i = 0; i < (list != null ? list.size() : 1); i++) {
                    if (list == null || list.get(i).getType() == 1) {
                        if (dialog == null) {
                            dialog = new UpdateDialog(mContext);
                        }
                        if (list != null) {
                            dialog.isBuy("您还没有购买" + list.get(i).getSubject() + "理论课程", "取消", "立即购买");
                        } else {
                            dialog.isBuy("您还没有购买" + MyApplication.subjectName + "理论课程", "取消", "立即购买");
                        }

                        dialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
                            @Override
                            public void leftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick() {
                                dialog.dismiss();
                                // The right button dismisses the prompt and asks the presenter for
                                // lesson 1's details.
                                mPresenter.getLessonInfo(1);
                            }

                            @Override
                            public void cacelClick() {
                                dialog.dismiss();
                            }
                        });
                    }

                }


            } else {
                Toast.makeText(mContext, examTimeResponseBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again, the exam time and title are refreshed, because the subject
        // may have changed while it was hidden.
        if (!isHidden()) {
            //获取考试时间
            mPresenter.getExamTime(MyApplication.subjectId);
            String subject = MyApplication.subjectName;
            if (!TextUtils.isEmpty(subject)) {
                tvTitle.setText(subject);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from a chapter exercise and code 2 from the subject picker. Both reload the
        // chapter list whatever the result code.
        if (requestCode == 1 || requestCode == 2) { //获取章节
            //重新获取章节
            mPresenter.getUserChapterList(MyApplication.subjectId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending banner messages are dropped first, so no advance runs after the views are
        // unbound below.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
