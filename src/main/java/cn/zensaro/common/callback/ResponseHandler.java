package cn.zensaro.common.callback;

/** Handler given with a queued request, for the server's response to it. */
public interface ResponseHandler {
}
