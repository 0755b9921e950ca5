package com.sysalor.insunny.adapter.frame;

import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.bean.BaseMaterial;

import java.util.List;

/**
 * The frame list of the editor: material rows and their selection and download state come from
 * MaterialAdapter.
 */
public final class FrameAdapter extends MaterialAdapter<BaseMaterial> {

    public FrameAdapter(List<BaseMaterial> list) {
        super(list);
    }
}
