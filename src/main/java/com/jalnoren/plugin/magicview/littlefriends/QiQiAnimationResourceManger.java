/*
 * Builds ordered playlists of SVGA animation segments for one animated character and hands them to
 * callers as LinkedLists to play front to back. The single instance fills a name-to-bean registry
 * at construction. Each public builder fetches beans through getAnimationBean and stretches
 * looping segments to a target length in seconds with repeatAnimation at FRAMES_PER_SECOND.
 * Builders also attach one-shot sound names and end callbacks, which post MagicViewMessageBean
 * codes on the RxBus "MAGIC_VIEW" tag or open apps. Branches read shared static state in
 * MagicViewUtil, MagicViewBusAndLogoManger, AdManagerPao, MagicViewLittleMaskingBase,
 * ContentSwitchControl, PluginMagicView and CampaignAwardManger, and getStandbyAnimationSet also
 * writes some of those flags.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.text.TextUtils;

import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBean;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationEndCallback;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * QiQi动画资源管理器
 */
public class QiQiAnimationResourceManger {

    /**
     * Created eagerly during class initialization. Static initializers run in textual order, so
     * FRAMES_PER_SECOND, declared further down, still reads 0 while this constructor runs;
     * registerAnimations does not read it, but any code moved into the constructor that calls
     * repeatAnimation would get empty lists.
     */
    private static QiQiAnimationResourceManger instance = new QiQiAnimationResourceManger();

    /**
     * Instance field initializers run before this body, so animationBeans already holds an empty
     * HashMap when registerAnimations fills it.
     */
    private QiQiAnimationResourceManger() {
        registerAnimations();
    }

    /**
     * Always returns the object built during class initialization; the JVM runs that
     * initialization once, so no locking is needed here. The registry map is written only inside
     * the constructor and only read afterwards.
     */
    public static QiQiAnimationResourceManger getInstance() {
        return instance;
    }

    /**
     * 动画资源表
     */
    private Map<String, MagicViewSVGAAnimationBean> animationBeans = new HashMap<>();

    /**
     * 每秒帧数
     */
    public static int FRAMES_PER_SECOND = 15;

    // 动画资源名称

    public static final String BLANK = "qiqi_blank";
    /**
     * Each name constant is the key used with animationBeans.put in registerAnimations and with
     * getAnimationBean in the builders. Most come in START, LOOP and END triples: builders play
     * the start once, stretch the loop through repeatAnimation, then play the end.
     */
    public static final String DROP_FROM_SIDE = "qiqi_luoxialai";
    public static final String BREATH = "qiqi_huxi";
    public static final String BREATH_BLINK = "qiqi_huxi_zhayan";
    public static final String GREET_START = "qiqi_dazhaohu_1";
    public static final String GREET_LOOP = "qiqi_dazhaohu_2";
    public static final String GREET_END = "qiqi_dazhaohu_3";
    public static final String NORMAL_TALK_START = "qiqi_pt_shuohua_1";
    public static final String NORMAL_TALK_LOOP = "qiqi_pt_shuohua_2";
    public static final String NORMAL_TALK_END = "qiqi_pt_shuohua_3";
    /**
     * Used as the opening segment of every praise, happy-talk, app-launch and app-recommend
     * sequence, despite the placeholder suffix in its name.
     */
    public static final String PRAISE_TALK_START_PLACEHOLDER = "qiqi_gx_shuohua_1";
    public static final String PRAISE_TALK_LOOP = "qiqi_gx_shuohua_2";
    public static final String PRAISE_TALK_END = "qiqi_gx_shuohua_3";
    public static final String AGGRIEVED_START = "qiqi_wq_shuohua_1";
    public static final String AGGRIEVED_LOOP = "qiqi_wq_shuohua_2";
    public static final String AGGRIEVED_END = "qiqi_wq_shuohua_3";
    public static final String DOUBT_START = "qiqi_yh_shuohua_1";
    public static final String DOUBT_LOOP = "qiqi_yh_shuohua_2";
    public static final String DOUBT_END = "qiqi_yh_shuohua_3";
    public static final String WANDER_START = "qiqi_duomaomao";
    public static final String WANDER_HEAD_OUT = "qiqi_duomaomao_shentou";
    public static final String WANDER_TALK ="qiqi_duomaomao_shuohua";
    public static final String WANDER_GREET = "qiqi_duomaomao_dazhaohu";
    public static final String WANDER_HEAD_IN = "qiqi_duomaomao_shuotou";
    public static final String GHOST_FACE_START = "qiqi_guilian1";
    public static final String GHOST_FACE_LOOP = "qiqi_guilian2";
    public static final String GHOST_FACE_END = "qiqi_guilian3";
    public static final String EXERCISE_START = "qiqi_ticao1";
    public static final String EXERCISE_LOOP = "qiqi_ticao2";
    public static final String EXERCISE_END = "qiqi_ticao3";
    public static final String GIFT_PUT_OUT = "qiqi_liwu1";
    public static final String GIFT_TAKE_BREATH = "qiqi_liwu2";
    public static final String GIFT_PRAISE = "qiqi_liwu6";
    public static final String GIFT_RECYCLE = "qiqi_liwu4";
    public static final String GIFT_ENCOURAGE = "qiqi_liwu5";
    public static final String GIFT_POINT_TALK = "qiqi_liwu3";
    public static final String ROUTE = "qiqi_zoulu";
    public static final String ROUTE_EDGE = "qiqi_zoulu_1";
    public static final String ROUTE_TALK_START = "qiqi_zoulushuohua_1";
    public static final String ROUTE_TALK = "qiqi_zoulushuohua";
    public static final String TALK_MIDDLE_START = "qiqi_zhitubiaoshuohuaz_1";
    public static final String TALK_MIDDLE_LOOP = "qiqi_zhitubiaoshuohuaz_2";
    public static final String TALK_MIDDLE_END = "qiqi_zhitubiaoshuohuaz_3";
    public static final String TALK_LEFT_START = "qiqi_zhitubiaoshuohuas_1";
    public static final String TALK_LEFT_LOOP = "qiqi_zhitubiaoshuohuas_2";
    public static final String TALK_LEFT_END = "qiqi_zhitubiaoshuohuas_3";
    public static final String TALK_RIGHT_START = "qiqi_zhitubiaoshuohuax_1";
    public static final String TALK_RIGHT_LOOP = "qiqi_zhitubiaoshuohuax_2";
    public static final String TALK_RIGHT_END = "qiqi_zhitubiaoshuohuax_3";
    public static final String TALK_BOTTOM_START_1 = "qiqi_zhitubiaoshuohuaxiamian_1";
    public static final String TALK_BOTTOM_LOOP_2 = "qiqi_zhitubiaoshuohuaxiamian_2";
    public static final String TALK_BOTTOM_END_3 = "qiqi_zhitubiaoshuohuaxiamian_3";
    public static final String TOUCH_MOUSTACHE_START = "qiqi_moduzi1";
    public static final String TOUCH_MOUSTACHE_LOOP = "qiqi_moduzi2";
    public static final String TOUCH_MOUSTACHE_END = "qiqi_moduzi3";
    public static final String SMILE_START = "qiqi_pfdaxiao1";
    public static final String SMILE_LOOP = "qiqi_pfdaxiao2";
    public static final String SMILE_END = "qiqi_pfdaxiao3";
    public static final String REFUSE_START = "qiqi_jujue1";
    public static final String REFUSE_LOOP = "qiqi_jujue2";
    public static final String REFUSE_END = "qiqi_jujue3";
    /**
     * Holds the same string as the literal key registered for entry 61 and fetched by
     * getFoodAnimations, so a lookup by this constant and a lookup by the literal reach the same
     * registry entry.
     */
    public static final String GREET_TALK_START_PLACEHOLDER = "qiqi_kxshuohua1";
    public static final String GREET_TALK_LOOP = "qiqi_kxshuohua2";
    public static final String GREET_TALK_END = "qiqi_kxshuohua3";
    /**
     * getCakeAnimations plays CAKE_START_3 before CAKE_START_2, so the numeric suffixes do not
     * give the play order.
     */
    public static final String CAKE_START_1 = "qiqi_dangao1";
    public static final String CAKE_START_2 = "qiqi_dangao2";
    public static final String CAKE_START_3 = "qiqi_dangao3";
    public static final String CAKE_RECYCLE = "qiqi_dangao4";


    // 动画组别标识

