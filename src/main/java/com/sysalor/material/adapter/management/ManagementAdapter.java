package com.sysalor.material.adapter.management;

import kotlin.jvm.internal.Intrinsics;

import app.material.provider2.GridMaterialProvider;
import app.material.provider2.NetFontManageItemProvider;
import app.material.provider2.OneLineMaterialProvider;
import app.material.provider2.TemplateTextProvider;
import app.material.provider2.TutorialMaterialProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import g.b.a.a.a.a.d;

import java.util.List;

/**
 * Every element of the data list must be a MaterialCenterMutipleEntity whose item type matches one
 * of the providers added below.
 */
public final class ManagementAdapter extends BaseProviderMultiAdapter implements d {
    public ManagementAdapter() {
        super(null, 1);
        addItemProvider(new GridMaterialProvider());
        addItemProvider(new OneLineMaterialProvider());
        addItemProvider(new NetFontManageItemProvider());
        addItemProvider(new TemplateTextProvider());
        addItemProvider(new TutorialMaterialProvider());
    }

    @Override
    public int getItemType(List data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A position outside the list, or an element of another class, throws here.
        return ((MaterialCenterMutipleEntity) data.get(position)).getItemType();
    }
}
