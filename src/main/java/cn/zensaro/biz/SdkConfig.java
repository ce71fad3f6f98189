package cn.zensaro.biz;

/** Notification settings of the signed-in account. */
public class SdkConfig {
    private static volatile int noDisturbGlobal;
    /** Bit 1 sound, bit 2 vibration, bit 4 lights; the top bit suppresses notifications. */
    private static volatile int notificationFlag = 1 | 2 | 4;

    /** 1 when all notifications are muted. */
    public static int getNoDisturbGlobal() {
        return noDisturbGlobal;
    }

    public static void setNoDisturbGlobal(int noDisturbGlobal) {
        SdkConfig.noDisturbGlobal = noDisturbGlobal;
    }

    public static int getNotificationFlag() {
        return notificationFlag;
    }
}
