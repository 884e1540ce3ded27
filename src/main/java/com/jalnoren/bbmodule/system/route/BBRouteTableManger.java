/*
 * Keeps an ordered list of route tables and hands each request to the tables whose name equals the
 * request's category. A single instance is created eagerly, and its constructor registers the
 * built-in tables; addTable and removeTable change the list afterwards. dispatch always leaves a
 * response on the request. That response is a link error for an empty category, the first response
 * set by a matching table, or not-implemented.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.APKRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AccountBouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AnalysisRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BusinessRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.CustomTable;
import com.jalnoren.bbmodule.system.route.routetable.DownloadManagerTable;
import com.jalnoren.bbmodule.system.route.routetable.FileRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.HardwareRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.MusicRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.PushRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.RestRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.SoundEvaluationTable;
import com.jalnoren.bbmodule.system.route.routetable.SuperAppRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.UtilRouteTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理路由调度表
 */
public class BBRouteTableManger {

    /**
     * Order matters: dispatch scans from index 0, so an earlier table with a given name is asked
     * before a later one.
     */
    private List<BBRouteTable> tables = new ArrayList<>();

    /**
     * This is created during class initialisation, before the key constants below in source order.
     * That works only because those keys are compile-time constant strings that the compiler
     * inlines. If any key became a computed value, it would still be null when registerTables
     * runs.
     */
    private static BBRouteTableManger instance = new BBRouteTableManger();

    public static BBRouteTableManger getInstance() {
        return instance;
    }

    private BBRouteTableManger() {
        registerTables();
    }

    /**
     * 注册路由表
     */
    private void registerTables() {
        tables.add(new BaseRouteTable(BASE_KEY));
        tables.add(new APKRouteTable(APK_KEY));
        tables.add(new AnalysisRouteTable(ANALYSIS_KEY));
        tables.add(new BusinessRouteTable(BUSINESS_KEY));
        tables.add(new FileRouteTable(FILE_KEY));
        tables.add(new HardwareRouteTable(HARDWARE_KEY));
        tables.add(new UtilRouteTable(UTIL_KEY));
        tables.add(new PushRouteTable(PUSH_KEY));
        tables.add(new SuperAppRouteTable(SUPER_APP_KEY));
        tables.add(new DownloadManagerTable(DOWNLOAD_KEY));
        tables.add(new MusicRouteTable(MUSIC_KEY));
        tables.add(new CustomTable(CUSTOM_KEY));
        tables.add(new AccountBouteTable(ACCOUNT_KEY));
        tables.add(new SoundEvaluationTable(SOUND_EVALUATION_KEY));
        tables.add(new RestRouteTable(REST_KEY));
    }

    public void addTable(BBRouteTable table) {
        // Inserted at index 0, so a table added later is asked before every built-in table with
        // the same name.
        tables.add(0, table);
    }

    public void removeTable(BBRouteTable table) {
        tables.remove(table);
    }

    final static private String SUPER_APP_KEY = "super_app";

    final static private String CUSTOM_KEY = "custom";

    final static private String SOUND_EVALUATION_KEY = "soundevaluation";

    final static private String APK_KEY = "apk";

    final static private String ANALYSIS_KEY = "analysis";

    final static private String BASE_KEY = "base";

    final static private String BUSINESS_KEY = "business";

    final static private String UTIL_KEY = "util";

    final static private String FILE_KEY = "file";

    final static private String HARDWARE_KEY = "hardware";

    final static private String PUSH_KEY = "push";

    final static private String MUSIC_KEY = "music";

    final static private String ACCOUNT_KEY = "account";

    final static private String DOWNLOAD_KEY = "download";

    final static private String REST_KEY = "rest";

    public void dispatch(BBRouteRequest request) {
        String category = request.category;

        // A request whose link failed to parse keeps an empty category; this guard turns it into a
        // link error without scanning.
        if (TextUtils.isEmpty(category)) {
            request.response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        // Several tables may share a name. A matching table that leaves the response null lets the
        // scan continue to the next match. For example, an added "apk" table that ignores method
        // "launchApp" falls through to APKRouteTable.
        for (BBRouteTable table : tables) {
            if (category.equals(table.tableName)) {
                table.handleRequest(request);

                if (request.response != null) {
                    return;
                }
            }
        }

        // Reached when no table name matched or every matching table left the response unset.
        request.response = BBRouteConstant.notImplementedResponse();
    }
}
