/*
 * Decides whether content features may appear, based on channel metadata, app kind, system
 * language, purchase state and stored server switches. canShowContentSwitch joins the global
 * exclusions with canShowBoxContent and canShowWelcome. shouldShowRecommendApp adds permission,
 * network and stored-state checks, then chooses between a third-party push icon and a local
 * recommendation. Most entry points use the shared helpers isChannelExcluded and
 * isMarketSortExcluded. All methods are static and re-read their inputs on every call; the only
 * field is the isSwitchDisabled flag.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignShowCountManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;

/**
 * 描述：内容开关控制，该类判断内容开关状态
 */
public class ContentSwitchControl {
    /**
     * Public and mutable; in this class only shouldShowRecommendApp reads it.
     */
    public static boolean isSwitchDisabled = false;

    /**
     * 判断内容开关
     *
     * @return true:开关开 其他:开关关
     */
    public static boolean canShowContentSwitch() {
        if (ChannelUtil.weMediaIsNotExist()) {//自媒体
            return false;
        }
        if (ApkUtil.isSuperApp4U3D()) {//是否为超级大乐园
            return false;
        }
        if (ApkUtil.isInternationalApp()) {//是否是国际版
            return false;
        }
        if (isChannelExcluded()) {//根据渠道判断
            return false;
        }
        if (isMarketSortExcluded()) {
            return false;
        }
        // Both box content and welcome must be allowed, so a stored "0" in either box_state or
        // welcome_re_state closes the whole content switch.
        if (!canShowBoxContent()) {
            return false;
        }
        if (!canShowWelcome()) {
            return false;
        }
        return true;
    }

    /**
     * 渠道排除
     *
     * @return 返回是否为指定渠道。是 True;否则 False
     */
    private static boolean isChannelExcluded() {
        String channelPlatform = App.get().METADATA.getString("CHANNEL_PLATFORM");
        if (!TextUtils.isEmpty(channelPlatform)) {
            // Any of these listed CHANNEL_PLATFORM values excludes the app whatever the language.
            if ("CHANNEL_PR_PURE_PAY".equals(channelPlatform)) {//纯享收费版（付费）
                return true;
            }
            if ("CHANNEL_PR_PURE".equals(channelPlatform)) {//专供渠道
                return true;
            }
            if ("CHANNEL_PR_BUBUGAO".equals(channelPlatform)) {
                return true;
            }
            if ("CHANNEL_PR_HUAWEI".equals(channelPlatform)) {//华为
                return true;
            }
            if ("CHANNEL_PR_TANGMAO".equals(channelPlatform)) {
                return true;
            }
            if ("CHANNEL_PR_HUOHUOTU".equals(channelPlatform)) {
                return true;
            }
        }
        // Brand channels are excluded only under a non-empty, non-"zh" language. Example: "en" on
        // a Xiaomi channel returns true; "zh" on any channel reaches the final false. An empty
        // channel string returns false before any brand check.
        String lan = UIUtil.getLanguage();
        if (!TextUtils.isEmpty(lan) && !"zh".equals(lan)) {//根据系统语言判断（非中文）
            if (TextUtils.isEmpty(App.get().channel)) {//根据渠道信息判断
                return false;
            }
            if (ChannelUtil.isXiaomi()) {//小米
                return true;
            }
            if (ChannelUtil.isOppo()) {//Oppo
                return true;
            }
            if (ChannelUtil.isSamsung()) {//三星
                return true;
            }
            if (ChannelUtil.isHuawei()) {//华为
                return true;
            }
        }
        return false;
    }

