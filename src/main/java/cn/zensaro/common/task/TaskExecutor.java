package cn.zensaro.common.task;

import cn.zensaro.common.concurrent.BackgroundExecutor;

/** The background executor under its other name; see {@link BackgroundExecutor}. */
public class TaskExecutor extends BackgroundExecutor {
}
