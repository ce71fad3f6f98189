// Stand-in for the app's HTTP backend: the exam-practice area. Chapters with the user's progress,
// chapter/topic/random/error-book/mock-exam/past-paper questions, posted answers (right or wrong,
// module, chapter), the error book, random-practice rounds, exam submissions, banners, exam dates,
// articles, the subject choice, and the paid check. Seed tables: catalogs, chapters, labels,
// questions, papers, banners, exam_dates, articles. Kept here: answers, error_book, random_rounds,
// exam_submissions; purchases {user_id, subject_id, type} is shared with the course area and only
// tests record one (store.table("purchases").insert(...)).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Handlers for the exam-practice routes that register binds to paths. Each handler reads Req
 * parameters, queries Store tables and returns built JSON, a Reply or plain text, or throws
 * ApiError with the message the app shows. The theory course (type 1) gates locked chapters,
 * topics, random practice, the error book and mock exams through paid, which CourseArea also
 * calls. answer writes the answers rows that question uses for falseCount and chapterList uses for
 * progress, and it also writes the error_book rows that errorList reads. examQuestions stores a
 * new paper and returns its id, which paperQuestions and examSubmit then look up. One Random
 * instance shuffles the questions for both random practice and mock exams.
 */
public class ExamArea implements Area {
    /** questions in one mock exam */
    static final int EXAM_SIZE = 20;

    private final Store store;
    private final Random random = new Random();

