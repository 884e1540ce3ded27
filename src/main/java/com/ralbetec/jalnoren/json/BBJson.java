/*
 * Singleton IJson implementation that hands JSON work to two Gson instances. A plain one handles
 * parsing and compact output, and a pretty-printing one is used only by toJsonFormat. Both are
 * created in the instance initializer when the single static instance is built.
 */
package com.ralbetec.jalnoren.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbetec.jalnoren.base.modules.IJson;

import java.lang.reflect.Type;

final class BBJson implements IJson {
    private static BBJson instance = new BBJson();

    public static BBJson get() {
        return instance;
    }

    Gson gson;
    Gson formatGson;

    {
        gson = new Gson();
        formatGson = new GsonBuilder().setPrettyPrinting().create();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * 美化数据
     *
     * @return String
     */
    @Override
    public String toJsonFormat(Object src) {
        return formatGson.toJson(src);
    }
}
