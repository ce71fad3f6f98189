/*
 * Turns app actions (sign-in, registration, job listings and resumes, exam practice, lessons and
 * payments, WeChat sign-in) into ApiService requests. Each method builds a key-value map from its
 * arguments. Many also add the stored user's id from SharePUtils or the shared
 * MyApplication.subjectId. The Observable from ApiService is handed back unchanged, so threading,
 * subscription and error handling stay with the caller. Callers reach the class only through
 * getInstance, which creates the single shared instance and its ApiService on first use. Optional
 * fields are left out of the map when zero or empty rather than sent as blank values.
 */
package com.talretix.ankao.api;

import android.text.TextUtils;
import android.util.Log;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.base.BaseModel;
import com.talretix.ankao.bean.ArticleListResponseBean;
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
import com.talretix.ankao.model.RecruitBean;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.utils.DeviceUtil;
import com.talretix.ankao.utils.SharePUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

@Deprecated
public class HomeModel extends BaseModel {
    /**
     * Service proxy built once in the constructor and shared by every request method; all network
     * access in this class goes through it.
     */
    private ApiService apiService;

    /**
     * Lazily created shared instance, null until the first getInstance call and reused for every
     * call after it.
     */
    private static HomeModel homeModel;

    /**
     * Private, so getInstance is the only way in. The proxy is created here from the inherited
     * retrofit, so that must already be set up when getInstance first runs.
     */
    private HomeModel() {
        apiService = retrofit.create(ApiService.class);
    }

