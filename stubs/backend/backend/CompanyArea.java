// Stand-in for the app's HTTP backend: the company side. The recruiter's home counters, company
// verification, the recruiter's profile, the company homepage edit (and change of company), and the
// company's positions (list online/offline, take offline/online, post, edit).
//
// Rows (members named as the app's beans' getters):
//   recruiters: CompanyUser (userId, companyId, realname, company, image, email, position, verified),
//               one per recruiter user, made on its first request here (verified 3, no company).
//   company_verifications: ComVerfiedInfo (company, logo, businessLicenseAttach, idcardAttach, stageId,
//               address, realname, position) plus userId, phone, state (2 pending, 1 approved, 0 refused),
//               createTime and submitted (ms); a company change (api/company/update with another name)
//               is a request too, carrying the new company's homepage in "homepage".
//   companies and jobs: JobArea's tables: CompanyInfo and RecruitInfo members; stageId and
//               scaleId are the dictSort of the job_company_stage / job_company_scale entries; a job's
//               state is 1 online, 0 offline; district is the district's name, districtId its code
//               (table "districts": id = code, name).
//
// Verification states (CompanyUser.verified): 3 none, 2 pending, 1 verified, 0 refused.
// Stand-in review rule: a pending request is approved by the first status read (api/job/hunter/info)
// that comes REVIEW_MILLIS (1 s) or more after it was submitted; earlier reads report it pending.
// Approving puts the recruiter in the company of the requested name (made from the request when there
// is none yet). Nothing here refuses a request; a refused state (0) only comes from the store (tests).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyArea implements Area {
    public static final int REFUSED = 0, VERIFIED = 1, PENDING = 2, NONE = 3;
    /** How long a request stays pending before a status read approves it. */
    public static final long REVIEW_MILLIS = 1000;

    private final Store store;

    public CompanyArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.get("api/job/hunter/info/{user_id}", this::hunterInfo);
        r.post("api/job/hunter/update", this::updateHunter);
        r.post("api/verified/hunter", this::verify);
        r.get("api/verified/hunter/info/{user_id}", this::verifyInfo);
        r.post("api/company/update", this::updateCompany);
        r.get("api/job/company/post/list", req -> positions(req, 1));
        r.get("api/job/company/post/offline", req -> positions(req, 0));
        r.post("api/job/company/post/position", this::setPositionState);
        r.post("api/job/company/post/publish", req -> savePosition(req, null));
        r.post("api/job/company/post/update", req -> savePosition(req, job(req.intParam("id"))));
    }

    private Table recruiters() {
        return store.table("recruiters");
    }

    private Table requests() {
        return store.table("company_verifications");
    }

    private Table companies() {
        return store.table("companies");
    }

    private Table jobs() {
        return store.table("jobs");
    }

    /** The recruiter row of the signed-in user, made (unverified) on first use. */
    private JsonObject recruiter(JsonObject user) {
        int userId = Table.num(user, "id");
        JsonObject row = recruiters().first("userId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("companyId", 0);
            row.addProperty("realname", Table.str(user, "nickName"));
            row.addProperty("company", "");
            row.addProperty("image", Table.str(user, "headimgurl"));
            row.addProperty("email", Table.str(user, "email"));
            row.addProperty("position", "");
            row.addProperty("verified", NONE);
            recruiters().insert(row);
        }
        return row;
    }

    /** The recruiter of the signed-in user, who must be the user the path or body names. */
    private JsonObject me(Req req) {
        JsonObject user = req.login();
        if (req.has("user_id") && req.intParam("user_id") != Table.num(user, "id")) {
            throw new ApiError("无权操作其他用户");
        }
        return recruiter(user);
    }

    private JsonObject verifiedMe(Req req) {
        JsonObject me = me(req);
        if (Table.num(me, "verified") != VERIFIED) throw new ApiError("您需要认证后才能操作，请先认证。");
        return me;
    }

    private JsonObject pendingRequest(int userId) {
        return requests().first(r -> Table.num(r, "userId") == userId && Table.num(r, "state") == PENDING);
    }

    /** A dictionary entry by type and one of its members ("dictSort" or "dictValue"), or null. */
    private JsonObject dict(String type, String member, String value) {
        if (value == null) return null;
        return store.table("dict").first(d -> type.equals(Table.str(d, "dictType"))
                && value.equals(Table.str(d, member)));
    }

    private JsonObject requireDict(String type, String member, String value, String msg) {
        JsonObject d = dict(type, member, value);
        if (d == null) throw new ApiError(msg);
        return d;
    }

    // ---- recruiter ----

    // CompanyIndex: companyUser, deliveryCount (applications to the company), viewCount (views of its
    // positions), postCount (its online positions). Applies the stand-in review rule.
    private Object hunterInfo(Req req) {
        JsonObject me = me(req);
        JsonObject request = pendingRequest(Table.num(me, "userId"));
        if (request != null && System.currentTimeMillis() - request.get("submitted").getAsLong() >= REVIEW_MILLIS) {
            approve(request, me);
        }
        int companyId = Table.num(me, "companyId");
        int views = 0, posts = 0;
        if (companyId != 0) {
            for (JsonObject job : jobs().where(j -> Table.num(j, "companyId") == companyId)) {
                views += Table.num(job, "view");
                if (Table.num(job, "state") == 1) posts++;
            }
        }
        JsonObject index = new JsonObject();
        index.add("companyUser", me.deepCopy());
        index.addProperty("deliveryCount", companyId == 0 ? 0
                : store.table("applications").where("company_id", companyId).size());
        index.addProperty("viewCount", views);
        index.addProperty("postCount", posts);
        return index;
    }

    // JSON: user_id, image (optional), email, realname, position
    private Object updateHunter(Req req) {
        JsonObject me = me(req);
        String realname = req.require("realname", "请输入真实姓名");
        String position = req.require("position", "请输入您的职位");
        String email = req.require("email", "请输入接收简历的邮箱");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError("请输入正确格式的邮箱");
        me.addProperty("realname", realname);
        me.addProperty("position", position);
        me.addProperty("email", email);
        if (req.has("image")) me.addProperty("image", req.param("image"));
        req.login().addProperty("email", email);
        return Reply.ok("保存成功", null);
    }

    // ---- verification ----

    // user_id, stage (dictSort of job_company_stage), company, position, realname, phone, address,
    // businessLicenseAttach, idcardAttach, logo
    private Object verify(Req req) {
        JsonObject me = me(req);
        if (Table.num(me, "verified") == VERIFIED) throw new ApiError("您已通过认证");
        String company = req.require("company", "请输入公司名称");
        JsonObject stage = requireDict("job_company_stage", "dictSort", req.param("stage"), "请选择公司类型");
        String address = req.require("address", "请输入公司地址");
        String realname = req.require("realname", "请输入您的姓名");
        String position = req.require("position", "请输入您的职位");
        String licence = req.require("businessLicenseAttach", "请上传营业执照");
        String idcard = req.require("idcardAttach", "请上传身份证照片");
        int userId = Table.num(me, "userId");
        JsonObject old = pendingRequest(userId);
        if (old != null) requests().remove(Table.num(old, "id"));
        JsonObject request = new JsonObject();
        request.addProperty("userId", userId);
        request.addProperty("company", company);
        request.addProperty("stageId", Table.num(stage, "dictSort"));
        request.addProperty("address", address);
        request.addProperty("realname", realname);
        request.addProperty("position", position);
        request.addProperty("phone", req.param("phone"));
        request.addProperty("logo", req.param("logo"));
        request.addProperty("businessLicenseAttach", licence);
        request.addProperty("idcardAttach", idcard);
        request.addProperty("state", PENDING);
        request.addProperty("submitted", System.currentTimeMillis());
        request.addProperty("createTime", JobArea.now());
        requests().insert(request);
        me.addProperty("realname", realname);
        me.addProperty("position", position);
        me.addProperty("verified", PENDING);
        return Reply.ok("提交成功，请等待审核", null);
    }

    // ComVerfiedInfo of the user's latest verification request, or null when none
    private Object verifyInfo(Req req) {
        JsonObject me = me(req);
        List<JsonObject> list = requests().where(r -> Table.num(r, "userId") == Table.num(me, "userId")
                && r.get("homepage") == null);
        if (list.isEmpty()) return null;
        JsonObject info = new JsonObject();
        JsonObject last = list.get(list.size() - 1);
        for (String key : new String[]{"company", "logo", "businessLicenseAttach", "idcardAttach", "stageId",
                "address", "realname", "position"}) {
            info.add(key, last.get(key));
        }
        return info;
    }

    /** Approves the request: the recruiter joins the company of that name, made from the request if new. */
    private void approve(JsonObject request, JsonObject me) {
        String name = Table.str(request, "company");
        JsonObject company = companies().first("name", name);
        if (company == null) {
            JsonObject homepage = request.get("homepage") == null ? null : request.getAsJsonObject("homepage");
            company = homepage != null ? homepage.deepCopy() : new JsonObject();
            if (homepage == null) {
                company.addProperty("name", name);
                company.addProperty("logo", Table.str(request, "logo"));
                JsonObject stage = dict("job_company_stage", "dictSort", Table.str(request, "stageId"));
                company.addProperty("stage", stage == null ? "" : Table.str(stage, "dictLabel"));
                company.addProperty("stageId", Table.num(request, "stageId"));
                company.addProperty("scale", "");
                company.addProperty("scaleId", 0);
                company.addProperty("web", "");
                company.addProperty("description", "");
                company.addProperty("address", Table.str(request, "address"));
                company.add("photo", new JsonArray());
            }
            companies().insert(company);
        }
        request.addProperty("state", VERIFIED);
        me.addProperty("companyId", Table.num(company, "id"));
        me.addProperty("company", name);
        me.addProperty("verified", VERIFIED);
    }

    // ---- company homepage ----

    // id, user_id, address, description, logo, name, photo (urls joined by ";"), scale, stage (dictSorts),
    // web. The same name edits the recruiter's company; another name is a change of company, which is
    // reviewed like a verification.
    private Object updateCompany(Req req) {
        JsonObject me = verifiedMe(req);
        if (req.intParam("id") != Table.num(me, "companyId")) throw new ApiError("无权修改该公司信息");
        String name = req.require("name", "请填写公司名称");
        String logo = req.require("logo", "请上传公司LOGO");
        JsonObject stage = requireDict("job_company_stage", "dictSort", req.param("stage"), "请选择公司类型");
        String address = req.require("address", "请填写公司地址");
        JsonObject scale = requireDict("job_company_scale", "dictSort", req.param("scale"), "请选择公司规模");
        String description = req.require("description", "请填写公司简介");
        JsonObject homepage = new JsonObject();
        homepage.addProperty("name", name);
        homepage.addProperty("logo", logo);
        homepage.addProperty("stage", Table.str(stage, "dictLabel"));
        homepage.addProperty("stageId", Table.num(stage, "dictSort"));
        homepage.addProperty("scale", Table.str(scale, "dictLabel"));
        homepage.addProperty("scaleId", Table.num(scale, "dictSort"));
        homepage.addProperty("web", req.param("web", ""));
        homepage.addProperty("description", description);
        homepage.addProperty("address", address);
        JsonArray photos = new JsonArray();
        for (String url : req.param("photo", "").split(";")) {
            if (!url.trim().isEmpty() && photos.size() < 3) photos.add(url.trim());
        }
        homepage.add("photo", photos);
        JsonObject company = companies().get(Table.num(me, "companyId"));
        if (company != null && name.equals(Table.str(company, "name"))) {
            for (String key : homepage.keySet()) company.add(key, homepage.get(key));
            return Reply.ok("保存成功", null);
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", Table.num(me, "userId"));
        request.addProperty("company", name);
        request.addProperty("stageId", Table.num(stage, "dictSort"));
        request.addProperty("address", address);
        request.addProperty("logo", logo);
        request.add("homepage", homepage);
        request.addProperty("state", PENDING);
        request.addProperty("submitted", System.currentTimeMillis());
        request.addProperty("createTime", JobArea.now());
        requests().insert(request);
        me.addProperty("verified", PENDING);
        return Reply.ok("已提交变更，请等待审核", null);
    }

    // ---- positions ----

    private JsonObject job(int id) {
        JsonObject job = jobs().get(id);
        if (job == null) throw new ApiError("职位不存在");
        return job;
    }

    // company_id, user_id, page, limit: the company's positions in that state, newest first
    private Object positions(Req req, int state) {
        JsonObject me = verifiedMe(req);
        int companyId = Table.num(me, "companyId");
        if (req.intParam("company_id") != companyId) throw new ApiError("无权查看该公司的职位");
        List<JsonObject> rows = jobs().where(j -> Table.num(j, "companyId") == companyId && Table.num(j, "state") == state);
        Collections.reverse(rows);
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 15));
        JsonObject company = companies().get(companyId);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            JsonObject info = rows.get(i).deepCopy();
            if (company != null) {
                info.addProperty("companyName", Table.str(company, "name"));
                info.addProperty("logo", Table.str(company, "logo"));
            }
            if (!info.has("welfare")) info.add("welfare", new JsonArray());
            list.add(info);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // JSON: id (one id or several joined by ","), user_id, type ("1" take offline, "0" put online)
    private Object setPositionState(Req req) {
        JsonObject me = verifiedMe(req);
        int type = req.intParam("type", -1);
        if (type != 0 && type != 1) throw new ApiError("参数type错误");
        List<JsonObject> targets = new ArrayList<>();
        for (String id : req.require("id", "请选择职位").split(",")) {
            JsonObject job = job(Integer.parseInt(id.trim()));
            if (Table.num(job, "companyId") != Table.num(me, "companyId")) throw new ApiError("无权操作该职位");
            targets.add(job);
        }
        for (JsonObject job : targets) job.addProperty("state", type == 1 ? 0 : 1);
        return Reply.ok(type == 1 ? "已下架" : "已上架", null);
    }

    /**
     * JSON: user_id, companyId, categoryCode, name, trade, workYear, nature, edu, salary (dictValues), age,
     * headCount, address, city, district (code), certificateLevel (1 初级 2 中级 3 高级), welfare (labels
     * joined by ","), description, remarks; "id" when editing. On an edit an absent member keeps its value,
     * except certificateLevel, welfare and remarks, which are always as sent (absent: none).
     */
    private Object savePosition(Req req, JsonObject job) {
        JsonObject me = verifiedMe(req);
        if (req.intParam("companyId") != Table.num(me, "companyId")
                || job != null && Table.num(job, "companyId") != Table.num(me, "companyId")) {
            throw new ApiError("无权操作该职位");
        }
        boolean adding = job == null;
        JsonObject row = adding ? new JsonObject() : job.deepCopy();
        if (adding || req.has("categoryCode")) {
            row.addProperty("categoryCode", req.require("categoryCode", "请选择工作职位"));
            row.addProperty("name", req.require("name", "请选择工作职位"));
            row.addProperty("trade", req.param("trade"));
            row.addProperty("tradeId", req.param("trade"));
        }
        labelled(req, row, adding, "workYear", "job_work_year", "请选择工作年限");
        labelled(req, row, adding, "nature", "job_type", "请选择工作性质");
        labelled(req, row, adding, "edu", "job_education", "请选择学历要求");
        labelled(req, row, adding, "salary", "job_salary_range", "请选择薪资待遇");
        if (adding || req.has("age")) row.addProperty("age", req.require("age", "请选择年龄要求"));
        if (adding || req.has("headCount")) {
            int headCount = req.intParam("headCount");
            if (headCount <= 0) throw new ApiError("请输入招聘人数");
            row.addProperty("headCount", headCount);
        }
        if (adding || req.has("district")) {
            JsonObject district = store.table("districts").get(req.intParam("district"));
            if (district == null) throw new ApiError("请选择工作省份");
            row.addProperty("city", Table.str(district, "city"));
            row.addProperty("district", Table.str(district, "name"));
            row.addProperty("districtId", Table.str(district, "id"));
        }
        if (adding || req.has("address")) row.addProperty("address", req.require("address", "请输入详细地址"));
        if (adding || req.has("description")) {
            row.addProperty("description", req.require("description", "请输入职位描述"));
        }
        JsonObject level = dict("job_certificate_level", "dictValue", req.param("certificateLevel"));
        row.addProperty("certificateLevel", level == null ? "" : Table.str(level, "dictLabel"));
        row.addProperty("certificateLevelId", level == null ? "" : Table.str(level, "dictValue"));
        JsonArray welfare = new JsonArray();
        for (String w : req.param("welfare", "").split(",")) {
            if (!w.trim().isEmpty()) welfare.add(w.trim());
        }
        row.add("welfare", welfare);
        row.addProperty("remarks", req.param("remarks", ""));
        if (adding) {
            row.addProperty("companyId", Table.num(me, "companyId"));
            row.addProperty("userId", Table.num(me, "userId"));
            row.addProperty("createTime", JobArea.now());
            row.addProperty("view", 0);
            row.addProperty("sendCount", 0);
            row.addProperty("state", 1);
            jobs().insert(row);
            return Reply.ok("发布成功", null);
        }
        for (String key : row.keySet()) job.add(key, row.get(key));
        return Reply.ok("修改成功", null);
    }

    /** Sets member (the label) and member + "Id" (the dictValue) from the dictionary entry the request names. */
    private void labelled(Req req, JsonObject row, boolean adding, String member, String dictType, String msg) {
        if (!adding && !req.has(member)) return;
        JsonObject d = requireDict(dictType, "dictValue", req.param(member), msg);
        row.addProperty(member, Table.str(d, "dictLabel"));
        row.addProperty(member + "Id", Table.str(d, "dictValue"));
    }
}
