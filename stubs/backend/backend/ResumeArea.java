// Stand-in for the app's HTTP backend: the person's profile and résumé area. Profile updates, real-name
// verification, the résumé (base info, self-description, job-hunting status, work, education,
// projects, training, certificates, album), file upload and download, system notices of both sides, and
// feedback.
//
// State: table "resumes" holds one base row per user ({id, user_id, name, sex, birth, phone, email, image,
// education, entryDate, nowState, title, hope_job, introduction, openType}); the parts live in
// "resume_work", "resume_education", "resume_projects", "resume_training", "resume_certs" and
// "resume_albums", each row with "rid" = the résumé id. resumeOf(store, userId) finds a user's résumé and
// detail(store, resume) builds the ResumeDetail answer (other areas may use both). "verifications" keeps
// the real names; "cert_registry" ({realName, idcardNo, certificateNo}) is the register of issued
// certificates against which a certificate is verified (verified 1) or refused (0); a certificate stays
// pending (2) until its owner is verified with the certificate check agreed. "files" keeps uploads
// (Base64), "notices" the system notices ({id, source 1 person / 2 company, user_id 0 = everyone of that
// side, title, description, body, image, createTime}) with "notice_reads" ({msgId, user_id}), and
// "feedback" the feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResumeArea implements Area {
    private static final int ALBUM_LIMIT = 6;
    private static final String NO_RESUME = "请先完善简历基本信息";

    private final Store store;

    public ResumeArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.post("api/user/update", this::updateUser);
        r.post("api/verified/user", this::verifyUser);
        r.get("api/resume/info/{user_id}", this::resumeInfo);
        r.post("api/resume/info", this::saveResume);
        r.post("api/resume/work", this::saveWork);
        r.delete("api/resume/work", req -> deletePart(req, "resume_work"));
        r.post("api/resume/education", this::saveEducation);
        r.delete("api/resume/education", req -> deletePart(req, "resume_education"));
        r.post("api/resume/project", this::saveProject);
        r.delete("api/resume/project", req -> deletePart(req, "resume_projects"));
        r.post("api/resume/training", this::saveTraining);
        r.delete("api/resume/training", req -> deletePart(req, "resume_training"));
        r.post("api/resume/certificate", this::saveCertificate);
        r.post("api/user/album/add", this::addAlbum);
        r.get("api/user/album/list", this::albumList);
        r.post("api/user/album/delete", this::deleteAlbum);
        r.post("api/file/oss/upload", this::upload);
        r.get("api/file/download/{name}", this::download);
        r.get("api/system/inform/list", this::noticeList);
        r.get("api/system/inform/info/{msgId}", this::noticeInfo);
        r.get("api/system/inform/unread/{user_id}", req -> unread(req, 1));
        r.get("api/system/inform/unread/company/{user_id}", req -> unread(req, 2));
        r.post("api/system/feedback", this::feedback);
    }

    // ---- shared helpers ----

    /** The résumé base row of the user, or null when the user has none. */
    public static JsonObject resumeOf(Store store, int userId) {
        return store.table("resumes").first("user_id", userId);
    }

    /** The ResumeDetail answer of a résumé row: base (with age and workYear), the parts and the album. */
    public static JsonObject detail(Store store, JsonObject resume) {
        int rid = Table.num(resume, "id");
        JsonObject base = resume.deepCopy();
        base.addProperty("age", age(Table.str(resume, "birth")));
        base.addProperty("workYear", workYear(Table.str(resume, "entryDate")));
        JsonObject d = new JsonObject();
        d.addProperty("isFavorite", false);
        d.add("base", base);
        d.add("education", rows(store, "resume_education", rid));
        d.add("jobWorkHistory", rows(store, "resume_work", rid));
        d.add("projects", rows(store, "resume_projects", rid));
        d.add("training", rows(store, "resume_training", rid));
        d.add("certs", rows(store, "resume_certs", rid));
        JsonArray albums = new JsonArray();
        for (JsonObject a : store.table("resume_albums").where("rid", rid)) albums.add(album(a));
        d.add("albums", albums);
        return d;
    }

    /** Posts a system notice to one user (userId) or to everyone of a side (userId 0); source 1 person, 2 company. */
    public static JsonObject notice(Store store, int source, int userId, String title, String description, String body) {
        JsonObject n = new JsonObject();
        n.addProperty("source", source);
        n.addProperty("user_id", userId);
        n.addProperty("title", title);
        n.addProperty("description", description);
        n.addProperty("body", body);
        n.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
        return store.table("notices").insert(n);
    }

    private static JsonArray rows(Store store, String table, int rid) {
        JsonArray a = new JsonArray();
        for (JsonObject row : store.table(table).where("rid", rid)) a.add(row.deepCopy());
        return a;
    }

    private static JsonObject album(JsonObject row) {
        JsonObject a = new JsonObject();
        a.addProperty("albumId", Table.num(row, "id"));
        a.addProperty("photo", Table.str(row, "photo"));
        return a;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Whole years from a "yyyy-MM-dd" birth date to today; 0 when unknown. */
    static int age(String birth) {
        int[] b = ymd(birth);
        if (b == null) return 0;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b[0];
        if (now.get(Calendar.MONTH) + 1 < b[1] || (now.get(Calendar.MONTH) + 1 == b[1] && now.get(Calendar.DAY_OF_MONTH) < b[2])) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Working years since the "yyyy-MM" date of starting work: "无", "1年以内" or "N年". */
    static String workYear(String entryDate) {
        int[] e = ymd(entryDate);
        if (e == null) return "无";
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - e[0]) * 12 + now.get(Calendar.MONTH) + 1 - e[1];
        return months < 12 ? "1年以内" : months / 12 + "年";
    }

    /** year, month, day of "yyyy-MM-dd", "yyyy-MM", "yyyy.MM" (day 1 when absent); null when not a date. */
    private static int[] ymd(String s) {
        if (s == null || !s.matches("\\d{4}[-.]\\d{1,2}([-.]\\d{1,2})?")) return null;
        String[] p = s.split("[-.]");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1};
    }

    /** The signed-in user's résumé; without one the answer is the "fill in the base info first" error. */
    private JsonObject myResume(JsonObject user) {
        JsonObject resume = resumeOf(store, Table.num(user, "id"));
        if (resume == null) throw new ApiError(NO_RESUME);
        return resume;
    }

    /** The résumé named by rid, which must be the signed-in user's. */
    private JsonObject myResume(JsonObject user, int rid) {
        JsonObject resume = myResume(user);
        if (rid != 0 && rid != Table.num(resume, "id")) throw new ApiError("无权修改该简历");
        return resume;
    }

    /** The part row with this id in the user's résumé, or the error answer. */
    private JsonObject myPart(JsonObject user, String table, int id) {
        JsonObject row = store.table(table).get(id);
        JsonObject resume = resumeOf(store, Table.num(user, "id"));
        if (row == null || resume == null || Table.num(row, "rid") != Table.num(resume, "id")) {
            throw new ApiError("记录不存在");
        }
        return row;
    }

    /** Inserts a new part row (id 0) or updates the user's row with that id. */
    private JsonObject savePart(JsonObject user, String table, int id, int rid, JsonObject values) {
        JsonObject row;
        if (id != 0) {
            row = myPart(user, table, id);
        } else {
            row = new JsonObject();
            row.addProperty("rid", Table.num(myResume(user, rid), "id"));
            store.table(table).insert(row);
        }
        for (String key : values.keySet()) row.add(key, values.get(key));
        return row;
    }

    private static JsonObject values(Req req, String... names) {
        JsonObject v = new JsonObject();
        for (String n : names) v.addProperty(n, req.param(n, "").trim());
        return v;
    }

    /** Refuses a period whose begin ("yyyy-MM"/"yyyy.MM") lies after its end; an end of "至今" is open. */
    private static void checkPeriod(String begin, String end, String msg) {
        int[] b = ymd(begin);
        int[] e = ymd(end);
        if (b == null) throw new ApiError("开始时间格式错误");
        if (!"至今".equals(end)) {
            if (e == null) throw new ApiError("结束时间格式错误");
            if (b[0] * 12 + b[1] > e[0] * 12 + e[1]) throw new ApiError(msg);
        }
    }

    // ---- profile and real name ----

    // user_id, nickName, headimgUrl, email, sex, phone, birth
    private Object updateUser(Req req) {
        JsonObject user = req.login();
        String nick = req.require("nickName", "昵称不能为空");
        String phone = req.param("phone", "").trim();
        String email = req.param("email", "").trim();
        if (!phone.isEmpty()) {
            if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
            JsonObject owner = store.users().first("phone", phone);
            if (owner != null && owner != user) throw new ApiError("该手机号已被其他账号使用");
            user.addProperty("phone", phone);
            user.addProperty("userName", phone);
        }
        if (!email.isEmpty() && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError("邮箱格式不正确");
        user.addProperty("nickName", nick);
        user.addProperty("nickname", nick);
        user.addProperty("email", email);
        user.addProperty("sex", req.param("sex", ""));
        user.addProperty("birth", req.param("birth", ""));
        if (req.has("headimgUrl")) user.addProperty("headimgurl", req.param("headimgUrl"));
        return Reply.ok("修改成功", null);
    }

    /** True for an 18-character resident ID number whose last character is its ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // user_id, realName, idcardNo, cert (1: also verify the résumé's certificates)
    private Object verifyUser(Req req) {
        JsonObject user = req.login();
        int userId = Table.num(user, "id");
        String name = req.require("realName", "姓名不能为空");
        String idcard = req.require("idcardNo", "身份证号不能为空").toUpperCase();
        if (Table.num(user, "isVerified") == 1) throw new ApiError("您已实名认证");
        if (!validIdCard(idcard)) throw new ApiError("身份证号码不正确");
        Table verifications = store.table("verifications");
        if (verifications.first("idcardNo", idcard) != null) throw new ApiError("该身份证号已被认证");
        boolean cert = req.intParam("cert") == 1;
        JsonObject v = new JsonObject();
        v.addProperty("user_id", userId);
        v.addProperty("realName", name);
        v.addProperty("idcardNo", idcard);
        v.addProperty("cert", cert ? 1 : 0);
        verifications.insert(v);
        user.addProperty("isVerified", 1);
        String msg = "实名认证成功";
        JsonObject resume = resumeOf(store, userId);
        if (cert && resume != null) {
            int passed = 0;
            List<JsonObject> certs = store.table("resume_certs").where("rid", Table.num(resume, "id"));
            for (JsonObject c : certs) {
                if (checkCert(v, c)) passed++;
            }
            msg += "，证书认证通过" + passed + "本，未通过" + (certs.size() - passed) + "本";
        }
        notice(store, 1, userId, "实名认证通过", msg, msg);
        return Reply.ok("认证成功", msg);
    }

    /** Verifies a certificate against the register for the verified person; true when it passes. */
    private boolean checkCert(JsonObject verification, JsonObject cert) {
        String no = Table.str(cert, "certificateNo");
        boolean ok = store.table("cert_registry").first(r -> no != null && no.equals(Table.str(r, "certificateNo"))
                && Table.str(verification, "idcardNo").equals(Table.str(r, "idcardNo"))
                && Table.str(verification, "realName").equals(Table.str(r, "realName"))) != null;
        cert.addProperty("verified", ok ? 1 : 0);
        return ok;
    }

    // ---- résumé base ----

    private Object resumeInfo(Req req) {
        JsonObject me = req.login();
        int userId = req.intParam("user_id");
        JsonObject resume = resumeOf(store, userId);
        if (resume != null) return detail(store, resume);
        if (userId != Table.num(me, "id")) throw new ApiError("简历不存在");
        // no résumé yet: a blank one (id 0) filled from the profile, for the résumé screens to start from
        JsonObject blank = new JsonObject();
        blank.addProperty("id", 0);
        blank.addProperty("user_id", userId);
        blank.addProperty("name", Table.str(me, "nickName"));
        blank.addProperty("sex", Table.str(me, "sex"));
        blank.addProperty("birth", Table.str(me, "birth"));
        blank.addProperty("phone", Table.str(me, "phone"));
        blank.addProperty("email", Table.str(me, "email"));
        blank.addProperty("image", Table.str(me, "headimgurl"));
        blank.addProperty("openType", 0);
        JsonObject d = detail(store, blank);
        d.getAsJsonObject("base").addProperty("workYear", "无");
        return d;
    }

    // user_id, id (0/absent: create), name, sex, birth, education, phone, email, title, entryDate, image,
    // introduction, nowState, hope_job: the members sent are changed, the others kept
    private Object saveResume(Req req) {
        JsonObject user = req.login();
        int userId = Table.num(user, "id");
        JsonObject resume = resumeOf(store, userId);
        int id = req.intParam("id");
        if (id != 0 && (resume == null || id != Table.num(resume, "id"))) throw new ApiError("简历不存在");
        if (resume == null) {
            req.require("name", "姓名不能为空");
            req.require("sex", "性别不能为空");
            req.require("birth", "出生日期不能为空");
            req.require("phone", "手机号不能为空");
            resume = new JsonObject();
            resume.addProperty("user_id", userId);
            resume.addProperty("openType", 0);
            resume.addProperty("image", Table.str(user, "headimgurl"));
            store.table("resumes").insert(resume);
        }
        if (req.has("phone") && !req.param("phone").matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        if (req.has("email") && !req.param("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError("邮箱格式不正确");
        if (req.has("birth") && ymd(req.param("birth")) == null) throw new ApiError("出生日期格式错误");
        for (String key : new String[]{"name", "sex", "birth", "education", "phone", "email", "title", "entryDate",
                "image", "introduction", "nowState", "hope_job"}) {
            if (req.has(key)) resume.addProperty(key, req.param(key).trim());
        }
        return Reply.ok("保存成功", null);
    }

    // ---- résumé parts ----

    // id (absent: new), rid, company, branch, job, beginYeartime, beginMonthtime, endYeartime ("至今" open),
    // endMonthtime, description
    private Object saveWork(Req req) {
        JsonObject user = req.login();
        req.require("company", "公司不能为空");
        String beginYear = req.require("beginYeartime", "入职时间不能为空");
        String beginMonth = req.require("beginMonthtime", "入职时间不能为空");
        String endYear = req.require("endYeartime", "离职时间不能为空");
        String endMonth = req.param("endMonthtime", "").trim();
        if (!"至今".equals(endYear) && endMonth.isEmpty()) throw new ApiError("离职时间不能为空");
        req.require("job", "职位不能为空");
        req.require("branch", "所属部门不能为空");
        req.require("description", "工作内容不能为空");
        checkPeriod(beginYear + "-" + beginMonth, "至今".equals(endYear) ? endYear : endYear + "-" + endMonth,
                "入职时间不能晚于离职时间");
        savePart(user, "resume_work", req.intParam("id"), req.intParam("rid"), values(req, "company", "branch", "job",
                "beginYeartime", "beginMonthtime", "endYeartime", "endMonthtime", "description"));
        return Reply.ok("保存成功", null);
    }

    // id (absent: new), rid, school, education, professional, beginTime, endTime
    private Object saveEducation(Req req) {
        JsonObject user = req.login();
        req.require("school", "学校不能为空");
        req.require("education", "学历不能为空");
        req.require("professional", "专业不能为空");
        String begin = req.require("beginTime", "入学时间不能为空");
        String end = req.require("endTime", "毕业时间不能为空");
        checkPeriod(begin, end, "入学时间不能晚于毕业时间");
        savePart(user, "resume_education", req.intParam("id"), req.intParam("rid"),
                values(req, "school", "education", "professional", "beginTime", "endTime"));
        return Reply.ok("保存成功", null);
    }

    // id (0: new), rid, beginTime, endTime, company, projectName, projectDescription
    private Object saveProject(Req req) {
        JsonObject user = req.login();
        req.require("company", "请输入公司名称");
        String begin = req.require("beginTime", "请输入开始时间");
        String end = req.require("endTime", "请输入结束时间");
        req.require("projectName", "请输入项目名称");
        req.require("projectDescription", "请输入项目描述");
        checkPeriod(begin, end, "开始时间不能晚于结束时间");
        savePart(user, "resume_projects", req.intParam("id"), req.intParam("rid"),
                values(req, "company", "beginTime", "endTime", "projectName", "projectDescription"));
        return Reply.ok("保存成功", null);
    }

    // id (0: new), rid, beginTime, endTime, trainingCourse, trainingSchool, trainingDescription
    private Object saveTraining(Req req) {
        JsonObject user = req.login();
        String begin = req.require("beginTime", "请输入开始时间");
        String end = req.require("endTime", "请输入结束时间");
        req.require("trainingSchool", "请输入培训机构");
        req.require("trainingCourse", "请输入培训课程");
        req.require("trainingDescription", "请输入培训内容");
        checkPeriod(begin, end, "开始时间不能晚于结束时间");
        savePart(user, "resume_training", req.intParam("id"), req.intParam("rid"),
                values(req, "beginTime", "endTime", "trainingCourse", "trainingSchool", "trainingDescription"));
        return Reply.ok("保存成功", null);
    }

    // id
    private Object deletePart(Req req, String table) {
        JsonObject user = req.login();
        JsonObject row = myPart(user, table, req.intParam("id"));
        store.table(table).remove(Table.num(row, "id"));
        return Reply.ok("删除成功", null);
    }

    // id (absent: new), user_id, certificateName, certificateNo, certificateLevel. A new certificate is
    // pending (2), or checked at once when its owner agreed to the certificate check at verification.
    private Object saveCertificate(Req req) {
        JsonObject user = req.login();
        JsonObject resume = myResume(user);
        String no = req.require("certificateNo", "证书编号不能为空");
        req.require("certificateName", "证书名称不能为空");
        req.require("certificateLevel", "证书等级不能为空");
        int id = req.intParam("id");
        JsonObject same = store.table("resume_certs").first(c -> Table.num(c, "rid") == Table.num(resume, "id")
                && no.equals(Table.str(c, "certificateNo")) && Table.num(c, "id") != id);
        if (same != null) throw new ApiError("该证书已添加");
        JsonObject cert = savePart(user, "resume_certs", id, 0,
                values(req, "certificateName", "certificateNo", "certificateLevel"));
        cert.addProperty("verified", 2);
        JsonObject v = store.table("verifications").first("user_id", Table.num(user, "id"));
        if (v != null && Table.num(v, "cert") == 1) checkCert(v, cert);
        return Reply.ok("保存成功", null);
    }

    // ---- album ----

    // user_id, resume_id, photo
    private Object addAlbum(Req req) {
        JsonObject resume = myResume(req.login(), req.intParam("resume_id"));
        String photo = req.require("photo", "请选择图片");
        Table albums = store.table("resume_albums");
        int rid = Table.num(resume, "id");
        if (albums.where("rid", rid).size() >= ALBUM_LIMIT) throw new ApiError("相册最多" + ALBUM_LIMIT + "张照片");
        JsonObject row = new JsonObject();
        row.addProperty("rid", rid);
        row.addProperty("photo", photo);
        albums.insert(row);
        return Reply.ok("添加成功", null);
    }

    // user_id, resume_id
    private Object albumList(Req req) {
        req.login();
        JsonArray list = new JsonArray();
        for (JsonObject a : store.table("resume_albums").where("rid", req.intParam("resume_id"))) list.add(album(a));
        return list;
    }

    // body: JSON array of album ids
    private Object deleteAlbum(Req req) {
        JsonObject user = req.login();
        JsonElement body = req.json();
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new ApiError("请选择要删除的图片");
        for (JsonElement e : body.getAsJsonArray()) myPart(user, "resume_albums", e.getAsInt());
        for (JsonElement e : body.getAsJsonArray()) store.table("resume_albums").remove(e.getAsInt());
        return Reply.ok("删除成功", null);
    }

    // ---- files ----

    // multipart "file" (user_id in the query on some paths): kept, answered with its download address
    private Object upload(Req req) {
        req.login();
        Req.Part part = req.file("file");
        if (part == null || part.bytes.length == 0) throw new ApiError("请选择文件");
        String name = part.filename == null ? "" : part.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        JsonObject file = new JsonObject();
        file.addProperty("filename", name);
        file.addProperty("contentType", part.contentType == null ? "application/octet-stream" : part.contentType);
        file.addProperty("data", Base64.getEncoder().encodeToString(part.bytes));
        store.table("files").insert(file);
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + req.header("Host") + "/api/file/download/" + Table.num(file, "id") + ext);
        return Reply.ok("上传成功", data);
    }

    private Object download(Req req) {
        String name = req.param("name");
        String digits = name.replaceFirst("^(\\d+).*$", "$1");
        JsonObject file = digits.matches("\\d+") ? store.table("files").get(Integer.parseInt(digits)) : null;
        if (file == null) throw new ApiError(404, "文件不存在");
        return Reply.bytes(Table.str(file, "contentType"), Base64.getDecoder().decode(Table.str(file, "data")));
    }

    // ---- notices and feedback ----

    private boolean addressed(JsonObject notice, int source, int userId) {
        int to = Table.num(notice, "user_id");
        return Table.num(notice, "source") == source && (to == 0 || to == userId);
    }

    private boolean isRead(int msgId, int userId) {
        return store.table("notice_reads").first(r -> Table.num(r, "msgId") == msgId && Table.num(r, "user_id") == userId) != null;
    }

    // user_id, source (1 person, 2 company), page, limit: newest first, with the reader's isRead
    private Object noticeList(Req req) {
        int userId = Table.num(req.login(), "id");
        int source = req.intParam("source", 1);
        int page = Math.max(req.intParam("page", 1), 1);
        int limit = Math.max(req.intParam("limit", 15), 1);
        List<JsonObject> all = store.table("notices").where(n -> addressed(n, source, userId));
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * limit, n = 0; i >= 0 && n < limit; i--, n++) {
            list.add(message(all.get(i), userId));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return data;
    }

    private JsonObject message(JsonObject notice, int userId) {
        JsonObject m = notice.deepCopy();
        int id = Table.num(notice, "id");
        m.remove("id");
        m.addProperty("msgId", id);
        m.addProperty("isRead", isRead(id, userId) ? 1 : 0);
        return m;
    }

    // the notice's text; reading it marks it read for the reader
    private Object noticeInfo(Req req) {
        int userId = Table.num(req.login(), "id");
        JsonObject notice = store.table("notices").get(req.intParam("msgId"));
        if (notice == null || (Table.num(notice, "user_id") != 0 && Table.num(notice, "user_id") != userId)) {
            throw new ApiError("消息不存在");
        }
        int id = Table.num(notice, "id");
        if (!isRead(id, userId)) {
            JsonObject read = new JsonObject();
            read.addProperty("msgId", id);
            read.addProperty("user_id", userId);
            store.table("notice_reads").insert(read);
        }
        return message(notice, userId);
    }

    private Object unread(Req req, int source) {
        int userId = Table.num(req.login(), "id");
        int n = 0;
        for (JsonObject notice : store.table("notices").where(x -> addressed(x, source, userId))) {
            if (!isRead(Table.num(notice, "id"), userId)) n++;
        }
        return n;
    }

    // user_id, contact, content
    private Object feedback(Req req) {
        JsonObject user = req.login();
        String content = req.require("content", "请输入反馈内容");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Table.num(user, "id"));
        row.addProperty("contact", req.param("contact", "").trim());
        row.addProperty("content", content);
        row.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
        store.table("feedback").insert(row);
        return Reply.ok("感谢您的反馈", null);
    }
}
