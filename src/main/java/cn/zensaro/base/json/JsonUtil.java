/*
 * Converts between JSON text and Java objects through one Gson instance shared by every call.
 */
package cn.zensaro.base.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON reading and writing of the IM core, backed by Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * The TypeToken carries the full generic type, such as a list of beans, which a plain Class
     * cannot express.
     */
    public static <T> T jsonToBean(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String beanToJSONString(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
