package material.center.viewmodel;

import androidx.lifecycle.ViewModel;

import app.material.stream.FirstCategoryIdMapper;
import app.material.theme2.ThemePackageManager;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.MaterialOptions;
import com.sysalor.material.R;
import com.sysalor.material.viewmodels.MultipleTypeMaterialCenterViewModelManageOptionsKt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Holds no state: it answers the multi-type material center's questions (tabs, first category of a
 * type, management tabs).
 */
public final class EmptyViewModel extends ViewModel {

    /** The category of the first package the server lists for this material type (0 when none). */
    @SuppressWarnings("unchecked")
    public Observable<Integer> getFirstCategoryId(String materialType) {
        return ThemePackageManager.getInstance().fetchThemePackages(materialType, 1, 1).map(FirstCategoryIdMapper.INSTANCE);
    }

    /** The store's tabs: backgrounds, frames, stickers, atmospheres, filters; VIP cards only for non-VIP users. */
    public List<MaterialOptions> getMultipleTypeMaterialOptions(boolean isVip) {
        String[] types = {"Background_Material", "Border_Material", "2d_Material", "Atmosphere_Material", "Filter_Material"};
        int[] titles = {R.string.doutu_bg, R.string.frame, R.string.e_sticker_sticker, R.string.a005, R.string.e_image_filter};
        List<MaterialOptions> options = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            MaterialOptions option = new MaterialOptions();
            option.setMaterialTypeApi(types[i]);
            option.setToolBarTitle(MaterialManager.getInstance().getContext().getString(titles[i]));
            option.setShowVipCard(!isVip);
            options.add(option);
        }
        return options;
    }

    public List<MaterialOptions> getAllManageMaterialOptions() {
        return MultipleTypeMaterialCenterViewModelManageOptionsKt.multipleTypeManageOptions();
    }
}
