package cn.zensaro.base.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import cn.zensaro.support.google.gson.JsonObject;
import cn.zensaro.support.google.gson.reflect.TypeToken;

/**
 * JSON reading and writing of the IM core, backed by Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JsonObject.class, new JsonDeserializer<JsonObject>() {
                @Override
                public JsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    return new JsonObject(json.getAsJsonObject());
                }
            })
            .create();

    private JsonUtil() {
    }

    public static <T> T jsonToBean(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String beanToJSONString(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
