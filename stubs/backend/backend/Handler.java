// Stand-in for the app's HTTP backend: one endpoint. Returns the envelope's data (a JsonElement, a
// Gson-serialisable object, null) or a Reply; throws ApiError for a business error.
package backend;

public interface Handler {
    Object handle(Req req) throws Exception;
}
