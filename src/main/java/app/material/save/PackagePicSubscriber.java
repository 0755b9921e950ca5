/*
 * Does the same picture-path update as an Observable source: it sets the first material bean's pic
 * to the file's absolute path, then emits 100 and completes.
 */
package app.material.save;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.io.File;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PackagePicSubscriber<T> implements ObservableOnSubscribe<Integer> {
    public final File file;
    public final MaterialPackageBean packageBean;

    public PackagePicSubscriber(MaterialPackageBean materialPackageBean, File file) {
        this.packageBean = materialPackageBean;
        this.file = file;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        List<MaterialDbBean> materialBeans = packageBean.getMaterialBeans();
        if (materialBeans != null) {
            MaterialDbBean materialDbBean = materialBeans.get(0);
            if (materialDbBean != null) {
                materialDbBean.setPic(file.getAbsolutePath());
            }
        }
        // Emitted even when the list or its first bean is null, so subscribers get one value
        // whenever get(0) does not throw.
        emitter.onNext(100);
        emitter.onComplete();
    }
}
