/*
 * Declares the job-seeker side of the API as a Retrofit interface, with each method returning an
 * RxJava Observable for one endpoint. Every call but the two geocoding ones wraps its result in
 * BaseEntity. Those two name Baidu and Google map hosts in a URL header and return BDaddress and
 * GoogleAddress directly. The calls cover login, resume sections (projects, training, work,
 * education, album, status), job intentions, job search, favorites, company follows and
 * blacklists, job reports, feedback and unread counts. No state links the methods; ids such as
 * user_id, resume id or record id flow from earlier responses into later calls through the caller.
 */
package com.talretix.ankao.api;

import com.talretix.ankao.model.AlbumInfo;
import com.talretix.ankao.model.BDaddress;
import com.talretix.ankao.model.ComBlack;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.FollowInfo;
import com.talretix.ankao.model.GoogleAddress;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.model.JobYixiang;
import com.talretix.ankao.model.JubaoReason;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitBean;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.model.RichText;
import com.talretix.ankao.newbase.BaseEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The project, training, work and education deletions use the generic HTTP annotation with method
 * DELETE and hasBody true. Retrofit rejects FormUrlEncoded on a bodiless method, and the plain
 * DELETE annotation declares no body. The record id therefore travels as id=... in the form body,
 * not in the URL. Retrofit sends the geocoding methods' URL entry as an ordinary request header;
 * the relative path still resolves against the base URL unless the request is rewritten on its way
 * out. Album and blacklist removals take a raw RequestBody, so the caller builds both the content
 * type and the bytes.
 */
public interface ApiServicePerson {
    //获取职位大类
    @GET("api/job/category")
    Observable<BaseEntity<List<JobCategory>>> getJobCategory();

    //获取系统小红点
    @GET("api/system/inform/unread/{user_id}")
    Observable<BaseEntity<Integer>> getSystemMessage(
            @Path("user_id") int user_id
    );

    //取消关注公司
    @FormUrlEncoded
    @POST("api/user/follow/cancel")
    Observable<BaseEntity<EmptyModel>> cancelFollowCompany(
            @Field("user_id") int user_id,
            @Field("company_id") int company_id
    );

    //    添加公司黑名单
    @FormUrlEncoded
    @POST("api/user/blacklist/save")
    Observable<BaseEntity<EmptyModel>> addComBlack(
            @Field("user_id") int user_id,
            @Field("company") String company
    );

    //用户反馈
    @FormUrlEncoded
    @POST("api/system/feedback")
    Observable<BaseEntity<EmptyModel>> feedback(
            @Field("user_id") int user_id,
            @Field("contact") String contact,
            @Field("content") String content
    );

    //查询关注的公司列表
    @GET("api/user/follow/list")
    Observable<BaseEntity<PageData<FollowInfo>>> followCompanyList(
            @Query("user_id") int user_id,
            @Query("page") String page,
            @Query("limit") String limit
    );

    //    重置章节
    @FormUrlEncoded
    @POST("api/chapter/reset")
    Observable<BaseEntity<EmptyModel>> cleanChapter(
            @Field("user_id") int user_id,
            @Field("subject_id") int subject_id,
            @Field("chapter_id") int chapter_id
    );

    //    登录
    @FormUrlEncoded
    @POST("api/auth/login")
    Observable<BaseEntity<LoginInfo>> login(
            @Field("userName") String userName,
            @Field("password") String password,
            @Field("type") int type
            , @Field("audience") String audience
            , @Field("imei_no") String imeiNo
    );

    //查询简历详细信息
    @GET("api/resume/info/{user_id}")
    Observable<BaseEntity<ResumeDetail>> getResume(
            @Path("user_id") int user_id
    );

    //    百度地理编码
    @Headers("URL:http://api.map.baidu.com/")
    @GET("geocoding/v3/?")
    Observable<BDaddress> getAddressBD(
            @Query("address") String address,
            @Query("ak") String ak,
            @Query("mcode") String mcode,
            @Query("output") String output,
            @Query("city") String city,
            @Query("ret_coordtype") String ret_coordtype
    );