    public ExamArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.post("api/subject/choice", this::subjectChoice);
        r.post("api/chapter/list", this::chapterList);
        r.post("api/chapter/question", this::chapterQuestions);
        r.post("api/chapter/reset", this::chapterReset);
        r.post("api/special/list", this::specialList);
        r.post("api/special/question", this::specialQuestions);
        r.post("api/question/answer", this::answer);
        r.post("api/question/random", this::randomQuestions);
        r.post("api/question/random/record", this::randomRecord);
        r.post("api/question/error/list", this::errorList);
        r.post("api/question/error/delete", this::errorDelete);
        r.get("api/question/history/{subject_id}", this::paperQuestions);
        r.post("api/paper/list", this::paperList);
        r.get("api/exam/time/{subject_id}", this::examTime);
        r.post("api/exam/question", this::examQuestions);
        r.post("api/exam/submit", this::examSubmit);
        r.get("api/banner/list", this::banners);
        r.post("api/lesson/check", this::check);
        r.post("api/article/list", this::articleList);
        r.get("api/article/info/{id}", this::article);
    }

    /** True when a purchase of the course type is recorded for the user and subject. */
    public static boolean paid(Store store, int userId, int subjectId, int type) {
        return userId != 0 && store.table("purchases").first(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "subject_id") == subjectId && Table.num(row, "type") == type) != null;
    }

    private static int id(JsonObject row) {
        return Table.num(row, "id");
    }

    private static int userId(Req req) {
        JsonObject user = req.user();
        return user == null ? 0 : id(user);
    }

    private static JsonObject questionList(List<JsonObject> questions) {
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) list.add(q);
        JsonObject data = new JsonObject();
        data.add("questions", list);
        return data;
    }

    private List<JsonObject> subjectQuestions(int subjectId) {
        return store.table("questions").where("subject_id", subjectId);
    }

    /** A question as the app reads it (SpecialChoiceBean), with the share of wrong answers so far. */
    private JsonObject question(JsonObject q) {
        int quesId = id(q);
        int type = Table.num(q, "type");
        JsonObject out = new JsonObject();
        out.addProperty("quesId", quesId);
        out.addProperty("quesTitle", Table.str(q, "quesTitle"));
        out.addProperty("quesType", type == 2 ? "多选题" : type == 3 ? "判断题" : "单选题");
        out.addProperty("type", type);
        out.addProperty("chapterId", Table.str(q, "chapter_id"));
        List<JsonObject> answers = store.table("answers").where("quesId", quesId);
        int wrong = 0;
        for (JsonObject a : answers) if (!"1".equals(Table.str(a, "is_right"))) wrong++;
        out.addProperty("falseCount", String.valueOf(answers.isEmpty() ? 0 : wrong * 100 / answers.size()));
        out.addProperty("analysis", Table.str(q, "analysis"));
        JsonArray options = new JsonArray();
        JsonArray seeded = q.getAsJsonArray("options");
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject o = seeded.get(i).getAsJsonObject();
            JsonObject option = new JsonObject();
            option.addProperty("answer_id", quesId * 10 + i + 1);
            option.addProperty("option", String.valueOf((char) ('A' + i)));
            option.addProperty("content", Table.str(o, "content"));
            option.addProperty("isAnswer", "1".equals(Table.str(o, "isAnswer")) ? "1" : "0");
            option.addProperty("type", Table.num(o, "type") == 2 ? 2 : 1);
            options.add(option);
        }
        out.add("options", options);
        return out;
    }

    private List<JsonObject> questions(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : rows) list.add(question(q));
        return list;
    }

    // user_id, subject_id, subject_name
    private Object subjectChoice(Req req) {
        JsonObject user = req.login();
        int subjectId = req.intParam("subject_id");
        JsonObject subject = store.table("subjects").get(subjectId);
        if (subject == null) throw new ApiError("科目不存在");
        user.addProperty("subId", String.valueOf(subjectId));
        user.addProperty("subject", Table.str(subject, "name"));
        return Reply.ok("选择成功", null);
    }

    /** Distinct questions of the chapter that the user has answered. */
    private int answered(int userId, int chapterId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject a : store.table("answers").where(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "chapter_id") == chapterId)) {
            ids.add(Table.str(a, "quesId"));
        }
        return ids.size();
    }

    // subject_id, user_id (0 for a guest)
    private Object chapterList(Req req) {
        int subjectId = req.intParam("subject_id");
        int userId = userId(req);
        boolean paid = paid(store, userId, subjectId, 1);
        JsonArray catalogs = new JsonArray();
        for (JsonObject catalog : store.table("catalogs").where("subject_id", subjectId)) {
            JsonArray chapters = new JsonArray();
            int answers = 0, total = 0;
            for (JsonObject chapter : store.table("chapters").where("catalog_id", id(catalog))) {
                int chapterTotal = store.table("questions").where("chapter_id", id(chapter)).size();
                int chapterAnswers = userId == 0 ? 0 : answered(userId, id(chapter));
                JsonObject c = new JsonObject();
                c.addProperty("sectionId", id(chapter));
                c.addProperty("section", Table.str(chapter, "section"));
                c.addProperty("isFree", paid || "true".equals(Table.str(chapter, "isFree")));
                c.addProperty("answers", chapterAnswers);
                c.addProperty("total", chapterTotal);
                chapters.add(c);
                answers += chapterAnswers;
                total += chapterTotal;
            }
            JsonObject c = new JsonObject();
            c.addProperty("section", Table.str(catalog, "section"));
            c.addProperty("answers", answers);
            c.addProperty("total", total);
            c.add("chapters", chapters);
            catalogs.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("catalogs", catalogs);
        return data;
    }

    // subject_id, user_id, chapter_id: a chapter that is not free needs the theory course
    private Object chapterQuestions(Req req) {
        int chapterId = req.intParam("chapter_id");
        JsonObject chapter = store.table("chapters").get(chapterId);
        if (chapter == null) throw new ApiError("章节不存在");
        if (!"true".equals(Table.str(chapter, "isFree"))
                && !paid(store, userId(req), Table.num(chapter, "subject_id"), 1)) {
            throw new ApiError("您还没有购买该课程");
        }
        return questionList(questions(store.table("questions").where("chapter_id", chapterId)));
    }

    // user_id, subject_id, chapter_id (form): forgets the user's answers in the chapter
    private Object chapterReset(Req req) {
        int userId = id(req.login());
        int chapterId = req.intParam("chapter_id");
        Table answers = store.table("answers");
        for (JsonObject a : answers.where(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "chapter_id") == chapterId)) {
            answers.remove(id(a));
        }
        return Reply.ok("重置成功", new JsonObject());
    }

    // user_id, subject_id: the topics of the subject with their question counts
    private Object specialList(Req req) {
        req.login();
        int subjectId = req.intParam("subject_id");
        JsonArray catalogs = new JsonArray();
        for (JsonObject label : store.table("labels").where("subject_id", subjectId)) {
            JsonObject c = new JsonObject();
            c.addProperty("sectionId", id(label));
            c.addProperty("section", Table.str(label, "section"));
            c.addProperty("total", store.table("questions").where("label_id", id(label)).size());
            catalogs.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("catalogs", catalogs);
        return data;
    }

    // user_id, subject_id, quesLabel (topic name), chapter_id (topic id)
    private Object specialQuestions(Req req) {
        JsonObject user = req.login();
        int subjectId = req.intParam("subject_id");
        if (!paid(store, id(user), subjectId, 1)) throw new ApiError("您还没有购买该课程");
        JsonObject label = store.table("labels").get(req.intParam("chapter_id"));
        if (label == null) label = store.table("labels").first(row -> Table.num(row, "subject_id") == subjectId
                && String.valueOf(req.param("quesLabel")).equals(Table.str(row, "section")));
        if (label == null) throw new ApiError("专项不存在");
        return questionList(questions(store.table("questions").where("label_id", id(label))));
    }

    // user_id, subject_id, quesId, type, module, userOptions, is_right, answers, chapter_id
    private Object answer(Req req) {
        int userId = id(req.login());
        int quesId = req.intParam("quesId");
        JsonObject q = store.table("questions").get(quesId);
        if (q == null) throw new ApiError("题目不存在");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("subject_id", Table.num(q, "subject_id"));
        row.addProperty("quesId", quesId);
        row.addProperty("chapter_id", Table.num(q, "chapter_id"));
        row.addProperty("type", req.intParam("type"));
        row.addProperty("module", req.param("module"));
        row.addProperty("userOptions", req.param("userOptions"));
        row.addProperty("answers", req.param("answers"));
        String right = "1".equals(req.param("is_right")) ? "1" : "0";
        row.addProperty("is_right", right);
        store.table("answers").insert(row);
        Table errors = store.table("error_book");
        if ("0".equals(right) && errors.first(e -> Table.num(e, "user_id") == userId
                && Table.num(e, "quesId") == quesId) == null) {
            JsonObject error = new JsonObject();
            error.addProperty("user_id", userId);
            error.addProperty("subject_id", Table.num(q, "subject_id"));
            error.addProperty("quesId", quesId);
            errors.insert(error);
        }
        return Reply.ok("提交成功", null);
    }

    // user_id, subject_id, page, limit: one round of random practice, recorded
    private Object randomQuestions(Req req) {
        int userId = id(req.login());
        int subjectId = req.intParam("subject_id");
        if (!paid(store, userId, subjectId, 1)) throw new ApiError("您还没有购买该课程");
        List<JsonObject> rows = subjectQuestions(subjectId);
        Collections.shuffle(rows, random);
        int limit = req.intParam("limit", rows.size());
        List<JsonObject> picked = rows.subList(0, Math.min(limit, rows.size()));
        if (!picked.isEmpty()) {
            JsonObject round = new JsonObject();
            round.addProperty("user_id", userId);
            round.addProperty("subject_id", subjectId);
            store.table("random_rounds").insert(round);
        }
        return questionList(questions(picked));
    }

    // user_id (0 for a guest), subject_id: the number of random-practice rounds, as text
    private Object randomRecord(Req req) {
        int userId = userId(req);
        int subjectId = req.intParam("subject_id");
        int rounds = userId == 0 ? 0 : store.table("random_rounds").where(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "subject_id") == subjectId).size();
        return String.valueOf(rounds);
    }

    // user_id, subject_id: the questions in the user's error book, oldest first
    private Object errorList(Req req) {
        int userId = id(req.login());
        int subjectId = req.intParam("subject_id");
        if (!paid(store, userId, subjectId, 1)) throw new ApiError("您还没有购买该课程");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store.table("error_book").where(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "subject_id") == subjectId)) {
            JsonObject q = store.table("questions").get(Table.num(e, "quesId"));
            if (q != null) rows.add(q);
        }
        return questionList(questions(rows));
    }

    // quesId, subject_id, user_id
    private Object errorDelete(Req req) {
        int userId = id(req.login());
        int quesId = req.intParam("quesId");
        Table errors = store.table("error_book");
        JsonObject e = errors.first(row -> Table.num(row, "user_id") == userId && Table.num(row, "quesId") == quesId);
        if (e == null) throw new ApiError("错题不存在");
        errors.remove(id(e));
        return Reply.ok("移除成功", null);
    }

    private List<JsonObject> paperRows(JsonObject paper) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("questions")) {
            JsonObject q = store.table("questions").get(id.getAsInt());
            if (q != null) rows.add(q);
        }
        return rows;
    }

    // the path carries the paper id: a past paper's (or an exam's) questions
    private Object paperQuestions(Req req) {
        req.login();
        int paperId = req.intParam("subject_id");
        JsonObject paper = store.table("papers").get(paperId);
        if (paper == null) throw new ApiError("试卷不存在");
        JsonObject data = questionList(questions(paperRows(paper)));
        data.addProperty("paperId", paperId);
        return data;
    }

    // subject_id, user_id, paper_year, paper_month, paper_type
    private Object paperList(Req req) {
        int subjectId = req.intParam("subject_id");
        int type = req.intParam("paper_type", 1);
        int year = req.intParam("paper_year");
        String month = req.param("paper_month");
        JsonArray list = new JsonArray();
        for (JsonObject paper : store.table("papers").where(row -> Table.num(row, "subject_id") == subjectId
                && Table.num(row, "paper_type") == type
                && (year == 0 || Table.num(row, "paper_year") == year)
                && (month == null || month.isEmpty() || month.equals(Table.str(row, "paper_month"))))) {
            Set<Integer> users = new HashSet<>();
            for (JsonObject s : store.table("exam_submissions").where("paperId", id(paper))) {
                users.add(Table.num(s, "user_id"));
            }
            JsonObject p = new JsonObject();
            p.addProperty("paperId", id(paper));
            p.addProperty("paperTitle", Table.str(paper, "paperTitle"));
            p.addProperty("times", users.size());
            list.add(p);
        }
        return list;
    }

    // the subject's theory (1) and practical (2) exam dates, as days from today
    private Object examTime(Req req) {
        int subjectId = req.intParam("subject_id");
        JsonObject subject = store.table("subjects").get(subjectId);
        JsonArray list = new JsonArray();
        for (JsonObject date : store.table("exam_dates").where("subject_id", subjectId)) {
            JsonObject t = new JsonObject();
            t.addProperty("type", Table.num(date, "type"));
            t.addProperty("subject", subject == null ? null : Table.str(subject, "name"));
            t.addProperty("examDays", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(Table.str(date, "date"))));
            list.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // user_id, subject_id: a new mock exam drawn from the subject's questions
    private Object examQuestions(Req req) {
        int userId = id(req.login());
        int subjectId = req.intParam("subject_id");
        if (!paid(store, userId, subjectId, 1)) throw new ApiError("您还没有购买该课程");
        List<JsonObject> rows = subjectQuestions(subjectId);
        Collections.shuffle(rows, random);
        rows = rows.subList(0, Math.min(EXAM_SIZE, rows.size()));
        JsonObject paper = new JsonObject();
        paper.addProperty("subject_id", subjectId);
        paper.addProperty("user_id", userId);
        paper.addProperty("paper_type", 2);
        paper.addProperty("paperTitle", "模拟考试");
        JsonArray ids = new JsonArray();
        for (JsonObject q : rows) ids.add(id(q));
        paper.add("questions", ids);
        store.table("papers").insert(paper);
        JsonObject data = questionList(questions(rows));
        data.addProperty("paperId", id(paper));
        return data;
    }

    // user_id, paperId, fraction (score), isSubmit, cost (milliseconds used)
    private Object examSubmit(Req req) {
        int userId = id(req.login());
        int paperId = req.intParam("paperId");
        if (store.table("papers").get(paperId) == null) throw new ApiError("试卷不存在");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("paperId", paperId);
        row.addProperty("fraction", req.require("fraction", "分数不能为空"));
        row.addProperty("isSubmit", req.intParam("isSubmit"));
        row.addProperty("cost", req.param("cost"));
        store.table("exam_submissions").insert(row);
        return Reply.ok("提交成功", null);
    }

    // type
    private Object banners(Req req) {
        int type = req.intParam("type");
        JsonArray list = new JsonArray();
        for (JsonObject b : store.table("banners").where("type", type)) {
            JsonObject o = new JsonObject();
            o.addProperty("picture", Table.str(b, "picture"));
            o.addProperty("link", Table.str(b, "link"));
            list.add(o);
        }
        return list;
    }

    // user_id (0 for a guest), subject_id, type (1 theory course): 1 paid, 0 not
    private Object check(Req req) {
        return paid(store, userId(req), req.intParam("subject_id"), req.intParam("type", 1)) ? 1 : 0;
    }

    // page, limit
    private Object articleList(Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 10));
        List<JsonObject> rows = store.table("articles").all();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id(rows.get(i)));
            o.addProperty("title", Table.str(rows.get(i), "title"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object article(Req req) {
        JsonObject a = store.table("articles").get(req.intParam("id"));
        if (a == null) throw new ApiError("文章不存在");
        JsonObject o = new JsonObject();
        o.addProperty("content", Table.str(a, "content"));
        return o;
    }
}
