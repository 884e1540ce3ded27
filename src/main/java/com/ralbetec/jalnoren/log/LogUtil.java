/*
 * Sends log text to logcat in three forms. log joins its arguments and can append a stack listing.
 * json pretty-prints non-string objects with Gson. xml re-indents XML with a JAXP Transformer. All
 * three use the caller's type as the Log.println priority and fall back to a fixed tag when none
 * is given.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * 日志输出到 logcat
 */
public class LogUtil {
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static void log(boolean compulsory, int type, String tag, List<String> stackProcessList, Object... objects) {
        StringBuilder body = new StringBuilder();
        // Arguments are joined with " | ", and a Throwable expands to its full stack trace. For
        // example, log(..., "a", 1) produces "a | 1".
        for (Object o : objects) {
            if (body.length() > 0) {
                body.append(" | ");
            }
            body.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        // Stack lines are appended only when the list is non-empty and either compulsory is set or
        // LogHelper.printStack accepts the tag.
        if (stackProcessList != null && !stackProcessList.isEmpty() && (compulsory || LogHelper.printStack(tag))) {
            body.append('\n').append(TextUtils.join("\n", stackProcessList));
        }
        Log.println(type, tagOf(tag), body.toString());
    }

    public static void json(int type, String tag, Object objectForJson) {
        // A String is logged as given without reformatting. Any other object is serialized by Gson
        // with pretty printing.
        String json = objectForJson instanceof String ? (String) objectForJson
                : new GsonBuilder().setPrettyPrinting().create().toJson(objectForJson);
        Log.println(type, tagOf(tag), json);
    }

    public static void xml(int type, String tag, String xml) {
        String out = xml;
        try {
            // An identity Transformer with INDENT set to "yes" re-serializes the XML with
            // indentation.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            out = writer.toString();
        } catch (Exception ignored) {
        }
        Log.println(type, tagOf(tag), out);
    }

    private static String tagOf(String tag) {
        // A null or empty tag becomes "Jalnoren".
        return TextUtils.isEmpty(tag) ? "Jalnoren" : tag;
    }

    /**
     * 日志配置
     */
    public static class Config {
    }
}
