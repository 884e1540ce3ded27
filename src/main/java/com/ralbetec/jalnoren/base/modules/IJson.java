/*
 * fromJson takes a Class or, for generic targets, a reflective Type; two methods turn objects into
 * text.
 */
package com.ralbetec.jalnoren.base.modules;

import java.lang.reflect.Type;

/**
 * JSON 模块
 */
public interface IJson {
    <T> T fromJson(String json, Class<T> classOfT);

    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object src);

    String toJsonFormat(Object src);
}
