package com.sysalor.insunny.adapter.atmosphere;

import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.bean.BaseMaterial;

import java.util.List;

/**
 * The atmosphere list of the editor: material rows and their selection and download state come
 * from MaterialAdapter.
 */
public final class AtmosphereAdapter extends MaterialAdapter<BaseMaterial> {

    public AtmosphereAdapter(List<BaseMaterial> list) {
        super(list);
    }
}
