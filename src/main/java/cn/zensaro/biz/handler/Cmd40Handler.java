package cn.zensaro.biz.handler;

import cn.zensaro.biz.request.command.Response;
import cn.zensaro.common.log.Logger;

/**
 * Handler of the IM server's command 40. What the command carries is defined by the IM
 * protocol, which is not part of this tree; the response is logged.
 */
public class Cmd40Handler {
    private static Cmd40Handler instance;

    public static synchronized Cmd40Handler getInstance() {
        if (instance == null) {
            instance = new Cmd40Handler();
        }
        return instance;
    }

    public void handle(Response response) {
        Logger.info("Cmd40Handler", "received " + response);
    }
}
