/*
 * Renders the GL fragment's current result and saves it to savePath as a JPEG at quality 75, then
 * counts the task as done on the shared counter.
 */
package app.export.task;

import android.graphics.Bitmap;

import com.sysalor.common.util.BitmapUtil;
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment;

import java.util.concurrent.atomic.AtomicInteger;

public final class SaveImageTask implements Runnable {
    public final GLImageFragment fragment;
    public final String savePath;
    public final AtomicInteger counter;

    public SaveImageTask(GLImageFragment fragment, String savePath, AtomicInteger counter) {
        this.fragment = fragment;
        this.savePath = savePath;
        this.counter = counter;
    }

    @Override
    public final void run() {
        BitmapUtil.saveBitmap(this.fragment.renderResult(), this.savePath, Bitmap.CompressFormat.JPEG, 75);
        // Incremented only after saveBitmap returns, so a waiter watching the counter sees this
        // file step as finished.
        this.counter.getAndIncrement();
    }
}
