package cn.zensaro.support.google.gson;

import com.google.gson.JsonPrimitive;

/** The core's repackaged Gson JsonObject, over a parsed Gson object. */
public class JsonObject {
    private final com.google.gson.JsonObject members;

    public JsonObject(com.google.gson.JsonObject members) {
        this.members = members;
    }

    public boolean has(String memberName) {
        return members.has(memberName);
    }

    public JsonPrimitive getAsJsonPrimitive(String memberName) {
        return members.getAsJsonPrimitive(memberName);
    }
}
