/*
 * Serializable record of one project: the paths of the source image, a second source image and the
 * history preview, a crop rectangle, a source flag, and two step lists used as undo and redo
 * stacks. The getters return the stored objects themselves, not copies, and the setters store the
 * given references. A caller that changes a returned list or Rect therefore changes this project
 * directly.
 */
package com.sysalor.insunny.project;

import android.graphics.Rect;

import com.sysalor.insunny.step.Step;

import java.util.LinkedList;

/**
 * 项目的数据
 */
public final class ProjectData implements java.io.Serializable{

    /**
     * The paths start as empty strings rather than null.
     */
    public String sourceImage="",
    sourceFImage="",
    previewImage="";//历史记录预览图路径
    /**
     * Both lists start empty. Every Step they hold must be serializable for the project to
     * serialize.
     */
    public LinkedList<Step> undoList=new LinkedList<>(), redoList=new LinkedList<>();
    public boolean isSource;
    public Rect cropRect = new Rect();

    public final Rect getCropRect() {
        return this.cropRect;
    }

    public final void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public final String getPreviewImage() {
        return this.previewImage;
    }

    public final void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public final LinkedList<Step> getRedoList() {
        return this.redoList;
    }

    public final void setRedoList(LinkedList<Step> redoList) {
        this.redoList = redoList;
    }

    public final boolean isSource() {
        return this.isSource;
    }

    public final void setSource(boolean isSource) {
        this.isSource = isSource;
    }

    public final String getSourceFImage() {
        return this.sourceFImage;
    }

    public final void setSourceFImage(String sourceFImage) {
        this.sourceFImage = sourceFImage;
    }

    public final String getSourceImage() {
        return this.sourceImage;
    }

    public final void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    public final LinkedList<Step> getUndoList() {
        return this.undoList;
    }

    public final void setUndoList(LinkedList<Step> undoList) {
        this.undoList = undoList;
    }
}
