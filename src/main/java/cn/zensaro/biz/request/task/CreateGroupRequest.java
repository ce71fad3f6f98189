/*
 * Gathers the values for creating a group: a name, a description, an optional level, two int
 * options and an extra string, all stored unchecked.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class CreateGroupRequest extends BaseRequest {
    private final String name;
    private final String description;
    /**
     * Boxed Integer, so the level may be null, unlike the two int options.
     */
    private final Integer level;
    private final int firstOption;
    private final int secondOption;
    private final String extra;

    public CreateGroupRequest(String name, String description, Integer level, int firstOption, int secondOption, String extra, long requestId, long uid) {
        super(requestId, uid);
        this.name = name;
        this.description = description;
        this.level = level;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.extra = extra;
    }
}
