/*
 * Handles a chosen category id by narrowing the activity's options to that single category. If the
 * category is a text template, it also marks the options so that a single material does not open
 * its detail page. In every case it then appends the options to the activity's list and rebuilds
 * the view pager.
 */
package app.material.options;

import com.sysalor.material.MaterialOptions;
import com.sysalor.material.ui.activity.MultipleTypeMaterialCenterActivity;
import com.sysalor.material.util.MaterialCategory;



import io.reactivex.functions.Consumer;

public final class CategorySelectionConsumer<T> implements Consumer {
    public final MultipleTypeMaterialCenterActivity activity;
    public final MaterialOptions options;

    public CategorySelectionConsumer(MultipleTypeMaterialCenterActivity activity, MaterialOptions options) {
        this.activity = activity;
        this.options = options;
    }
    @Override
    public final void accept(Object input) {
        Integer categoryId = (Integer) input;
        MaterialOptions mutableOption = options;
        if (mutableOption != null) {
            mutableOption.setCategoryIds(kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{categoryId}));
        }
        // A null id fails both template checks and takes the first branch; only ids equal to one
        // of the two template category ids reach the else branch.
        if ((categoryId == null || categoryId.intValue() != MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid())
                && (categoryId == null || categoryId.intValue() != MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid())) {
            // The options are appended even when they are null.
            activity.optionsList.add(options);
            activity.setupViewPager();
        } else {
            // text templates do not open a detail page for a single material
            if (options != null) {
                options.setSingleMaterialOpenDetail(false);
            }
            activity.optionsList.add(options);
            activity.setupViewPager();
        }
    }
}
