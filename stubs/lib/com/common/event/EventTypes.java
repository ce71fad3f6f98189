/*
 * Stand-in for EventTypes of the app maker's event module (com.common.event). Not the original: a
 * small replacement written for this app. The event codes posted on RxBus inside EventArgs.
 */
package com.common.event;

public final class EventTypes {
    /** The company picked job positions to filter received resumes by (extra "data"). */
    public static final int COM_POST_JOB_SEL = 1;
    /** The talent filter bar is folded away. */
    public static final int COM_RENCAI_SHOUQI = 2;
    /** The talent filter bar is shown. */
    public static final int COM_RENCAI_SHAIXUAN = 3;
    /** The company's certification went through. */
    public static final int COM_RENZHENG_SUCCESS = 4;
    /** A push notification was opened: new messages are waiting. */
    public static final int NEW_MESSAGE = 5;
    /** A parent job category was chosen (extra "data"). */
    public static final int PER_JOB_CATEGORY = 6;
    /** A job category was chosen (extras "cate" and "cate_parent"). */
    public static final int PER_JOB_CATEGORY_SELECTED = 7;

    private EventTypes() {
    }
}
