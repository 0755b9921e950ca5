/*
 * Describes a template: canvas width and height, a photo count, background color, image, filter ID
 * and blur setting, a resource type, and two wrappers for pieces. ImagePuzzlePiecesBean holds one
 * ImagePuzzleBean, and PhotoPuzzlePiecesBean holds a list of PhotoPuzzleBean; each of these
 * carries its own FrameRectBean rectangle. Nothing here computes a value: data comes in through
 * the public fields or setters and goes out through getters, and the nested objects are null until
 * set.
 */
package com.sysalor.insunny.bean.template;

import java.io.Serializable;
import java.util.List;

public class TemplateBean implements Serializable {
    /**
     * width and height have no default, so an unset template reports 0 by 0, while FrameInfoBean
     * starts at 1000 by 1500.
     */
    public int height;
    public ImagePuzzlePiecesBean imagePuzzlePieces;
    public PhotoPuzzlePiecesBean photoPuzzlePieces;
    /**
     * This count is stored on its own; nothing in this class ties it to the size of the
     * photoPuzzle list.
     */
    public int photoAmount; // 照片数量
    public int width;
    public String backgroundColor;
    public String backgroundImagePath;
    public String bgFilterMaterialId; // 背景滤镜
    /**
     * Starts as the string "0", and resType starts as 0; the other strings stay null until set.
     */
    public String bgBlurFilter = "0"; // 背景模糊

    public int resType = 0;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getBgBlurFilter() {
        return bgBlurFilter;
    }

    public String getBgFilterMaterialId() {
        return bgFilterMaterialId;
    }

    public int getHeight() {
        return height;
    }

    public ImagePuzzlePiecesBean getImagePuzzlePieces() {
        return imagePuzzlePieces;
    }

    public int getPhotoAmount() {
        return photoAmount;
    }

    public PhotoPuzzlePiecesBean getPhotoPuzzlePieces() {
        return photoPuzzlePieces;
    }

    public int getResType() {
        return resType;
    }

    public int getWidth() {
        return width;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public void setBgBlurFilter(String bgBlurFilter) {
        this.bgBlurFilter = bgBlurFilter;
    }

    public void setBgFilterMaterialId(String bgFilterMaterialId) {
        this.bgFilterMaterialId = bgFilterMaterialId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImagePuzzlePieces(ImagePuzzlePiecesBean imagePuzzlePieces) {
        this.imagePuzzlePieces = imagePuzzlePieces;
    }

    public void setPhotoAmount(int photoAmount) {
        this.photoAmount = photoAmount;
    }

    public void setPhotoPuzzlePieces(PhotoPuzzlePiecesBean photoPuzzlePieces) {
        this.photoPuzzlePieces = photoPuzzlePieces;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class ImagePuzzlePiecesBean implements Serializable {

        public ImagePuzzleBean imagePuzzle;

        public ImagePuzzleBean getImagePuzzle() {
            return imagePuzzle;
        }

        public void setImagePuzzle(ImagePuzzleBean imagePuzzle) {
            this.imagePuzzle = imagePuzzle;
        }
    }

    /**
     * getPhotoPuzzle returns the stored list itself, not a copy, so edits made through that list
     * change this object.
     */
    public static class PhotoPuzzlePiecesBean implements Serializable {

        public List<PhotoPuzzleBean> photoPuzzle;

        public List<PhotoPuzzleBean> getPhotoPuzzle() {
            return photoPuzzle;
        }

        public void setPhotoPuzzle(List<PhotoPuzzleBean> photoPuzzle) {
            this.photoPuzzle = photoPuzzle;
        }

    }
}
