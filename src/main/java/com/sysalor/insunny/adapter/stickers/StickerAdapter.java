/*
 * Lists BaseMaterial entries with MaterialAdapter's behavior unchanged; the no-argument
 * constructor passes a null list to the list constructor.
 */
package com.sysalor.insunny.adapter.stickers;

import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.bean.BaseMaterial;

import java.util.List;

public final class StickerAdapter extends MaterialAdapter<BaseMaterial> {

    public StickerAdapter() {
        this((List) null);
    }

    public StickerAdapter(List<BaseMaterial> list) {
        super(list);
    }
}
