package cn.zensaro.common.async;

/** Work run when an {@link AsyncResult} is there; it receives the completed result. */
public interface ResultCallback {
    Object then(AsyncResult task) throws Exception;
}
