/*
 * Routes analytics requests to the AiolosAnalytics, UmengAnalytics and SentryPao wrappers:
 * setRequest picks a handler by method string, and the handler validates its named parameters and
 * forwards them. Most handlers follow one pattern: an empty required string gives
 * paramErrorResponse, and otherwise the forwarding call is followed by successResponse. Where
 * later parameters are optional, the handler picks the widest overload whose arguments are all
 * non-empty, so trailing values are dropped rather than rejected. A/B test queries and
 * device-identifier getters reply with the returned value instead of a success response. Unmatched
 * method strings get no response from this class.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * 统计相关
 */
public class AnalysisRouteTable extends BBRouteTable {

    public AnalysisRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The request reaches the base class before dispatch, and every handler below then reads
        // its parameters by name through the inherited getters.
        super.setRequest(request);
        // Some method names map to handlers with different names, such as isAbTestNeedReportNew to
        // isAbTestNeedReport. No state is kept here about begin/end or start/end pairs, so each
        // call is forwarded on its own.
        switch (request.method){
            //***************************************** AIOLOS相关统计 *************************************************

            //开始统计一个事件
            case "aiolosStartEvent":
                aiolosStartEvent();
                break;
            //结束统计一个事件,前提是之前调用过 `AiolosAnalytics.startEvent(__)`
            case "aiolosEndEvent":
                aiolosEndEvent();
                break;
            //记录一个事件
            case "aiolosRecordEvent":
                aiolosRecordEvent();
                break;
            //自定义事件
            case "aiolosStartTrackMap":
                aiolosStartTrackMap();
                break;

            //***************************************** UMENG相关统计 *************************************************

            //记录一个事件
            case "umengSendEvent":
                umengSendEvent();
                break;
            case "umengSendEventWithMap":
                umengSendEventWithMap();
                break;
            //开始页面统计
            case "umengBeginPage":
                umengBeginPage();
                break;
            //结束页面统计
            case "umengEndPage":
                umengEndPage();
                break;
            //开始计时事件，必须与onEventEnd成对使用
            case "umengOnEventBegin":
                umengOnEventBegin();
                break;
            // 结束计时事件，必须与onEventBegin成对使用
            case "umengOnEventEnd":
                umengOnEventEnd();
                break;
            //记录一个带数值的事件
            case "umengEventValue":
                umengEventValue();
                break;
            //记录一个带属性和数值的事件
            case "umengEventValueWithMap":
                umengEventValueWithMap();
                break;
            //***************************************** 年龄段相关 *************************************************

            case "umengEventValueWithAge":
                umengEventValueWithAge();
                break;
            case "umengEventValueWithJson":
                umengEventValueWithJson();
                break;

            //***************************************** AIOLOS相关统计 *************************************************

            //单页面统计
            case "viewActivating":
                viewActivating2();
                break;
            //记录 Lua 层抛出的异常
            case "caughtLuaError":
                caughtLuaError2();
                break;
            //请求 abtest 数据
            case "requestAbTest":
                requestAbTest();
                break;

            case "requestAbTestNew":
                requestAbTestNew();
                break;
            //获取 abtest 结果
            case "getAbTestType":
                getAbTestType();
                break;
            case "getAbTestTypeNew":
                getAbTestTypeNew();
                break;
            case "isAbTestNeedReportNew":
                isAbTestNeedReport();
                break;
            //记录 u3d 层抛出的异常信息
            case "caughtu3dError":
                caughtU3dError2();
                break;
            //记录游戏崩溃信息
            case "cppCrashPath":
                cppCrashPath2();
                break;
            //设置自定义 Tag
            case "aiolosSetTag":
                aiolosSetTag();
                break;
            case "uGameUse":
                uGameUse2();
                break;
            case "uGameBuy":
                uGameBuy2();
                break;
            case "uGameBonus":
                uGameBonus2();
                break;
            case "uGameLevel":
                uGameLevel2();
                break;
            case "uGamePay":
                uGamePay2();
                break;

            case "getAiolosImei":
                getAiolosImei2();
                break;

            case "getAiolosMac":
                getAiolosMac2();
                break;

            case "getAiolosOaid":
                //获取 OAID
                getAiolosOaid();
                break;
            case "loginAction":
                loginAction2();
                break;
        }
    }

    /**
     * 记录一个事件
     * client var1 String 事件名称
     * client var2 String [可选]自定义描述
     * client var3 String [可选]自定义描述
     */
    private void aiolosRecordEvent(){
        // A missing value reads as an empty string, so an absent parameter and an empty one are
        // treated alike.
        String var1 = optString("var1", "");
        String var2 = optString("var2", "");
        String var3 = optString("var3", "");
        // The branches go from three arguments down to one, and each needs all the earlier values.
        // For example, var1='a', var2='', var3='c' fails the first two tests and calls
        // recordEvent('a'), so var3 is dropped.
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().recordEvent(var1,var2,var3);
            setResponse(BBRouteConstant.successResponse());
            return;
        }else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().recordEvent(var1,var2);
            setResponse(BBRouteConstant.successResponse());
            return;
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().recordEvent(var1);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        // This is reached only when var1 is empty, whatever var2 and var3 hold.
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 开始统计一个事件
     * client var1 String 事件名称
     * client var2 String [可选]自定义描述
     * client var3 String [可选]自定义描述
     */
    private void aiolosStartEvent(){
        String var1 = optString("var1", "");
        String var2 = optString("var2", "");
        String var3 = optString("var3", "");
        // Uses the same fallback as aiolosRecordEvent: a non-empty var3 is used only when var2 is
        // also non-empty.
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().startEvent(var1,var2,var3);
            setResponse(BBRouteConstant.successResponse());
            return;
        }else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startEvent(var1,var2);
            setResponse(BBRouteConstant.successResponse());
            return;
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().startEvent(var1);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 结束统计一个事件,前提是之前调用过 `AiolosAnalytics.startEvent(__)`
     * client var1 String 事件名称
     */
    private void aiolosEndEvent(){
        String var1 = optString("var1", "");
        if (!TextUtils.isEmpty(var1)) {
            // Only var1 is read; no other parameter affects the end call.
            AiolosAnalytics.get().endEvent(var1);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 自定义事件
     * client var1 String 事件名称
     * client var2 String [可选]自定义描述
     * client json String 字典,事件属性
     */
    private void aiolosStartTrackMap(){
        // Unlike the optString handlers, these reads use getString. TextUtils.isEmpty treats both
        // a null and an empty result as missing.
        String var1 = getString("var1");
        String json = getString("json");
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(json)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        String var2 = getString("var2");
        // An empty var2 selects the two-argument overload, so var2 never reaches startTrackMap as
        // an empty string.
        if (TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startTrackMap(var1,json);
        }else {
            AiolosAnalytics.get().startTrackMap(var1,var2,json);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 请求 abtest 数据
     * client testKey String KEY
     * client testVar String VAR
     */
    private void requestAbTest(){
        String testKey = optString("testKey", "");
        String testVar = optString("testVar", "");
        // Both key and variable must be present; A/B test requests have no one-argument fallback.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTest(testKey,testVar);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 请求 abtest 数据
     * client testKey String KEY
     * client testVar String VAR
     */
    private void requestAbTestNew(){
        String testKey = optString("testKey", "");
        String testVar = optString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // Applies the same checks as requestAbTest but calls the New variant of the request.
            AiolosAnalytics.get().requestABTestNew(testKey,testVar);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * abtest 是否需要上报
     * client testKey String KEY
     * client testVar String VAR
     */
    private void isAbTestNeedReport(){
        String testKey = optString("testKey", "");
        String testVar = optString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // The boolean itself becomes the reply, so a false result is still a normal reply,
            // distinct from the parameter error.
            boolean abTestNeedReport = AiolosAnalytics.get().isABTestNeedReport(testKey, testVar);
            replyBoolean(abTestNeedReport);
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 获取 abtest VAR值
     * client testKey String KEY
     * client testVar String VAR
     */
    private void getAbTestType(){
        String testKey = optString("testKey", "");
        String testVar = optString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // The result string is passed to replyString without any check.
            String result
                    = AiolosAnalytics.get().getABTestResult(testKey, testVar);
            replyString(result);
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 获取 abtest VAR值
     * client testKey String KEY
     * client testVar String VAR
     */
    private void getAbTestTypeNew(){
        String testKey = optString("testKey", "");
        String testVar = optString("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // Mirrors getAbTestType but reads from getABTestResultNew.
            String result
                    = AiolosAnalytics.get().getABTestResultNew(testKey, testVar);
            replyString(result);
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 记录 u3d 层抛出的异常信息
     * client error String 异常信息
     */
    private void caughtU3dError2(){
        String error = optString("error", "");
        if (!TextUtils.isEmpty(error)) {
            // The error is reported in three steps, in order: the AiolosAnalytics error record, an
            // event under a fixed event id tagged 'u3d', and SentryPao.
            AiolosAnalytics.get()
                    .caughtU3dError(error);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445",
                    "u3d");
            SentryPao.Companion.caughtU3dError(error);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 记录 Lua 层抛出的异常
     * client error String 异常信息
     */
    private void caughtLuaError2(){
        String error = optString("error", "");
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get()
                    .caughtLuaError(error);
            // Shares the fixed event id with the u3d handler; the second argument 'lua' tells the
            // two sources apart in that event.
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445",
                    "lua");
            SentryPao.Companion.caughtLuaError(error);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 设置自定义 Tag
     * client key String KEY
     * client value String VALUE
     */
    private void aiolosSetTag(){
        String key = optString("key", "");
        String value = optString("value", "");
        // Both key and value must be non-empty, so this route cannot set a tag to an empty value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get()
                    .setTag(key, value);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 记录游戏崩溃信息
     * client screenName String 屏幕名字
     * client spriteName String [可选]动画名字
     */
    private void cppCrashPath2(){
        String screenName = optString("screenName", "");
        String spriteName = optString("spriteName", "");
        // spriteName is used only together with screenName. A spriteName without a screenName
        // gives a parameter error.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 单页面统计
     * client screenName String 单页面路径
     * client spriteName String [可选]动画路径
     */
    private void viewActivating2(){
        String screenName = optString("screenName", "");
        String spriteName = optString("spriteName", "");
        // Follows the same rule as cppCrashPath2. For example, screenName='home' with an empty
        // spriteName calls the one-argument viewActivating('home').
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 结束计时事件
     * client eventName String 事件名称
     * client key String Key值
     * client value String Value值
     */
    private void umengOnEventEnd(){
        String eventName = optString("eventName", "");
        String key = optString("key", "");
        String value = optString("value", "");
        // All three values are required to end a timed event; none is optional.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // This end call takes App.get() as its first argument, while the matching begin call
            // does not.
            UmengAnalytics.get().onEventEnd(App.get(),eventName, key, value);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 开始计时事件
     * client eventName String 事件名称
     * client key String Key值
     * client value String Value值
     * */
    private void umengOnEventBegin(){
        String eventName = optString("eventName", "");
        String key = optString("key", "");
        String value = optString("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // The begin is forwarded without recording anything here; the later end call is not
            // matched against it.
            UmengAnalytics.get().onEventBegin(eventName, key, value);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 记录一个事件
     * client eventName String 事件名称
     * client desc String [可选]描述
     */
    private void umengSendEvent(){
        String eventName = optString("eventName", "");
        String desc = optString("desc", "");
        if (TextUtils.isEmpty(eventName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // An empty desc selects the one-argument sendEvent, so desc is optional while eventName is
        // required.
        if (TextUtils.isEmpty(desc)) {
            UmengAnalytics.get().sendEvent(eventName);
        } else {
            UmengAnalytics.get().sendEvent(eventName, desc);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 记录一个带属性的事件
     * client eventName String 事件名称
     * client key String Key值
     * client value String Value值
     * */
    private void umengSendEventWithMap(){
        String eventName = optString("eventName", "");
        String key = optString("key", "");
        String value = optString("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Only one key/value pair can be sent per call through this route.
            UmengAnalytics.get().sendEventWithMap(eventName,key,value);
            setResponse(BBRouteConstant.successResponse());
            return;
        }
        setResponse(BBRouteConstant.paramErrorResponse());
    }

    /**
     * 开始页面统计
     * client pageName String 页面名称
     * */
    private void umengBeginPage(){
        String pageName = optString("pageName", "");
        // Page begin and end are forwarded independently, and nothing here checks that a matching
        // end follows a begin.
        if (TextUtils.isEmpty(pageName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().beginPage(pageName);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 结束页面统计
     * client pageName String 页面名称
     * */
    private void umengEndPage(){
        String pageName = optString("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().endPage(pageName);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 记录一个带属性和数值的事件
     * client id String ID
     * client key String Key值
     * client value String Value值
     * client du Int
     */
    private void umengEventValueWithMap(){
        String id = optString("id", "");
        String key = optString("key", "");
        String value = optString("value", "");
        // du is read only after the three strings pass the check, and a missing du becomes 0.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        int du = optInt("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(id, key, value, du);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 记录一个带年龄段的数值事件
     * client id String ID
     * client value String Value值
     * client du Int
     */
    private void umengEventValueWithAge(){
        String id = optString("id", "");
        String value = optString("value", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(value)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        int du = optInt("du", 0);
        // Works like umengEventValueWithMap but without a key; du again defaults to 0.
        UmengAnalytics.get().sendEventValueWithAge(id, value, du);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 记录一个带 json 属性的事件
     * client id String ID
     * client json String 事件属性
     */
    private void umengEventValueWithJson(){
        String id = optString("id", "");
        String json = optString("json", "");
        // The json string is forwarded as text. Only emptiness is checked here, not its structure.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().onEventObject(id, json);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 记录一个带数值的事件
     * client id String ID
     * client du Int 数量
     */
    private void umengEventValue(){
        String id = optString("id", "");
        if (TextUtils.isEmpty(id)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // A missing du is sent as 0, so a call that carries only id still records a value event.
        int du = optInt("du", 0);
        UmengAnalytics.get().sendEventValue(id, du);
        setResponse(BBRouteConstant.successResponse());
    }
    /**
     * 获取 IMEI
     * */
    private void getAiolosImei2(){
        // The device-identifier getters take no parameters and reply with the returned string
        // unchecked.
        String aiolosImei = AiolosAnalytics.get().getAiolosImei();
        replyString(aiolosImei);
    }

    /**
     * 获取 MAC
     * */
    private void getAiolosMac2(){
        String mac = AiolosAnalytics.get().getAiolosMac();
        replyString(mac);
    }

    /**
     * 获取 OAID
     * */
    private void getAiolosOaid(){
        String aiolosOaid = AiolosAnalytics.get().getOaid();
        replyString(aiolosOaid);
    }

    /**
     * 记录用户登录行为
     * client accountid String 用户的账号id
     * client platform Int 数组 平台
     * */
    private void loginAction2(){
        String accountId = getString("accountid");
        if (TextUtils.isEmpty(accountId)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // The platform array is read as a list of integers, and an empty list is a parameter
        // error.
        List<Integer> platformList = getArray("platform");
        if (platformList.isEmpty()) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // 每个平台都上报一次登录
        for (Integer platform : platformList) {
            // The loop body logs the platform value and calls loginAction with accountId alone.
            // For example, a list of two entries gives two loginAction calls with the same id.
            BBLogUtil.e("" + platform);
            AiolosAnalytics.get().loginAction(accountId);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    //***************************************** UGAME相关统计 *************************************************

    /**
     * 上报 uGame 使用事件
     */
    private void uGameUse2(){
        // Each uGame handler passes the string from getRequestNew unchanged to the matching
        // UmengAnalytics method. An empty string is a parameter error.
        String itemJson = getRequestNew();
        if (TextUtils.isEmpty(itemJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().uGameUse(itemJson);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 上报 uGame 购买事件
     */
    private void uGameBuy2(){
        // Follows the same flow as uGameUse2 but sends to uGameBuy.
        String itemJson = getRequestNew();
        if (TextUtils.isEmpty(itemJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().uGameBuy(itemJson);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 上报 uGame 奖励事件
     */
    private void uGameBonus2(){
        // Follows the same flow as uGameUse2 but sends to uGameBonus.
        String itemJson = getRequestNew();
        if (TextUtils.isEmpty(itemJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().uGameBonus(itemJson);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 上报 uGame 关卡事件
     */
    private void uGameLevel2(){
        // Follows the same flow as uGameUse2 but sends to uGameLevel.
        String itemJson = getRequestNew();
        if (TextUtils.isEmpty(itemJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().uGameLevel(itemJson);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 上报 uGame 支付事件
     */
    private void uGamePay2(){
        // Follows the same flow as uGameUse2 but sends to uGamePay.
        String itemJson = getRequestNew();
        if (TextUtils.isEmpty(itemJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        UmengAnalytics.get().uGamePay(itemJson);
        setResponse(BBRouteConstant.successResponse());
    }
}
