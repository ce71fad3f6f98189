// Stand-in for the app's HTTP backend: the course area. Practical courses (sections, their items and
// the items' oral/diagram texts and videos), the subject list, online lessons, orders and the
// courses the user owns. Paying only creates an unpaid order: no payment is ever taken here. A
// purchase, shared with the exam area in purchases {user_id, subject_id, type, lesson_id, ...}, is
// recorded only by tests through Store.recordPurchase. Seed tables: practices (sections have
// parent_id 0 and isFree), practice_contents {practice_id, type 1 oral / 2 diagram, contentDetail},
// videos {practice_id, title, playTimes, videoUrl}, lessons {subject_id, type 1 theory / 2 practical,
// name, intro, tPrice, days}. Kept here: orders (pay_state 1 paid, 2 unpaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * Handlers for the course routes, which register binds to paths and to the two payment channels
 * ("1" for Alipay, "2" for WeChat). Each handler reads its parameters from Req, looks rows up in
 * Store tables and returns built JSON, or throws ApiError to refuse. Practice sections and items
 * are gated by ExamArea.paid on the practical course (type 2), so access only changes once a
 * purchases row exists. pay creates a new unpaid order and repay reuses one; only recordPurchase,
 * called outside the HTTP routes, turns an order paid and adds the purchase row that lessonOwner
 * lists.
 */
public class CourseArea implements Area {
    static final int PAID = 1;
    static final int UNPAID = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Store store;