    /**
     * 是否要展示推荐应用图标
     *
     * @return true 展示 | false 不展示
     */
    public static boolean shouldShowRecommendApp() {
        //无存储权限则不展示
        if (!App.writeSDCard) return false;
        //内容开关禁用 false为开启
        if (isSwitchDisabled) {
            return false;
        }
        //伴听状态 0为关闭
        if ("0".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, "0"))) {
            return false;
        }
        //无网络 false为有网络
        if (!NetUtil.isNetActive()) {
            return false;
        }
        //关闭的包
        if (!ContentSwitchControl.canShowContentSwitch()) {
            return false;
        }
        //获取是否展示三方推送 false为不展示
        boolean isShowSelfPushApp = LittleFriendsRecommendAppManger.getInstance().isSelfPushAppEnabled();
        BBLogUtil.e("isShowSelfPushApp = " + isShowSelfPushApp);
        //获取是否有三方推广图标 false为不展示
        boolean isSelfPushApp = LittleFriendsRecommendAppManger.getInstance().hasPushRecommend();
        BBLogUtil.e("isSelfPushApp = " + isSelfPushApp);
        //有三方推广图标
        if (isSelfPushApp && isShowSelfPushApp) {
            LittleFriendsRecommendAppManger.getInstance().showCurrentPush();
            return true;
        } else {
            //获取是否展示推荐应用 false=为不展示
            boolean isShowRecommendApp = LittleFriendsRecommendAppManger.getInstance().isRecommendAppEnabled();
            BBLogUtil.e("isShowRecommendApp = " + isShowRecommendApp);
            if (!isShowRecommendApp) return false;
            //获取是否有推荐图标 false为不展示
            boolean isRecommendApp = LittleFriendsRecommendAppManger.getInstance().hasLocalRecommend();
            BBLogUtil.e("isRecommendApp = " + isRecommendApp);
            return isRecommendApp;
        }
    }

    /**
     * 判断是否可以展示欢迎页
     *
     * @return true 展示 | false 不展示
     */
    public static boolean canShowWelcome() {
        if (ChannelUtil.weMediaIsNotExist()) {//自媒体
            return false;
        }
        if (ApkUtil.isSuperApp4U3D()) {//是否为超级大乐园
            return false;
        }
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {//是否购买无广告
            return false;
        }
        if (isChannelExcluded()) {//根据渠道判断
            return false;
        }
        if (isMarketSortExcluded()) {
            return false;
        }
        // "-9999" means the server value was never stored. In that case Huawei SDK, Vivo and Oppo
        // channels default to hidden. Any other stored value except "0" allows display, e.g. "1"
        // gives true.
        String value = SpUtil.getString("welcome_re_state", "-9999");
        if ("-9999".equals(value)) {
            if (!TextUtils.isEmpty(App.get().channel)) {
                if (ChannelUtil.isHuawei4SDK()) {
                    return false;
                }
                if (ChannelUtil.isVivo()) {
                    return false;
                }
                if (ChannelUtil.isOppo()) {
                    return false;
                }
            }
        }
        return !"0".equals(value);
    }

    // 判断是否可以展示
    public static boolean canShowPreInstallAgreement() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("ParentCenter");
        if (plugin == null) {
            return false;
        }
        String channel = App.get().METADATA.getString("CHANNEL_PLATFORM");// 获取渠道平台

        // The pure-pay platform returns true before isChannelExcluded, which would otherwise
        // exclude it.
        if ("CHANNEL_PR_PURE_PAY".equals(channel)) {
            return true;
        }
        if (isChannelExcluded()) {//根据渠道判断
            return false;
        }
        if (ApkUtil.isInternationalApp()) {//是否是国际版
            return false;
        }
        // Non-preload channels always pass; preload channels pass only when the agreement flag
        // asks for it.
        return !ChannelUtil.isPreLoadChannel() || ChannelUtil.showPreInstallAgreement();
    }

    private static boolean isMarketSortExcluded() {
        String channelGroup = App.get().METADATA.getString("MARKET_CHANNELS_SORT");
        // Only "mc_006" is excluded; a missing value compares unequal and returns false.
        if ("mc_006".equals(channelGroup)) {
            return true;
        }
        return false;
    }

    public static boolean canShowBoxContent() {
        if (ChannelUtil.weMediaIsNotExist()) {//自媒体
            return false;
        }

        // Hidden on foldable devices only for this one package name.
        if (DeviceUtil.isFoldDevice() && TextUtils.equals("com.ralbetec.jalnoren.amusement", App.get().packName)) {
            return false;
        }

        if (ApkUtil.isSuperApp4U3D()) {//是否为超级大乐园
            return false;
        }
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {//是否购买无广告
            return false;
        }
        if (isChannelExcluded()) {//根据渠道判断
            return false;
        }
        if (isMarketSortExcluded()) {
            return false;
        }
        // Uses the same never-stored sentinel and channel defaults as canShowWelcome, but with the
        // box_state key.
        String value = SpUtil.getString("box_state", "-9999");
        if ("-9999".equals(value)) {
            if (!TextUtils.isEmpty(App.get().channel)) {
                if (ChannelUtil.isHuawei4SDK()) {
                    return false;
                }
                if (ChannelUtil.isVivo()) {
                    return false;
                }
                if (ChannelUtil.isOppo()) {
                    return false;
                }
            }
        }
        if ("0".equals(value)) return false;
        // Even with the switch open, preload channels also need needJalnorenAd.
        return !ChannelUtil.isPreLoadChannel() || ChannelUtil.needJalnorenAd();
    }

    public static boolean canShowCampaignOne() {
        // Auto-debug blocks only campaign type "1"; canShowCampaignTwo has no such check.
        if (BBLogUtil.isAutoDebug()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {//是否是国际版
            return false;
        }
        // Needs a type "1" campaign whose show count still allows display, then checks the channel
        // last.
        CampaignBean campaignByType = CampaignManger.getInstance().getCampaignByType("1");
        if (campaignByType == null) {
            return false;
        }
        if (!CampaignShowCountManger.getInstance().canShowCampaign(campaignByType)) {
            return false;
        }
        return !isChannelExcluded();
    }

    public static boolean canShowCampaignTwo() {
        if (ApkUtil.isInternationalApp()) {//是否是国际版
            return false;
        }
        // Same rules as canShowCampaignOne for type "2", without the auto-debug check.
        CampaignBean campaignByType = CampaignManger.getInstance().getCampaignByType("2");
        if (campaignByType == null) {
            return false;
        }
        if (!CampaignShowCountManger.getInstance().canShowCampaign(campaignByType)) {
            return false;
        }
        return !isChannelExcluded();
    }
}
