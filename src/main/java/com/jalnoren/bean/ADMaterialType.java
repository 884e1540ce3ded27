package com.jalnoren.bean;

/**
 * 描述：广告素材类型（由素材内容判断）
 */
public enum ADMaterialType {
    /** 静态图片 */
    IMAGE,
    /** 动图 */
    GIF,
    /** 视频 */
    VIDEO,
    /** 图片 + 音频 */
    IMAGE_AND_AUDIO,
    /** 动图 + 音频 */
    GIF_AND_AUDIO
}
