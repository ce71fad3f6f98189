package cn.zensaro.biz.handler;

import cn.zensaro.biz.request.command.Response;
import cn.zensaro.common.log.Logger;

/**
 * Handler of the IM server's command 63. What the command carries is defined by the IM
 * protocol, which is not part of this tree; the response is logged.
 */
public class Cmd63Handler {
    private static Cmd63Handler instance;

    public static synchronized Cmd63Handler getInstance() {
        if (instance == null) {
            instance = new Cmd63Handler();
        }
        return instance;
    }

    public void handle(Response response) {
        Logger.info("Cmd63Handler", "received " + response);
    }
}
