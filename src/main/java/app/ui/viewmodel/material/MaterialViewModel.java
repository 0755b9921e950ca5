/*
 * Gives the crop screen its aspect-ratio options. The crop repository singleton builds them from
 * four resource arrays: titles, values, icons and selected icons.
 */
package app.ui.viewmodel.material;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

import com.sysalor.insunny.R;
import com.sysalor.insunny.bean.crop.CropRatioBean;
import com.sysalor.insunny.repositorys.crop.CropRepository;

import java.util.List;

public final class MaterialViewModel extends AndroidViewModel {

    public MaterialViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /** The crop screen's ratio list, none selected. */
    public final List<CropRatioBean> getCropRatios() {
        // Each call asks the repository again with the Application context; the view model caches
        // nothing.
        return CropRepository.Companion.getInstance().loadCropRatios(getApplication(), R.array.crop_ratio_titles, R.array.crop_ratio_values,
                R.array.crop_ratio_icons, R.array.crop_ratio_select_icons, -1, false);
    }
}
