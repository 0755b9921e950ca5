/*
 * A shared item-click handler for the sticker list. It casts the adapter to StickerAdapter and
 * reads the material at the tapped position. The cast throws if the list uses any other adapter
 * type.
 */
package app.camera.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.camera.adapter.StickerAdapter;

public final class StickerClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    public static final StickerClickListener INSTANCE = new StickerClickListener();

    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        BaseMaterial baseMaterial = ((StickerAdapter) baseQuickAdapter).getData().get(i);
    }
}
