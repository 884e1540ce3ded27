/*
 * Lists installed package names that start with one of COMPANY_PREFIXES, skipping this app's own
 * package.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用扩展工具
 */
public class ExtendApkUtil {

    /** 本公司应用的包名前缀 */
    private static final String[] COMPANY_PREFIXES = {"com.jalnoren.", "com.ralbetec."};

    /**
     * 本机已安装的本公司应用（不含自身）
     */
    public static List<String> getInstalledAppListWithJalnoren() {
        List<String> list = new ArrayList<>();
        String self = App.get().getPackageName();
        // Flag 0 requests no extra package details, since only packageName is read.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            if (self.equals(info.packageName)) continue;
            for (String prefix : COMPANY_PREFIXES) {
                if (info.packageName.startsWith(prefix)) {
                    list.add(info.packageName);
                    // The break adds each package once even if it matches more than one prefix.
                    break;
                }
            }
        }
        return list;
    }
}