    public CourseArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.get("api/subject/list", this::subjectList);
        r.get("api/practice/list/{subject_id}", this::practiceList);
        r.post("api/practice/content", this::practiceContent);
        r.get("api/video/list/{subject_id}", this::videoList);
        r.post("api/lesson/info", this::lessonInfo);
        r.post("api/lesson/owner", this::lessonOwner);
        r.post("api/pay/alipay", req -> pay(req, "1"));
        r.post("api/pay/wxpay", req -> pay(req, "2"));
        r.post("api/pay/alipay/repay", req -> repay(req, "1"));
        r.post("api/pay/wxpay/repay", req -> repay(req, "2"));
        r.post("api/order/list", this::orderList);
    }

    private static int id(JsonObject row) {
        return Table.num(row, "id");
    }

    private static int userId(Req req) {
        JsonObject user = req.user();
        return user == null ? 0 : id(user);
    }

    private JsonObject lesson(int subjectId, int type) {
        return store.table("lessons").first(row -> Table.num(row, "subject_id") == subjectId && Table.num(row, "type") == type);
    }

    /**
     * Records that the user bought the subject's course of the type (1 theory, 2 practical): the
     * user's unpaid order of that lesson becomes paid (or a paid one is made) and a purchase row is
     * added. Called by tests only, through Store.recordPurchase.
     */
    static JsonObject recordPurchase(Store store, int userId, int subjectId, int type) {
        JsonObject lesson = store.table("lessons").first(row -> Table.num(row, "subject_id") == subjectId && Table.num(row, "type") == type);
        if (lesson == null) throw new IllegalArgumentException("no lesson of type " + type + " for subject " + subjectId);
        JsonObject order = store.table("orders").first(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "lesson_id") == id(lesson) && Table.num(row, "pay_state") == UNPAID);
        if (order == null) order = newOrder(store, userId, lesson, "1");
        LocalDate start = LocalDate.now();
        order.addProperty("pay_state", PAID);
        order.addProperty("starttime", start.toString());
        order.addProperty("endtime", start.plusDays(Table.num(lesson, "days")).toString());
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", userId);
        purchase.addProperty("subject_id", subjectId);
        purchase.addProperty("type", type);
        purchase.addProperty("lesson_id", id(lesson));
        purchase.addProperty("orderNo", Table.str(order, "orderNo"));
        purchase.addProperty("starttime", Table.str(order, "starttime"));
        purchase.addProperty("endtime", Table.str(order, "endtime"));
        return store.table("purchases").insert(purchase);
    }

    private static JsonObject newOrder(Store store, int userId, JsonObject lesson, String source) {
        Table orders = store.table("orders");
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("user_id", userId);
        order.addProperty("lesson_id", id(lesson));
        order.addProperty("orderNo", now.format(ORDER_NO) + String.format("%04d", orders.size() + 1));
        order.addProperty("lessonName", Table.str(lesson, "name"));
        order.addProperty("items", Table.str(lesson, "name"));
        order.addProperty("totalAmount", Table.str(lesson, "tPrice"));
        order.addProperty("createDate", now.format(TIME));
        order.addProperty("source", source);
        order.addProperty("starttime", now.toLocalDate().toString());
        order.addProperty("endtime", now.toLocalDate().plusDays(Table.num(lesson, "days")).toString());
        order.addProperty("pay_state", UNPAID);
        return orders.insert(order);
    }

    private Object subjectList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject s : store.table("subjects").all()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id(s));
            o.addProperty("label", Table.str(s, "name"));
            o.addProperty("description", Table.str(s, "description"));
            o.addProperty("remarks", Table.str(s, "remarks"));
            list.add(o);
        }
        return list;
    }

    /** A section is open when it is free or the user bought the subject's practical course. */
    private boolean open(JsonObject section, int userId) {
        return "true".equals(Table.str(section, "isFree"))
                || ExamArea.paid(store, userId, Table.num(section, "subject_id"), 2);
    }

    private Object practiceList(Req req) {
        int subjectId = req.intParam("subject_id");
        int userId = userId(req);
        JsonArray sections = new JsonArray();
        for (JsonObject section : store.table("practices").where(row -> Table.num(row, "subject_id") == subjectId
                && Table.num(row, "parent_id") == 0)) {
            JsonArray items = new JsonArray();
            for (JsonObject item : store.table("practices").where("parent_id", id(section))) {
                JsonArray kinds = new JsonArray();
                for (JsonObject c : store.table("practice_contents").where("practice_id", id(item))) {
                    kinds.add(kind(item, Table.str(c, "type")));
                }
                if (!store.table("videos").where("practice_id", id(item)).isEmpty()) kinds.add(kind(item, "3"));
                JsonObject o = new JsonObject();
                o.addProperty("practice_id", id(item));
                o.addProperty("practice_name", Table.str(item, "practice_name"));
                o.add("childList", kinds);
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("practice_name", Table.str(section, "practice_name"));
            o.addProperty("isFree", open(section, userId) ? "1" : "0");
            o.add("childList", items);
            sections.add(o);
        }
        return sections;
    }

    private static JsonObject kind(JsonObject item, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("practice_id", id(item));
        o.addProperty("practice_name", Table.str(item, "practice_name"));
        o.addProperty("practice_type", type);
        return o;
    }

    /** The practice item, after the paid check of its section. */
    private JsonObject openItem(Req req, int practiceId) {
        JsonObject item = store.table("practices").get(practiceId);
        if (item == null || Table.num(item, "parent_id") == 0) throw new ApiError("暂无数据");
        JsonObject section = store.table("practices").get(Table.num(item, "parent_id"));
        if (!"true".equals(Table.str(section, "isFree"))
                && !ExamArea.paid(store, id(req.login()), Table.num(section, "subject_id"), 2)) {
            throw new ApiError("您还没有购买该实操课程");
        }
        return item;
    }

    // practice_id, type (1 oral, 2 diagram)
    private Object practiceContent(Req req) {
        JsonObject item = openItem(req, req.intParam("practice_id"));
        int type = req.intParam("type");
        JsonObject content = store.table("practice_contents").first(row -> Table.num(row, "practice_id") == id(item)
                && Table.num(row, "type") == type);
        if (content == null) throw new ApiError("暂无数据");
        JsonObject data = new JsonObject();
        data.addProperty("contentDetail", Table.str(content, "contentDetail"));
        return data;
    }

    // the path's subject_id carries the practice item's id
    private Object videoList(Req req) {
        JsonObject item = openItem(req, req.intParam("subject_id"));
        JsonArray list = new JsonArray();
        for (JsonObject v : store.table("videos").where("practice_id", id(item))) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Table.str(v, "title"));
            o.addProperty("playTimes", Table.num(v, "playTimes"));
            o.addProperty("videoUrl", Table.str(v, "videoUrl"));
            list.add(o);
        }
        return list;
    }

    // user_id, subject_id, type (1 theory, 2 practical)
    private Object lessonInfo(Req req) {
        req.login();
        JsonObject lesson = lesson(req.intParam("subject_id"), req.intParam("type", 1));
        if (lesson == null) throw new ApiError("该科目暂无课程");
        LocalDate start = LocalDate.now();
        JsonObject data = new JsonObject();
        data.addProperty("lessonId", id(lesson));
        data.addProperty("starttime", start.toString());
        data.addProperty("endtime", start.plusDays(Table.num(lesson, "days")).toString());
        data.addProperty("intro", Table.str(lesson, "intro"));
        data.addProperty("tPrice", Table.str(lesson, "tPrice"));
        return data;
    }

    // user_id: the courses the user bought, with the days left
    private Object lessonOwner(Req req) {
        int userId = id(req.login());
        JsonArray list = new JsonArray();
        for (JsonObject p : store.table("purchases").where("user_id", userId)) {
            JsonObject lesson = store.table("lessons").get(Table.num(p, "lesson_id"));
            long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(Table.str(p, "endtime"))));
            JsonObject o = new JsonObject();
            o.addProperty("lessonId", id(lesson));
            o.addProperty("lessonName", Table.str(lesson, "name"));
            o.addProperty("orderNo", Table.str(p, "orderNo"));
            o.addProperty("starttime", Table.str(p, "starttime"));
            o.addProperty("endtime", Table.str(p, "endtime"));
            o.addProperty("days", days);
            o.addProperty("valid", days > 0 ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** What the payment SDK is given for the order: the Alipay order string or the WeChat request. */
    private static Object payment(JsonObject order, String source) {
        String orderNo = Table.str(order, "orderNo");
        if ("1".equals(source)) {
            return "app_id=ankao-standin&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + Table.str(order, "totalAmount") + "&subject=" + Table.str(order, "lessonName");
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx0000000000000000");
        wx.addProperty("partnerid", "1900000000");
        wx.addProperty("prepayid", "wx" + orderNo);
        wx.addProperty("noncestr", Integer.toHexString(orderNo.hashCode()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Integer.toHexString((orderNo + "standin").hashCode()).toUpperCase());
        return wx;
    }

    // user_id, lesson_id, source: a new unpaid order
    private Object pay(Req req, String source) {
        int userId = id(req.login());
        JsonObject lesson = store.table("lessons").get(req.intParam("lesson_id"));
        if (lesson == null) throw new ApiError("课程不存在");
        return payment(newOrder(store, userId, lesson, source), source);
    }

    // user_id, order_no, source: pays an unpaid order again
    private Object repay(Req req, String source) {
        int userId = id(req.login());
        String orderNo = req.require("order_no", "订单号不能为空");
        JsonObject order = store.table("orders").first(row -> Table.num(row, "user_id") == userId
                && orderNo.equals(Table.str(row, "orderNo")) && Table.num(row, "pay_state") == UNPAID);
        if (order == null) throw new ApiError("订单不存在或已支付");
        order.addProperty("source", source);
        return payment(order, source);
    }

    // user_id, pay_state (1 paid, 2 unpaid): newest first
    private Object orderList(Req req) {
        int userId = id(req.login());
        int state = req.intParam("pay_state", PAID);
        List<JsonObject> orders = store.table("orders").where(row -> Table.num(row, "user_id") == userId
                && Table.num(row, "pay_state") == state);
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"lessonName", "items", "orderNo", "totalAmount", "createDate", "source", "starttime", "endtime"}) {
                out.addProperty(key, Table.str(o, key));
            }
            out.addProperty("lessonId", Table.num(o, "lesson_id"));
            list.add(out);
        }
        return list;
    }
}