    //    谷歌地理编码
    @Headers("URL:https://maps.google.cn/")
    @GET("maps/api/geocode/json?")
    Observable<GoogleAddress> getAddressGl(
            @Query("address") String address,
            @Query("language") String language,
            @Query("key") String key
    );

    //    添加简历相册
    @FormUrlEncoded
    @POST("api/user/album/add")
    Observable<BaseEntity<EmptyModel>> resumePicAdd(
            @Field("user_id") int user_id,
            @Field("resume_id") int resume_id,
            @Field("photo") String photo
    );

    //    删除简历相册
    @POST("api/user/album/delete")
    Observable<BaseEntity<EmptyModel>> resumePicDelete(
            @Body RequestBody body
    );


    //    添加项目经历
    @FormUrlEncoded
    @POST("api/resume/project")
    Observable<BaseEntity<EmptyModel>> addProject(
            @Field("id") int id,
            @Field("rid") int rid,//简历id
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("company") String company,
            @Field("projectName") String projectName,
            @Field("projectDescription") String projectDescription
    );

    //    添加培训
    @FormUrlEncoded
    @POST("api/resume/training")
    Observable<BaseEntity<EmptyModel>> addTrain(
            @Field("id") int id,
            @Field("rid") int rid,//简历id
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("trainingCourse") String trainingCourse,
            @Field("trainingSchool") String trainingSchool,
            @Field("trainingDescription") String trainingDescription
    );

    //    设置个人简历状态
    @POST("api/resume/status")
    Observable<BaseEntity<EmptyModel>> resumeStatus(
            @Body Map<String, Object> map
    );

    //获取期望
    @GET("api/job/hope/info/{user_id}")
    Observable<BaseEntity<JobYixiang>> getJobHope(
            @Path("user_id") int user_id
    );

    /**
     * Older overload that sends each intention field as form data, with the salary range as two
     * ints and the category as an int code. It posts to the same api/job/hope/add path as the Map
     * overload below, so both reach the server but with different request encodings.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/job/hope/add")
    Observable<BaseEntity<EmptyModel>> addJobHope(
            @Field("user_id") int user_id,
            @Field("city") String city,
            @Field("nature") String nature,
            @Field("category_code") int category_code,
            @Field("job") String job,
            @Field("salary_low") int salary_low,
            @Field("salary_high") int salary_high,
            @Field("arrivalTime") String arrivalTime,
            @Field("nowState") String nowState
    );

    /**
     * Map overload: the map goes through the Retrofit converter instead of form encoding. Its keys
     * and value types pass unchecked, and any key the caller leaves out is simply absent from the
     * body. Java picks this overload only for a single Map argument; the nine-argument call still
     * resolves to the deprecated form version.
     */
    @POST("api/job/hope/add")
    Observable<BaseEntity<EmptyModel>> addJobHope(
            @Body Map<String, Object> map
    );

    //搜索岗位
    @FormUrlEncoded
    @POST("api/job/search/keyword")
    Observable<BaseEntity<RecruitBean>> searchJob(
            @Field("city") String city,
            @Field("page") String page,
            @Field("limit") String limit,
            @Field("category") String category,
            @Field("district") String district,
            @Field("trade") String trade,
            @Field("keyword") String keyword
    );