    public static HomeModel getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the class lock stops a thread that waited for the lock from building another
        // instance after the first thread finished.
        if (homeModel == null) {
            synchronized (HomeModel.class) {
                if (homeModel == null)
                    homeModel = new HomeModel();
            }
        }
        return homeModel;
    }

    /**
     * isCode true sends type "2" and false sends "1". The audience is fixed to "mobile", and the
     * device id from DeviceUtil goes with every login under the imei_no key.
     */
    public Observable<LoginResponseBean> login(String userName, String password, boolean isCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        map.put("type", isCode ? "2" : "1");
        map.put("audience", "mobile");
        map.put("imei_no", DeviceUtil.getLocaldeviceId());
        return apiService.login(map);
    }

    /**
     * Reads no stored user, so it can run before anyone has logged in.
     */
    public Observable<BaseEntity> smsCode(int type, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", type);
        map.put("phone", phone);
        return apiService.smscode(map);
    }

    /**
     * The phone number is sent under the userName key, and type is passed through as given.
     */
    public Observable<BaseEntity> register(String phone, String code, String pass, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("code", code);
        map.put("password", pass);
        map.put("type", type);
        return apiService.register(map);
    }

    public Observable<BaseEntity> resetPwd(String phone, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("password", password);
        return apiService.resetPwd(map);
    }

    /**
     * The user id comes from the argument, not from SharePUtils. isCert true sends cert 1 and
     * false sends cert 0.
     */
    public Observable<BaseEntity> realName(int userId, String idcardNo, String realName, boolean isCert) {
        Map<String, Object> map = new HashMap<>();
        map.put("idcardNo", idcardNo);
        map.put("realName", realName);
        map.put("user_id", userId);
        if (isCert) {
            map.put("cert", 1);
        } else {
            map.put("cert", 0);
        }
        return apiService.realName(map);
    }

    /**
     * id 0 omits category_code, and empty names omit district and trade. A call with id 0 and two
     * empty names asks only by city, page and limit, which travel as strings.
     */
    public Observable<BaseEntity<RecruitBean>> getRecruitList(String city, int id, String page, String limit, String jobRegionName, String jobTradeName) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        if (id != 0) {
            map.put("category_code", id);
        }
        map.put("page", page);
        map.put("limit", limit);
        if (!TextUtils.isEmpty(jobRegionName)) {
            map.put("district", jobRegionName);
        }
        if (!TextUtils.isEmpty(jobTradeName)) {
            map.put("trade", jobTradeName);
        }
        return apiService.getRecruitList(map);
    }

    public Observable<BaseEntity<JobBean>> jobDetail(int id) {
        return apiService.jobDetail(id);
    }

    public Observable<CategoryRseponseBean> getJobCategory() {
        return apiService.getJobCategory();
    }

    /**
     * All four fields are added only inside the null check, so with no stored user the request
     * goes out with an empty map.
     */
    public Observable<BaseEntity> sendJob(int id, int companyId, int hunterId) {
        Map<String, Object> map = new HashMap<>();
        if (SharePUtils.getUserInfo() != null) {
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
            map.put("job_id", id);
            map.put("companyId", companyId);
            map.put("hunter_id", hunterId);
        }
        return apiService.sendJob(map);
    }

    /**
     * Requires a stored user, or getUser_id is called on null and throws. resumeId 0 omits id.
     * Each text field is added only when non-empty, so an empty string leaves that key out of the
     * request altogether.
     */
    public Observable<BaseEntity> setResumeInfo(int resumeId, String birth, String education, String email, String name, String nowState, String phone, String sex, String title, String entryDate, String image, String introduction, String hopeJob) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        if (resumeId != 0) {
            map.put("id", resumeId);
        }
        if (!TextUtils.isEmpty(birth)) {
            map.put("birth", birth);
        }
        if (!TextUtils.isEmpty(education)) {
            map.put("education", education);
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(nowState)) {
            map.put("nowState", nowState);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(entryDate)) {
            map.put("entryDate", entryDate);
        }
        if (!TextUtils.isEmpty(image)) {
            map.put("image", image);
        }
        if (!TextUtils.isEmpty(introduction)) {
            map.put("introduction", introduction);
        }
        if (!TextUtils.isEmpty(introduction)) {
            map.put("introduction", introduction);
        }
        if (!TextUtils.isEmpty(hopeJob)) {
            map.put("hope_job", hopeJob);
        }
        return apiService.setResumeInfo(map);
    }

    /**
     * id 0 omits the id key. rid and every text field are always put in the map, even when null or
     * empty.
     */
    public Observable<BaseEntity> saveWorkInfo(int id, int rid,
                                               String job,
                                               String branch,
                                               String company,
                                               String beginYeartime,
                                               String endYeartime,
                                               String beginMonthtime,
                                               String endMonthtime,
                                               String description) {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) {
            map.put("id", id);
        }
        map.put("rid", rid);
        map.put("job", job);
        map.put("branch", branch);
        map.put("company", company);
        map.put("beginYeartime", beginYeartime);
        map.put("endYeartime", endYeartime);
        map.put("beginMonthtime", beginMonthtime);
        map.put("endMonthtime", endMonthtime);
        map.put("description", description);
        return apiService.saveWorkInfo(map);
    }

    /**
     * Fetches by the stored user's id; with no stored user this throws before any request is made.
     */
    public Observable<BaseEntity<ResumeDetail>> getResume() {
        return apiService.getResume(SharePUtils.getUserInfo().getUser_id());
    }

    /**
     * id 0 omits the id key; the stored user's id is required and the three certificate fields are
     * always sent.
     */
    public Observable<BaseEntity> setCertificate(int id, String no, String name, String level) {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) {
            map.put("id", id);
        }
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("certificateNo", no);
        map.put("certificateName", name);
        map.put("certificateLevel", level);
        return apiService.setCertificate(map);
    }

    /**
     * Unlike saveWorkInfo, rid is also dropped when 0. The text fields are always sent as given.
     */
    public Observable<BaseEntity> saveEducation(int id, int rid, String education, String school, String endTime, String beginTime, String professional) {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) {
            map.put("id", id);
        }
        if (rid != 0) {
            map.put("rid", rid);
        }
        map.put("education", education);
        map.put("school", school);
        map.put("endTime", endTime);
        map.put("beginTime", beginTime);
        map.put("professional", professional);
        return apiService.saveEducation(map);
    }

    public Observable<CourseResponseBean> getSubjectList() {
        return apiService.getSubjectList();
    }

    public Observable<OpretaListResponseBean> getPracticeList(int subjectId) {
        return apiService.getPracticeList(subjectId);
    }

    /**
     * Requires a stored user. nickName, email, sex, phone and birth are always sent, while
     * headimgUrl is added only when head is non-empty.
     */
    public Observable<UserInfoBean> updateUserInfo(String name, String head, String email, String sex, String phone, String birth, String oldPass) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("nickName", name);
        if (!TextUtils.isEmpty(head)) {
            map.put("headimgUrl", head);
            Log.e("url:-----4444---", head);
        }
        map.put("email", email);
        map.put("sex", sex);
        map.put("phone", phone);
        map.put("birth", birth);
        return apiService.updateUserInfo(map);
    }

    public Observable<FileResponseBean> uploadFile(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        return apiService.uploadFile(part, SharePUtils.getUserInfo().getUser_id());
    }

    public Observable<LessonListResponseBean> getLessonList() {
        return apiService.getLessonList();
    }

    /**
     * Requires a stored user and sends source 1; wxPay below builds the same map with source 2.
     */
    public Observable<PayResponseBean> alipay(int lessionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("lesson_id", lessionId);
        map.put("source", 1);
        return apiService.alipay(map);
    }

    public Observable<WxPayResponseBean> wxPay(int lessionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("lesson_id", lessionId);
        map.put("source", 2);
        return apiService.wxPay(map);
    }

    /**
     * Targets an existing order by number instead of a lesson id. Unlike alipay, source comes from
     * the payType argument rather than being fixed.
     */
    public Observable<PayResponseBean> alipayRepay(String orderNo, int payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("order_no", orderNo);
        map.put("source", payType);
        return apiService.alipayRepay(map);
    }

    public Observable<WxPayResponseBean> wxRepay(String orderNo, int payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("order_no", orderNo);
        map.put("source", payType);
        return apiService.wxRepay(map);
    }

    /**
     * pay_state is passed through unchanged together with the stored user's id.
     */
    public Observable<OrderPayResponseBean> getOrderList(int payState) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("pay_state", payState);
        return apiService.getOrderList(map);
    }

    /**
     * Needs no stored user; the practice id goes under practice_id and opType under type.
     */
    public Observable<OperateDetailResponseBean> getPracticeContent(int id, int opType) {
        Map<String, Object> map = new HashMap<>();
        map.put("practice_id", id);
        map.put("type", opType);
        return apiService.getPracticeContent(map);
    }

    public Observable<VideoResponseBean> getVideoList(int subjectId) {
        return apiService.getVideoList(subjectId);
    }

    /**
     * The request map carries only the stored user's id.
     */
    public Observable<OrderPayResponseBean> getLessonOwner(int subjectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        return apiService.getLessonOwner(map);
    }


    /**
     * Requires a stored user; the subject id goes under subject_id.
     */
    public Observable<SpecialReseponseBean> getSpecialList(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", id);
        return apiService.getSpecialList(map);
    }

    /**
     * labelId is sent as a string under the quesLabel key, next to the subject, the chapter and
     * the stored user's id.
     */
    public Observable<SpecialChoiceReseponseBean> getSpecialStudyList(int subjectId, String labelId, int chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        map.put("quesLabel", labelId);
        map.put("chapter_id", chapterId);
        return apiService.getSpecialStudyList(map);
    }

    /**
     * Sends all eight arguments plus the stored user's id, with isRight under the is_right key and
     * quesId and userOptions under their own names.
     */
    public Observable<BaseEntity> getQuestion(int subjectId, int quesId, int type, String module, String userOptions, String isRight, String answers, int chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        map.put("quesId", quesId);
        map.put("type", type);
        map.put("module", module);
        map.put("userOptions", userOptions);
        map.put("is_right", isRight);
        map.put("answers", answers);
        map.put("chapter_id", chapterId);
        return apiService.getQuestion(map);
    }

    /**
     * Always asks for page 1 with limit 100, whatever the caller wants.
     */
    public Observable<SpecialChoiceReseponseBean> getRandom(int subjectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        map.put("page", 1);
        map.put("limit", 100);
        return apiService.getRandom(map);
    }

    public Observable<SpecialChoiceReseponseBean> getErrorList(int subjectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        return apiService.getErrorList(map);
    }

    /**
     * Identifies the item by quesId, subject_id and the stored user's id.
     */
    public Observable<BaseEntity> delete(int id, int subId) {
        Map<String, Object> map = new HashMap<>();
        map.put("quesId", id);
        map.put("subject_id", subId);
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        return apiService.delete(map);
    }

    /**
     * user_id is added only when a user is stored, so this can run logged out. chapter_id is
     * always sent.
     */
    public Observable<SpecialChoiceReseponseBean> getChapterList(int subjectId, int chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("subject_id", subjectId);
        if (SharePUtils.getUserInfo() != null)
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("chapter_id", chapterId);
        return apiService.getChapterList(map);
    }

    /**
     * Falls back to user_id 0 when no user is stored, so the key is always present, unlike
     * getChapterList, which leaves it out.
     */
    public Observable<ChapterUserResponseBean> getUserChapterList(int subId) {
        Map<String, Object> map = new HashMap<>();
        map.put("subject_id", subId);
        if (SharePUtils.getUserInfo() != null)
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        else map.put("user_id", 0);
        return apiService.getUserChapterList(map);
    }

    /**
     * year 0 and an empty month are dropped. For example, getYearHistoryList(5, 0, "") sends
     * subject_id 5, paper_type 1 and, only when logged in, user_id.
     */
    public Observable<ExamYearReseponseBean> getYearHistoryList(int sub, int year, String month) {
        Map<String, Object> map = new HashMap<>();
        map.put("subject_id", sub);
        if (SharePUtils.getUserInfo() != null)
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        if (year != 0)
            map.put("paper_year", year);
        if (!TextUtils.isEmpty(month))
            map.put("paper_month", month);

        map.put("paper_type", 1);
        return apiService.getYearHistoryList(map);
    }

    /**
     * Passes the subject id straight to ApiService and needs no stored user.
     */
    public Observable<ExamTimeResponseBean> getExamTime(int subjectId) {
        return apiService.getExamTime(subjectId);
    }

    /**
     * Requires a stored user and sends only the user and subject ids.
     */
    public Observable<SpecialChoiceReseponseBean> getExamList(int subjectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        return apiService.getExamList(map);
    }

    public Observable<BaseEntity> getSubjectChoice(int subjectId, String subjectName) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        map.put("subject_name", subjectName);
        return apiService.getSubjectChoice(map);
    }

    /**
     * fraction and cost are strings sent unchanged, and isSubmit is passed through as an int.
     */
    public Observable<BaseEntity> examSubmit(int paperId, String fraction, int isSubmit, String cost) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("paperId", paperId);
        map.put("fraction", fraction);
        map.put("isSubmit", isSubmit);
        map.put("cost", cost);
        return apiService.examSubmit(map);
    }

    /**
     * Always calls the banner endpoint with the fixed argument 0.
     */
    public Observable<BannerResponseBean> getBanner() {
        return apiService.getBanner(0);
    }


    /**
     * subject_id is read from the static MyApplication.subjectId at call time, so it follows
     * whatever subject was last stored there. user_id falls back to 0 when logged out.
     */
    public Observable<BaseEntity> check(int type) {
        Map<String, Object> map = new HashMap<>();
        if (SharePUtils.getUserInfo() != null)
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        else map.put("user_id", 0);
        map.put("subject_id", MyApplication.subjectId);
        map.put("type", type);
        return apiService.check(map);
    }

    /**
     * Converts both numbers to strings, so page 2 with limit 20 sends "2" and "20".
     */
    public Observable<ArticleListResponseBean> getArticleList(int page, int limit) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        return apiService.getArticleList(map);
    }

    /**
     * Same user and subject handling as check, without a type field.
     */
    public Observable<BaseEntity> randomRecords() {
        Map<String, Object> map = new HashMap<>();
        if (SharePUtils.getUserInfo() != null)
            map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        else map.put("user_id", 0);
        map.put("subject_id", MyApplication.subjectId);
        return apiService.randomRecords(map);
    }

    /**
     * Uses the shared MyApplication.subjectId. The overload below sends the given subjectId
     * instead, with otherwise identical fields.
     */
    public Observable<LessonInfoReseponseBean> getLessonInfo(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", MyApplication.subjectId);
        map.put("type", type);
        return apiService.getLessonInfo(map);
    }

    public Observable<LessonInfoReseponseBean> getLessonInfo(int subjectId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("subject_id", subjectId);
        map.put("type", type);
        return apiService.getLessonInfo(map);
    }


    /**
     * Passes all five arguments straight to ApiService without building a map and needs no stored
     * user.
     */
    public Observable<WeChatBean> getWeChatToken(String url, String appId, String secret, String code, String grantType) {
        return apiService.getWeiChatToken(url, appId, secret, code, grantType);
    }

    public Observable<WeChatBean> getWeiChatInfo(String url, String token, String openId) {
        return apiService.getWeiChatInfo(url, token, openId);
    }


    /**
     * Profile fields are sent as given. The device id goes under imeiNo, where login uses imei_no.
     */
    public Observable<LoginResponseBean> weChatLogin(String unionid, String openid, String headimgurl, String city, String country, String sex, String province, String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("openid", openid);
        map.put("headimgUrl", headimgurl);
        map.put("city", city);
        map.put("country", country);
        map.put("sex", sex);
        map.put("province", province);
        map.put("nickName", nickname);
        map.put("imeiNo", DeviceUtil.getLocaldeviceId());
        return apiService.weChatLogin(map);
    }

    public Observable<SpecialChoiceReseponseBean> getHistoryStudy(int id) {
        return apiService.getHistoryStudy(id);
    }

    /**
     * Logs out the stored user by id; requires one to be present.
     */
    public Observable<BaseEntity> logout() {
        return apiService.logout(SharePUtils.getUserInfo().getUser_id());
    }

    /**
     * The token goes to ApiService as its own argument rather than in the map. userId comes from
     * the argument, not from SharePUtils.
     */
    public Observable<LoginResponseBean> bindMobile(String phone, int userId, String code, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("user_id", userId);
        return apiService.bindMobile(token,map);
    }
}
