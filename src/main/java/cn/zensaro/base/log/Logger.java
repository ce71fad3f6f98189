package cn.zensaro.base.log;

/** The core's logger under its other name; see {@link cn.zensaro.common.log.Logger}. */
public class Logger extends cn.zensaro.common.log.Logger {
}
