package cn.zensaro.biz.handler;

import cn.zensaro.biz.request.command.Response;
import cn.zensaro.common.log.Logger;

/**
 * Handler of the IM server's command 60. What the command carries is defined by the IM
 * protocol, which is not part of this tree; the response is logged.
 */
public class Cmd60Handler {
    private static Cmd60Handler instance;

    public static synchronized Cmd60Handler getInstance() {
        if (instance == null) {
            instance = new Cmd60Handler();
        }
        return instance;
    }

    public void handle(Response response) {
        Logger.info("Cmd60Handler", "received " + response);
    }
}
