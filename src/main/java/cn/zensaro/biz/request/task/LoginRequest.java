/*
 * Keeps a username, a password digest and an SDK version string; no uid is taken, so BaseRequest's
 * uid is always 0 for this request.
 */
package cn.zensaro.biz.request.task;

/** Request queued by RequestDispatcher; see {@link BaseRequest}. */
public class LoginRequest extends BaseRequest {
    private final String username;
    private final String passwordDigest;
    private final String sdkVersion;

    public LoginRequest(String username, String passwordDigest, String sdkVersion, long requestId) {
        super(requestId, 0L);
        this.username = username;
        this.passwordDigest = passwordDigest;
        this.sdkVersion = sdkVersion;
    }
}
