/*
 * Snapshots an editing project to JSON. The source, second source and preview image paths, the
 * redo and undo entries, and the fragment's crop rectangle and source flag go into a new
 * ProjectData. Gson serialises it and FileUtil writes it to jsonPath. The shared counter is bumped
 * last, after the write call has returned.
 */
package app.export.task;

import android.graphics.Rect;

import com.sysalor.common.util.FileUtil;
import com.sysalor.insunny.project.ProjectData;
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SaveProjectTask implements Runnable {
    public final String sourcePath;
    public final String sourceFPath;
    public final String previewPath;
    public final LinkedList redoList;
    public final LinkedList undoList;
    public final GLImageFragment fragment;
    public final String jsonPath;
    public final AtomicInteger counter;

    public SaveProjectTask(String sourcePath, String sourceFPath, String previewPath, LinkedList redoList, LinkedList undoList, GLImageFragment fragment, String jsonPath, AtomicInteger counter) {
        this.sourcePath = sourcePath;
        this.sourceFPath = sourceFPath;
        this.previewPath = previewPath;
        this.redoList = redoList;
        this.undoList = undoList;
        this.fragment = fragment;
        this.jsonPath = jsonPath;
        this.counter = counter;
    }

    @Override
    public final void run() {
        ProjectData projectData = new ProjectData();
        projectData.setSourceImage(this.sourcePath);
        projectData.setSourceFImage(this.sourceFPath);
        projectData.setPreviewImage(this.previewPath);

        // Cleared before addAll, so the saved list holds exactly the passed entries in their
        // order.
        projectData.getRedoList().clear();
        projectData.getRedoList().addAll(this.redoList);

        projectData.getUndoList().clear();
        projectData.getUndoList().addAll(this.undoList);

        Rect cropRect = fragment.cropParams.getCropRect();
        // Rect.set copies the four edges into the ProjectData's own rectangle, so later crop
        // changes in the fragment leave the saved values as they were.
        projectData.getCropRect().set(cropRect);
        projectData.setSource(fragment.cropParams.isSource());

        String json = new Gson().toJson(projectData);
        FileUtil.writeJsonFile(this.jsonPath, json);
        this.counter.getAndIncrement();
    }
}
