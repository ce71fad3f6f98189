package cn.zensaro.base.json;

/** The core's JSON helper under its other name; see {@link cn.zensaro.common.util.JsonUtil}. */
public class JsonUtil extends cn.zensaro.common.util.JsonUtil {
}
