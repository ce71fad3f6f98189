// Stand-in for the app's HTTP backend: the job-seeking area. Job list and keyword search, job detail,
// job categories, applications, favourite jobs, followed companies, the company black list, job
// reports, job intentions, résumé visibility, the company page and company search by name, the
// dictionary (api/system/dict) and the geocoders that the map navigation asks (Baidu and Google paths,
// which the app's URL-header switch sends here).
//
// Rows (members named as the app's beans' getters):
//   companies: CompanyInfo (id, name, logo, stage, stageId, scale, scaleId, web, description, address,
//              photo[]) plus base (registered city) and legalPerson for the name search.
//   jobs:      RecruitInfo (id, name, categoryCode, trade, companyId, userId (the recruiter), city,
//              district, address, salary/salaryId, workYear/workYearId, edu/eduId, nature/natureId,
//              certificateLevel, headCount, welfare[], description, createTime, view, state).
//              state 1: online (shown to persons), 0: taken offline by the company. companyName and
//              logo are filled from the job's company when served.
//   job_categories: code, name, parentCode (0 for a top category).
//   dict:      dictType, dictLabel, dictValue, dictSort.
//   places:    name, lat, lng (GCJ-02) — what the geocoders know.
//   job_favorites (user_id, job_id), company_follows (user_id, company_id), applications (user_id,
//   job_id, company_id, hunter_id, resume_id, createTime), company_blacklist (user_id, company),
//   job_reports (user_id, job_id, reason, content), job_hopes (JobYixiang members).
// The résumés are ResumeArea's table "resumes" (one row per user, by user_id): applying needs one, and
// the visibility setting is its openType.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JobArea implements Area {
    private final Store store;

    public JobArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.post("api/job/list", this::jobList);
        r.post("api/job/search/keyword", this::searchJobs);
        r.get("api/job/info/{id}", this::jobDetail);
        r.get("api/job/category", this::categories);
        r.get("api/job/company", this::companyJobs);
        r.post("api/job/apply", this::apply);
        r.get("api/job/apply/list", this::applyList);
        r.post("api/job/favorite/save", this::favorite);
        r.post("api/job/favorite/delete", this::unfavorite);
        r.get("api/job/favorite/list", this::favoriteList);
        r.post("api/user/follow/add", this::follow);
        r.post("api/user/follow/cancel", this::unfollow);
        r.get("api/user/follow/list", this::followList);
        r.post("api/user/blacklist/save", this::blacklistAdd);
        r.get("api/user/blacklist/list", this::blacklist);
        r.post("api/user/blacklist/delete", this::blacklistDelete);
        r.post("api/job/report/save", this::report);
        r.get("api/job/hope/info/{user_id}", this::hope);
        r.post("api/job/hope/add", this::hopeAdd);
        r.post("api/job/hope/update", this::hopeUpdate);
        r.post("api/resume/status", this::resumeVisibility);
        r.get("api/company/view/{id}", this::company);
        r.get("api/company/query/{name}", this::companySearch);
        r.post("api/system/dict", this::dict);
        r.get("geocoding/v3", this::geocodeBaidu);
        r.get("maps/api/geocode/json", this::geocodeGoogle);
    }

    private Table jobs() {
        return store.table("jobs");
    }

    private Table companies() {
        return store.table("companies");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A job as RecruitInfo: the row with its company's current name and logo. */
    private JsonObject recruitInfo(JsonObject job) {
        JsonObject info = job.deepCopy();
        JsonObject company = companies().get(Table.num(job, "companyId"));
        if (company != null) {
            info.addProperty("companyName", Table.str(company, "name"));
            info.addProperty("logo", Table.str(company, "logo"));
        }
        return info;
    }

    private static boolean online(JsonObject job) {
        return Table.num(job, "state") == 1;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The job belongs to the category: its own code or its top category's code. */
    private static boolean inCategory(JsonObject job, String code) {
        return code.equals(Table.str(job, "categoryCode")) || code.equals(Table.str(job, "trade"));
    }

    /** One page (page from 1) of the rows, newest first, as {"list":[...]}. */
    private JsonObject page(List<JsonObject> rows, Req req) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 15));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            out.add(list.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        return o;
    }

    private List<JsonObject> recruitInfos(List<JsonObject> jobs) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject job : jobs) list.add(recruitInfo(job));
        return list;
    }

    private JsonObject job(int id) {
        JsonObject job = jobs().get(id);
        if (job == null) throw new ApiError("职位不存在");
        return job;
    }

    // JSON: city, category_code, page, limit, district, trade
    private Object jobList(Req req) {
        String city = req.param("city");
        String category = req.param("category_code");
        String district = req.param("district");
        String trade = req.param("trade");
        return page(recruitInfos(jobs().where(job -> online(job)
                && (empty(city) || city.equals(Table.str(job, "city")))
                && (empty(category) || inCategory(job, category))
                && (empty(district) || district.equals(Table.str(job, "district")))
                && (empty(trade) || trade.equals(Table.str(job, "trade"))))), req);
    }

    // city, page, limit, category, district, trade, keyword: the keyword is looked for in the job's
    // name, its company's name and its description.
    private Object searchJobs(Req req) {
        String city = req.param("city");
        String category = req.param("category");
        String district = req.param("district");
        String trade = req.param("trade");
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject info : recruitInfos(jobs().where(job -> online(job)
                && (empty(city) || city.equals(Table.str(job, "city")))
                && (empty(category) || inCategory(job, category))
                && (empty(district) || district.equals(Table.str(job, "district")))
                && (empty(trade) || trade.equals(Table.str(job, "trade")))))) {
            String text = Table.str(info, "name") + " " + Table.str(info, "companyName") + " "
                    + Table.str(info, "description");
            if (text.contains(keyword)) found.add(info);
        }
        return page(found, req);
    }

    // JobBean: favorite, followCompany (for the signed-in user), company, position; counts a view.
    private Object jobDetail(Req req) {
        JsonObject job = job(req.intParam("id"));
        job.addProperty("view", Table.num(job, "view") + 1);
        JsonObject user = req.user();
        int userId = user == null ? 0 : Table.num(user, "id");
        int companyId = Table.num(job, "companyId");
        JsonObject bean = new JsonObject();
        bean.addProperty("favorite", favoriteOf(userId, Table.num(job, "id")) != null);
        bean.addProperty("followCompany", followOf(userId, companyId) != null);
        JsonObject company = companies().get(companyId);
        bean.add("company", company == null ? new JsonObject() : company.deepCopy());
        bean.add("position", recruitInfo(job));
        return bean;
    }

    // The category tree: top categories with their jobs in "item".
    private Object categories(Req req) {
        JsonArray tree = new JsonArray();
        for (JsonObject top : store.table("job_categories").where(c -> Table.num(c, "parentCode") == 0)) {
            JsonObject node = category(top);
            JsonArray items = new JsonArray();
            for (JsonObject child : store.table("job_categories").where("parentCode", Table.num(top, "code"))) {
                JsonObject item = category(child);
                item.addProperty("parentName", Table.str(top, "name"));
                items.add(item);
            }
            node.add("item", items);
            tree.add(node);
        }
        return tree;
    }

    private static JsonObject category(JsonObject row) {
        JsonObject c = new JsonObject();
        c.addProperty("code", Table.num(row, "code"));
        c.addProperty("name", Table.str(row, "name"));
        c.addProperty("parentCode", Table.num(row, "parentCode"));
        return c;
    }

    // company_id, page, limit: the company's online positions
    private Object companyJobs(Req req) {
        int companyId = req.intParam("company_id");
        return page(recruitInfos(jobs().where(job -> online(job) && Table.num(job, "companyId") == companyId)), req);
    }

    // JSON: user_id, job_id, companyId, hunter_id. Needs the user's résumé; once per job.
    private Object apply(Req req) {
        JsonObject user = req.login();
        int userId = Table.num(user, "id");
        JsonObject job = job(req.intParam("job_id"));
        if (!online(job)) throw new ApiError("该职位已下线");
        JsonObject resume = store.table("resumes").first("user_id", userId);
        if (resume == null) throw new ApiError("请先完善简历再投递");
        int jobId = Table.num(job, "id");
        if (store.table("applications").first(a -> Table.num(a, "user_id") == userId
                && Table.num(a, "job_id") == jobId) != null) {
            throw new ApiError("您已投递过该职位");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("job_id", jobId);
        row.addProperty("company_id", Table.num(job, "companyId"));
        row.addProperty("hunter_id", Table.num(job, "userId"));
        row.addProperty("resume_id", Table.num(resume, "id"));
        row.addProperty("createTime", now());
        store.table("applications").insert(row);
        job.addProperty("sendCount", Table.num(job, "sendCount") + 1);
        return Reply.ok("投递成功", null);
    }

    private List<JsonObject> jobsOf(List<JsonObject> links) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject link : links) {
            JsonObject job = jobs().get(Table.num(link, "job_id"));
            if (job != null) list.add(recruitInfo(job));
        }
        return list;
    }

    // user_id, page, limit: the jobs the user applied to, newest first
    private Object applyList(Req req) {
        int userId = Table.num(req.login(), "id");
        return page(jobsOf(store.table("applications").where("user_id", userId)), req);
    }

    private JsonObject favoriteOf(int userId, int jobId) {
        return store.table("job_favorites").first(f -> Table.num(f, "user_id") == userId
                && Table.num(f, "job_id") == jobId);
    }

    // job_id, user_id
    private Object favorite(Req req) {
        int userId = Table.num(req.login(), "id");
        int jobId = Table.num(job(req.intParam("job_id")), "id");
        if (favoriteOf(userId, jobId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("job_id", jobId);
            store.table("job_favorites").insert(row);
        }
        return Reply.ok("收藏成功", null);
    }

    // user_id, job_id
    private Object unfavorite(Req req) {
        int userId = Table.num(req.login(), "id");
        JsonObject row = favoriteOf(userId, req.intParam("job_id"));
        if (row != null) store.table("job_favorites").remove(Table.num(row, "id"));
        return Reply.ok("已取消收藏", null);
    }

    private Object favoriteList(Req req) {
        int userId = Table.num(req.login(), "id");
        return page(jobsOf(store.table("job_favorites").where("user_id", userId)), req);
    }

    private JsonObject followOf(int userId, int companyId) {
        return store.table("company_follows").first(f -> Table.num(f, "user_id") == userId
                && Table.num(f, "company_id") == companyId);
    }

    private JsonObject companyRow(int id) {
        JsonObject company = companies().get(id);
        if (company == null) throw new ApiError("公司不存在");
        return company;
    }

    // user_id, company_id
    private Object follow(Req req) {
        int userId = Table.num(req.login(), "id");
        int companyId = Table.num(companyRow(req.intParam("company_id")), "id");
        if (followOf(userId, companyId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("company_id", companyId);
            store.table("company_follows").insert(row);
        }
        return Reply.ok("关注成功", null);
    }

    private Object unfollow(Req req) {
        int userId = Table.num(req.login(), "id");
        JsonObject row = followOf(userId, req.intParam("company_id"));
        if (row != null) store.table("company_follows").remove(Table.num(row, "id"));
        return Reply.ok("已取消关注", null);
    }

    // FollowInfo: the company with its newest online position (hotPost) and the count of them
    private Object followList(Req req) {
        int userId = Table.num(req.login(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : store.table("company_follows").where("user_id", userId)) {
            JsonObject company = companies().get(Table.num(f, "company_id"));
            if (company == null) continue;
            int companyId = Table.num(company, "id");
            List<JsonObject> posts = jobs().where(job -> online(job) && Table.num(job, "companyId") == companyId);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"id", "name", "logo", "stage", "scale", "address"}) {
                info.add(key, company.get(key));
            }
            if (!posts.isEmpty()) info.add("hotPost", posts.get(posts.size() - 1).get("name"));
            info.addProperty("postCount", posts.size());
            list.add(info);
        }
        return page(list, req);
    }

    // user_id, company (its name)
    private Object blacklistAdd(Req req) {
        int userId = Table.num(req.login(), "id");
        String company = req.require("company", "请选择公司");
        if (store.table("company_blacklist").first(b -> Table.num(b, "user_id") == userId
                && company.equals(Table.str(b, "company"))) != null) {
            throw new ApiError("该公司已在屏蔽列表中");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("company", company);
        store.table("company_blacklist").insert(row);
        return Reply.ok("屏蔽成功", null);
    }

    // ComBlack: blackId, company
    private Object blacklist(Req req) {
        int userId = Table.num(req.login(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.table("company_blacklist").where("user_id", userId)) {
            JsonObject item = new JsonObject();
            item.addProperty("blackId", Table.num(b, "id"));
            item.addProperty("company", Table.str(b, "company"));
            list.add(item);
        }
        return page(list, req);
    }

    // JSON body: the array of blackIds to remove (only the user's own)
    private Object blacklistDelete(Req req) {
        int userId = Table.num(req.login(), "id");
        JsonElement body = req.json();
        if (body == null || !body.isJsonArray()) throw new ApiError("参数错误");
        Table table = store.table("company_blacklist");
        for (JsonElement id : body.getAsJsonArray()) {
            JsonObject row = table.get(id.getAsInt());
            if (row != null && Table.num(row, "user_id") == userId) table.remove(id.getAsInt());
        }
        return Reply.ok("移除成功", null);
    }

    // user_id, job_id, reason (the dictSort of a report_reason_type entry), content
    private Object report(Req req) {
        int userId = Table.num(req.login(), "id");
        int jobId = Table.num(job(req.intParam("job_id")), "id");
        int reason = req.intParam("reason");
        if (store.table("dict").first(d -> "report_reason_type".equals(Table.str(d, "dictType"))
                && Table.num(d, "dictSort") == reason) == null) {
            throw new ApiError("请选择举报原因");
        }
        String content = req.require("content", "请输入问题描述");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("job_id", jobId);
        row.addProperty("reason", reason);
        row.addProperty("content", content);
        row.addProperty("createTime", now());
        store.table("job_reports").insert(row);
        return Reply.ok("举报成功", null);
    }

    private Object hope(Req req) {
        int userId = Table.num(req.login(), "id");
        return store.table("job_hopes").first("user_id", userId);
    }

    private String dictLabel(String type, String value) {
        JsonObject d = store.table("dict").first(row -> type.equals(Table.str(row, "dictType"))
                && value.equals(Table.str(row, "dictValue")));
        if (d == null) throw new ApiError("参数" + type + "错误");
        return Table.str(d, "dictLabel");
    }

    /** Fills a JobYixiang row from the request: category_code ("101;102", up to 3), nature, arrivalTime, nowState,
     *  salary_low and salary_high (optional). */
    private void fillHope(JsonObject row, Req req) {
        String codes = req.require("category_code", "请选择意向职位");
        String[] parts = codes.split(";");
        if (parts.length > 3) throw new ApiError("意向职位最多选择3个");
        JsonObject job = new JsonObject();
        for (String code : parts) {
            JsonObject c = store.table("job_categories").first("code", code.trim());
            if (c == null) throw new ApiError("职位类别不存在");
            job.addProperty(code.trim(), Table.str(c, "name"));
        }
        String nature = req.require("nature", "请选择工作性质");
        String arrival = req.require("arrivalTime", "请选择到岗时间");
        row.add("job", job);
        row.addProperty("natureId", nature);
        row.addProperty("nature", dictLabel("job_type", nature));
        row.addProperty("arrivalTimeId", arrival);
        row.addProperty("arrivalTime", dictLabel("job_arrival_time", arrival));
        row.addProperty("nowState", req.require("nowState", "请选择当前状态"));
        if (req.has("city")) row.addProperty("city", req.param("city"));
        row.addProperty("salary_low", req.param("salary_low"));
        row.addProperty("salary_high", req.param("salary_high"));
    }

    private Object hopeAdd(Req req) {
        int userId = Table.num(req.login(), "id");
        if (store.table("job_hopes").first("user_id", userId) != null) throw new ApiError("求职意向已存在");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        fillHope(row, req);
        store.table("job_hopes").insert(row);
        return Reply.ok("添加成功", null);
    }

    private Object hopeUpdate(Req req) {
        int userId = Table.num(req.login(), "id");
        JsonObject row = store.table("job_hopes").get(req.intParam("id"));
        if (row == null || Table.num(row, "user_id") != userId) throw new ApiError("求职意向不存在");
        fillHope(row, req);
        return Reply.ok("更新成功", null);
    }

    // JSON: user_id, type (0, 1, 2): who may see the résumé
    private Object resumeVisibility(Req req) {
        int userId = Table.num(req.login(), "id");
        int type = req.intParam("type", -1);
        if (type < 0 || type > 2) throw new ApiError("参数type错误");
        JsonObject resume = store.table("resumes").first("user_id", userId);
        if (resume == null) throw new ApiError("请先完善简历");
        resume.addProperty("openType", type);
        return Reply.ok("设置成功", null);
    }

    private Object company(Req req) {
        return companyRow(req.intParam("id"));
    }

    // ComSearch: the companies whose name contains the text
    private Object companySearch(Req req) {
        String name = req.require("name", "请输入公司名称");
        JsonArray items = new JsonArray();
        for (JsonObject c : companies().where(row -> String.valueOf(Table.str(row, "name")).contains(name))) {
            JsonObject item = new JsonObject();
            item.addProperty("name", Table.str(c, "name"));
            item.addProperty("base", Table.str(c, "base") == null ? "" : Table.str(c, "base"));
            item.addProperty("legalpersonname", Table.str(c, "legalPerson") == null ? "" : Table.str(c, "legalPerson"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    // dictType: the entries of that type by dictSort
    private Object dict(Req req) {
        String type = req.require("dictType", "参数dictType不能为空");
        List<JsonObject> list = store.table("dict").where("dictType", type);
        list.sort((a, b) -> Table.num(a, "dictSort") - Table.num(b, "dictSort"));
        JsonArray out = new JsonArray();
        for (JsonObject d : list) {
            JsonObject item = new JsonObject();
            item.addProperty("dictLabel", Table.str(d, "dictLabel"));
            item.addProperty("dictValue", Table.str(d, "dictValue"));
            item.addProperty("dictSort", Table.num(d, "dictSort"));
            out.add(item);
        }
        return out;
    }

    /** The known place with the longest name that the address contains, or null. */
    private JsonObject place(String address) {
        JsonObject best = null;
        for (JsonObject p : store.table("places").all()) {
            String name = Table.str(p, "name");
            if (address.contains(name) && (best == null || name.length() > Table.str(best, "name").length())) {
                best = p;
            }
        }
        return best;
    }

    private static JsonObject location(JsonObject place) {
        JsonObject loc = new JsonObject();
        loc.add("lat", place.get("lat"));
        loc.add("lng", place.get("lng"));
        return loc;
    }

    // address, ak, mcode, output, city, ret_coordtype: Baidu's answer {"status":0,"result":{"location":{...}}}
    private Object geocodeBaidu(Req req) {
        JsonObject o = new JsonObject();
        // Any non-empty-or-empty ak is accepted here as long as the parameter is present, unlike
        // Baidu's geocoder, which checks the key (and the mcode sent with it) and answers a
        // nonzero status for an unknown key.
        if (!req.has("ak")) {
            o.addProperty("status", 101);
            o.addProperty("msg", "AK参数不存在");
            return Reply.json(o);
        }
        // The city and ret_coordtype parameters are ignored, so the stored GCJ-02 coordinates come
        // back whatever coordinate type is asked for; Baidu's geocoder converts to the requested
        // type (BD-09 by default) and uses city to narrow the match.
        JsonObject place = place(req.param("address", ""));
        if (place == null) {
            o.addProperty("status", 1);
            o.addProperty("msg", "Internal Service Error:无相关结果");
            return Reply.json(o);
        }
        // The result holds only location, while Baidu's geocoder also returns fields such as
        // precise, confidence, comprehension and level next to it.
        JsonObject result = new JsonObject();
        result.add("location", location(place));
        o.addProperty("status", 0);
        o.add("result", result);
        return Reply.json(o);
    }

    // address, language, key: Google's answer {"results":[{"geometry":{"location":{...}}}],"status":"OK"}
    private Object geocodeGoogle(Req req) {
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        // Only the presence of key is checked; Google's Geocoding API rejects an invalid key with
        // REQUEST_DENIED as well, and a missing key gives that status here too.
        JsonObject place = req.has("key") ? place(req.param("address", "")) : null;
        if (place != null) {
            // Geometry carries only location, without the location_type and viewport that Google's
            // Geocoding API adds, and the result has no address_components, place_id or types.
            JsonObject geometry = new JsonObject();
            geometry.add("location", location(place));
            JsonObject result = new JsonObject();
            // formatted_address echoes the request's address as given, whereas Google returns its
            // own normalised form of the matched address.
            result.addProperty("formatted_address", req.param("address"));
            result.add("geometry", geometry);
            results.add(result);
        }
        o.add("results", results);
        o.addProperty("status", !req.has("key") ? "REQUEST_DENIED" : place == null ? "ZERO_RESULTS" : "OK");
        return Reply.json(o);
    }
}
