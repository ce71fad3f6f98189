package cn.zensaro.biz.service;

/** The service that reports statistics to the IM server while an account is signed in. */
public class ReportService {
    private static ReportService instance;
    private volatile boolean running;

    public static synchronized ReportService getInstance() {
        if (instance == null) {
            instance = new ReportService();
        }
        return instance;
    }

    public void stop() {
        running = false;
    }
}
