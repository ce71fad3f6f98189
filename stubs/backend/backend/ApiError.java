// Stand-in for the app's HTTP backend: a business error, answered as {"code":code,"msg":msg}.
package backend;

public class ApiError extends RuntimeException {
    public static final int FAIL = 500;
    public static final int UNAUTHORIZED = 401;

    public final int code;

    public ApiError(String msg) {
        this(FAIL, msg);
    }

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
