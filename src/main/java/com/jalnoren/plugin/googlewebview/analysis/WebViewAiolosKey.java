package com.jalnoren.plugin.googlewebview.analysis;

/**
 * Describe:WebView的Aiolos事件Key
 */
public interface WebViewAiolosKey {

    /**
     * 网页盒子
     */
    interface Box {
        /**
         * 使用SD卡模式
         */
        String storagePermissionEventId = "8229e519-34d7-45cb-beb9-a0852afcc3f1";

        /**
         * 点击box页面之后没有打开box页面的次数
         */
        String unusedBoxEventId = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";

        /**
         * 产品图标上的左上角点击
         */
        String stepOneId = "1E7AC8DD-0062-7957-463B-E7EAC520977A";

        /**
         * 产品图标上的面板上的点击
         */
        String stepTwoId = "780082B0-5AE8-9B92-C19F-092AF0B508C2";

        /**
         * 网页盒子开启
         */
        String stepThreeId = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";

        /**
         * 扩展推荐曝光
         */
        String stepFourId = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
    }

}
