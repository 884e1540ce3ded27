/*
 * Invokes a platform openProtocol method by reflection, so this module compiles without that
 * class.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

public class ExtendReflectUtil {

    public static String openProtocol(String obj) {

        // Stays empty when the class, method or call fails.
        String result = "";
        try {
            Class<?> clazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method method = clazz.getMethod("openProtocol", new Class[]{String.class, String.class});
            result = (String) method.invoke(null, obj, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
