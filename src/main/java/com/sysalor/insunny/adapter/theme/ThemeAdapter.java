/*
 * Shows BaseMaterial entries through MaterialAdapter without changes; the no-argument constructor
 * forwards a null list to the list constructor.
 */
package com.sysalor.insunny.adapter.theme;

import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.bean.BaseMaterial;

import java.util.List;

public final class ThemeAdapter extends MaterialAdapter<BaseMaterial> {

    public ThemeAdapter() {
        this((List) null);
    }

    public ThemeAdapter(List<BaseMaterial> list) {
        super(list);
    }
}
