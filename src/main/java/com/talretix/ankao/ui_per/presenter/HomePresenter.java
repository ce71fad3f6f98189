/*
 * Sends each request of the home, login, job, résumé, practice, exam, payment and WeChat screens
 * to the server, and routes the reply back to a HomeView or to a new activity. Each public method
 * sends one request. Most methods pass a HomeModel call to the inherited invoke, with either a
 * ProgressSubscriber or a plain RxJava 1 Subscriber. The last five methods build an
 * ApiServicePerson call directly, using RxJava 2 and AutoDispose, and report to an ApiCallbak.
 * Where the reply code is checked, 200 hands the bean to getView().refresh, setRefresh or error.
 * Code 401 starts LoginActivity with isJump set to true. The class holds no state of its own
 * beyond the view and the mContext it inherits.
 */
package com.talretix.ankao.ui_per.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.widget.Toast;

import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.api.HomeModel;
import com.talretix.ankao.base.BasePresenter;
import com.talretix.ankao.bean.ArticleListResponseBean;
import com.talretix.ankao.bean.BannerResponseBean;
import com.talretix.ankao.bean.CategoryRseponseBean;
import com.talretix.ankao.bean.ChapterUserResponseBean;
import com.talretix.ankao.bean.CourseResponseBean;
import com.talretix.ankao.bean.ExamTimeResponseBean;
import com.talretix.ankao.bean.ExamYearReseponseBean;
import com.talretix.ankao.bean.LessonInfoEventBus;
import com.talretix.ankao.bean.LessonInfoReseponseBean;
import com.talretix.ankao.bean.LessonListResponseBean;
import com.talretix.ankao.bean.LoginResponseBean;
import com.talretix.ankao.bean.OperateDetailResponseBean;
import com.talretix.ankao.bean.OpretaListResponseBean;
import com.talretix.ankao.bean.OrderPayResponseBean;
import com.talretix.ankao.bean.PayResponseBean;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.bean.SpecialReseponseBean;
import com.talretix.ankao.bean.UserInfoBean;
import com.talretix.ankao.bean.VideoResponseBean;
import com.talretix.ankao.bean.WeChatBean;
import com.talretix.ankao.bean.WxPayResponseBean;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.event.RadomCountEvent;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.JobBean;
import com.talretix.ankao.model.RecruitBean;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.activity.BindActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.OpereteWebViewActivity;
import com.talretix.ankao.ui_per.activity.PayLessonActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xfqz.xjd.mylibrary.ProgressSubscriber;
import com.xfqz.xjd.mylibrary.SubscriberOnNextListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

import top.zibin.luban.Luban;

