package com.ralbetec.jalnoren.debug.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class StringUtil {
    /**
     * 解码 \\uXXXX 转义序列
     */
    public static String decode(String str) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        int length = str.length();
        int value = 0;
        while (i < length) {
            if (str.charAt(i) == '\\') {
                if (i < length - 5 && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U'))
                    try {
                        value = Integer.parseInt(str.substring(i + 2, i + 6), 16);
                        buffer.append((char) value);
                        i += 5;
                    } catch (NumberFormatException localNumberFormatException) {
                        // If the four characters are not hex, only the backslash is kept, and the
                        // rest is copied as plain text on later passes.
                        buffer.append(str.charAt(i));
                    }
                else
                    buffer.append(str.charAt(i));
            } else {
                buffer.append(str.charAt(i));
            }
            i++;
        }
        return buffer.toString();
    }

    /**
     * 复制内容
     */
    public static boolean copy(Context context, String data) {
        // Any exception raised while copying is reported as false instead of being thrown.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", data);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "已复制内容:" + data, Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
