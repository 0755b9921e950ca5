/*
 * Describes one photo entry of a template: a mask path, a background image, background blur and
 * color settings, a single filter material ID and a rectangle held as a FrameRectBean.
 * TemplateBean.PhotoPuzzlePiecesBean keeps a list of these. The class has plain accessors only,
 * and its defaults come from the field initializers.
 */
package com.sysalor.insunny.bean.template;

import java.io.Serializable;

public class PhotoPuzzleBean implements Serializable {
    public String maskPath; // 蒙版路径
    /**
     * type and blurFilter start as the string "0" and colorful as an empty string; the other
     * fields stay null, so an unset object reports these values.
     */
    public String type = "0";
    public String backgroundImagePath; // 背景图片
    public String blurFilter = "0"; // 背景模糊处理
    public String colorful = ""; //背景颜色
    public String filterMaterialId; //单个滤镜
    public FrameRectBean frameRectArray; // 图片坐标

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getBlurFilter() {
        return blurFilter;
    }

    public String getColorful() {
        return colorful;
    }

    public String getFilterMaterialId() {
        return filterMaterialId;
    }

    public FrameRectBean getFrameRectArray() {
        return frameRectArray;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public void setBlurFilter(String blurFilter) {
        this.blurFilter = blurFilter;
    }

    public void setColorful(String colorful) {
        this.colorful = colorful;
    }

    public void setFilterMaterialId(String filterMaterialId) {
        this.filterMaterialId = filterMaterialId;
    }

    public void setFrameRectArray(FrameRectBean frameRectArray) {
        this.frameRectArray = frameRectArray;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setType(String type) {
        this.type = type;
    }
}
