package cn.zensaro.support.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The core's repackaged Gson TypeToken: an anonymous subclass captures a generic type,
 * e.g. {@code new TypeToken<List<Long>>() {}}.
 */
public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
