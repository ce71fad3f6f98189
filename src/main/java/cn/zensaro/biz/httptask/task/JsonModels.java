package cn.zensaro.biz.httptask.task;

/** JSON beans of the IM server's answers. */
public class JsonModels {

    /** A contact's memo (note name and note text). */
    public static class ContactInfoEntity {
        public String memo_name;
        public String memo_others;
    }
}
