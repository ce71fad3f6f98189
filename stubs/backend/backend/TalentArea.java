// Stand-in for the app's HTTP backend: the company's talent pool. Recommended résumés, the applications
// received at the company's positions (with their read state), the company's posted positions to filter
// both by, a résumé as a company sees it, résumé favourites and the résumé as a PDF.
//
// Uses the tables of the other areas: "recruiters" (CompanyArea: the signed-in recruiter, verified 1, and
// its companyId), "jobs" and "companies", "applications" (JobArea: user_id, job_id, company_id, resume_id,
// createTime; reading one here sets its "read" to 1), "company_blacklist" (JobArea: a person's blocked
// company names), "job_hopes" (JobArea: a person's job intention, "job" = {category code: name}) and
// "resumes" with its parts (ResumeArea). Its own table "resume_favorites" holds {user_id (the recruiter),
// resume_id, createTime}.
//
// Who sees a résumé (its openType, set on the person's privacy screen): 0 every company, 1 only the
// companies the person applied to, 2 none; a company the person blocked never sees it. A company always
// sees the résumés sent to it (its received applications). Recommendations are the résumés the company
// may see, other than the recruiter's own; filtered by positions, those whose person wants that kind of
// job (intention category or the résumé's hope_job) or applied to it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TalentArea implements Area {
    private final Store store;

    public TalentArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.get("api/resume/recommend/list", this::recommended);
        r.get("api/job/resume", this::received);
        r.get("api/job/company/post/{company_id}", this::postedJobs);
        r.get("api/resume/view/{send_id}/{rid}", this::view);
        r.post("api/resume/favorite/add", this::favorite);
        r.post("api/resume/favorite/delete", this::unfavorite);
        r.get("api/resume/favorite/list", this::favorites);
        r.get("api/resume/pdf/download/{user_id}", this::pdf);
    }

    // ---- rules ----

    /** The signed-in user's recruiter row, which must be verified and, when the request names one, of that company. */
    private JsonObject recruiter(Req req) {
        JsonObject user = req.login();
        JsonObject me = store.table("recruiters").first("userId", Table.num(user, "id"));
        if (me == null || Table.num(me, "verified") != CompanyArea.VERIFIED) {
            throw new ApiError("您需要认证后才能操作，请先认证。");
        }
        if (req.has("company_id") && req.intParam("company_id") != Table.num(me, "companyId")) {
            throw new ApiError("无权查看该公司的简历");
        }
        return me;
    }

    private boolean applied(int userId, int companyId) {
        return store.table("applications").first(a -> Table.num(a, "user_id") == userId
                && Table.num(a, "company_id") == companyId) != null;
    }

    private boolean blocked(int userId, int companyId) {
        JsonObject company = store.table("companies").get(companyId);
        String name = company == null ? null : Table.str(company, "name");
        return name != null && store.table("company_blacklist").first(b -> Table.num(b, "user_id") == userId
                && name.equals(Table.str(b, "company"))) != null;
    }

    /** The company may see the résumé: sent to it, or open to it by the person's privacy setting. */
    private boolean visible(JsonObject resume, int companyId) {
        int userId = Table.num(resume, "user_id");
        if (applied(userId, companyId)) return true;
        int open = Table.num(resume, "openType");
        return open == 0 && !blocked(userId, companyId);
    }

    /** The person wants a job like this one, or applied to it. */
    private boolean suits(JsonObject resume, JsonObject job) {
        int userId = Table.num(resume, "user_id");
        JsonObject hope = store.table("job_hopes").first("user_id", userId);
        if (hope != null && hope.get("job") != null && hope.get("job").isJsonObject()) {
            JsonObject codes = hope.getAsJsonObject("job");
            if (codes.has(String.valueOf(Table.str(job, "categoryCode"))) || codes.has(String.valueOf(Table.str(job, "trade")))) {
                return true;
            }
        }
        String hopeJob = Table.str(resume, "hope_job");
        String name = Table.str(job, "name");
        if (hopeJob != null && name != null && !name.isEmpty() && hopeJob.contains(name)) return true;
        int jobId = Table.num(job, "id");
        return store.table("applications").first(a -> Table.num(a, "user_id") == userId
                && Table.num(a, "job_id") == jobId) != null;
    }

    /** The company's jobs named in "jobIds" (ids joined by ","), or null when none are named. */
    private List<JsonObject> jobsNamed(Req req, int companyId) {
        if (!req.has("jobIds")) return null;
        List<JsonObject> jobs = new ArrayList<>();
        for (String id : req.param("jobIds").split(",")) {
            if (!id.trim().matches("\\d+")) continue;
            JsonObject job = store.table("jobs").get(Integer.parseInt(id.trim()));
            if (job != null && Table.num(job, "companyId") == companyId) jobs.add(job);
        }
        return jobs;
    }

    // ---- answers ----

    /** A résumé as a list row (ResumeListItem); sendId is the application's id, 0 when none. */
    private JsonObject item(JsonObject resume, int sendId, String createTime) {
        JsonObject detail = ResumeArea.detail(store, resume);
        JsonObject base = detail.getAsJsonObject("base");
        JsonObject o = new JsonObject();
        o.addProperty("id", sendId);
        o.addProperty("resumeId", Table.num(resume, "id"));
        for (String key : new String[]{"name", "image", "workYear", "education", "nowState"}) o.add(key, base.get(key));
        JsonArray certs = new JsonArray();
        for (JsonElement c : detail.getAsJsonArray("certs")) {
            if (Table.num(c.getAsJsonObject(), "verified") == 1) certs.add(Table.str(c.getAsJsonObject(), "certificateName"));
        }
        o.add("certificates", certs);
        o.add("jobWorkHistory", detail.get("jobWorkHistory"));
        if (createTime != null) o.addProperty("createTime", createTime);
        return o;
    }

    /** One page (page from 1) of the rows as {"list":[...]}. */
    private static JsonObject page(List<JsonObject> rows, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) list.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // company_id, hunter_id, jobIds, page, limit: newest résumés first
    private Object recommended(Req req) {
        JsonObject me = recruiter(req);
        int companyId = Table.num(me, "companyId");
        List<JsonObject> jobs = jobsNamed(req, companyId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject resume : store.table("resumes").all()) {
            if (Table.num(resume, "user_id") == Table.num(me, "userId") || !visible(resume, companyId)) continue;
            if (jobs != null && jobs.stream().noneMatch(job -> suits(resume, job))) continue;
            rows.add(item(resume, 0, null));
        }
        Collections.reverse(rows);
        return page(rows, req);
    }

    // company_id, jobIds, queryType (absent: all, "0" unread, "1" read), page, limit: newest first
    private Object received(Req req) {
        int companyId = Table.num(recruiter(req), "companyId");
        List<JsonObject> jobs = jobsNamed(req, companyId);
        Set<Integer> jobIds = new HashSet<>();
        if (jobs != null) for (JsonObject job : jobs) jobIds.add(Table.num(job, "id"));
        int type = req.intParam("queryType", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.table("applications").where("company_id", companyId)) {
            JsonObject resume = store.table("resumes").get(Table.num(a, "resume_id"));
            if (resume == null || jobs != null && !jobIds.contains(Table.num(a, "job_id"))) continue;
            if (type != -1 && Table.num(a, "read") != type) continue;
            rows.add(item(resume, Table.num(a, "id"), Table.str(a, "createTime")));
        }
        Collections.reverse(rows);
        return page(rows, req);
    }

    // JobPosition (jobId, name) of the company's online positions, newest first
    private Object postedJobs(Req req) {
        int companyId = Table.num(recruiter(req), "companyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject job : store.table("jobs").where(j -> Table.num(j, "companyId") == companyId && Table.num(j, "state") == 1)) {
            JsonObject p = new JsonObject();
            p.addProperty("jobId", Table.num(job, "id"));
            p.addProperty("name", Table.str(job, "name"));
            list.add(p);
        }
        Collections.reverse(list);
        return list;
    }

    private JsonObject favoriteOf(int userId, int resumeId) {
        return store.table("resume_favorites").first(f -> Table.num(f, "user_id") == userId
                && Table.num(f, "resume_id") == resumeId);
    }

    /** The résumé of this id that the company may see, or the error answer. */
    private JsonObject resumeFor(int rid, int companyId) {
        JsonObject resume = store.table("resumes").get(rid);
        if (resume == null) throw new ApiError("简历不存在");
        if (!visible(resume, companyId)) throw new ApiError("该简历未公开");
        return resume;
    }

    // the ResumeDetail with isFavorite; viewing an application sent to the company marks it read
    private Object view(Req req) {
        JsonObject me = recruiter(req);
        int companyId = Table.num(me, "companyId");
        JsonObject resume = resumeFor(req.intParam("rid"), companyId);
        JsonObject sent = store.table("applications").get(req.intParam("send_id"));
        if (sent != null && Table.num(sent, "company_id") == companyId && Table.num(sent, "resume_id") == Table.num(resume, "id")) {
            sent.addProperty("read", 1);
        }
        JsonObject detail = ResumeArea.detail(store, resume);
        detail.addProperty("isFavorite", favoriteOf(Table.num(me, "userId"), Table.num(resume, "id")) != null);
        return detail;
    }

    // user_id, resume_id
    private Object favorite(Req req) {
        JsonObject me = recruiter(req);
        JsonObject resume = resumeFor(req.intParam("resume_id"), Table.num(me, "companyId"));
        if (favoriteOf(Table.num(me, "userId"), Table.num(resume, "id")) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Table.num(me, "userId"));
            row.addProperty("resume_id", Table.num(resume, "id"));
            row.addProperty("createTime", JobArea.now());
            store.table("resume_favorites").insert(row);
        }
        return Reply.ok("收藏成功", null);
    }

    // user_id, resume_id
    private Object unfavorite(Req req) {
        JsonObject me = recruiter(req);
        JsonObject row = favoriteOf(Table.num(me, "userId"), req.intParam("resume_id"));
        if (row != null) store.table("resume_favorites").remove(Table.num(row, "id"));
        return Reply.ok("已取消收藏", null);
    }

    // user_id, page, limit: ResumeFav (resume, createTime) of the résumés the company may still see, newest first
    private Object favorites(Req req) {
        JsonObject me = recruiter(req);
        int companyId = Table.num(me, "companyId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.table("resume_favorites").where("user_id", Table.num(me, "userId"))) {
            JsonObject resume = store.table("resumes").get(Table.num(f, "resume_id"));
            if (resume == null || !visible(resume, companyId)) continue;
            JsonObject fav = new JsonObject();
            fav.add("resume", item(resume, 0, null));
            fav.addProperty("createTime", Table.str(f, "createTime"));
            rows.add(fav);
        }
        Collections.reverse(rows);
        return page(rows, req);
    }

    // ---- PDF ----

    // The app opens this address in the browser, which carries no sign-in: served by the person's user_id.
    private Object pdf(Req req) {
        JsonObject resume = ResumeArea.resumeOf(store, req.intParam("user_id"));
        if (resume == null) throw new ApiError(404, "简历不存在");
        return Reply.bytes("application/pdf", pdf(lines(ResumeArea.detail(store, resume))));
    }

    private static String s(JsonObject o, String key) {
        String v = Table.str(o, key);
        return v == null ? "" : v;
    }

    /** The résumé as lines of text: base info, self-description and each part. */
    private static List<String> lines(JsonObject detail) {
        JsonObject b = detail.getAsJsonObject("base");
        List<String> lines = new ArrayList<>();
        lines.add(s(b, "name") + "  " + s(b, "sex") + "  " + s(b, "age") + "岁  " + s(b, "education") + "  工作" + s(b, "workYear"));
        lines.add("电话：" + s(b, "phone") + "  邮箱：" + s(b, "email"));
        lines.add("期望职位：" + s(b, "hope_job") + "  职称：" + s(b, "title") + "  求职状态：" + s(b, "nowState"));
        lines.add("");
        lines.add("自我描述");
        lines.add(s(b, "introduction"));
        lines.add("");
        lines.add("工作经历");
        for (JsonElement e : detail.getAsJsonArray("jobWorkHistory")) {
            JsonObject w = e.getAsJsonObject();
            String end = "至今".equals(s(w, "endYeartime")) ? "至今" : s(w, "endYeartime") + "." + s(w, "endMonthtime");
            lines.add(s(w, "beginYeartime") + "." + s(w, "beginMonthtime") + "-" + end + "  " + s(w, "company") + "  " + s(w, "branch") + "  " + s(w, "job"));
            lines.add(s(w, "description"));
        }
        lines.add("");
        lines.add("教育经历");
        for (JsonElement e : detail.getAsJsonArray("education")) {
            JsonObject w = e.getAsJsonObject();
            lines.add(s(w, "beginTime") + "-" + s(w, "endTime") + "  " + s(w, "school") + "  " + s(w, "professional") + "  " + s(w, "education"));
        }
        lines.add("");
        lines.add("证书");
        for (JsonElement e : detail.getAsJsonArray("certs")) {
            JsonObject w = e.getAsJsonObject();
            if (Table.num(w, "verified") == 1) lines.add(s(w, "certificateName") + "  " + s(w, "certificateLevel") + "  " + s(w, "certificateNo"));
        }
        lines.add("");
        lines.add("项目经历");
        for (JsonElement e : detail.getAsJsonArray("projects")) {
            JsonObject w = e.getAsJsonObject();
            lines.add(s(w, "beginTime") + "-" + s(w, "endTime") + "  " + s(w, "projectName") + "  " + s(w, "company"));
            lines.add(s(w, "projectDescription"));
        }
        lines.add("");
        lines.add("培训经历");
        for (JsonElement e : detail.getAsJsonArray("training")) {
            JsonObject w = e.getAsJsonObject();
            lines.add(s(w, "beginTime") + "-" + s(w, "endTime") + "  " + s(w, "trainingSchool") + "  " + s(w, "trainingCourse"));
            lines.add(s(w, "trainingDescription"));
        }
        return lines;
    }

    private static final int CHARS_PER_LINE = 38, LINES_PER_PAGE = 46;

    /**
     * A PDF of A4 pages with the lines (wrapped) in the standard Chinese font STSong-Light (not embedded;
     * Unicode text through the UniGB-UCS2-H encoding, as hex strings of UTF-16 code units).
     */
    static byte[] pdf(List<String> text) {
        List<String> wrapped = new ArrayList<>();
        for (String line : text) {
            do {
                int n = Math.min(line.length(), CHARS_PER_LINE);
                wrapped.add(line.substring(0, n));
                line = line.substring(n);
            } while (!line.isEmpty());
        }
        int pages = Math.max(1, (wrapped.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
        // objects: 1 catalog, 2 pages, 3 font, 4 CID font, 5 descriptor, then a page and its content per page
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(6 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R /DW 1000 >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder content = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td\n");
            for (int i = p * LINES_PER_PAGE; i < Math.min(wrapped.size(), (p + 1) * LINES_PER_PAGE); i++) {
                content.append('<');
                for (char c : wrapped.get(i).toCharArray()) content.append(String.format("%04X", (int) c));
                content.append("> Tj T*\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (7 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
