/*
 * Single-line material item: view type 2 with its one-line layout, and binding inherited from
 * BaseMaterialItemProvider.
 */
package app.material.provider3;

import com.sysalor.material.R;

public final class OneLineItemProvider extends BaseMaterialItemProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {

        return R.layout.material_rv_item_material_item_one_line;
    }

}
