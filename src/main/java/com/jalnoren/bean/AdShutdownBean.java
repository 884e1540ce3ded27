/*
 * Holds the view, texts, image URL, tip bitmap and callback for one shutdown ad, all filled
 * through setters. sendClose reports that the ad was closed through the stored callback, keyed by
 * the native tag.
 */
package com.jalnoren.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnoren.interfaces.IShutdownAdCallback;

public class AdShutdownBean {

    private View view;

    private String nativeTag;

    private String title;

    private String logoType;

    private String imageUrl;

    private Bitmap tipBitmap;

    private IShutdownAdCallback iShutdownAdCallback;

    /**
     * Each String getter here turns an unset or null field into "", so callers need no null check;
     * getView and getTipBitmap do no such mapping and can return null.
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getLogoType() {
        return logoType == null ? "" : logoType;
    }

    public String getNativeTag() {
        return nativeTag == null ? "" : nativeTag;
    }

    public Bitmap getTipBitmap() {
        return tipBitmap;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public View getView() {
        return view;
    }

    public IShutdownAdCallback getiShutdownAdCallback() {
        return iShutdownAdCallback;
    }

    /**
     * Does nothing when no callback is set; otherwise passes the raw nativeTag field, which is
     * null rather than "" if it was never set, with an empty second argument.
     */
    public void sendClose() {
        if (iShutdownAdCallback != null) {
            iShutdownAdCallback.sendCloseCb(nativeTag, "");
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public void setNativeTag(String nativeTag) {
        this.nativeTag = nativeTag;
    }

    public void setTipBitmap(Bitmap tipBitmap) {
        this.tipBitmap = tipBitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setiShutdownAdCallback(IShutdownAdCallback iShutdownAdCallback) {
        this.iShutdownAdCallback = iShutdownAdCallback;
    }
}
