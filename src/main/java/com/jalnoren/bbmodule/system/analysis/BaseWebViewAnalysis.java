/*
 * Builds the four analytics records for an app downloaded from inside a web page, using the same
 * steps as GameBusAnalysis but a different event id.
 */
package com.jalnoren.bbmodule.system.analysis;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.List;

/**
 * 网页内下载应用的埋点：步骤同 GameBusAnalysis，事件 id 为下载事件
 */
public class BaseWebViewAnalysis {

    /** 网页内下载事件 */
    public static final String EVENT_DOWNLOAD = "webview_download_app";

    public static List<AnalysisBean> buildDownloadAnalysis(OpenAppBean bean) {
        // Uses the package-private GameBusAnalysis.steps, which is why this class has to stay in
        // the same package.
        return GameBusAnalysis.steps(EVENT_DOWNLOAD, bean);
    }
}
