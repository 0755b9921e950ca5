/*
 * RxJava Action that points the package's first material bean picture at the given file's absolute
 * path.
 */
package app.material.save;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Action;

public final class PackagePicRunnable implements Action {
    public final File file;
    public final MaterialPackageBean packageBean;

    public PackagePicRunnable(MaterialPackageBean materialPackageBean, File file) {
        this.packageBean = materialPackageBean;
        this.file = file;
    }

    @Override
    public final void run() {
        List<MaterialDbBean> materialBeans = packageBean.getMaterialBeans();
        if (materialBeans != null) {
            // Only the first bean changes. An empty list makes get(0) throw
            // IndexOutOfBoundsException, while a null list or a null first entry is skipped.
            MaterialDbBean materialDbBean = materialBeans.get(0);
            if (materialDbBean != null) {
                materialDbBean.setPic(file.getAbsolutePath());
            }
        }
    }
}
