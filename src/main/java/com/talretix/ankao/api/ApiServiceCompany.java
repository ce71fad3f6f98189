/*
 * Declares the recruiter-side HTTP API as a Retrofit interface, where each method maps one server
 * endpoint to an RxJava Observable. Every method but pdfResume wraps its result in BaseEntity
 * around a model type. pdfResume returns the raw ResponseBody under Streaming, so the subscriber
 * reads the bytes as they arrive and must close the body itself. The calls cover recruiter
 * verification, identity switching, company search and profile edits, the job post lifecycle,
 * received and recommended resumes with favorites, in-site messages and unread counters. The
 * methods share no state, and any order between them comes only from ids the caller passes from
 * one response into the next call.
 */
package com.talretix.ankao.api;

import com.talretix.ankao.model.ComSearch;
import com.talretix.ankao.model.ComVerfiedInfo;
import com.talretix.ankao.model.CompanyIndex;
import com.talretix.ankao.model.CompanyInfo;
import com.talretix.ankao.model.DictItem;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.JobPosition;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.model.MessageInfo;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.model.ResumeFav;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.newbase.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Retrofit builds the implementation at runtime. Each returned Observable is cold: no request goes
 * out until something subscribes, and each subscription sends its own request. FormUrlEncoded
 * methods send their Field values as an application/x-www-form-urlencoded body. The Map-taking
 * methods hand the map to the Retrofit instance's converter instead, so the two kinds reach the
 * server with different content types. Page and limit are int in some methods and String in
 * others. Retrofit's default conversion uses toString, so page 2 goes out as page=2 either way.
 */
@SuppressWarnings("all")
public interface ApiServiceCompany {

    // 获取招聘者信息
    @GET("api/job/hunter/info/{user_id}")
    Observable<BaseEntity<CompanyIndex>> getVerfiedStatus(
            @Path("user_id") int user_id
    );

    //切换身份
    @FormUrlEncoded
    @POST("api/user/change")
    Observable<BaseEntity<LoginInfo>> userChange(
            @Field("user_id") int user_id,
            @Field("type")int type,
            @Field("audience")String audience
    );

    //根据公司名称查询公司列表
    @GET("api/company/query/{name}")
    Observable<BaseEntity<ComSearch>> searchCompanyByName(
            @Path("name") String name
    );

    //招聘者认证
    @FormUrlEncoded
    @POST("api/verified/hunter")
    Observable<BaseEntity<EmptyModel>> comRenzheng(
            @Field("user_id") int userId,
            @Field("stage") int stage,
            @Field("company") String company,
            @Field("position") String position,
            @Field("realname") String realname,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("businessLicenseAttach") String businessLicenseAttach,
            @Field("idcardAttach") String idcardAttach,
            @Field("logo") String logo
    );

    //查询认证状态
    @GET("api/verified/hunter/info/{user_id}")
    Observable<BaseEntity<ComVerfiedInfo>> comVerifiedStatus(
            @Path("user_id") int user_id
    );

    //按字典类型查询字典项
    @FormUrlEncoded
    @POST("api/system/dict")
    Observable<BaseEntity<List<DictItem>>> getDict(
            @Field("dictType") String dictType
    );

    //查询收藏的求职简历列表
    @GET("api/resume/favorite/list")
    Observable<BaseEntity<PageData<ResumeFav>>> favedResumeList(
            @Query("user_id") int user_id,
            @Query("page") int page,
            @Query("limit") String limit
    );

    //简历下载
    @Streaming
    @GET("api/resume/pdf/download/{user_id}")
    Observable<ResponseBody> pdfResume(
            @Path("user_id") int user_id
    );

    //取消收藏简历
    @FormUrlEncoded
    @POST("api/resume/favorite/delete")
    Observable<BaseEntity<EmptyModel>> cancelFavResume(
            @Field("user_id") int user_id,
            @Field("resume_id") int resume_id
    );

    //添加收藏简历
    @FormUrlEncoded
    @POST("api/resume/favorite/add")
    Observable<BaseEntity<EmptyModel>> favResume(
            @Field("user_id") int user_id,
            @Field("resume_id") int resume_id
    );

    //获取招聘简历列表
    //查询投递过的简历列表接口
    @GET("api/job/resume")
    Observable<BaseEntity<PageData<ResumeListItem>>> getJobReceivedList(
            @Query("company_id") int company_id,
            @Query("jobIds") String jobIds,
            @Query("queryType") String queryType,
            @Query("page") String page,
            @Query("limit") String limit
    );

    //查询简历详细信息
    @Deprecated
    @GET("api/resume/detail/{rid}")
    Observable<BaseEntity<ResumeDetail>> getResumeInfo(
            @Path("rid") int rid
    );