    //公司已发布职位列表
    @GET("api/job/company")
    Observable<BaseEntity<PageData<RecruitInfo>>> comPosition(
            @Query("company_id") int company_id,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //公司黑名单列表
    @GET("api/user/blacklist/list")
    Observable<BaseEntity<PageData<ComBlack>>> blackComList(
            @Query("user_id") int user_id,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //岗位管理查询收藏岗位列表
    @GET("api/job/favorite/list")
    Observable<BaseEntity<PageData<RecruitInfo>>> favList(
            @Query("user_id") int user_id,
            @Query("page") String page,
            @Query("limit") String limit
    );

    //公司黑名单移除
    @POST("api/user/blacklist/delete")
    Observable<BaseEntity<EmptyModel>> deleteComBlack(
            @Body RequestBody body
    );

    //删除项目经历
    @FormUrlEncoded
    @HTTP(path = "api/resume/project", method = "DELETE", hasBody = true)
    Observable<BaseEntity<EmptyModel>> deleteProject(
            @Field("id") int id
    );

    //删除培训
    @FormUrlEncoded
    @HTTP(path = "api/resume/training", method = "DELETE", hasBody = true)
    Observable<BaseEntity<EmptyModel>> deleteTrain(
            @Field("id") int id
    );

    //设置期望
    @Deprecated
    @FormUrlEncoded
    @POST("api/job/hope/update")
    Observable<BaseEntity<EmptyModel>> updateJobHope(
            @Field("id") int id,
            @Field("user_id") int user_id,
            @Field("nature") String nature,
            @Field("category_code") int category_code,
            @Field("job") String job,
            @Field("city") String city,
            @Field("salary_low") int salary_low,
            @Field("salary_high") int salary_high,
            @Field("arrivalTime") String arrivalTime,
            @Field("nowState") String nowState
    );


    /**
     * Map counterpart of the deprecated updateJobHope above, posting to the same
     * api/job/hope/update path. The form version sends the record id next to user_id, the one
     * field it has beyond addJobHope's list. A map passed here carries only whatever id key the
     * caller puts in it.
     */
    @POST("api/job/hope/update")
    Observable<BaseEntity<EmptyModel>> updateJobHope(
            @Body Map<String, Object> map
    );

    /**
     * Same path and LoginInfo result as ApiServiceCompany.getUserInfo, and the same result type
     * that login returns. Refreshing the account after login yields the model login produced,
     * keyed only by user_id in the path.
     */
    @GET("api/user/info/{user_id}")
    Observable<BaseEntity<LoginInfo>> getUserInfo(
            @Path("user_id") int user_id
    );

    //删除工作经历
    @FormUrlEncoded
    @HTTP(path = "api/resume/work", method = "DELETE", hasBody = true)
    Observable<BaseEntity<EmptyModel>> deleteWork(
            @Field("id") int id
    );

    //删除教育经历
    @FormUrlEncoded
    @HTTP(path = "api/resume/education", method = "DELETE", hasBody = true)
    Observable<BaseEntity<EmptyModel>> deleteEdu(
            @Field("id") int id
    );

    //简历相册查询
    @GET("api/user/album/list")
    Observable<BaseEntity<List<AlbumInfo>>> resumePics(
            @Query("user_id") int user_id,
            @Query("resume_id") int resume_id
    );

    //关注公司
    @FormUrlEncoded
    @POST("api/user/follow/add")
    Observable<BaseEntity<EmptyModel>> followCompany(
            @Field("user_id") int user_id,
            @Field("company_id") int company_id
    );

    //查询富文本
    @GET("api/user/agreement/info/{id}")
    Observable<BaseEntity<RichText>> getRichText(
            @Path("id") int id
    );

    //收藏岗位
    @FormUrlEncoded
    @POST("api/job/favorite/save")
    Observable<BaseEntity<EmptyModel>> saveJob(
            @Field("job_id") int job_id,
            @Field("user_id") int user_id
    );

    //岗位管理取消收藏岗位
    @FormUrlEncoded
    @POST("api/job/favorite/delete")
    Observable<BaseEntity<EmptyModel>> deleteJob(
            @Field("user_id") int user_id,
            @Field("job_id") int job_id
    );

    //获取岗位举报理由列表
    @FormUrlEncoded
    @POST("api/system/dict")
    Observable<BaseEntity<ArrayList<JubaoReason>>> jubaoReasons(
            @Field("dictType") String dictType
    );

    //岗位举报
    @FormUrlEncoded
    @POST("api/job/report/save")
    Observable<BaseEntity<EmptyModel>> jobJubao(
            @Field("user_id") int user_id,
            @Field("job_id") int job_id,
            @Field("reason") int reason,
            @Field("content") String content
    );
}
