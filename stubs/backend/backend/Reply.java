// Stand-in for the app's HTTP backend: a response other than the plain {"code":200,"msg":"success","data":...}
// envelope: an envelope with its own msg, a body of the handler's own shape, or bytes (downloads).
package backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code":200,"msg":msg,"data":data} */
    public static Reply ok(String msg, Object data) {
        return envelope(200, msg, data);
    }

    /** {"code":code,"msg":msg,"data":data}, HTTP status 200 */
    public static Reply envelope(int code, String msg, Object data) {
        return json(Router.envelope(code, msg, data));
    }

    /** the given JSON as the whole body (beans that are not the code/msg/data envelope) */
    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8",
                Router.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }
}