    public static final int GHOST_TYPE_1 = 1;
    /**
     * Distinct group ids from 1 to 26. Several categories repeat under different numbers (WANDER
     * has 4, 9, 11, 21, 23 and 24), so only the numeric value identifies a group. No builder in
     * this class takes one of these ids as a parameter.
     */
    public static final int AGGRIEVED_TYPE_2 = 2;
    public static final int TOUCH_TYPE_3 = 3;
    public static final int WANDER_TYPE_4 = 4;
    public static final int ENTRANCE_TYPE_5 = 5;
    public static final int DOUBT_TYPE_6 = 6;
    public static final int LEAD_TYPE_7 = 7;
    public static final int CALM_TYPE_8 = 8;
    public static final int WANDER_TYPE_9 = 9;
    public static final int CALM_TYPE_10 = 10;
    public static final int WANDER_TYPE_11 = 11;
    public static final int NORMAL_TYPE_12 = 12;
    public static final int GHOST_TYPE_13 = 13;
    public static final int GREET_TYPE_14 = 14;
    public static final int GREET_TALK_TYPE_15 = 15;
    public static final int PRAISE_TYPE_16 = 16;
    public static final int RANDOM_TYPE_17 = 17;
    public static final int REFUSE_TYPE_18 = 18;
    public static final int HAPPY_TYPE_19 = 19;
    public static final int HAPPY_TYPE_20 = 20;
    public static final int WANDER_TYPE_21 = 21;
    public static final int EXERCISE_TYPE_22 = 22;
    public static final int WANDER_TYPE_23 = 23;
    public static final int WANDER_TYPE_24 = 24;
    public static final int AGGRIEVED_TYPE_25 = 25;
    public static final int PRAISE_TYPE_26 = 26;



    /**
     * 获取帧动画的拷贝，用于叠加使用
     */
    private MagicViewSVGAAnimationBean getAnimationBean(String animationName) {
        // Looks up the registered template by name and returns what deepCopyObject yields for it.
        // Every builder then sets sound names, end callbacks, animationDesc or endFrame on the
        // returned bean. An unknown name gives null from the HashMap, and the result then depends
        // on how deepCopyObject treats null.
        MagicViewSVGAAnimationBean animationBean = MagicViewSVGAAnimationBean.deepCopyObject(animationBeans.get(animationName));
        return animationBean;
    }


