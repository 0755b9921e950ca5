/*
 * Writes the shared BitmapStore.bitmapA to path as a JPEG at quality 100, but only when nothing
 * exists at that path yet.
 */
package app.export.task;

import android.graphics.Bitmap;

import com.sysalor.common.util.BitmapUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.bitmap.BitmapStore;

public final class SaveIfMissingTask implements Runnable {
    public final String path;
    public final AtomicInteger counter;

    public SaveIfMissingTask(String path, AtomicInteger counter) {
        this.path = path;
        this.counter = counter;
    }

    @Override
    public void run() {
        // The counter rises in both branches, so anything waiting on it counts one step per task
        // whether or not a file was written.
        if (new File(path).exists()) {
            counter.getAndIncrement();
        } else {
            BitmapUtil.saveBitmap(BitmapStore.bitmapA, path, Bitmap.CompressFormat.JPEG, 100);
            counter.getAndIncrement();
        }
    }
}