/**
 * Every callback looks up the view with getView() when the reply arrives, rather than keeping its
 * own reference. The inherited mContext does three jobs: it is passed to each ProgressSubscriber,
 * it starts activities, and it shows toasts.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Only passes the context up to BasePresenter and starts no request, so each screen calls the
     * methods below itself.
     */
    public HomePresenter(Context context) {
        super(context);
    }

    /**
     * mobile, password and the isCode flag go to HomeModel.login unchanged. The whole
     * LoginResponseBean reaches refresh whatever its code, so the view has to read the code
     * itself.
     */
    public void login(String mobile, String password, boolean isCode) {
        invoke(HomeModel.getInstance().login(mobile, password, isCode),
                new ProgressSubscriber<>(new SubscriberOnNextListener<LoginResponseBean>() {
                    @Override
                    public void onNext(LoginResponseBean loginResponseBean) {
                        Log.e("base", loginResponseBean.getMsg());
                        getView().refresh(loginResponseBean);
                    }

                    // A transport failure is only written to the log under tag e, and the view
                    // gets no callback for it.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", e.toString());
                    }
                }, mContext));
    }

    /**
     * type and mobile go to HomeModel.smsCode as given. The reply goes to refresh without a code
     * check, as in login.
     */
    public void smsCode(int type, String mobile) {
        invoke(HomeModel.getInstance().smsCode(type, mobile),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        Log.e("base", baseEntity.getMsg());
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", e.toString());
                    }
                }, mContext));

    }

    /**
     * Same flow as smsCode, but the reply goes to setRefresh instead of refresh. A view that sends
     * both an SMS code and a registration can therefore tell the two replies apart by the callback
     * they arrive on.
     */
    public void register(String mobile, String code, String password, int type) {
        invoke(HomeModel.getInstance().register(mobile, code, password, type),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        Log.e("base", baseEntity.getMsg());
                        getView().setRefresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", e.toString());
                    }
                }, mContext));
    }

    /**
     * Uses setRefresh like register. The password is sent as passed in, with no local check on it.
     */
    public void resetPwd(String mobile, String password) {
        invoke(HomeModel.getInstance().resetPwd(mobile, password),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        Log.e("base", baseEntity.getMsg());
                        getView().setRefresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", e.toString());
                    }
                }, mContext));
    }

    /**
     * All four values go to HomeModel.realName unchanged. The reply reaches refresh whatever its
     * code, and failures are only logged.
     */
    public void realName(final int userId, String idCard, String name, boolean isCert) {
        invoke(HomeModel.getInstance().realName(userId, idCard, name, isCert),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        Log.e("base", baseEntity.getMsg());
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e", e.toString());
                    }
                }, mContext));
    }

    //招聘信息
    public void getRecruitList(String city, int categoryCode, String page, String limit, String district, String trade) {
        // The six filters go to HomeModel as given, with page and limit as strings here. Code 200
        // passes the entity to setRefresh and 401 opens the login screen. Any other code, or a
        // transport error, leaves the view with no callback.
        invoke(HomeModel.getInstance().getRecruitList(city, categoryCode, page, limit, district, trade),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity<RecruitBean>>() {
                    @Override
                    public void onNext(BaseEntity<RecruitBean> entity) {
                        if (entity.getCode() == 200) {
                            getView().setRefresh(entity);
                        } else if (entity.getCode() == 401) {
                            // isJump is set to true on every LoginActivity intent in this class.
                            // The same three-line block repeats for each 401 below, so a change to
                            // the login intent has to be made at each copy.
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //招聘详情
    public void getJobDetail(int id) {
        // The BaseEntity<JobBean> goes to setRefresh whatever its code. A transport error is only
        // logged under tag throw.
        invoke(HomeModel.getInstance().jobDetail(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity<JobBean>>() {
                    @Override
                    public void onNext(BaseEntity<JobBean> baseEntity) {
                        getView().setRefresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("throw", e.toString());
                    }
                }, mContext));
    }

    //投递简历
    public void sendJob(int jobId, int companyId, int hunterId) {
        // jobId, companyId and hunterId go to HomeModel.sendJob in that order. The reply reaches
        // refresh without a code check, and transport errors are dropped.
        invoke(HomeModel.getInstance().sendJob(jobId, companyId, hunterId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //获取简历信息
    public void getResume() {
        // Takes no arguments, so the request relies on whatever HomeModel adds to identify the
        // user. The résumé entity goes to refresh whatever its code.
        invoke(HomeModel.getInstance().getResume(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity<ResumeDetail>>() {
                    @Override
                    public void onNext(BaseEntity<ResumeDetail> baseEntity) {
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //保存教育经历
    public void saveEducation(int id, int rid, String education, String school, String endTime, String beginTime, String professional) {
        // The seven values are passed positionally in the same order as the parameters, with
        // endTime before beginTime. Both are strings, so the compiler would not catch the two
        // being swapped, and this order must stay in step with HomeModel.saveEducation.
        invoke(HomeModel.getInstance().saveEducation(id, rid, education, school, endTime, beginTime, professional),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //保存简历信息
    public void setResumeInfo(int id, String birth, String education, String email, String name, String nowState, String phone, String sex, String title, String entryDate, String image, String introduction,
                              String hopeJob) {
        // Thirteen values, twelve of them strings, are passed positionally in the same order as
        // the parameters. Two swapped strings would still compile, so this list must match
        // HomeModel.setResumeInfo exactly. The reply goes to setRefresh.
        invoke(HomeModel.getInstance().setResumeInfo(id, birth, education, email, name, nowState, phone, sex, title, entryDate, image, introduction, hopeJob),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        getView().setRefresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * Start and end dates travel as four separate strings, in this order: begin year, end year,
     * begin month, end month. That order differs from reading the dates as pairs. The reply goes
     * to refresh.
     */
    public void saveWorkInfo(int id, int rid, String job, String branch, String company, String beginYeartime, String endYeartime, String beginMonthtime, String endMonthtime, String description) {
        invoke(HomeModel.getInstance().saveWorkInfo(id, rid, job, branch, company, beginYeartime, endYeartime, beginMonthtime, endMonthtime, description),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * The whole CourseResponseBean goes to refresh without a code check, and transport errors are
     * dropped.
     */
    public void getSubjectList() {
        invoke(HomeModel.getInstance().getSubjectList(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<CourseResponseBean>() {
                    @Override
                    public void onNext(final CourseResponseBean courseResponseBean) {
                        getView().refresh(courseResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    public void getPracticeList(int subjectId) {

        // Code 200 goes to refresh. Code 401 first hands the same bean to setRefresh and then
        // starts LoginActivity, so the view learns of the rejected call before the login screen
        // opens. Other codes get no callback.
        invoke(HomeModel.getInstance().getPracticeList(subjectId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<OpretaListResponseBean>() {
                    @Override
                    public void onNext(OpretaListResponseBean operationListResponseBean) {
                        if (operationListResponseBean.getCode() == 200) {
                            getView().refresh(operationListResponseBean);
                        } else if (operationListResponseBean.getCode() == 401) {
                            // 未登录时跳转登录页
                            getView().setRefresh(operationListResponseBean);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport error, setRefresh gets an empty String instead of a
                        // response bean, so the view has to tell the two apart by type.
                        getView().setRefresh("");
                    }
                }, mContext));
    }

    //修改用户信息
    public void updateUserInfo(String nickname, String header, String email, String sex, String phone, String birth, String oldPass) {
        // Code 200 shows a fixed long toast and then calls refresh. Any other code shows the
        // server's message. For 401, LoginActivity is started before that toast, so the message
        // appears over the login screen.
        invoke(HomeModel.getInstance().updateUserInfo(nickname, header, email, sex, phone, birth, oldPass),
                new ProgressSubscriber<>(new SubscriberOnNextListener<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (userInfoBean.getCode() == 200) {
                            Toast.makeText(mContext, "修改信息成功", Toast.LENGTH_LONG).show();
                            getView().refresh(userInfoBean);
                        } else {
                            if (userInfoBean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, userInfoBean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * The one file is wrapped in a list for Luban, which hands back a list. Only files.get(0) is
     * then uploaded, so the upload assumes Luban returns at least one file.
     */
    public void uploadFile(File file) {
        List<File> list = new ArrayList<>();
        // Luban's get() in the map step runs on the thread that subscribes, because no subscribeOn
        // comes before it. observeOn moves only the invoke call and the error lambda onto the main
        // thread.
        list.add(file);
        // 先压缩图片，再在主线程上传
        Flowable.just(list).map(images -> Luban.with(mContext).load(images).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> invoke(HomeModel.getInstance().uploadFile(files.get(0)),
                        new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                            @Override
                            public void onNext(BaseEntity baseEntity) {
                                getView().refresh(baseEntity);
                            }

                            // Upload failures end here, in this empty handler. Compression
                            // failures go instead to the outer lambda, which logs them under tag
                            // e.
                            @Override
                            public void onError(Throwable e) {

                            }
                        }, mContext)), e -> Log.e("e", e.toString()));

    }

    /**
     * Uses a plain rx Subscriber rather than ProgressSubscriber, so mContext is not handed to the
     * subscriber. Only onNext acts, passing the category bean to refresh whatever its code.
     */
    public void getJobCategory() {
        invoke(HomeModel.getInstance().getJobCategory(), new Subscriber<CategoryRseponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CategoryRseponseBean bean) {
                getView().refresh(bean);
            }
        });
    }

    //修改证书
    public void setCertificate(int id, String certNo, String certName, String certLevel) {
        // id and the three certificate strings go to HomeModel.setCertificate unchanged. The reply
        // goes to refresh without a code check.
        invoke(HomeModel.getInstance().setCertificate(id, certNo, certName, certLevel),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        getView().refresh(baseEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * Both listener methods are empty, so the request is sent but neither the lesson list nor an
     * error ever reaches the view.
     */
    public void getLessonList() {
        invoke(HomeModel.getInstance().getLessonList(), new ProgressSubscriber<>(new SubscriberOnNextListener<LessonListResponseBean>() {
            @Override
            public void onNext(LessonListResponseBean bean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, mContext));

    }

    /**
     * id is used only to build the request. The PayResponseBean reaches refresh whatever its code,
     * and errors are dropped.
     */
    public void alipay(final int id) {
        invoke(HomeModel.getInstance().alipay(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<PayResponseBean>() {
                    @Override
                    public void onNext(PayResponseBean bean) {
                        getView().refresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //微信支付
    public void wxPay(final int id) {
        // The WeChat payment reply goes to setRefresh, while alipay uses refresh. A view offering
        // both payments can tell which one answered by the callback used.
        invoke(HomeModel.getInstance().wxPay(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<WxPayResponseBean>() {
                    @Override
                    public void onNext(WxPayResponseBean bean) {
                        getView().setRefresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", e.toString());
                    }
                }, mContext));
    }

    //支付宝&微信重新支付
    public void repay(String orderId, final int type) {
        // type 1 takes the Alipay path. Any other value, for example 2 or 0, takes the WeChat
        // path. In both branches type is also sent on to the server with orderId.
        if (type == 1) {
            invoke(HomeModel.getInstance().alipayRepay(orderId, type),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<PayResponseBean>() {
                        // Same routing as alipay: the PayResponseBean goes to refresh, and errors
                        // are logged under tag error.
                        @Override
                        public void onNext(PayResponseBean bean) {
                            getView().refresh(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error", e.toString());
                        }
                    }, mContext));
        } else {
            // This branch uses a plain Subscriber, so unlike the Alipay branch it gets no
            // ProgressSubscriber and drops errors silently. Its reply goes to setRefresh, as in
            // wxPay.
            invoke(HomeModel.getInstance().wxRepay(orderId, type), new Subscriber<WxPayResponseBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(WxPayResponseBean wxPayResponseBean) {
                    getView().setRefresh(wxPayResponseBean);
                }
            });
        }


    }

    public void getOrderList(int payState) {
        // payState is forwarded to HomeModel.getOrderList as the filter value. Code 200 goes to
        // refresh. Other codes show the server's message, and 401 starts LoginActivity before that
        // toast.
        invoke(HomeModel.getInstance().getOrderList(payState),
                new ProgressSubscriber<>(new SubscriberOnNextListener<OrderPayResponseBean>() {
                    @Override
                    public void onNext(OrderPayResponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else {
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * On code 200 the view is skipped entirely. OpereteWebViewActivity opens with the detail text
     * from getData().getContentDetail() as content and the caller's name as title. name is final
     * because the anonymous listener captures it.
     */
    public void getPracticeContent(int id, int type, final String name) {
        invoke(HomeModel.getInstance().getPracticeContent(id, type),
                new ProgressSubscriber<>(new SubscriberOnNextListener<OperateDetailResponseBean>() {
                    @Override
                    public void onNext(OperateDetailResponseBean bean) {
                        if (bean.getCode() == 200) {
                            Intent intent = new Intent(mContext, OpereteWebViewActivity.class);
                            intent.putExtra("content", bean.getData().getContentDetail());
                            intent.putExtra("title", name);
                            mContext.startActivity(intent);
                        } else {
                            // For any failing code the server's message is shown. For 401, the
                            // login screen is started first.
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    /**
     * Code 200 goes to refresh, and any other code, 401 included, goes to error with the bean.
     * Here it is a transport error, not a 401 code, that opens LoginActivity.
     */
    public void getVideoList(int id) {
        invoke(HomeModel.getInstance().getVideoList(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<VideoResponseBean>() {
                    @Override
                    public void onNext(VideoResponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else {
                            getView().error(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("isJump", true);
                        mContext.startActivity(intent);
                    }
                }, mContext));
    }

    //查看课程是否付费
    public void getLessonOwner(int id) {
        // Code 200 goes to refresh. Other codes go to error and also show the server's message.
        // Transport errors show a fixed toast. There is no 401 branch, so the login screen is
        // never opened from here.
        invoke(HomeModel.getInstance().getLessonOwner(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<OrderPayResponseBean>() {
                    @Override
                    public void onNext(OrderPayResponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else {
                            getView().error(bean);
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_LONG).show();
                    }
                }, mContext));
    }

    //获取专项特训
    public void getSpecialList(int subjectId) {
        // The SpecialReseponseBean goes to refresh whatever its code, and transport errors are
        // dropped.
        invoke(HomeModel.getInstance().getSpecialList(subjectId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialReseponseBean>() {
                    @Override
                    public void onNext(SpecialReseponseBean bean) {
                        getView().refresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //获取章节练习
    public void getSpecialStudyList(int subjectId, String label, int chapterId) {
        // Uses a plain Subscriber, so no ProgressSubscriber wraps this call. subjectId, label and
        // chapterId go to HomeModel as given, and the reply reaches refresh without a code check.
        invoke(HomeModel.getInstance().getSpecialStudyList(subjectId, label, chapterId), new Subscriber<SpecialChoiceReseponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SpecialChoiceReseponseBean specialStudyListResponseBean) {
                getView().refresh(specialStudyListResponseBean);
            }
        });
    }

    //获取任意组卷
    public void getQuestion(int subjectId, int quesId, int type, String module, String userOptions, String isRight, String answers, int chapterId) {
        // The eight values pass in declared order. module, userOptions, isRight and answers are
        // all strings, so their order must match HomeModel.getQuestion. Code 200 goes to
        // setRefresh and 401 opens the login screen. Other codes and errors get no callback.
        invoke(HomeModel.getInstance().getQuestion(subjectId, quesId, type, module, userOptions, isRight, answers, chapterId), new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {

                if (baseEntity.getCode() == 200) {
                    getView().setRefresh(baseEntity);
                } else if (baseEntity.getCode() == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isJump", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    //随机抽题
    public void getRandom(int id) {
        // Code 200 passes the SpecialChoiceReseponseBean to refresh and 401 opens the login
        // screen. Other codes and transport errors are dropped.
        invoke(HomeModel.getInstance().getRandom(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialChoiceReseponseBean>() {
                    @Override
                    public void onNext(SpecialChoiceReseponseBean randomResponseBean) {
                        if (randomResponseBean.getCode() == 200) {
                            getView().refresh(randomResponseBean);
                        } else if (randomResponseBean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //错题列表
    public void getErrorList(int id) {
        // Same routing as getRandom, but the request goes to HomeModel.getErrorList with the given
        // id.
        invoke(HomeModel.getInstance().getErrorList(id),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialChoiceReseponseBean>() {
                    @Override
                    public void onNext(SpecialChoiceReseponseBean specialChoiceReseponseBean) {
                        if (specialChoiceReseponseBean.getCode() == 200) {
                            getView().refresh(specialChoiceReseponseBean);
                        } else if (specialChoiceReseponseBean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //删除
    public void delete(int quesId, int subjectId) {
        // quesId comes first and subjectId second, matching HomeModel.delete. Code 200 goes to
        // setRefresh. Code 401 opens the login screen with no toast. Any other code shows the
        // server's message.
        invoke(HomeModel.getInstance().delete(quesId, subjectId), new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.getCode() == 200) {
                    getView().setRefresh(baseEntity);
                } else if (baseEntity.getCode() == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isJump", true);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    //获取用户章节列表
    public void getUserChapterList(int id) {
        // Only code 200 reaches refresh. Every other code, 401 included, and every transport error
        // is ignored, so the view hears nothing on failure.
        invoke(HomeModel.getInstance().getUserChapterList(id), new Subscriber<ChapterUserResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ChapterUserResponseBean bean) {
                if (bean.getCode() == 200) {
                    getView().refresh(bean);
                }
            }
        });
    }

    //获取章节题目
    public void getChapterList(int subjectId, int chapterId) {
        // Code 200 goes to refresh and 401 opens the login screen. Other codes and errors are
        // dropped.
        invoke(HomeModel.getInstance().getChapterList(subjectId, chapterId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialChoiceReseponseBean>() {
                    @Override
                    public void onNext(SpecialChoiceReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else if (bean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //获取年的历史数据
    public void getYearHistoryList(int subjectId, int year, String month) {
        // year is an int while month is a String, and both go to the server as given. Code 200
        // goes to refresh and 401 opens the login screen. Transport errors are written through
        // LogUtil.d.
        invoke(HomeModel.getInstance().getYearHistoryList(subjectId, year, month),
                new ProgressSubscriber<>(new SubscriberOnNextListener<ExamYearReseponseBean>() {
                    @Override
                    public void onNext(ExamYearReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else if (bean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(e.toString());
                    }
                }, mContext));
    }

    //考试开始时间
    public void getExamTime(int subjectId) {
        // Every reply, whatever its code, is passed to getView().error. The view therefore
        // receives the exam start time through error, not refresh.
        invoke(HomeModel.getInstance().getExamTime(subjectId), new Subscriber<ExamTimeResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ExamTimeResponseBean bean) {
                getView().error(bean);
            }
        });
    }

    //获取考试列表
    public void getExamList(int subjectId) {
        // Same 200 and 401 routing as getChapterList, with the request keyed only by subjectId.
        invoke(HomeModel.getInstance().getExamList(subjectId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialChoiceReseponseBean>() {
                    @Override
                    public void onNext(SpecialChoiceReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else if (bean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //试卷选项数据
    public void getSubjectChoice(int subjectId, String subjectName) {

        // Code 200 goes to setRefresh. Any other code shows the server's message, and 401 starts
        // the login screen before that toast.
        invoke(HomeModel.getInstance().getSubjectChoice(subjectId, subjectName),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        if (bean.getCode() == 200) {
                            getView().setRefresh(bean);
                        } else {
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //提交试卷
    public void submitExam(int paperId, String fraction, int isSubmit, String cost) {
        // Calls HomeModel.examSubmit with paperId, fraction, isSubmit and cost in that order.
        // fraction and cost are strings. The reply reaches setRefresh whatever its code.
        invoke(HomeModel.getInstance().examSubmit(paperId, fraction, isSubmit, cost),
                new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        getView().setRefresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //获取首页banner
    public void getBanner() {
        // Uses a plain Subscriber, so the banner loads without a ProgressSubscriber. The bean goes
        // to setRefresh without a code check.
        invoke(HomeModel.getInstance().getBanner(), new Subscriber<BannerResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BannerResponseBean bean) {
                getView().setRefresh(bean);
            }
        });
    }

    public void checkIsPay(int courseId) {
        // Every code other than 401, including 200, is passed to error, so the view reads the pay
        // check from that callback. Code 401 opens the login screen instead.
        invoke(HomeModel.getInstance().check(courseId), new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseEntity bean) {
                if (bean.getCode() == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isJump", true);
                    mContext.startActivity(intent);
                } else {
                    getView().error(bean);
                }
            }
        });
    }

    //文章列表
    public void getArticleList(int page, int limit) {
        // page and limit are forwarded as ints. The ArticleListResponseBean goes to refresh
        // whatever its code.
        invoke(HomeModel.getInstance().getArticleList(page, limit),
                new ProgressSubscriber<>(new SubscriberOnNextListener<ArticleListResponseBean>() {
                    @Override
                    public void onNext(ArticleListResponseBean bean) {
                        getView().refresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //随机练习次数统计
    public void randomRecords() {
        // Posts its result on the default EventBus as a RadomCountEvent instead of calling the
        // view. Any subscriber to that event receives the count.
        invoke(HomeModel.getInstance().randomRecords(), new Subscriber<BaseEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", e.toString());
            }

            @Override
            public void onNext(BaseEntity bean) {
                if (bean.getCode() == 200) {
                    // The cast requires getData to hold a String. Any other type throws
                    // ClassCastException inside onNext, and no event is posted.
                    String data = (String) bean.getData();

                    EventBus.getDefault().post(new RadomCountEvent(data));

                } else {
                    // Code 401 opens the login screen without posting an event. Any other failing
                    // code posts a count of "0", so subscribers still receive a value. Both paths
                    // then toast and log the server message.
                    if (bean.getCode() == 401) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("isJump", true);
                        mContext.startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new RadomCountEvent("0"));
                    }
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                    Log.e("error", bean.getMsg());
                }
            }
        });


    }

    //获取在线课程信息
    public void getLessonInfo(final int payType) {
        // On code 200 the view is bypassed, and PayLessonActivity starts with the lesson's id,
        // start time, end time, intro and price as extras, plus the caller's payType. payType is
        // final because the listener captures it.
        invoke(HomeModel.getInstance().getLessonInfo(payType),
                new ProgressSubscriber<>(new SubscriberOnNextListener<LessonInfoReseponseBean>() {
                    @Override
                    public void onNext(LessonInfoReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            LessonInfoReseponseBean.LessonInfoBean data = bean.getData();
                            Intent intent = new Intent(mContext, PayLessonActivity.class);

                            intent.putExtra("lesson_id", data.getLessonId());
                            intent.putExtra("createDate", data.getStarttime());
                            intent.putExtra("endTime", data.getEndtime());
                            intent.putExtra("items", data.getIntro());
                            intent.putExtra("amount", data.gettPrice());
                            intent.putExtra("payType", payType);
                            mContext.startActivity(intent);
                        } else {
                            // Failing codes show the server's message. For 401, LoginActivity is
                            // started before the toast.
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    public void getLessonInfotoChange(final int courseId, final int payType) {

        // Calls the two-argument getLessonInfo overload with courseId and payType. On code 200 the
        // same five lesson fields are posted as a LessonInfoEventBus on the default EventBus
        // instead of starting PayLessonActivity.
        invoke(HomeModel.getInstance().getLessonInfo(courseId, payType),
                new ProgressSubscriber<>(new SubscriberOnNextListener<LessonInfoReseponseBean>() {
                    @Override
                    public void onNext(LessonInfoReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            LessonInfoReseponseBean.LessonInfoBean data = bean.getData();
                            EventBus.getDefault().post(new LessonInfoEventBus(data.getLessonId(), data.getStarttime(), data.getEndtime(), data.getIntro(), data.gettPrice()));
                        } else {
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //获取课程信息
    public void getCourseInfo(int id, int p) {
        // Sends the same request as getLessonInfotoChange, with id and p. Here a code 200 bean is
        // handed to getView().error rather than refresh. Failing codes toast the server message,
        // and for 401 the login screen opens first.
        invoke(HomeModel.getInstance().getLessonInfo(id, p),
                new ProgressSubscriber<>(new SubscriberOnNextListener<LessonInfoReseponseBean>() {
                    @Override
                    public void onNext(LessonInfoReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().error(bean);
                        } else {
                            if (bean.getCode() == 401) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("isJump", true);
                                mContext.startActivity(intent);
                            }
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //第一步获取Token
    public void WeChatToken(String url, String appid, String secret, String code, String grant_type) {
        // All five values, including the endpoint url, come from the caller. The WeChatBean goes
        // to setRefresh, while the next step's reply goes to error, so one view can host both
        // steps and tell them apart by callback.
        invoke(HomeModel.getInstance().getWeChatToken(url, appid, secret, code, grant_type),
                new ProgressSubscriber<>(new SubscriberOnNextListener<WeChatBean>() {
                    @Override
                    public void onNext(WeChatBean bean) {
                        getView().setRefresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //第二步获取用户信息
    public void getWeChatInfo(String url, String accessToken, String openId) {
        // Uses a plain Subscriber and hands every WeChatBean, whatever it holds, to
        // getView().error. Transport errors are dropped.
        invoke(HomeModel.getInstance().getWeiChatInfo(url, accessToken, openId), new Subscriber<WeChatBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WeChatBean bean) {
                getView().error(bean);
            }
        });
    }

    //第三步 微信登陆
    public void weChatLogin(final String unionId, String openId, String head,
                            String city, String country, String gender, String province, String nickName) {

        // Code 200 with non-null data first stores the access token under key_token in
        // SettingConfig, so it is saved even when the user is sent on to bind a phone. Code 200
        // with null data does nothing at all.
        invoke(HomeModel.getInstance().weChatLogin(unionId, openId, head,
                city, country, gender, province, nickName), new Subscriber<LoginResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error----:", e.toString());
            }

            @Override
            public void onNext(LoginResponseBean bean) {
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        SettingConfig.setValue("key_token", bean.getData().getAccess_token());
                        // phone_activate equal to 0 starts BindActivity with the user id and token
                        // as extras. Any other value, for example 1, goes to refresh.
                        if (bean.getData().getPhone_activate() == 0) {
                            Intent intent = new Intent(mContext, BindActivity.class);
                            intent.putExtra("userId", bean.getData().getUser_id());
                            intent.putExtra("token", bean.getData().getAccess_token());
                            mContext.startActivity(intent);
                        } else {
                            getView().refresh(bean);
                        }
                    }
                } else {
                    // Failing codes show the server's message. For 401, the login screen is
                    // started before the toast.
                    if (bean.getCode() == 401) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("isJump", true);
                        mContext.startActivity(intent);
                    }
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    public void getHistroyStudy(int subjectId) {
        // Same 200 and 401 routing as getChapterList, with the request keyed by subjectId.
        invoke(HomeModel.getInstance().getHistoryStudy(subjectId),
                new ProgressSubscriber<>(new SubscriberOnNextListener<SpecialChoiceReseponseBean>() {
                    @Override
                    public void onNext(SpecialChoiceReseponseBean bean) {
                        if (bean.getCode() == 200) {
                            getView().refresh(bean);
                        } else if (bean.getCode() == 401) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isJump", true);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }

    //退出登陆
    public void logout() {
        // The reply goes to setRefresh whatever its code. This method itself does not touch
        // key_token or any other stored value.
        invoke(HomeModel.getInstance().logout(), new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEntity>() {
            @Override
            public void onNext(BaseEntity bean) {
                getView().setRefresh(bean);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, mContext));
    }

    //绑定手机号
    public void bindMobile(String phone, int userId, String code, String token) {
        // The token is taken as a parameter rather than read from key_token. The LoginResponseBean
        // goes to setRefresh without a code check.
        invoke(HomeModel.getInstance().bindMobile(phone, userId, code, token), new
                ProgressSubscriber<>(new SubscriberOnNextListener<LoginResponseBean>() {
                    @Override
                    public void onNext(LoginResponseBean bean) {
                        getView().setRefresh(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, mContext));
    }



    /**
     * 再次搜索
     *
     * @param keyword
     * @param city
     * @param category
     * @param page
     * @param limit
     * @param district
     * @param trade
     * @param listener
     */
    public void searchJob(SupportActivity activity, String keyword, String city, String category, int page, String limit, String district, String trade, final ApiCallbak listener) {
        // Bypasses HomeModel and invoke. The ApiServicePerson call gets RxUtils.applySchedulers
        // and is tied to the activity through AutoDispose. The service's arguments come in a
        // different order from this method's: city, page as a string, limit, category, district,
        // trade, then keyword.
        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .searchJob(city, String.valueOf(page), limit, category, district, trade, keyword)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<RecruitBean>(activity) {
                    // listener may be null. Each callback checks for that, so a caller can fire
                    // the request without hearing back.
                    @Override
                    protected void onSuccees(RecruitBean recruitBean) {
                        if (listener != null) {
                            listener.onSuccess(recruitBean);
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    // super.onStart runs before the listener, and onEnd keeps the same order, so
                    // BaseObserver's own handling always comes before the caller's.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                });
    }

    /**
     * 收藏职位
     */
    public void favJob(SupportActivity activity, int jobId, int userId, final ApiCallbak listener) {
        // userId comes from the caller here, while followCompany reads it from SharePUtils. The
        // success callback passes the EmptyModel on to the listener.
        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .saveJob(jobId, userId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<EmptyModel>(activity) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        if (listener != null) {
                            listener.onSuccess(emptyModel);
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param companyId
     * @param jobId
     */
    public void cancelFavJob(SupportActivity activity, int companyId, int jobId, final ApiCallbak listener) {
        // deleteJob takes companyId first and jobId second. The four overrides are declared in a
        // different order than in favJob, but each behaves the same way.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).deleteJob(companyId, jobId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<EmptyModel>(activity) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        if (listener != null) {
                            listener.onSuccess(emptyModel);
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * 关注企业
     *
     * @param activity
     * @param companyId
     * @param callbak
     */
    public void followCompany(SupportActivity activity, int companyId, final ApiCallbak callbak) {
        // The user id is read from SharePUtils.getUserInfo() when the call is built, so stored
        // user info must already exist. callbak.onSuccess is called with no argument, unlike
        // favJob, which passes the model.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .followCompany(SharePUtils.getUserInfo().getUser_id(), companyId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<EmptyModel>(activity) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        if (callbak != null) {
                            callbak.onSuccess();
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (callbak != null) {
                            callbak.onFail();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (callbak != null) {
                            callbak.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (callbak != null) {
                            callbak.onEnd();
                        }
                    }
                });
    }

    /**
     * 取消关注企业
     *
     * @param activity
     * @param companyId
     * @param callbak
     */
    public void cancelFollowCompany(SupportActivity activity, int companyId, final ApiCallbak callbak) {
        // Mirrors followCompany: it reads the stored user id when the call is built and reports
        // onSuccess with no argument.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .cancelFollowCompany(SharePUtils.getUserInfo().getUser_id(), companyId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<EmptyModel>(activity) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        if (callbak != null) {
                            callbak.onSuccess();
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (callbak != null) {
                            callbak.onFail();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (callbak != null) {
                            callbak.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (callbak != null) {
                            callbak.onEnd();
                        }
                    }
                });
    }
}
