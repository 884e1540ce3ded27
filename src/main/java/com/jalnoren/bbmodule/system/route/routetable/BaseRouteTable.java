/*
 * Route table for basic platform queries and actions: device and app information, locally saved
 * values, keychain entries, manifest metadata, permissions, settings pages, exit, and HTTP
 * requests. setRequest stores the incoming request and then runs one handler chosen by the
 * request's method name. Each handler reads its parameters through the inherited helpers and
 * writes exactly one response: a JSON-encoded value, a success response, or a parameter error. The
 * permission and HTTP handlers answer success as soon as the work is started. Results of HTTP
 * requests are delivered later through an observer tied to the caller's platform and callback
 * names.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

/*
 * 基本数据获取的业务
 */
public class BaseRouteTable extends BBRouteTable {

    public BaseRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The superclass call must come first, because every handler below reads parameters and
        // writes its reply through the stored request.
        super.setRequest(request);

        // A method name with no matching case leaves the response unset. A null method throws
        // NullPointerException, since switching on a null String does.
        switch (request.method) {
            case "getDebug":
                replyDebug();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            case "getAndroidId":
                getAndroidId2();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getSDTotalSize":
                getSdTotalSize();
                break;
            case "getSDCardAvailaleSize":
                getSdCardAvailableSize();
                break;
            case "getSDCardPath":
                getSdCardPath();
                break;
            case "getStringForKey":
                getTypedValue();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                getGuid();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "getMetaData":
                getMetaData();
                break;

            case "exit":
                exitApp();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                replySharedPreference();
                break;
            case "setAKeyChain":
                setKeyChainExtra();
                break;
            case "getAKeyChain":
                getKeyChainExtra();
                break;
            case "getAllAKeyChain":
                getAllAKeyChain();
                break;
            case "requestPermissions":
                requestPermissions2();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;
            case "getChannel":
                getChannel();
                break;
            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "jumpToApplicationSettingPage":
                openAppSettings();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "removeSharedPreferences":
                removeSharedPreferences();
                break;
            case "getAiolosServiceCache":
                getAiolosServiceCache();
                break;
            case "getRequest":
                httpGet();
                break;
            case "postRequest":
                httpPost();
                break;

        }
    }

    /**
     * Builds the observer that receives an HTTP result. It records the calling platform together
     * with the callback method and key supplied by the caller, so the result can be routed back to
     * the right place.
     */
    private BBPlatformRequestObserver newRequestObserver(String callbackMethod, String callbackKey) {
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setPlatform(getPlatform());
        observer.setCallbackMethod(callbackMethod);
        observer.setCallbackKey(callbackKey);
        return observer;
    }

    /*
     * 获取渠道信息
     */
    private void getChannel() {
        replyString(ChannelUtil.getModificationChannel());
    }

    /*
     * 是否是调试模式
     */
    private void replyDebug() {
        replyBoolean(PlatformSystem.getDebug());
    }

    /*
     * 获取语言
     */
    private void getLanguage() {
        replyString(PlatformSystem.getLanguage());
    }

    /**
     * 获取地区
     */
    private void getCountry() {
        replyString(PlatformSystem.getCountry());
    }

    /*
     * 获取版本号
     */
    private void getVersionName() {
        replyString(PlatformSystem.getVersionName());
    }

    /*
     * 获取应用包名
     */
    private void getPackageName() {
        replyString(PlatformSystem.getPackageName());
    }

    /**
     * 获取 Aiolos 统计的设备初始化数据
     */
    private void getAiolosServiceCache() {
        replyString(AiolosAnalytics.get().getDevInitData());
    }

    /*
     * 获取Android ID
     */
    private void getAndroidId2() {
        replyString(PlatformSystem.getAndroidId());
    }

    /**
     * 获取 ANDROID_ID
     */
    private void getNewDeviceId() {
        // Unlike getAndroidId2, this reads the ID from the analytics client using the application
        // object.
        replyString(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    /*
     * 获取设备id
     */
    private void getOldDeviceId() {
        replyString(PlatformSystem.getDeviceId());
    }

    /*
     * 获取设备型号
     */
    private void getDeviceModel() {
        replyString(PlatformSystem.getDeviceModel());
    }

    /*
     * 获取GUID
     */
    private void getGuid() {
        replyString(PlatformSystem.getGUID());
    }

    /*
     * 获取手机信息
     */
    private void getDeviceInfo() {
        replyString(PlatformSystem.getDeviceInfo());
    }

    /*
     * 获取运营商名称
     */
    private void getCarrier() {
        replyString(PlatformSystem.getCarrier());
    }

    /*
     * 获取当前是否是平板
     */
    private void isTablet() {
        replyBoolean(PlatformSystem.isTablet());
    }

    /*
     * 获取MAC地址
     */
    private void getLocalMacAddress() {
        replyString(PlatformSystem.getLocalMacAddress());
    }

    /*
     * 获取SD卡路径
     */
    private void getSdCardPath() {
        replyString(PlatformSystem.getSDCardPath());
    }

    /*
     * 获取SD卡剩余空间
     */
    private void getSdCardAvailableSize() {
        // The available and total SD sizes are passed on as the strings PlatformSystem returns,
        // not as numbers.
        replyString(PlatformSystem.getSDAvailableSize());
    }

    /*
     * 获取SD卡总空间
     */
    private void getSdTotalSize() {
        replyString(PlatformSystem.getSDTotalSize());
    }

    /**
     * Android M以下默认赋予权限，M以上申请传入的权限，未传入时走默认的权限申请
     */
    public void requestPermissions2() {
        //如果当前手机系统小于Android M,默认赋予权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        // The permissions parameter is expected to be a JSON array of permission names in string
        // form, such as ["android.permission.CAMERA"].
        String requestPermissions = getString("permissions");
        String[] permissionArray = null;
        if (!TextUtils.isEmpty(requestPermissions)) {
            try {
                Type type = new TypeToken<String[]>() {
                }.getType();
                // When the text is not valid JSON for a string array, the exception is printed and
                // permissionArray stays null, so the default request below is used instead.
                permissionArray = new Gson().fromJson(requestPermissions, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Success is answered on both branches once the request is started. The caller never
        // receives whether the user granted anything.
        if (permissionArray == null || permissionArray.length == 0) {
            RequestPermissionManager.requestPermissions(App.get().mainActivity);
            setResponse(BBRouteConstant.successResponse());
        } else {
            // 7007 is the request code handed to Activity.requestPermissions on the current
            // activity.
            App.get().getCurAct().requestPermissions(permissionArray, 7007);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /*
     * 获取SDK游戏补丁路径
     */
    private void getGamePatchPath() {
        // For a non-u3d app, an empty version returns "" at once. The first non-empty version,
        // stored when none was saved before, also starts the hot-fix info request. Later calls
        // only overwrite the stored version. For example, "1.2" on a fresh install saves it and
        // starts the request, and "1.3" afterwards only saves. A u3d app skips all of this and
        // only returns the patch path.
        String version = optString("version", "");
        if (!App.get().u3d) {
            if (TextUtils.isEmpty(version)) {
                replyString("");
                return;
            }
            if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                SpUtil.putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", version);
            }
        }
        replyString(HotFixPao.getGamePatchPath());
    }

    /**
     * 获取SharedPreferences 本地保存的参数值
     */
    private void replySharedPreference() {
        // An empty key is rejected. A key with no stored value replies "", just as a stored empty
        // string would.
        String key = optString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        String value = SpUtil.getString(key, "");
        replyString(value);
    }

    /**
     * 设置SharedPreferences 本地保存的参数
     */
    private void setSharedPreferences() {
        String key = optString("key", "");
        // An empty value is accepted and stored as "". Only the key is checked.
        String value = optString("value", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        SpUtil.putString(key, value);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 删除SharedPreferences 本地保存的参数
     */
    private void removeSharedPreferences() {
        // An empty key is rejected. Removing a key that is not present still answers success.
        String key = optString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        SpUtil.remove(key);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取并清空保存的 scheme url 参数
     */
    private void getSchemeUrlParams() {
        String value = SpUtil.getString("SCHEME_URL_PARAMS", "");
        // The value is cleared right after it is read, so a second call replies "" until something
        // stores it again.
        SpUtil.putString("SCHEME_URL_PARAMS", "");
        replyString(value);
    }

    /**
     * 获取keyChain键对应的值
     */
    private void getKeyChain() {
        String key = optString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // Unlike the extra keychain methods, the plain keychain calls take no platform argument.
        String value = PlatformSystem.getKeyChain(key);
        replyString(value);
    }

    /**
     * getKeyChainExtra 获取扩展keyChain 键对应的值
     */
    private void getKeyChainExtra() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            // The extra keychain is looked up per calling platform, and a missing entry yields "".
            String value = KeyChainProxy.get().platformGetExtra(key, "", getPlatform());
            replyString(value);
        }
    }

    /**
     * 设置keyChain键对应的值
     */
    private void setKeyChain() {
        String key = optString("key", "");
        String value = optString("value", "");
        // Both key and value must be non-empty here, while setKeyChainExtra accepts an empty
        // value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.setKeyChain(key, value);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 设置扩展keyChain 键对应的值
     */
    private void setKeyChainExtra() {
        String key = getString("key");
        String value = getString("value");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            // 设置值
            KeyChainProxy.get().platformPutExtra(key, value, getPlatform());
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 删除keyChain 键对应的值
     */
    private void deleteKeyChain() {
        String key = optString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.deleteKeyChain(key);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * removeAKeyChainKey 删除扩展keyChain
     */
    private void removeAKeyChainKey() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            KeyChainProxy.get().platformRemoveKey(key, getPlatform());
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 获取扩展keyChain
     */
    private void getAllAKeyChain() {
        // All extra keychain data is returned as one JSON text, with no platform filtering, and is
        // then encoded again as a JSON string literal by replyString.
        String json = KeyChainProxy.get().getAllData();
        replyString(json);
    }

    /*
     * 退出SDK
     */
    private void exitApp() {
        // The success response is set only after PlatformSystem.exit returns.
        PlatformSystem.exit();
        setResponse(BBRouteConstant.successResponse());
    }

    /*
    超级盒子退出游戏
     */
    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 根据key获取manifest配置参数
     */
    private void getMetaData() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            // parmType defaults to "string" and is lowercased with Locale.ENGLISH, so "INT"
            // matches "int" on any device locale. An unrecognized type is answered with a
            // parameter error.
            String type = optString("parmType", "string");
            switch (type.toLowerCase(Locale.ENGLISH)) {
                case "string":
                    replyString(App.get().METADATA.getString(key, ""));
                    break;
                case "int":
                    replyInt(App.get().METADATA.getInt(key, 0));
                    break;
                case "long":
                    replyLong(App.get().METADATA.getLong(key, 0L));
                    break;
                case "double":
                    replyDouble(App.get().METADATA.getDouble(key, 0.0));
                    break;
                case "boolean":
                    replyBoolean(App.get().METADATA.getBoolean(key, false));
                    break;
                default:
                    setResponse(BBRouteConstant.paramErrorResponse());
            }
        }
    }

    /*
     * 根据key获取本地保存类型的值
     */
    private void getTypedValue() {
        String key = optString("key", "");
        // parmType is read before the key check but only used once the key is known to be
        // non-empty. Matching is case-insensitive, as in getMetaData.
        String parmType = optString("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        switch (parmType.toLowerCase(Locale.ENGLISH)) {
            case "string":
                replyString(SpUtil.getString(key, ""));
                break;
            case "int":
                replyInt(SpUtil.getInt(key, 0));
                break;
            case "long":
                replyLong(SpUtil.getLong(key, 0));
                break;
            case "double":
                // Doubles are stored as floats and widened on reply, so a stored 0.1f is returned
                // as 0.10000000149011612.
                replyDouble((double) SpUtil.getFloat(key, 0));
                break;
            case "boolean":
                replyBoolean(SpUtil.getBoolean(key, false));
                break;
            default:
                setResponse(BBRouteConstant.paramErrorResponse());
        }
    }

    /*
     * 是否是国际化包
     */
    private void isInternationalApp() {
        replyBoolean(ApkUtil.isInternationalApp());
    }

    /**
     * 跳转到app权限页面
     */
    private void jumpToPermissionPage() {
        PermissionUtil.jumpToPermissionPage();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 跳转到app Setting界面
     */
    private void openAppSettings() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * http get请求
     */
    private void httpGet() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            // Success is answered as soon as the GET is started. The HTTP result reaches the
            // caller later through the observer, using the callback_method and callback_key
            // parameters, which are "" when absent.
            HttpUtil.getRequest(url, newRequestObserver(getString("callback_method"), getString("callback_key")));
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * http post请求
     */
    private void httpPost() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
        } else {
            String postParams = getString("post_params");
            // Gson turns untyped JSON numbers into Double in a Map<String, Object>, so {"n":1}
            // reaches postRequest as n=1.0. A JsonSyntaxException from bad post_params is not
            // caught here and propagates out of setRequest.
            Map<String, Object> params = new Gson().fromJson(postParams, new TypeToken<Map<String, Object>>() {}.getType());
            HttpUtil.postRequest(url, params, newRequestObserver(getString("callback_method"), getString("callback_key")));
            // As with httpGet, success only means the POST was started, and the result is
            // delivered through the observer.
            setResponse(BBRouteConstant.successResponse());
        }
    }
}
