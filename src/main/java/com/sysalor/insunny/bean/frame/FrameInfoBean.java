/*
 * Holds the description of one frame: a category ID, filter material IDs, thumbnail strings, a
 * version string and a list of FramePatches. It also holds a canvas size that starts at 1000 by
 * 1500 until a setter or a direct field write replaces it. There is no logic beyond accessors, and
 * every field is public, so a field and its getter or setter always read and write the same value.
 * Each FramePatches entry carries a position string, a texture image string, a patch size and two
 * groove depths.
 */
package com.sysalor.insunny.bean.frame;

import java.io.Serializable;
import java.util.List;

public class FrameInfoBean implements Serializable {

    public String categoryID;
    public List<String> filterMaterialId;
    public List<FramePatches> framePatches;
    public List<String> thumbnail;
    public String version;

    /**
     * These defaults apply only when nothing overwrites them, so an object that gets no calls
     * reports width 1000 and height 1500.
     */
    public int width = 1000;
    public int height = 1500;

    public String getCategoryID() {
        return categoryID;
    }

    public List<String> getFilterMaterialId() {
        return filterMaterialId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this object; it is null until set.
     */
    public List<FramePatches> getFramePatches() {
        return framePatches;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public String getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setFilterMaterialId(List<String> filterMaterialId) {
        this.filterMaterialId = filterMaterialId;
    }

    public void setFramePatches(List<FramePatches> framePatches) {
        this.framePatches = framePatches;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnail(List<String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * One patch of the frame; its int fields start at 0 and both strings start at null until they
     * are set.
     */
    public static class FramePatches implements Serializable {

        public String position;
        public String textureImage;
        public int patchWidth;
        public int patchHeight;
        /**
         * Groove depths are kept for each axis, X and Y, apart from the patch width and height.
         */
        public int grooveDepthX;
        public int grooveDepthY;

        public int getGrooveDepthX() {
            return grooveDepthX;
        }

        public int getGrooveDepthY() {
            return grooveDepthY;
        }

        public int getPatchHeight() {
            return patchHeight;
        }

        public int getPatchWidth() {
            return patchWidth;
        }

        public String getPosition() {
            return position;
        }

        public String getTextureImage() {
            return textureImage;
        }

        public void setGrooveDepthX(int grooveDepthX) {
            this.grooveDepthX = grooveDepthX;
        }

        public void setGrooveDepthY(int grooveDepthY) {
            this.grooveDepthY = grooveDepthY;
        }

        public void setPatchHeight(int patchHeight) {
            this.patchHeight = patchHeight;
        }

        public void setPatchWidth(int patchWidth) {
            this.patchWidth = patchWidth;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTextureImage(String textureImage) {
            this.textureImage = textureImage;
        }
    }
}
