/*
 * String and clipboard helpers: one turns Java-style unicode escapes inside a string back into
 * their characters, the other puts text on the system clipboard and confirms it with a toast.
 */
package com.jalnoren.plugin.debugsystem.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.utils.ToastUtil;

/**
 * Description 字符串工具
 */
public class StringUtil {

    /**
     * Description 吧 \\u6c34 这种字符串转换成 中文的  水
     *
     */
    public static String decode(String string) {
        if (string == null){
            return null;
        }
        StringBuffer unicode = new StringBuffer();
        int i = 0;

        for(int l = string.length(); i < l; ++i) {
            char c = string.charAt(i);
            if(c == 92 && i < l - 5 && (string.charAt(i + 1) == 117 ||string.charAt(i + 1) == 85)) {
                try {
                    c = (char)Integer.parseInt(string.substring(i + 2, i + 6), 16);
                    unicode.append(c);
                    i += 5;
                } catch (NumberFormatException e) {
                    // When the four characters are not valid hex, only the backslash is kept and
                    // the "u..." text is copied on later iterations unchanged.
                    unicode.append(string.charAt(i));
                }
            } else {
                unicode.append(string.charAt(i));
            }
        }

        return unicode.toString();
    }
    public static boolean copy(String content) {
        String label = "Label";
        try {
            // Any failure, such as a missing clipboard service, lands in the catch and the method
            // reports false without showing the toast.
            ClipboardManager clipboardManager = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE) ;
            //将内容放到系统剪贴板里。'
            ClipData clipData = ClipData.newPlainText(label, content);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToastShort("已复制内容:"+content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
