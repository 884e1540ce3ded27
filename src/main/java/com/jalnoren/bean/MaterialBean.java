/*
 * Holds one ad material's file names and derives two things from them: which image to show for the
 * current screen orientation, and the material type. getADMaterialType builds on
 * getAdImageByScreenOrientation, so orientation also decides whether the image counts as a gif.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 描述：广告素材（文件名相对于广告的 folderPath）
 */
public class MaterialBean {
    /** 横屏图片 */
    private String image;
    /** 竖屏图片 */
    private String verticalImage;
    /** 视频 */
    private String video;
    /** 视频第一帧 */
    private String videoFirstFrame;
    /** 音频 */
    private String audio;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * 按游戏方向取图片：竖屏游戏优先竖屏图，没有时用横屏图
     */
    public String getAdImageByScreenOrientation() {
        // Example: in a vertical game with verticalImage "v.png" and image "h.png", the result is
        // "v.png". If verticalImage is null or empty, the result is "h.png", which may itself be
        // null.
        if (App.get().isScreenVertical && !TextUtils.isEmpty(verticalImage)) {
            return verticalImage;
        }
        return image;
    }

    /**
     * 素材类型：有视频为视频；否则按图片是否为 gif、有无音频区分
     */
    public ADMaterialType getADMaterialType() {
        // Video wins over everything else, so a material with both video and audio is still VIDEO.
        if (!TextUtils.isEmpty(video)) {
            return ADMaterialType.VIDEO;
        }
        String img = getAdImageByScreenOrientation();
        // The suffix check ignores case, so "A.GIF" counts. A null image is treated as not a gif,
        // giving IMAGE or IMAGE_AND_AUDIO.
        boolean gif = img != null && img.toLowerCase().endsWith(".gif");
        if (!TextUtils.isEmpty(audio)) {
            return gif ? ADMaterialType.GIF_AND_AUDIO : ADMaterialType.IMAGE_AND_AUDIO;
        }
        return gif ? ADMaterialType.GIF : ADMaterialType.IMAGE;
    }
}
