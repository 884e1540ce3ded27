package com.jalnoren.bbmodule.system.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * 路由返回体，由 Gson 序列化后交给调用方（引擎）：
 * {"code":1,"data":结果JSON,"msg":"调用成功"}
 * code 取 BBRouteConstant 的返回码。
 */
public class BBRouteResponse {

    /** 返回码，见 BBRouteConstant */
    public int code;

    /** 结果数据：任意 JSON 值（字符串、数字、布尔、对象、数组） */
    public JsonElement data;

    /** 说明 */
    public String msg;

    /**
     * @param code 返回码
     * @param data 结果（纯文本）
     * @param msg  说明
     */
    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = new JsonPrimitive(data == null ? "" : data);
        this.msg = msg;
    }

    /**
     * 调用成功，结果为一段 JSON
     *
     * @param json 结果的 JSON 串；不是合法 JSON 时按字符串返回
     */
    public BBRouteResponse(String json) {
        this.code = BBRouteConstant.SUCCESS;
        this.msg = "调用成功";
        JsonElement element;
        try {
            element = json == null ? new JsonPrimitive("") : JsonParser.parseString(json);
        } catch (Exception e) {
            element = new JsonPrimitive(json);
        }
        this.data = element;
    }
}
