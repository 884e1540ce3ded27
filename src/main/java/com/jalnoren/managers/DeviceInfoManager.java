package com.jalnoren.managers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

import java.util.List;

/**
 * 描述：设备信息：本机安装的本公司应用等（统计用）
 */
public class DeviceInfoManager {

    /** 本公司应用的包名前缀 */
    public static final String COMPANY_PACKAGE_PREFIX = "com.ralbetec.";

    private static final DeviceInfoManager instance = new DeviceInfoManager();

    public static DeviceInfoManager get() {
        return instance;
    }

    /**
     * 本机是否只装了一个本公司应用（本应用）：统计标签 "1" 是，"0" 否
     */
    public String isOnlyOneJalnorenAppStr() {
        int count = 0;
        try {
            PackageManager pm = App.get().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo info : packages) {
                if (info.packageName != null && info.packageName.startsWith(COMPANY_PACKAGE_PREFIX)) {
                    count++;
                }
            }
        } catch (Exception e) {
            return "1";
        }
        return count <= 1 ? "1" : "0";
    }
}
