/*
 * Declares the app's Retrofit endpoints for sign-in, SMS codes and registration, jobs and
 * applications, résumé sections, subjects, practice, chapter, random and exam questions,
 * wrong-answer lists, lessons, videos, orders, payments, banners, articles, file upload and WeChat
 * sign-in. Most POST calls send a Map as the request body, serialized by the configured converter.
 * GET calls put ids into @Path segments or @Query parameters. Most methods return RxJava 1
 * rx.Observable, while getApplyJob and getArticle return RxJava 2 io.reactivex.Observable, so the
 * Retrofit instance that creates this interface needs a call adapter for each kind.
 */
package com.talretix.ankao.api;

import com.talretix.ankao.bean.ArticleListResponseBean;
import com.talretix.ankao.bean.ArticleReseponseBean;
import com.talretix.ankao.bean.BannerResponseBean;
import com.talretix.ankao.bean.CategoryRseponseBean;
import com.talretix.ankao.bean.ChapterUserResponseBean;
import com.talretix.ankao.bean.CourseResponseBean;
import com.talretix.ankao.bean.ExamTimeResponseBean;
import com.talretix.ankao.bean.ExamYearReseponseBean;
import com.talretix.ankao.bean.FileResponseBean;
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
import com.talretix.ankao.model.JobBean;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitBean;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    //    登录
    @POST("api/auth/login")
    Observable<LoginResponseBean> login(@Body Map<String, Object> map);

    //    发送短信验证码
    @POST("api/auth/smscode")
    Observable<BaseEntity> smscode(@Body Map<String, Object> map);

    //    注册
    @POST("api/auth/register")
    Observable<BaseEntity> register(@Body Map<String, Object> map);

    //    重置密码
    @POST("api/auth/resetpassword")
    Observable<BaseEntity> resetPwd(@Body Map<String, Object> map);

    //    实名认证
    @POST("api/verified/user")
    Observable<BaseEntity> realName(@Body Map<String, Object> map);

    //    岗位列表
    @POST("api/job/list")
    Observable<BaseEntity<RecruitBean>> getRecruitList(@Body Map<String, Object> map);

    //    岗位详情
    @GET("api/job/info/{id}")
    Observable<BaseEntity<JobBean>> jobDetail(@Path("id") int id);

    //获取职位大类
    @GET("api/job/category")
    Observable<CategoryRseponseBean> getJobCategory();

    //    投递简历
    @POST("api/job/apply")
    Observable<BaseEntity> sendJob(@Body Map<String, Object> map);

    //    已投递的岗位列表
    @GET("api/job/apply/list")
    io.reactivex.Observable<BaseEntity<PageData<RecruitInfo>>> getApplyJob(
            @Query("user_id") int user_id,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //    保存简历基本信息
    @POST("api/resume/info")
    Observable<BaseEntity> setResumeInfo(@Body Map<String, Object> map);

    //    保存工作经历
    @POST("api/resume/work")
    Observable<BaseEntity> saveWorkInfo(@Body Map<String, Object> map);

    //查询简历详细信息
    @GET("api/resume/info/{user_id}")
    Observable<BaseEntity<ResumeDetail>> getResume(@Path("user_id") int user_id);

    //    保存证书
    @POST("api/resume/certificate")
    Observable<BaseEntity> setCertificate(@Body Map<String, Object> map);

    //    保存教育经历
    @POST("api/resume/education")
    Observable<BaseEntity> saveEducation(@Body Map<String, Object> map);

    //    科目列表
    @GET("api/subject/list")
    Observable<CourseResponseBean> getSubjectList();

    //    实操列表
    @GET("api/practice/list/{subject_id}")
    Observable<OpretaListResponseBean> getPracticeList(@Path("subject_id") int subject_id);

    //    修改个人信息
    @POST("api/user/update")
    Observable<UserInfoBean> updateUserInfo(@Body Map<String, Object> map);

    //    上传图片
    @Multipart
    @POST("api/file/oss/upload")
    Observable<FileResponseBean> uploadFile(@Part MultipartBody.Part file, @Query("user_id") int user_id);

    //    课程列表
    @GET("api/lesson/list")
    Observable<LessonListResponseBean> getLessonList();

    //    支付宝支付
    @POST("api/pay/alipay")
    Observable<PayResponseBean> alipay(@Body Map<String, Object> map);

    //    微信支付
    @POST("api/pay/wxpay")
    Observable<WxPayResponseBean> wxPay(@Body Map<String, Object> map);

    //    订单重新支付(支付宝)
    @POST("api/pay/alipay/repay")
    Observable<PayResponseBean> alipayRepay(@Body Map<String, Object> map);

    //    订单重新支付(微信)
    @POST("api/pay/wxpay/repay")
    Observable<WxPayResponseBean> wxRepay(@Body Map<String, Object> map);

    //    订单列表
    @POST("api/order/list")
    Observable<OrderPayResponseBean> getOrderList(@Body Map<String, Object> map);

    //    实操详情
    @POST("api/practice/content")
    Observable<OperateDetailResponseBean> getPracticeContent(@Body Map<String, Object> map);

    //    视频列表
    @GET("api/video/list/{subject_id}")
    Observable<VideoResponseBean> getVideoList(@Path("subject_id") int subject_id);

    //    已购课程
    @POST("api/lesson/owner")
    Observable<OrderPayResponseBean> getLessonOwner(@Body Map<String, Object> map);

    //    专项练习分类
    @POST("api/special/list")
    Observable<SpecialReseponseBean> getSpecialList(@Body Map<String, Object> map);

    //    专项练习题目
    @POST("api/special/question")
    Observable<SpecialChoiceReseponseBean> getSpecialStudyList(@Body Map<String, Object> map);

    //    提交答题记录
    @POST("api/question/answer")
    Observable<BaseEntity> getQuestion(@Body Map<String, Object> map);

    //    随机练习题目
    @POST("api/question/random")
    Observable<SpecialChoiceReseponseBean> getRandom(@Body Map<String, Object> map);

    //    错题列表
    @POST("api/question/error/list")
    Observable<SpecialChoiceReseponseBean> getErrorList(@Body Map<String, Object> map);

    //    删除错题
    @POST("api/question/error/delete")
    Observable<BaseEntity> delete(@Body Map<String, Object> map);

    //    章节题目
    @POST("api/chapter/question")
    Observable<SpecialChoiceReseponseBean> getChapterList(@Body Map<String, Object> map);

    //    章节列表(含用户进度)
    @POST("api/chapter/list")
    Observable<ChapterUserResponseBean> getUserChapterList(@Body Map<String, Object> map);

    //    历年真题试卷列表
    @POST("api/paper/list")
    Observable<ExamYearReseponseBean> getYearHistoryList(@Body Map<String, Object> map);

    //    考试时间
    @GET("api/exam/time/{subject_id}")
    Observable<ExamTimeResponseBean> getExamTime(@Path("subject_id") int subject_id);

    //    模拟考试题目
    @POST("api/exam/question")
    Observable<SpecialChoiceReseponseBean> getExamList(@Body Map<String, Object> map);

    //    选择科目
    @POST("api/subject/choice")
    Observable<BaseEntity> getSubjectChoice(@Body Map<String, Object> map);

    //    交卷
    @POST("api/exam/submit")
    Observable<BaseEntity> examSubmit(@Body Map<String, Object> map);

    //    轮播图
    @GET("api/banner/list")
    Observable<BannerResponseBean> getBanner(@Query("type") int type);

    //    是否已购买
    @POST("api/lesson/check")
    Observable<BaseEntity> check(@Body Map<String, Object> map);

    //    文章列表
    @POST("api/article/list")
    Observable<ArticleListResponseBean> getArticleList(@Body Map<String, Object> map);

    //    文章详情
    @GET("api/article/info/{id}")
    io.reactivex.Observable<BaseEntity<ArticleReseponseBean.AriticleBean>> getArticle(@Path("id") int id);

    //    随机练习次数统计
    @POST("api/question/random/record")
    Observable<BaseEntity> randomRecords(@Body Map<String, Object> map);

    //    在线课程信息
    @POST("api/lesson/info")
    Observable<LessonInfoReseponseBean> getLessonInfo(@Body Map<String, Object> map);

    //    微信 access_token(url: sns/oauth2/access_token)
    @GET
    Observable<WeChatBean> getWeiChatToken(
            @Url String url,
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );

    //    微信用户信息(url: sns/userinfo)
    @GET
    Observable<WeChatBean> getWeiChatInfo(
            @Url String url,
            @Query("access_token") String access_token,
            @Query("openid") String openid
    );

    //    微信登录
    @POST("api/auth/wechat")
    Observable<LoginResponseBean> weChatLogin(@Body Map<String, Object> map);

    //    做题记录
    @GET("api/question/history/{subject_id}")
    Observable<SpecialChoiceReseponseBean> getHistoryStudy(@Path("subject_id") int subject_id);

    //    退出登录
    @GET("api/auth/logout/{user_id}")
    Observable<BaseEntity> logout(@Path("user_id") int user_id);

    //    绑定手机号(token: 微信登录返回的 Authorization)
    @POST("api/auth/bind")
    Observable<LoginResponseBean> bindMobile(@Header("Authorization") String token, @Body Map<String, Object> map);
}
