/*
 * Handles a tap on a sticker list item. An item already on disk is selected, recorded in analytics
 * and applied through the presenter using its first material's pic path. An item not yet on disk
 * starts one download of its package. That download runs on the IO scheduler and delivers on the
 * main thread, updating the item's downloading flag and the row's progress. On completion the item
 * is marked as existing if the first material's pic file is present, so a later tap applies it.
 * The download subscription is stored in the controller's disposables.
 */
package app.ui.stickers.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.analytics.AnalyticsCache;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.common.util.FileUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.adapter.stickers.StickerAdapter;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;
import com.sysalor.material.util.download.MaterialDownloadManager;

import app.beauty.facade.BeautyFacade;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class StickerItemClickListener implements OnItemClickListener {
    public final StickersController controller;

    public StickerItemClickListener(StickersController stickersController) {
        this.controller = stickersController;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, final int i) {
        String str;
        // The cast requires this listener to be attached only to a StickerAdapter.
        final StickerAdapter stickerAdapter = (StickerAdapter) baseQuickAdapter;
        final BaseMaterial item = stickerAdapter.getData().get(i);
        if (item.getExist()) {
            // Already downloaded: select it and apply it
            StickersController stickersController = this.controller;
            int i2 = R.id.rv_stickers_list;
            RecyclerView recyclerView = (RecyclerView) stickersController.findCachedView(i2);
            // When selectItem returns false the tap ends here, with no analytics, no presenter
            // call and no event.
            if (stickerAdapter.selectItem(i, recyclerView)) {
                MaterialPackageBean materialPackageBean = item.getMaterialPackageBean();
                List<MaterialDbBean> materialBeans;
                MaterialDbBean materialDbBean;
                // Only the first material bean's pic is used. An empty list gives no pic.
                if (materialPackageBean != null && (materialBeans = materialPackageBean.getMaterialBeans()) != null
                        && !materialBeans.isEmpty() && (materialDbBean = materialBeans.get(0)) != null) {
                    str = materialDbBean.getPic();
                } else {
                    str = null;
                }
                AnalyticsCache companion = AnalyticsCache.Companion.getInstance();
                String name = MaterialCategory.Sticker.name();
                int categoryid = MaterialCategory.Sticker.getCategoryid();
                MaterialPackageBean materialPackageBean2 = item.getMaterialPackageBean();
                // The theme id falls back to an empty string in two cases: when the package is
                // null and when getThemeId returns null.
                String str3 = "";
                if (materialPackageBean2 != null) {
                    str3 = materialPackageBean2.getThemeId();
                }
                if (str3 == null) {
                    str3 = "";
                }
                companion.addMaterialAnal(name, categoryid, str3, true);
                BeautyFacade presenter = this.controller.presenter;
                if (presenter != null) {
                    // A null pic and an empty pic both reach the presenter as an empty string, the
                    // same value NoStickerClickListener sends.
                    presenter.onStickerSelected(str == null || str.length() == 0 ? "" : str);
                }
                this.controller.updateStatusViews();
                this.controller.dispatchEvent(17);
            }
            // This return keeps items already on disk from ever reaching the download code below.
            return;
        }
        // Not downloaded yet: download the package and show its progress in the list
        final MaterialPackageBean materialPackageBean3 = item.getMaterialPackageBean();
        // An item with no package cannot be downloaded, and the tap does nothing.
        if (materialPackageBean3 != null) {
            // While a download is in progress, repeated taps are ignored, so each item has at most
            // one download running from this listener.
            if (!item.isDownloading()) {
                // observeOn(mainThread) makes the progress, error and completion callbacks run on
                // the main thread, where they change the item and the adapter. doOnSubscribe sits
                // downstream of subscribeOn, so it runs when subscribe is called here, before any
                // progress arrives.
                this.controller.disposables.add(MaterialDownloadManager.INSTANCE.newBuilder().setMaterialPackageBean(materialPackageBean3).startDownload().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        // Setting the flag at subscription time is what makes the isDownloading
                        // check above reject further taps.
                        item.setDownloading(true);
                        MaterialAdapter materialAdapter = StickerItemClickListener.this.controller.stickerAdapter;
                        if (materialAdapter != null) {
                            materialAdapter.notifyItemChanged(i);
                        }
                    }
                }).subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Integer num = (Integer) obj;
                        MaterialAdapter materialAdapter = StickerItemClickListener.this.controller.stickerAdapter;
                        if (materialAdapter != null) {
                            RecyclerView recyclerView = (RecyclerView) StickerItemClickListener.this.controller.findCachedView(R.id.rv_stickers_list);
                            // Each emitted Integer is passed with the captured position i, so
                            // progress is drawn on the row that was tapped.
                            materialAdapter.updateProgress(num, i, recyclerView);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        // On failure the flag is cleared and the item stays not existing. The next
                        // tap therefore starts a fresh download.
                        item.setDownloading(false);
                        MaterialAdapter materialAdapter = StickerItemClickListener.this.controller.stickerAdapter;
                        if (materialAdapter != null) {
                            materialAdapter.notifyItemChanged(i);
                        }
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        List<MaterialDbBean> materialBeans;
                        MaterialDbBean materialDbBean;
                        boolean z;
                        // The flag is cleared first, so even a completion without a usable file
                        // allows a retry on the next tap.
                        item.setDownloading(false);
                        MaterialPackageBean materialPackageBean = materialPackageBean3;
                        if (!((materialBeans = materialPackageBean.getMaterialBeans()) == null || materialBeans.isEmpty() || (materialDbBean = materialBeans.get(0)) == null)) {
                            String pic = materialDbBean.getPic();
                            if (pic != null) {
                                // A pic of "" gives z = true and skips marking the item. A
                                // non-empty path is accepted only if FileUtil reports that the
                                // file exists.
                                if (pic.length() == 0) {
                                    z = true;
                                } else {
                                    z = false;
                                }
                                if (!z && FileUtil.isFileExist(pic)) {
                                    materialDbBean.setPic(pic);
                                    // The item gets a file-based load source for the path and
                                    // exist = true. The next tap then takes the select-and-apply
                                    // branch instead of downloading.
                                    item.setMaterialLoadSealed(new MaterialLoadSealed.FileMaterial(pic));
                                    item.setExist(true);
                                    MaterialAdapter materialAdapter = StickerItemClickListener.this.controller.stickerAdapter;
                                    if (materialAdapter != null) {
                                        materialAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }, Functions.emptyConsumer()));
            }
        }
    }
}