    /**
     * 注册动画资源
     */
    private void registerAnimations() {
        //0
        animationBeans.put(DROP_FROM_SIDE, new MagicViewSVGAAnimationBean("qiqi_luoxialai", 1, 32, false, 1290, "从屏幕旁边掉出来"));
        //1
        animationBeans.put(BREATH, new MagicViewSVGAAnimationBean("qiqi_huxi", 33, 64, true, 1290, "正面呼吸动画"));
        //2
        animationBeans.put(BREATH_BLINK, new MagicViewSVGAAnimationBean("qiqi_huxi_zhayan", 65, 96, false, 1290, "正面呼吸眨眼动画（呼吸播放三次 这个播放一次）"));
        //3
        animationBeans.put(GREET_START, new MagicViewSVGAAnimationBean("qiqi_dazhaohu_1", 97, 104, false, 330, "正面打招呼抬手"));
        //4
        animationBeans.put(GREET_LOOP, new MagicViewSVGAAnimationBean("qiqi_dazhaohu_2", 105, 116, true, 420, "正面打招呼循环"));
        //5
        animationBeans.put(GREET_END, new MagicViewSVGAAnimationBean("qiqi_dazhaohu_3", 117, 125, false, 330, "正面打招呼结束"));
        //6
        animationBeans.put(NORMAL_TALK_START, new MagicViewSVGAAnimationBean("qiqi_pt_shuohua_1", 126, 137, false, 500, "正面普通说话开始"));
        //7
        animationBeans.put(NORMAL_TALK_LOOP, new MagicViewSVGAAnimationBean("qiqi_pt_shuohua_2", 138, 162, true, 1040, "正面普通说话循环"));
        //8
        animationBeans.put(NORMAL_TALK_END, new MagicViewSVGAAnimationBean("qiqi_pt_shuohua_3", 163, 173, false, 500, "正面普通说话结束"));
        //9
        animationBeans.put(PRAISE_TALK_START_PLACEHOLDER, new MagicViewSVGAAnimationBean("qiqi_gx_shuohua_1", 174, 182, false, 380, "正面开心说话开始"));
        //10
        animationBeans.put(PRAISE_TALK_LOOP, new MagicViewSVGAAnimationBean("qiqi_gx_shuohua_2", 183, 207, true, 380, "正面开心说话循环"));
        //11
        animationBeans.put(PRAISE_TALK_END, new MagicViewSVGAAnimationBean("qiqi_gx_shuohua_3", 208, 216, false, 1040, "正面开心说话结束"));
        //12
        animationBeans.put(AGGRIEVED_START, new MagicViewSVGAAnimationBean("qiqi_wq_shuohua_1", 217, 225, false, 380, "正面委屈说话开始"));
        //13
        animationBeans.put(AGGRIEVED_LOOP, new MagicViewSVGAAnimationBean("qiqi_wq_shuohua_2", 226, 250, true, 380, "正面委屈说话循环"));
        //14
        animationBeans.put(AGGRIEVED_END, new MagicViewSVGAAnimationBean("qiqi_wq_shuohua_3", 251, 259, false, 1040, "正面委屈说话结束"));
        //15
        animationBeans.put(DOUBT_START, new MagicViewSVGAAnimationBean("qiqi_yh_shuohua_1", 260, 268, false, 380, "正面疑惑说话开始"));
        //16
        animationBeans.put(DOUBT_LOOP, new MagicViewSVGAAnimationBean("qiqi_yh_shuohua_2", 269, 293, true, 1040, "正面疑惑说话循环"));
        //17
        animationBeans.put(DOUBT_END, new MagicViewSVGAAnimationBean("qiqi_yh_shuohua_3", 294, 302, false, 380, "正面疑惑说话结束"));
        //18
        animationBeans.put(WANDER_START, new MagicViewSVGAAnimationBean("qiqi_duomaomao", 303, 313, false, 460, "躲猫猫 躲进出屏幕"));
        //19
        animationBeans.put(WANDER_HEAD_OUT, new MagicViewSVGAAnimationBean("qiqi_duomaomao_shentou", 314, 322, false, 380, "从屏幕旁边伸出脑袋"));
        //20
        animationBeans.put(WANDER_TALK, new MagicViewSVGAAnimationBean("qiqi_duomaomao_shuohua", 323, 346, true, 1040, "从屏幕旁边伸出脑袋说话"));
        //21
        animationBeans.put(WANDER_GREET, new MagicViewSVGAAnimationBean("qiqi_duomaomao_dazhaohu", 348, 372, true, 1000, "从屏幕旁边伸出脑袋打招呼"));
        //22
        animationBeans.put(WANDER_HEAD_IN, new MagicViewSVGAAnimationBean("qiqi_duomaomao_shuotou", 373, 381, false, 380, "从屏幕旁边把脑袋缩回去"));
        //23
        animationBeans.put(TALK_LEFT_START, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuas_1", 383, 389, false, 290, "半侧面指着图标说话开始（上面）"));
        //24
        animationBeans.put(TALK_LEFT_LOOP, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuas_2", 390, 414, true, 1040, "半侧面指着图标说话循环（上面）"));
        //25
        animationBeans.put(TALK_LEFT_END, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuas_3", 415, 423, false, 290, "半侧面指着图标说话结束（上面）"));
        //26
        animationBeans.put(TALK_MIDDLE_START, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaz_1", 424, 432, false, 290, "半侧面指着图标说话开始（中间）"));
        //27
        animationBeans.put(TALK_MIDDLE_LOOP, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaz_2", 433, 457, true, 1040, "半侧面指着图标说话循环（中间）"));
        //28
        animationBeans.put(TALK_MIDDLE_END, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaz_3", 458, 466, false, 290, "半侧面指着图标说话结束（中间）"));
        //29
        animationBeans.put(TALK_RIGHT_START, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuax_1", 467, 475, false, 290, "半侧面指着图标说话开始（下面）"));
        //30
        animationBeans.put(TALK_RIGHT_LOOP, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuax_2", 476, 500, true, 1040, "半侧面指着图标说话循环（下面）"));
        //31
        animationBeans.put(TALK_RIGHT_END, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuax_3", 502, 509, false, 290, "半侧面指着图标说话结束（下面）"));
        //32
        animationBeans.put(ROUTE_TALK_START, new MagicViewSVGAAnimationBean("qiqi_zoulushuohua_1", 510, 535, true, 1000, "指着边上边走边说话"));
        //33
        animationBeans.put(ROUTE_TALK, new MagicViewSVGAAnimationBean("qiqi_zoulushuohua", 536, 559, true, 1000, "边走边说话"));
        //34
        animationBeans.put(ROUTE, new MagicViewSVGAAnimationBean("qiqi_zoulu", 560, 584, true, 1000, "看着屏幕中间走路"));
        //35
        animationBeans.put(ROUTE_EDGE, new MagicViewSVGAAnimationBean("qiqi_zoulu_1", 585, 609, true, 1000, "看着屏幕边缘走路"));
        //36
        animationBeans.put(BLANK, new MagicViewSVGAAnimationBean("qiqi_blank", 611, 612, true, 5, "空白补间帧"));
        //37
        animationBeans.put(TALK_BOTTOM_START_1, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaxiamian_1", 616, 622, false, 5, "半侧面指着图标说话开始（竖屏下面）"));
        //38
        animationBeans.put(TALK_BOTTOM_LOOP_2, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaxiamian_2", 623, 647, true, 5, "半侧面指着图标说话循环（竖屏下面）"));
        //39
        animationBeans.put(TALK_BOTTOM_END_3, new MagicViewSVGAAnimationBean("qiqi_zhitubiaoshuohuaxiamian_3", 648, 654, true, 5, "半侧面指着图标说话结束（竖屏下面）"));
        //40
        animationBeans.put(TOUCH_MOUSTACHE_START, new MagicViewSVGAAnimationBean("qiqi_moduzi1", 657, 667, false, 5, "摸肚子开始"));
        //41
        animationBeans.put(TOUCH_MOUSTACHE_LOOP, new MagicViewSVGAAnimationBean("qiqi_moduzi2", 668, 692, true, 5, "模肚子循环"));
        //42
        animationBeans.put(TOUCH_MOUSTACHE_END, new MagicViewSVGAAnimationBean("qiqi_moduzi3", 693, 704, false, 5, "模肚子结束"));
        //43
        animationBeans.put(SMILE_START, new MagicViewSVGAAnimationBean("qiqi_pfdaxiao1", 705, 715, false, 5, "大笑开始"));
        //44
        animationBeans.put(SMILE_LOOP, new MagicViewSVGAAnimationBean("qiqi_pfdaxiao2", 716, 771, true, 5, "大笑循环"));
        //45
        animationBeans.put(SMILE_END, new MagicViewSVGAAnimationBean("qiqi_pfdaxiao3", 772, 782, false, 5, "大笑结束"));
        //46
        animationBeans.put(REFUSE_START, new MagicViewSVGAAnimationBean("qiqi_jujue1", 783, 789, false, 5, "拒绝不要开始"));
        //47
        animationBeans.put(REFUSE_LOOP, new MagicViewSVGAAnimationBean("qiqi_jujue2", 790, 806, true, 5, "拒绝不要循环"));
        //48
        animationBeans.put(REFUSE_END, new MagicViewSVGAAnimationBean("qiqi_jujue3", 807, 813, false, 5, "拒绝不要结束"));
        //49
        animationBeans.put(GHOST_FACE_START, new MagicViewSVGAAnimationBean("qiqi_guilian1", 814, 822, false, 5, "鬼脸开始"));
        //50
        animationBeans.put(GHOST_FACE_LOOP, new MagicViewSVGAAnimationBean("qiqi_guilian2", 823, 835, true, 5, "鬼脸循环"));
        //51
        animationBeans.put(GHOST_FACE_END, new MagicViewSVGAAnimationBean("qiqi_guilian3", 836, 843, false, 5, "鬼脸结束"));
        //52
        animationBeans.put(EXERCISE_START, new MagicViewSVGAAnimationBean("qiqi_ticao1", 845, 861, false, 5, "体操开始"));
        //53
        animationBeans.put(EXERCISE_LOOP, new MagicViewSVGAAnimationBean("qiqi_ticao2", 862, 921, true, 5, "体操循环"));
        //54
        animationBeans.put(EXERCISE_END, new MagicViewSVGAAnimationBean("qiqi_ticao3", 922, 935, false, 5, "体操结束"));
        //55
        animationBeans.put(GIFT_PUT_OUT, new MagicViewSVGAAnimationBean("qiqi_liwu1", 936, 955, false, 5, "掏出礼物"));
        //56
        animationBeans.put(GIFT_TAKE_BREATH, new MagicViewSVGAAnimationBean("qiqi_liwu2", 956, 986, false, 5, "拿礼物呼吸"));
        //57
        animationBeans.put(GIFT_POINT_TALK, new MagicViewSVGAAnimationBean("qiqi_liwu3", 1225, 1256, false, 5, "指礼物说话"));
        //58
        animationBeans.put(GIFT_RECYCLE, new MagicViewSVGAAnimationBean("qiqi_liwu4", 1017, 1033, false, 5, "收回礼物"));
        //59
        animationBeans.put(GIFT_ENCOURAGE, new MagicViewSVGAAnimationBean("qiqi_liwu5", 1034, 1078, false, 5, "激励"));
        //60
        animationBeans.put(GIFT_PRAISE, new MagicViewSVGAAnimationBean("qiqi_liwu6", 987, 1016, false, 5, "指礼物"));
        //61
        animationBeans.put("qiqi_kxshuohua1", new MagicViewSVGAAnimationBean("qiqi_kxshuohua1", 1081, 1091, false, 5, "掏出蛋糕"));
        //62
        animationBeans.put("qiqi_kxshuohua2", new MagicViewSVGAAnimationBean("qiqi_kxshuohua2", 1092, 1116, false, 5, "拿蛋糕呼吸"));
        //63
        animationBeans.put("qiqi_kxshuohua3", new MagicViewSVGAAnimationBean("qiqi_kxshuohua3", 1117, 1127, false, 5, "那蛋糕说话"));
        //64
        animationBeans.put(CAKE_START_1, new MagicViewSVGAAnimationBean("qiqi_dangao1", 1128, 1145, false, 5, "掏出蛋糕"));
        //65
        animationBeans.put(CAKE_START_2, new MagicViewSVGAAnimationBean("qiqi_dangao2", 1146, 1178, false, 5, "拿蛋糕呼吸"));
        //66
        animationBeans.put(CAKE_START_3, new MagicViewSVGAAnimationBean("qiqi_dangao3", 1179, 1205, false, 5, "那蛋糕说话"));
        //67
        animationBeans.put(CAKE_RECYCLE, new MagicViewSVGAAnimationBean("qiqi_dangao4", 1206, 1222, false, 5, "收回蛋糕"));
    }


    /**
     * 构建呼吸眨眼动画集合，至少一组
     */
    private List<MagicViewSVGAAnimationBean> buildCalmnessSet(int number) {
        // A count below one is raised to one, so the result is never empty. For example, a request
        // for 0 or -2 gives one breath and one blink bean.
        if (number < 1) {
            number = 1;
        }
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        // Each pass appends a BREATH bean followed by a BREATH_BLINK bean, so the list holds 2 ×
        // number beans in strict alternation; buildCalmnessSet(3) returns six beans.
        for (int i = 0; i < number; ++i) {
            // Logs every iteration through BBLogUtil.e, so a five-set request writes five log
            // lines.
            BBLogUtil.e("=====陪伴式=====getCalmnessAnimationSet i = " + i);
            // 正面呼吸动画
            MagicViewSVGAAnimationBean breath = getAnimationBean(BREATH);
            animationList.add(breath);
            // 正面呼吸眨眼动画
            MagicViewSVGAAnimationBean blink = getAnimationBean(BREATH_BLINK);
            animationList.add(blink);
        }
        // Returns a fresh list each time; callers merge it with addAll.
        return animationList;
    }


    /******以下是[入场]组动画的创建******/

    /**
     * [入场]组
     */
    public List<MagicViewSVGAAnimationBean> getEntranceAnimations() {
        // The first segment is always a BLANK bean with its own end callback. The remaining
        // sequence depends on MagicViewUtil.isVerticalAppType() and, in the vertical case, on the
        // icon state as well.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        //首先循环[空白]
        MagicViewSVGAAnimationBean blank = getAnimationBean(BLANK);
        // Posts message code 5 on the "MAGIC_VIEW" RxBus tag as soon as the leading blank
        // finishes. This happens before any talking starts in either branch.
        blank.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
            @Override
            public void onSvgaAnimationEnd() {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(5, ""));
            }
        });
        animationList.add(blank);


        // Vertical branch: talk start, then NORMAL_TALK_LOOP stretched to 4 s, then talk end.
        // Trace: 4 × 15 = 60 frames over a 25-frame loop (138..162) gives 60→35→10, which is two
        // full copies plus a copy cut to 138..148. Only the first copy carries "cwpy019".
        if (MagicViewUtil.isVerticalAppType()) {  //如果是竖版
            animationList.add(getAnimationBean(NORMAL_TALK_START));
            animationList.addAll(repeatAnimation(4, getAnimationBean(NORMAL_TALK_LOOP), "cwpy019"));
            animationList.add(getAnimationBean(NORMAL_TALK_END));


            //然后指图标说话 开始
            if ((MagicViewBusAndLogoManger.iconState != 1) && !AdManagerPao.isMediaWelcomReOnlyOne()) {
                // Reached when MagicViewBusAndLogoManger.iconState is anything other than 1 and
                // AdManagerPao.isMediaWelcomReOnlyOne() is false; otherwise the else branch points
                // using the TALK_RIGHT triple. Both branches stretch the pointing loop to 4 s with
                // no sound and end on a bean that posts code 6.
                MagicViewSVGAAnimationBean start = getAnimationBean(TALK_BOTTOM_START_1);
                animationList.add(start);
                //然后指图标说话 循环
                animationList.addAll(repeatAnimation(4, getAnimationBean(TALK_BOTTOM_LOOP_2), ""));
                //然后指图标说话 结束
                MagicViewSVGAAnimationBean end = getAnimationBean(TALK_BOTTOM_END_3);
                // Code 6 is posted only after the whole pointing sequence, including its end
                // segment, has played. It is the last event of the vertical entrance.
                end.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                    @Override
                    public void onSvgaAnimationEnd() {  //设置结束回调
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                    }
                });
                animationList.add(end);
            } else {
                //然后指图标说话 开始
                MagicViewSVGAAnimationBean start = getAnimationBean(TALK_RIGHT_START);
                animationList.add(start);
                //然后指图标说话 循环
                animationList.addAll(repeatAnimation(4, getAnimationBean(TALK_RIGHT_LOOP), ""));
                //然后指图标说话 结束
                MagicViewSVGAAnimationBean end = getAnimationBean(TALK_RIGHT_END);
                end.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                    @Override
                    public void onSvgaAnimationEnd() {    //设置结束回调
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                    }
                });
                animationList.add(end);
            }
        } else {
            //然后边走边说话
            MagicViewSVGAAnimationBean talk = getAnimationBean(ROUTE_TALK);
            // This single ROUTE_TALK bean carries the sound directly because it is added once and
            // not passed through repeatAnimation.
            talk.setSoundName("cwpy019");
            animationList.add(talk);
            //然后指着边上边走边说话
            animationList.addAll(repeatAnimation(8, getAnimationBean(ROUTE_TALK_START), ""));
            //然后看着屏幕中间走路
            animationList.addAll(repeatAnimation(2, getAnimationBean(ROUTE), ""));
            //空白帧结束时发送通知
            MagicViewSVGAAnimationBean animationBean1 = getAnimationBean(BLANK);
            // In the horizontal branch, code 6 is posted after the walking segments, while the
            // greet and drop segments that follow are still to play. In the vertical branch, code
            // 6 is the final event.
            animationBean1.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                @Override
                public void onSvgaAnimationEnd() {  //设置结束回调
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(6, ""));
                }
            });
            // The next step passes the first blank bean, the one holding the code-5 callback, to
            // repeatAnimation as its template instead of fetching a new BLANK. One second is 15
            // frames over the 2-frame blank (611..612): 15→13→…→3→1 gives seven full copies and an
            // eighth cut to 611..612.
            animationList.add(animationBean1);
            //再播放一次开头的空白
            animationList.addAll(repeatAnimation(1, blank, ""));
            //然后伸出脑袋打招呼
            MagicViewSVGAAnimationBean greet = getAnimationBean(WANDER_GREET);
            // The greet sound is set here because WANDER_GREET is added as a single bean without
            // going through repeatAnimation.
            greet.setSoundName("cwpy001");
            animationList.add(greet);
            //从屏幕旁边收回脑袋
            animationList.add(getAnimationBean(WANDER_HEAD_IN));
            //掉出来
            animationList.add(getAnimationBean(DROP_FROM_SIDE));
        }

        // Each branch starts with the callback-bearing blank; the list is never empty.
        return animationList;
    }

    /******以下是[礼物]组动画的创建******/

    /**
     * [礼物]组-掏出礼物->指着礼物说话->呼吸->指礼物->呼吸
     */
    public List<MagicViewSVGAAnimationBean> getGiftSet15() {
        // The sequence is: put out the gift, point-talk for 4 s, take a breath, praise, then one
        // more breath. GIFT_POINT_TALK spans 1225..1256 (32 frames), so 60 frames give 60→28: one
        // full copy carrying "pbs006" and one copy cut to 1225..1253. The list holds six beans.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        //掏出礼物
        animationList.add(getAnimationBean(GIFT_PUT_OUT));
        //然后指礼物说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(GIFT_POINT_TALK), "pbs006"));
        //然后拿礼物呼吸
        animationList.add(getAnimationBean(GIFT_TAKE_BREATH));
        //然后指礼物
        animationList.add(getAnimationBean(GIFT_PRAISE));

        // Stamps "15gift" on every bean gathered so far, including both repeat copies. The final
        // breath is added after this loop, so it gets the tag separately.
        for (MagicViewSVGAAnimationBean animationBean : animationList) {
            animationBean.animationDesc = "15gift";
        }

        //然后拿礼物呼吸
        MagicViewSVGAAnimationBean animationBean = getAnimationBean(GIFT_TAKE_BREATH);
        // Without this line the trailing breath would keep the animationDesc that came from the
        // registry, and only five of the six beans would carry the tag.
        animationBean.animationDesc = "15gift";
        animationList.add(animationBean);

        return animationList;
    }

    /**
     * 礼物引导
     */
    public List<MagicViewSVGAAnimationBean> getGiftSet13() {
        // The gift shows a pointing talk 4 s long (two segments, as in getGiftSet15), then three
        // breaths alternating with two praise segments, then a recycle. The list holds ten beans.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        //掏出礼物
        MagicViewSVGAAnimationBean animationBean = getAnimationBean(GIFT_PUT_OUT);
        animationBean.animationDesc = "13gift";
        animationList.add(animationBean);
        //然后指礼物说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(GIFT_POINT_TALK), "pbs006"));
        //然后拿礼物呼吸
        animationList.add(getAnimationBean(GIFT_TAKE_BREATH));
        //然后指礼物
        animationList.add(getAnimationBean(GIFT_PRAISE));
        //然后拿礼物呼吸
        animationList.add(getAnimationBean(GIFT_TAKE_BREATH));
        //然后指礼物
        animationList.add(getAnimationBean(GIFT_PRAISE));
        //然后拿礼物呼吸
        animationList.add(getAnimationBean(GIFT_TAKE_BREATH));
        //礼物拿回去
        animationList.add(getAnimationBean(GIFT_RECYCLE));

        // Overwrites animationDesc on every bean, including the repeat copies, so each one ends up
        // tagged "13gift" whatever was set on it earlier.
        for (MagicViewSVGAAnimationBean bean : animationList) {
            bean.animationDesc = "13gift";
        }

        return animationList;
    }

    /******以下是[引导]组动画的创建******/

    /**
     * [引导]组-激励->呼吸眨眼->指着图标说话->呼吸眨眼
     */
    public List<MagicViewSVGAAnimationBean> getIntroTalkAnimations() {
        // Sound "pbs007" sits only on the first of the two GIFT_ENCOURAGE beans, so the second
        // plays silent. Between the breath and blink before the pointing section and the three
        // calm sets after it, the list both begins and ends at rest.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        //1.激励动画，带音频
        MagicViewSVGAAnimationBean animationBean = getAnimationBean(GIFT_ENCOURAGE);
        animationBean.setSoundName("pbs007");
        animationList.add(animationBean);
        //2.激励动画
        animationList.add(getAnimationBean(GIFT_ENCOURAGE));

        //3.呼吸
        animationList.add(getAnimationBean(BREATH));
        //眨眼
        animationList.add(getAnimationBean(BREATH_BLINK));

        // Vertical layouts point with the TALK_LEFT triple, others with TALK_MIDDLE; both loops
        // are 25 frames. Trace for 5 s: 75→50→25 gives two full copies; the remainder of 25 is not
        // strictly greater than 25, so the third copy takes the cut path and gets endFrame =
        // startFrame + 25 (390..415 for left).
        if (MagicViewUtil.isVerticalAppType()) {
            animationList.add(getAnimationBean(TALK_LEFT_START));
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_LEFT_LOOP), "cwpy018"));
            animationList.add(getAnimationBean(TALK_LEFT_END));
        } else {
            animationList.add(getAnimationBean(TALK_MIDDLE_START));
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_MIDDLE_LOOP), "cwpy018"));
            animationList.add(getAnimationBean(TALK_MIDDLE_END));
        }


        // Appends six beans: breath and blink three times.
        animationList.addAll(buildCalmnessSet(3));
        return animationList;
    }

    /******以下是[跟随]组动画的创建******/

    /**
     * [跟随]组-跟随类型 【躲猫猫】
     */
    public List<MagicViewSVGAAnimationBean> getWanderAnimations() {
        // Three seconds are 45 frames over the 2-frame BLANK. Values 45, 43, …, 3 each add a full
        // copy (22 in total) and the last frame gives a 23rd copy cut to 611..612, so the list has
        // 24 beans including WANDER_START.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        //躲猫猫
        animationList.add(getAnimationBean(WANDER_START));
        //空白
        animationList.addAll(repeatAnimation(3, getAnimationBean(BLANK), ""));
        return animationList;
    }

    /*****以下是[疑惑]动画的创建*****/

    /**
     * [疑惑]组-疑惑说话后半侧面指着图标说话
     */
    public List<MagicViewSVGAAnimationBean> getDoubtAnimations() {
        // Three seconds are 45 frames over the 25-frame DOUBT_LOOP (269..293): 45→20 gives one
        // full copy carrying "cwpy016" and one cut to 269..289.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        animationList.add(getAnimationBean(DOUBT_START));
        //然后循环说话
        animationList.addAll(repeatAnimation(3, getAnimationBean(DOUBT_LOOP), "cwpy016"));
        //然后闭嘴
        animationList.add(getAnimationBean(DOUBT_END));

        // Both branches attach the same code-1 callback, but to the pointing start segment. The
        // message therefore fires as soon as the pointing gesture begins, before its 5 s talking
        // loop ("cwpy017") plays.
        if (MagicViewUtil.isVerticalAppType()) {
            // 指着上面
            MagicViewSVGAAnimationBean talkLeftStart = getAnimationBean(TALK_LEFT_START);
            talkLeftStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                @Override
                public void onSvgaAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(1, ""));
                }
            });
            animationList.add(talkLeftStart);
            //然后半侧面指着图标说话 循环
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_LEFT_LOOP), "cwpy017"));
            //然后半侧面指着图标说话 结束
            animationList.add(getAnimationBean(TALK_LEFT_END));
        } else {
            // 指着下面
            MagicViewSVGAAnimationBean talkRightStart = getAnimationBean(TALK_RIGHT_START);
            talkRightStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                @Override
                public void onSvgaAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(1, ""));
                }
            });
            animationList.add(talkRightStart);
            //然后半侧面指着图标说话 循环
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_RIGHT_LOOP), "cwpy017"));
            //然后半侧面指着图标说话 结束
            animationList.add(getAnimationBean(TALK_RIGHT_END));
        }

        return animationList;
    }

    /*****以下是[委屈]动画的创建*****/

    /**
     * [委屈]组-委屈说话
     */
    public List<MagicViewSVGAAnimationBean> getAggrievedAnimations() {
        // Four seconds are 60 frames over the 25-frame AGGRIEVED_LOOP (226..250): two full copies,
        // the first with "nowifi_we_re", then one copy cut to 226..236.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(AGGRIEVED_START));
        //然后循环说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(AGGRIEVED_LOOP), "nowifi_we_re"));
        //然后闭嘴
        animationList.add(getAnimationBean(AGGRIEVED_END));

        return animationList;
    }

    /*****以下是[鬼脸]动画的创建*****/

    /**
     * 鬼脸动画
     */
    public List<MagicViewSVGAAnimationBean> getGhostFaceAnimations() {
        // One second is 15 frames against a 13-frame loop (823..835): 15→2 gives one full copy
        // carrying "pbs003" and a short copy cut to 823..825.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(GHOST_FACE_START));
        //鬼脸循环
        animationList.addAll(repeatAnimation(1, getAnimationBean(GHOST_FACE_LOOP), "pbs003"));
        //鬼脸结束
        animationList.add(getAnimationBean(GHOST_FACE_END));
        return animationList;
    }


    /**
     * 赞美句子
     */
    public List<MagicViewSVGAAnimationBean> getPraiseAnimations() {
        // Same shape as getHappyTalkWithBreathAnimations with a 3 s loop and sound "cwpy013". The
        // 45 frames over the 25-frame PRAISE_TALK_LOOP give one full copy and one copy cut to
        // 183..203.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //然后循环说话
        animationList.addAll(repeatAnimation(3, getAnimationBean(PRAISE_TALK_LOOP), "cwpy013"));
        //然后闭嘴
        animationList.add(getAnimationBean(PRAISE_TALK_END));
        //然后呼吸
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 开心说话后呼吸眨眼
     */
    public List<MagicViewSVGAAnimationBean> getHappyTalkWithBreathAnimations() {
        // The 4 s loop is 60 frames: two full PRAISE_TALK_LOOP copies and one cut to 183..193,
        // with "cwpy010" on the first.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //然后循环说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(PRAISE_TALK_LOOP), "cwpy010"));
        //然后闭嘴
        animationList.add(getAnimationBean(PRAISE_TALK_END));
        //然后呼吸
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 委屈说话
     */
    public List<MagicViewSVGAAnimationBean> getAggrievedTalkAnimations() {
        // A five-second loop is 75 frames, an exact multiple of the 25-frame AGGRIEVED_LOOP. Two
        // copies take the full path; the third takes the cut path with endFrame = 226 + 25 = 251.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(AGGRIEVED_START));
        //然后循环说话
        animationList.addAll(repeatAnimation(5, getAnimationBean(AGGRIEVED_LOOP), "cwpy012"));
        //然后闭嘴
        animationList.add(getAnimationBean(AGGRIEVED_END));
        //然后呼吸
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 引导：疑惑说话后指着图标说话，图标状态为0时只呼吸眨眼
     */
    public List<MagicViewSVGAAnimationBean> getLeadAnimations() {
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        // An icon state of 0 short-circuits to a plain breath and blink: two beans with no doubt
        // talk, no pointing and no message.
        if (MagicViewBusAndLogoManger.iconState == 0) {
            //呼吸眨眼
            animationList.add(getAnimationBean(BREATH));
            animationList.add(getAnimationBean(BREATH_BLINK));
            return animationList;
        }

        // For any nonzero icon state, every remaining path starts with this doubt prefix (start, 3
        // s loop with "cwpy016", end).
        animationList.add(getAnimationBean(DOUBT_START));
        //然后疑惑说话 循环
        animationList.addAll(repeatAnimation(3, getAnimationBean(DOUBT_LOOP), "cwpy016"));
        //然后疑惑说话 结束
        animationList.add(getAnimationBean(DOUBT_END));

        // In vertical layouts, the method returns inside this block in both cases, so the
        // horizontal section below runs only when isVerticalAppType() is false.
        if (MagicViewUtil.isVerticalAppType()) {
            // Vertical with icon state 1 points with the TALK_RIGHT triple and attaches no
            // callback. It is the only pointing path in this method that posts no code-4 message.
            if (MagicViewBusAndLogoManger.iconState == 1) {
                //然后指着图标说话
                animationList.add(getAnimationBean(TALK_RIGHT_START));

                //然后半侧面指着图标说话 循环
                animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_RIGHT_LOOP), "cwpy018"));
                //然后半侧面指着图标说话 结束
                animationList.add(getAnimationBean(TALK_RIGHT_END));

                return animationList;
            } else {
                //然后指着图标说话
                MagicViewSVGAAnimationBean talkLeftStart = getAnimationBean(TALK_BOTTOM_START_1);
                // Code 4 is posted when the pointing start ends, before the 5 s talking loop
                // ("cwpy018") begins.
                talkLeftStart.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
                    @Override
                    public void onSvgaAnimationEnd() {
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                    }
                });
                animationList.add(talkLeftStart);

                //然后半侧面指着图标说话 循环
                animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_BOTTOM_LOOP_2), "cwpy018"));
                //然后半侧面指着图标说话 结束
                animationList.add(getAnimationBean(TALK_BOTTOM_END_3));

                return animationList;
            }
        }

        // Horizontal layout: icon state 1 points with TALK_RIGHT, anything else with TALK_MIDDLE.
        // Both paths post code 4 at the end of the start segment.
        if (MagicViewBusAndLogoManger.iconState == 1) {
            //然后指着图标说话
            MagicViewSVGAAnimationBean talkRight1 = getAnimationBean(TALK_RIGHT_START);
            talkRight1.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {  //设置结束回调
                @Override
                public void onSvgaAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                }
            });
            animationList.add(talkRight1);

            //然后半侧面指着图标说话 循环
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_RIGHT_LOOP), "cwpy018"));
            //然后半侧面指着图标说话 结束
            animationList.add(getAnimationBean(TALK_RIGHT_END));
        } else {
            //然后指着图标说话
            MagicViewSVGAAnimationBean talkRight1 = getAnimationBean(TALK_MIDDLE_START);
            talkRight1.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {  //设置结束回调
                @Override
                public void onSvgaAnimationEnd() {
                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(4, ""));
                }
            });
            animationList.add(talkRight1);
            //然后半侧面指着图标说话 循环
            animationList.addAll(repeatAnimation(5, getAnimationBean(TALK_MIDDLE_LOOP), "cwpy018"));
            //然后半侧面指着图标说话 结束
            animationList.add(getAnimationBean(TALK_MIDDLE_END));
        }

        // The horizontal paths return the doubt prefix followed by a start, three loop copies and
        // an end.
        return animationList;
    }

    /*****以下是[随机组]动画的创建*****/

    /**
     * 随机动画：体操、拒绝、鬼脸、大笑之一
     */
    public List<MagicViewSVGAAnimationBean> getRandomAnimations() {
        // A new Random is seeded from the current millisecond on every call, so two calls in the
        // same millisecond return the same group.
        Random r = new Random(System.currentTimeMillis());
        // nextInt(4) yields 0 to 3. Value 3 falls to the default case, which picks the smile
        // sequence from getFireworkAnimations, so each of the four groups is reachable.
        int i = r.nextInt(4);
        switch (i) {
            case 0:
                return getExerciseAnimations();
            case 1:
                return getRefuseAnimations();
            case 2:
                return getGhostFaceAnimations();
            default:
                return getFireworkAnimations();
        }
    }

    /**
     * 拒绝不要动画
     */
    public List<MagicViewSVGAAnimationBean> getRefuseAnimations() {
        // One second is 15 frames, shorter than the 17-frame REFUSE_LOOP (790..806). The first
        // iteration takes the cut path and produces a single copy, 790..805. "pbs004" lands on it
        // through the branch for a list that never gets a full copy.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(REFUSE_START));
        //循环说话
        animationList.addAll(repeatAnimation(1, getAnimationBean(REFUSE_LOOP), "pbs004"));
        //拒绝结束
        animationList.add(getAnimationBean(REFUSE_END));
        return animationList;
    }

    /****以下是[触碰]动画的创建****/

    /**
     * 摸肚子动画
     */
    public List<MagicViewSVGAAnimationBean> getTouchMoustacheAnimations() {
        // A target of 3.5 s gives 52.5, which the int cast truncates to 52 frames. Over the
        // 25-frame loop (668..692), 52→27→2 gives two full copies and one cut to 668..670.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(TOUCH_MOUSTACHE_START));

        //揉肚子
        animationList.addAll(repeatAnimation(3.5f, getAnimationBean(TOUCH_MOUSTACHE_LOOP), "pbs001"));
        //摸肚子结束
        animationList.add(getAnimationBean(TOUCH_MOUSTACHE_END));
        return animationList;
    }

    /**
     * 开心说话
     */
    public List<MagicViewSVGAAnimationBean> getHappyTalkAnimations() {
        // Same as getHappyTalkAltAnimations apart from the sound name: start, 4 s PRAISE_TALK_LOOP
        // (three segments), end, with no breath afterwards.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //然后循环说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(PRAISE_TALK_LOOP), "cwpy023"));
        //然后闭嘴
        animationList.add(getAnimationBean(PRAISE_TALK_END));
        return animationList;
    }

    /**
     * 开心说话（另一段音频）
     */
    public List<MagicViewSVGAAnimationBean> getHappyTalkAltAnimations() {
        // Differs from getHappyTalkAnimations only in carrying "cwpy020" on the first loop copy.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //然后循环说话
        animationList.addAll(repeatAnimation(4, getAnimationBean(PRAISE_TALK_LOOP), "cwpy020"));
        //然后闭嘴
        animationList.add(getAnimationBean(PRAISE_TALK_END));
        return animationList;
    }

    /**
     * 激励动画后呼吸眨眼
     */
    public List<MagicViewSVGAAnimationBean> getRewardAnimations() {
        // Eight beans in total: two encourage segments (only the first with "pbs007") followed by
        // three breath-and-blink pairs.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean animationBean = getAnimationBean(GIFT_ENCOURAGE);
        animationBean.setSoundName("pbs007");
        animationList.add(animationBean);
        //1.激励动画
        animationList.add(getAnimationBean(GIFT_ENCOURAGE));
        animationList.addAll(buildCalmnessSet(3));    //3组呼吸眨眼
        return animationList;
    }

    /*****以下是[闲逛组]动画的创建*****/

    /**
     * 大笑动画
     */
    public List<MagicViewSVGAAnimationBean> getFireworkAnimations() {
        // Five seconds are 75 frames over the 56-frame SMILE_LOOP (716..771): one full copy with
        // "pbs002", then 19 frames left, cut to 716..735.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        //大笑开始
        animationList.add(getAnimationBean(SMILE_START));
        //循环
        animationList.addAll(repeatAnimation(5, getAnimationBean(SMILE_LOOP), "pbs002"));
        //结束
        animationList.add(getAnimationBean(SMILE_END));
        return animationList;
    }

    /**
     * 根据目标秒数重复动画至其头尾相接的动画列表
     *
     * @param aimSeconds       最终动画列表累计总秒数
     * @param animationBean    提供重复的单位循环动画
     * @param oneTimeSoundName 只在第一段动画上设置的音频
     * @return 重复了目标秒数长度的动画列表
     */
    private List<MagicViewSVGAAnimationBean> repeatAnimation(float aimSeconds, MagicViewSVGAAnimationBean animationBean, String oneTimeSoundName) {

        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        // The frame budget is truncated toward zero. A zero or negative aimSeconds gives a budget
        // of 0 or less, the loop body never runs, and the result is an empty list.
        int framesNum = (int) (aimSeconds * FRAMES_PER_SECOND);
        // Counts frames inclusively, so a template spanning 138..162 is 25 frames long.
        // Termination relies on this being positive, which holds for every range in
        // registerAnimations.
        int loopFrameNum = animationBean.endFrame - animationBean.startFrame + 1;
        boolean notSetSound = true;   //音频只在循环最初设置

        // Each pass consumes either one whole loop length or the entire remainder, so the list
        // grows by one piece per pass.
        while (framesNum > 0) {
            // Each piece is a new deepCopyObject result of the template, so the same template can
            // be passed for every iteration.
            MagicViewSVGAAnimationBean frameBean = MagicViewSVGAAnimationBean.deepCopyObject(animationBean);
            // The comparison is strict, so a remainder equal to one loop length takes the cut
            // branch. For example, 25 frames left on a 25-frame loop starting at 138 becomes
            // 138..163 rather than a full copy.
            if ((framesNum - loopFrameNum) > 0) {   //通过帧数计算，添加循环帧播放
                framesNum -= loopFrameNum;

                // The flag makes the sound go on the first full piece only. Later pieces keep
                // whatever sound state deepCopyObject carried over from the template. An empty or
                // null name leaves the first piece unchanged.
                if (notSetSound) {  //未设置过音频
                    notSetSound = false;
                    if (!TextUtils.isEmpty(oneTimeSoundName)) {
                        frameBean.setSoundName(oneTimeSoundName);
                    }
                }
                animationList.add(frameBean);

            } else {    //剩余帧数不足一次循环，截短最后一段
                // Shortens the final piece to start at the same frame. With 10 frames left on
                // 138..162, the piece becomes 138..148.
                frameBean.endFrame = frameBean.startFrame + framesNum;
                // Drops the budget to exactly zero so the loop ends after this piece.
                framesNum -= framesNum;

                // The flag is still set only when no full piece was added, so a target shorter
                // than or equal to one loop still gets its sound on this single piece.
                if (notSetSound) {
                    // 只有一段时在这里设置音频
                    if (!TextUtils.isEmpty(oneTimeSoundName)) {
                        frameBean.setSoundName(oneTimeSoundName);
                    }
                }
                animationList.add(frameBean);
            }
        }

        // The pieces appear in play order; only the last one can be shortened.
        return animationList;
    }

    /**
     * 蛋糕动画
     */
    public List<MagicViewSVGAAnimationBean> getCakeAnimations() {
        // Starts with CAKE_START_1. Two second-based runs of the 27-frame CAKE_START_3
        // (1179..1205) follow. Two seconds (30 frames) give one full copy with "pbs008" and one
        // cut to 1179..1182.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        //掏出蛋糕
        animationList.add(getAnimationBean(CAKE_START_1));
        //拿蛋糕说话
        animationList.addAll(repeatAnimation(2, getAnimationBean(CAKE_START_3), "pbs008"));
        // This second run starts a new repeatAnimation call, so "pbs009" goes on its first piece.
        // The 45 frames give one full copy and one cut to 1179..1197.
        animationList.addAll(repeatAnimation(3, getAnimationBean(CAKE_START_3), "pbs009"));
        //拿蛋糕呼吸
        animationList.add(getAnimationBean(CAKE_START_2));
        //收回蛋糕
        animationList.add(getAnimationBean(CAKE_RECYCLE));
        return animationList;
    }

    /**
     * 按类型播放说话动画后呼吸眨眼，未知类型返回待机动画
     */
    public List<MagicViewSVGAAnimationBean> getFoodAnimations(int type) {
        // Types 1 to 7 each build one talking run and then fall through to a shared
        // breath-and-blink ending. Any other value returns the standby set in full, with the flag
        // writes that getStandbyAnimationSet makes, and without that ending.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        // Types 1–3 use the three registry entries whose keys equal the GREET_TALK_* values. Types
        // 4–7 use the NORMAL_TALK triple. Within each family only the loop length and sound name
        // change.
        switch (type) {
            case 1:
                animationList.add(getAnimationBean("qiqi_kxshuohua1"));
                // Ten seconds are 150 frames over the 25-frame loop (1092..1116). Values 150, 125,
                // 100, 75 and 50 each add a full copy; the remaining 25 takes the cut path and
                // ends at 1117, giving six pieces with "pbs011" on the first.
                animationList.addAll(repeatAnimation(10, getAnimationBean("qiqi_kxshuohua2"), "pbs011"));
                animationList.add(getAnimationBean("qiqi_kxshuohua3"));
                break;
            case 2:
                animationList.add(getAnimationBean("qiqi_kxshuohua1"));
                animationList.addAll(repeatAnimation(4, getAnimationBean("qiqi_kxshuohua2"), "pbs012"));
                animationList.add(getAnimationBean("qiqi_kxshuohua3"));
                break;
            case 3:
                animationList.add(getAnimationBean("qiqi_kxshuohua1"));
                animationList.addAll(repeatAnimation(4, getAnimationBean("qiqi_kxshuohua2"), "pbs013"));
                animationList.add(getAnimationBean("qiqi_kxshuohua3"));
                break;
            case 4:
                //说话动画
                animationList.add(getAnimationBean(NORMAL_TALK_START));
                animationList.addAll(repeatAnimation(5, getAnimationBean(NORMAL_TALK_LOOP), "pbs014"));
                animationList.add(getAnimationBean(NORMAL_TALK_END));
                break;
            case 5:
                animationList.add(getAnimationBean(NORMAL_TALK_START));
                animationList.addAll(repeatAnimation(5, getAnimationBean(NORMAL_TALK_LOOP), "pbs015"));
                animationList.add(getAnimationBean(NORMAL_TALK_END));
                break;
            case 6:
                animationList.add(getAnimationBean(NORMAL_TALK_START));
                animationList.addAll(repeatAnimation(6, getAnimationBean(NORMAL_TALK_LOOP), "pbs016"));
                animationList.add(getAnimationBean(NORMAL_TALK_END));
                break;
            case 7:
                animationList.add(getAnimationBean(NORMAL_TALK_START));
                animationList.addAll(repeatAnimation(6, getAnimationBean(NORMAL_TALK_LOOP), "pbs017"));
                animationList.add(getAnimationBean(NORMAL_TALK_END));
                break;
            default:
                // Returning here skips the breath and blink below, so unknown types end with
                // whatever the standby set ends with.
                return getStandbyAnimationSet();
        }

        // Reached only by the breaks of types 1 to 7.
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 推荐app-开心说话结束后尝试打开已安装的应用
     */
    public List<MagicViewSVGAAnimationBean> getAppLaunchAnimations(final String packageName) {
        // Plays a happy talk: start, 3 s loop with "cwpy022" (one full copy and one cut to
        // 183..203), then an end segment that tries to open an app, then one BREATH bean.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();

        //首先开心动画--播放
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //循环开心动画--播放
        animationList.addAll(repeatAnimation(
                3, getAnimationBean(PRAISE_TALK_LOOP), "cwpy022"));
        MagicViewSVGAAnimationBean talkEnds = getAnimationBean(PRAISE_TALK_END);
        // The callback keeps the final packageName and checks it only when PRAISE_TALK_END
        // finishes. Installation is therefore checked at that moment, not when the list is built.
        talkEnds.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
            @Override
            public void onSvgaAnimationEnd() {
                // An empty or null package name makes the callback a no-op, so the sequence still
                // plays in full.
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                // Nothing launches if the package is not installed at that moment; the false
                // second argument is passed through unchanged to ApkUtil.launchApp.
                if (ApkUtil.isInstalled(packageName)) {
                    ApkUtil.launchApp(packageName, false);
                }
            }
        });
        //结束开心动画，尝试去打开应用
        animationList.add(talkEnds);
        //呼吸
        animationList.add(getAnimationBean(BREATH));
        // The list ends with a single BREATH bean and no blink.
        return animationList;
    }

    /***
     * 推荐应用-开心说话结束后打开已下载的推荐应用
     */
    public List<MagicViewSVGAAnimationBean> getAppRecommendAnimations(final String json) {
        // Same happy-talk shape as getAppLaunchAnimations with "cwpy021" on the loop. The end
        // segment deserializes the JSON into a MagicView4LogoBean and opens the app through
        // MarketUtil.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        animationList.add(getAnimationBean(PRAISE_TALK_START_PLACEHOLDER));
        //然后循环说话
        animationList.addAll(repeatAnimation(3, getAnimationBean(PRAISE_TALK_LOOP), "cwpy021"));
        MagicViewSVGAAnimationBean animationBean = getAnimationBean(PRAISE_TALK_END);
        animationBean.setAnimationEndCallback(new MagicViewSVGAAnimationEndCallback() {
            @Override
            public void onSvgaAnimationEnd() {
                // Gson parses the JSON only when the segment ends, so malformed input shows up at
                // play time, not when this method returns.
                final MagicView4LogoBean bean = new Gson().fromJson(json, MagicView4LogoBean.class);
                if (TextUtils.isEmpty(bean.appKey)) {
                    return;
                }
                // Nothing opens if appKey is empty or ApkUtil reports it as not downloaded.
                if (ApkUtil.isDownloaded(bean.appKey)) {
                    // The open call is handed to UIUtil.postTaskSafely instead of running directly
                    // inside the animation callback.
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            MarketUtil.openRecommendApp(OpenAppRecommendUtil.toOpenAppBean(bean));
                        }
                    });
                }

            }
        });
        animationList.add(animationBean);
        // The list ends on PRAISE_TALK_END, with no breath after it.
        return animationList;
    }

    /**
     * 待机动画
     * <p>
     * 遮罩显示时只播放5组呼吸眨眼；
     * 满足自媒体条件时播放礼物引导；
     * 否则播放引导动画，再播放活动礼物、躲猫猫或摸肚子动画
     */
    public List<MagicViewSVGAAnimationBean> getStandbyAnimationSet() {
        // Checks in order: masking, recommend app, then guide and campaign. Each of the first two
        // ends the method early, and only the last path adds both a guide and a closing group.
        BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger getStandbyAnimationSet");
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        // While MagicViewLittleMaskingBase.running is true, the result is ten calm beans and no
        // shared flag changes.
        if (MagicViewLittleMaskingBase.running) {
            animationList.addAll(buildCalmnessSet(5));
            return animationList;
        } else if (ContentSwitchControl.shouldShowRecommendApp()) {
            // When ContentSwitchControl.shouldShowRecommendApp() holds, one calm pair is followed
            // by the ten-bean gift guide from getGiftSet13.
            animationList.addAll(buildCalmnessSet(1));
            animationList.addAll(getGiftSet13());
            LogPao.addAdLog("陪伴式推荐---当前判定显示自媒体动画");
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 当前判定显示自媒体动画");
            // Set before returning, so from here on ContentSwitchControl sees the switch as
            // disabled. Nothing in this class sets it back to false.
            ContentSwitchControl.isSwitchDisabled = true;
            return animationList;
        }
        // This log, and the one after it, runs on every call that gets past both early returns.
        LogPao.addAdLog("陪伴式推荐---当前判定不显示自媒体动画");
        BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 当前判定不显示自媒体动画");

        // With showGuideFirst false, five calm pairs come before the guide. With it true, the
        // guide plays first and the flag is cleared, so only one call skips the calm prefix until
        // the flag is set elsewhere.
        if (!PluginMagicView.showGuideFirst) {
            animationList.addAll(buildCalmnessSet(5));     //5个呼吸眨眼动画
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 5组呼吸眨眼动画");
            // The parity of the current millisecond picks between the doubt and lead guides. Each
            // parity check here and below reads the clock again, so the guide choice and the later
            // wander-or-touch choice are made independently.
            if (System.currentTimeMillis() % 2 == 0) {
                animationList.addAll(getDoubtAnimations());     //半侧面指着图标说话
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导1");
            } else {
                animationList.addAll(getLeadAnimations());
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导2");
            }
            animationList.addAll(buildCalmnessSet(3));     //3个呼吸眨眼动画
            BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 3组呼吸眨眼动画");
        } else {
            // Cleared before building, so a later call sees false and gets the five-pair calm
            // prefix.
            PluginMagicView.showGuideFirst = false;
            if (System.currentTimeMillis() % 2 == 0) {
                animationList.addAll(getDoubtAnimations());     //半侧面指着图标说话
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导1");
            } else {
                animationList.addAll(getLeadAnimations());
                BBLogUtil.e("=====陪伴式=====QiQiAnimationResourceManger 引导2");
            }
            animationList.addAll(buildCalmnessSet(3));     //3个呼吸眨眼动画
        }

        // The campaign gift is added only when an award can be shown and no load is flagged.
        // Setting loading to true afterwards keeps the next calls off this path until
        // CampaignAwardManger's flag is reset.
        if (CampaignAwardManger.getInstance().canShowAward() && !CampaignAwardManger.getInstance().loading) {    //活动判断
            animationList.addAll(buildCalmnessSet(1));
            animationList.addAll(getGiftSet15());
            CampaignAwardManger.getInstance().loading = true;
        } else {
            // Without the campaign gift, an even millisecond gives the peek-and-drop run built
            // inline below, and an odd one gives the touch sequence.
            if (System.currentTimeMillis() % 2 == 0) {
                animationList.add(getAnimationBean(WANDER_START));   //躲走
                animationList.add(getAnimationBean(WANDER_HEAD_OUT));//伸出头
                // Two seconds are 30 frames over the 24-frame WANDER_TALK (323..346): one full
                // copy with "cwpy014" and one cut to 323..329.
                animationList.addAll(repeatAnimation(2, getAnimationBean(WANDER_TALK), "cwpy014"));   //说话
                animationList.add(getAnimationBean(WANDER_HEAD_IN));//缩回头
                // Two seconds of the 2-frame BLANK: values 30 down to 4 add 14 full copies, and
                // the remainder of 2 takes the cut path, ending at 613. That gives 15 pieces.
                animationList.addAll(repeatAnimation(2, getAnimationBean(BLANK), ""));   //空白
                animationList.addAll(repeatAnimation(2, getAnimationBean(WANDER_TALK), "cwpy015"));   //说话
                animationList.add(getAnimationBean(DROP_FROM_SIDE));//从屏幕旁边掉出来
            } else {
                animationList.addAll(getTouchMoustacheAnimations());
            }
        }
        // Every path that reaches here ends with either DROP_FROM_SIDE or TOUCH_MOUSTACHE_END.
        return animationList;
    }

    /**
     * 打招呼后普通说话
     */
    public List<MagicViewSVGAAnimationBean> getGreetAnimations() {
        // Sequence: greet start with "cwpy001", one plain GREET_LOOP, and a further 1 s of
        // GREET_LOOP. That second second is 15 frames over 105..116 (12 frames): one copy with
        // "cwpy004" plus one cut to 105..108. Then the greet end, a 3 s normal talk with
        // "cwpy007", and a breath and blink.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean firstGreet = getAnimationBean(GREET_START);
        firstGreet.setSoundName("cwpy001");
        animationList.add(firstGreet);
        animationList.add(getAnimationBean(GREET_LOOP));
        animationList.addAll(repeatAnimation(1, getAnimationBean(GREET_LOOP), "cwpy004"));
        animationList.add(getAnimationBean(GREET_END));
        animationList.add(getAnimationBean(NORMAL_TALK_START));
        animationList.addAll(repeatAnimation(3, getAnimationBean(NORMAL_TALK_LOOP), "cwpy007"));
        animationList.add(getAnimationBean(NORMAL_TALK_END));
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 体操动画
     */
    public List<MagicViewSVGAAnimationBean> getExerciseAnimations() {
        // The sound is set on the start bean and the loop gets an empty sound name, so
        // repeatAnimation adds no sound to the loop copies. Nine seconds are 135 frames over the
        // 60-frame loop: 135→75→15 gives two full copies and one cut to 862..877.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean greet = getAnimationBean(EXERCISE_START);
        greet.setSoundName("pbs005");
        animationList.add(greet);
        animationList.addAll(repeatAnimation(9, getAnimationBean(EXERCISE_LOOP), ""));
        animationList.add(getAnimationBean(EXERCISE_END));
        return animationList;
    }

    /**
     * 打招呼后普通说话（另一段音频）
     */
    public List<MagicViewSVGAAnimationBean> getGreetTalkAnimations() {
        // Unlike getGreetAnimations, this plays GREET_LOOP once without stretching. The 5 s talk
        // is 75 frames: two full copies, then the remaining 25 takes the cut path, giving
        // 138..163, with "cwpy008" on the first.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean firstGreet = getAnimationBean(GREET_START);
        firstGreet.setSoundName("cwpy001");
        animationList.add(firstGreet);
        animationList.add(getAnimationBean(GREET_LOOP));
        animationList.add(getAnimationBean(GREET_END));
        animationList.add(getAnimationBean(NORMAL_TALK_START));
        animationList.addAll(repeatAnimation(5, getAnimationBean(NORMAL_TALK_LOOP), "cwpy008"));
        animationList.add(getAnimationBean(NORMAL_TALK_END));
        animationList.add(getAnimationBean(BREATH));
        animationList.add(getAnimationBean(BREATH_BLINK));
        return animationList;
    }

    /**
     * 伸出脑袋打招呼后掉出来
     */
    public List<MagicViewSVGAAnimationBean> getPeekAnimations() {
        // Returns three beans: a peeking greet with "cwpy001", the head pulled back in, then the
        // drop from the side.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean firstGreet = getAnimationBean(WANDER_GREET);
        firstGreet.setSoundName("cwpy001");
        animationList.add(firstGreet);
        animationList.add(getAnimationBean(WANDER_HEAD_IN));
        animationList.add(getAnimationBean(DROP_FROM_SIDE));
        return animationList;
    }


    /**
     * 伸出脑袋打招呼后掉出来并说话
     */
    public List<MagicViewSVGAAnimationBean> getPeekTalkAnimations() {
        // Same opening as getPeekAnimations, followed by a 7 s normal talk. The 105 frames go
        // 105→80→55→30→5: four full copies (the first carrying "cwpy003") and one cut to 138..143.
        // There is no trailing breath.
        List<MagicViewSVGAAnimationBean> animationList = new LinkedList<>();
        MagicViewSVGAAnimationBean firstGreet = getAnimationBean(WANDER_GREET);
        firstGreet.setSoundName("cwpy001");
        animationList.add(firstGreet);
        animationList.add(getAnimationBean(WANDER_HEAD_IN));
        animationList.add(getAnimationBean(DROP_FROM_SIDE));
        animationList.add(getAnimationBean(NORMAL_TALK_START));
        animationList.addAll(repeatAnimation(7, getAnimationBean(NORMAL_TALK_LOOP), "cwpy003"));
        animationList.add(getAnimationBean(NORMAL_TALK_END));
        return animationList;
    }

}
