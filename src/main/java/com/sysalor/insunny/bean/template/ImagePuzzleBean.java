/*
 * Pairs one image path with a FrameRectBean that places that image;
 * TemplateBean.ImagePuzzlePiecesBean holds a single instance of this class.
 */
package com.sysalor.insunny.bean.template;

import java.io.Serializable;

/**
 * @desc 图片拼图
 */
public class ImagePuzzleBean implements Serializable {

    /**
     * A fixed serialVersionUID means Java serialization does not compute one from the class shape
     * when it checks compatibility.
     */
    public static final long serialVersionUID = 1394126458354775601L;

    public String imagePath;
    public FrameRectBean frameRectArray;

    public void setFrameRectArray(FrameRectBean frameRectArray) {
        this.frameRectArray = frameRectArray;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public FrameRectBean getFrameRectArray() {
        return frameRectArray;
    }

    public String getImagePath() {
        return imagePath;
    }

}
