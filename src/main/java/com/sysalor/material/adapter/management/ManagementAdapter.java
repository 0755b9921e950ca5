/*
 * A multi-type list adapter with load-more support for the management screen. It registers one
 * item provider per row style. For each position it reports the entity's own item type, so the
 * base adapter can choose the provider registered under that type.
 */
package com.sysalor.material.adapter.management;

import kotlin.jvm.internal.Intrinsics;

import app.material.provider2.GridMaterialProvider;
import app.material.provider2.NetFontManageItemProvider;
import app.material.provider2.OneLineMaterialProvider;
import app.material.provider2.TemplateTextProvider;
import app.material.provider2.TutorialMaterialProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public final class ManagementAdapter extends BaseProviderMultiAdapter<MaterialCenterMutipleEntity> implements LoadMoreModule {
    public ManagementAdapter() {
        // Passes null as the initial data; items are supplied later.
        super(null);
        addItemProvider(new GridMaterialProvider());
        addItemProvider(new OneLineMaterialProvider());
        addItemProvider(new NetFontManageItemProvider());
        addItemProvider(new TemplateTextProvider());
        addItemProvider(new TutorialMaterialProvider());
    }

    @Override
    public int getItemType(List<? extends MaterialCenterMutipleEntity> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // `position` must lie within `data`, or `List.get` throws.
        return data.get(position).getItemType();
    }
}
