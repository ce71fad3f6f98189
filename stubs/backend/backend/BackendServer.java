// Stand-in for the app's HTTP backend: serves the paths of ApiService, ApiServicePerson and
// ApiServiceCompany that the app calls on 127.0.0.1 from an in-memory Store. Tests: BackendServer.start(0), point the
// app at url() (system property ankao.api.url), read state through store(); stop() at the end.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class BackendServer {
    private final HttpServer server;
    private final Store store;
    private final Router router;

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.router = new Router(store);
        install(new AccountArea(store));
        install(new ResumeArea(store));
        install(new JobArea(store));
        install(new CompanyArea(store));
        install(new ExamArea(store));
        install(new CourseArea(store));
        install(new TalentArea(store));
        server.createContext("/", router);
    }

    private void install(Area area) {
        area.register(router);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), with a store fresh from the seed. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, Store.seeded());
        server.start();
        return backend;
    }

    /** The base URL, e.g. "http://127.0.0.1:8089/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port);
        System.out.println(backend.url());
    }
}
