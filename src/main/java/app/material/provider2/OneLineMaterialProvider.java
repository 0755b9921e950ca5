/*
 * One-line variant of the package row binder, registered as view type 2 with the one-line item
 * layout.
 */
package app.material.provider2;

import com.sysalor.material.R;

public final class OneLineMaterialProvider extends BaseMaterialProvider {

    // Item view type
    @Override
    public int getItemViewType() {
        return 2;
    }

    // Layout id
    @Override
    public int getLayoutId() {
        return R.layout.material_rv_item_material_item_one_line;
    }
}
