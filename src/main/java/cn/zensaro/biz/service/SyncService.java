package cn.zensaro.biz.service;

/** The service that syncs messages and events with the IM server while an account is signed in. */
public class SyncService {
    private static SyncService instance;
    private volatile boolean running;

    public static synchronized SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }

    public void stop() {
        running = false;
    }
}