    //查看简历
    //查询简历详细信息
    @GET("api/resume/view/{send_id}/{rid}")
    Observable<BaseEntity<ResumeDetail>> getResumeInfo(
            @Path("send_id") int send_id,
            @Path("rid") int rid
    );

    //查询发布的职位列表接口
    @GET("api/job/company/post/{company_id}")
    Observable<BaseEntity<List<JobPosition>>> getJobPosedList(
            @Path("company_id") int company_id
    );

    //修改个人信息
    @POST("api/job/hunter/update")
    Observable<BaseEntity<EmptyModel>> updateUserInfo(
            @Body Map<String, Object> map
    );

    //查询站内信信息
    @GET("api/system/inform/info/{msgId}")
    Observable<BaseEntity<MessageInfo>> getMessageInfo(
            @Path("msgId") int msgId
    );

    /**
     * Returns the company-side unread in-site message count as a bare Integer inside BaseEntity.
     * The path has an extra company segment, while ApiServicePerson.getSystemMessage asks
     * api/system/inform/unread/{user_id} with the same user_id argument.
     */
    @GET("api/system/inform/unread/company/{user_id}")
    Observable<BaseEntity<Integer>> getSystemMessage(
            @Path("user_id") int user_id
    );

    /**
     * Shares its path with ApiServicePerson.getUserInfo and returns the same LoginInfo model that
     * userChange returns. A refresh of account data therefore yields the same shape the identity
     * switch produced, keyed only by user_id in the path.
     */
    @GET("api/user/info/{user_id}")
    Observable<BaseEntity<LoginInfo>> getUserInfo(
            @Path("user_id") int user_id
    );

    // 获取站内信列表
    @GET("api/system/inform/list")
    Observable<BaseEntity<PageData<MessageInfo>>> getMessageList(
            @Query("user_id") int user_id,
            @Query("source") int source,
            @Query("page") String page,
            @Query("limit") String limit
    );

    //查询站内信详情信息
    @GET("api/system/inform/info/{msgId}")
    Observable<BaseEntity<MessageInfo>> getMessageDetail(
            @Path("msgId") int msgId
    );

    //修改密码
    @FormUrlEncoded
    @POST("api/auth/changepassword")
    Observable<BaseEntity<EmptyModel>> changePsd(
            @Field("user_id") int user_id,
            @Field("oldPassword") String oldPassword,
            @Field("password") String password
    );

    //查询人才推荐列表
    @GET("api/resume/recommend/list")
    Observable<BaseEntity<PageData<ResumeListItem>>> getRecommendList(
            @Query("company_id") int company_id,
            @Query("hunter_id") int hunter_id,
            @Query("jobIds") String jobIds,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //批量操作职位接口
    @POST("api/job/company/post/position")
    Observable<BaseEntity<EmptyModel>> zhiweiOperate(
            @Body Map<String, Object> map
    );

    //获取招聘公司信息
    @GET("api/company/view/{id}")
    Observable<BaseEntity<CompanyInfo>> getCompanyInfo(
            @Path("id") int id
    );

    //修改公司信息
    @FormUrlEncoded
    @POST("api/company/update")
    Observable<BaseEntity<EmptyModel>> updateCompanyInfo(
            @Field("id") int id,
            @Field("user_id") int user_id,
            @Field("address") String address,
            @Field("description") String description,
            @Field("logo") String logo,
            @Field("name") String name,
            @Field("photo") String photo,
            @Field("scale") int scale,
            @Field("stage") int stage,
            @Field("web") String web
    );

    //    获取职位列表
    @GET("api/job/company/post/list")
    Observable<BaseEntity<PageData<RecruitInfo>>> getZhiweiList(
            @Query("company_id") int company_id,
            @Query("user_id") int user_id,
            @Query("page") String page,
            @Query("limit") String limit
    );

    //    更新职位
    @POST("api/job/company/post/update")
    Observable<BaseEntity<EmptyModel>> updateJob(@Body Map<String, Object> map);

    //    发布职位
    @POST("api/job/company/post/publish")
    Observable<BaseEntity<EmptyModel>> postJob(
            @Body Map<String, Object> map
    );

    //    获取已下线职位列表
    @GET("api/job/company/post/offline")
    Observable<BaseEntity<PageData<RecruitInfo>>> getZhiweiOfflineList(
            @Query("company_id") int company_id,
            @Query("user_id") int user_id,
            @Query("page") String page,
            @Query("limit") String limit
    );

    /**
     * Counts unread job applications as an Integer in BaseEntity. Like getSystemMessage, it is
     * keyed by the account's user_id in the path, not by the company_id that the job and resume
     * lists take.
     */
    @GET("api/job/apply/unread/{user_id}")
    Observable<BaseEntity<Integer>> getJobUnread(
            @Path("user_id") int user_id
    );

}
