// Stand-in for the app's HTTP backend: one area of endpoints (account, exam practice, jobs, ...),
// registering its handlers on the router.
package backend;

public interface Area {
    void register(Router router);
}
