/*
 * Downloads a remote file through Glide and saves a copy at a given path, exposed as an RxJava
 * Single or Observable. The public factories only wrap the two blocking helpers, so nothing runs
 * until subscription, and the work runs on the subscribing thread. If the target path already
 * exists, no download happens and that path is emitted at once. A failed copy is reported as an
 * error with the message "save fail".
 */
package com.sysalor.cutout.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sysalor.cutout.CutoutLib;
import com.sysalor.common.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;

public class GlideUtil {
    /**
     * Errors thrown by Glide's blocking get() are not caught here but leave the method, where the
     * Single creation wrapper delivers them as onError. Each signal is skipped once the subscriber
     * has disposed.
     */
    public static void downloadToFileSingle(String saveFilePath, String fileUrl, SingleEmitter<String> it) throws Exception {
        if (FileUtil.isFileExist(saveFilePath)) {
            if (!it.isDisposed()) {
                it.onSuccess(saveFilePath);
            }
        } else {
            // asFile() makes Glide fetch the data into its own disk cache and return that cached
            // File, so it is copied to saveFilePath below. SIZE_ORIGINAL asks for no resizing, and
            // get() blocks until the load ends.
            File file = Glide.with(CutoutLib.INSTANCE.getContext()).asFile()
                    .load(fileUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if (FileUtil.copyFile(file.getAbsolutePath(), saveFilePath)) {
                if (!it.isDisposed()) {
                    it.onSuccess(saveFilePath);
                }
            } else {
                if (!it.isDisposed()) {
                    it.onError(new Throwable("save fail"));
                }
            }
        }
    }

    public static void downloadToFileObservable2(String saveFilePath, String fileUrl, ObservableEmitter<String> it) throws Exception {
        try {
            if (FileUtil.isFileExist(saveFilePath)) {
                if (!it.isDisposed()) {
                    it.onNext(saveFilePath);
                }
            } else {
                File file = Glide.with(CutoutLib.INSTANCE.getContext()).asFile()
                        .load(fileUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                if (FileUtil.copyFile(file.getAbsolutePath(), saveFilePath)) {
                    if (!it.isDisposed()) {
                        it.onNext(saveFilePath);
                    }
                } else {
                    if (!it.isDisposed()) {
                        it.onError(new Throwable("save fail"));
                    }
                }
            }
        } catch (Exception e) {
            // download failures are passed on as onError
            if (!it.isDisposed()) {
                it.onError(e);
            }
        }

    }

    /**
     * Argument order here is (fileUrl, saveFilePath), the reverse of the helper's, so the lambda
     * swaps them back. Building SingleCreate directly after the null check matches what
     * Single.create does.
     */
    public static Single<String> downloadToFile(String fileUrl, String saveFilePath) {
        SingleOnSubscribe<String> source = it -> downloadToFileSingle(saveFilePath, fileUrl, it);
        ObjectHelper.requireNonNull(source, "source is null");
        return new SingleCreate<>(source);
    }

    public static Observable<String> downloadToFileObservable(String fileUrl, String saveFilePath) {
        return Observable.create(it -> downloadToFileObservable2(saveFilePath, fileUrl, it));
    }
}
