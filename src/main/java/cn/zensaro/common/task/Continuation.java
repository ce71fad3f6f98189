package cn.zensaro.common.task;

/** Work run when a {@link Task} completes; it receives the completed task. */
public interface Continuation {
    Object then(Task task) throws Exception;
}
