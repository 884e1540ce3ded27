/*
 * Hands out Retrofit service proxies backed by two named network tasks, one plain Gson and one
 * that also yields raw String bodies. The first use of each task configures it once under a lock
 * with common headers, cookies, a delegating logging interceptor and converters. Header values are
 * fixed at that moment, while the logging interceptor is read on each request through a volatile
 * field. getHeaderInfo builds the same header map on demand as JSON and lets a callback extend it.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 插件的网络入口：create 给出 JSON（Gson）解析的 Retrofit 服务，createString 给出响应为原始文本的服务。
 * 服务的方法都以 {@code @Url} 传完整地址（见 com.jalnoren.utils.UrlUtil），基础地址只是占位
 * （保留域名 .invalid，不会连上任何主机）。每个请求带公共请求头，并保留 Cookie。
 * 调试包可用 {@link #setLoggingInterceptor(Interceptor)} 挂上网络日志拦截器。
 */
public class NetworkManager {
    private static final String TASK_JSON = "bbnetwork_json";
    private static final String TASK_STRING = "bbnetwork_string";
    private static final String PLACEHOLDER_BASE_URL = "http://unset.invalid/";
    private static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * Holds the task names already configured; it is only touched inside the synchronized network
     * method.
     */
    private static final Set<String> CONFIGURED = new HashSet<>();
    /**
     * Volatile, so a change made from any thread is seen by the next request on network threads.
     */
    private static volatile Interceptor sLoggingInterceptor;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gson 解析的服务
     */
    public static <T> T create(Class<T> service) {
        return network(TASK_JSON, false).create(service);
    }

    /**
     * 响应为 String 时给出原始文本的服务（其余类型仍由 Gson 解析）
     */
    public static <T> T createString(Class<T> service) {
        return network(TASK_STRING, true).create(service);
    }

    /**
     * 网络日志拦截器（调试系统提供），null 为不记录；对已创建的服务同样生效
     */
    public static void setLoggingInterceptor(Interceptor interceptor) {
        sLoggingInterceptor = interceptor;
    }

    /**
     * 公共请求头（JSON 文本）
     *
     * @param callback 可追加或覆盖请求头，可为 null
     */
    public String getHeaderInfo(InitCommonHeaderCallback callback) {
        return new Gson().toJson(getHeaderMap(callback));
    }

    private Map<String, Object> getHeaderMap(InitCommonHeaderCallback callback) {
        Map<String, Object> clientInfo = new LinkedHashMap<>();
        clientInfo.put("app_id", ProjectUtil.getAppId());
        clientInfo.put("channel", ProjectUtil.getChannel());
        clientInfo.put("platform", ProjectUtil.getPlatform());
        clientInfo.put("version_code", ProjectUtil.getVersionCode());
        clientInfo.put("version_name", ProjectUtil.getVersionName());
        clientInfo.put("device", ProjectUtil.getTablet());
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("ProductID", ProjectUtil.getAppProductId());
        headers.put(NetworkConst.APP_KEY, BBHelper.getAppContext().getPackageName());
        headers.put(NetworkConst.LANGUAGE, Locale.getDefault().getLanguage());
        // Client details travel as one JSON string inside a single header rather than as separate
        // headers.
        headers.put(NetworkConst.CLIENT_INFO, new Gson().toJson(clientInfo));
        // The callback runs last, so it can overwrite any key set above.
        if (callback != null) {
            callback.setCommonHeaderInfo(headers);
        }
        return headers;
    }

    private static synchronized IBBNetwork network(String task, boolean rawString) {
        IBBNetwork network = BBNetwork.getInstance(task);
        // add returns false after the first call, so setup runs once per task and headers are not
        // recomputed later.
        if (CONFIGURED.add(task)) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : INSTANCE.getHeaderMap(null).entrySet()) {
                // Header values become text, and a null value turns into the string "null".
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            network.setBaseUrl(PLACEHOLDER_BASE_URL)
                    .setHeaders(headers)
                    .setCookie(true)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Interceptor logging = sLoggingInterceptor;
                            // The field is read on each request, so setLoggingInterceptor also
                            // affects services created earlier.
                            return logging == null ? chain.proceed(chain.request()) : logging.intercept(chain);
                        }
                    });
            // Added before Gson because Retrofit asks converter factories in order, and Gson would
            // otherwise claim String responses too.
            if (rawString) {
                network.addConverterFactory(new StringConverterFactory());
            }
            network.addConverterFactory(GsonConverterFactory.create());
        }
        return network;
    }
}
