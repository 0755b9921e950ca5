/*
 * Takes a loaded folder list and builds the gallery's paged folder view from it. It stores the
 * list on the activity and creates a folder adapter over it with a picked-URI handler. It sets
 * that adapter on the view pager and then links the tab layout to the pager, so each tab shows its
 * folder's name.
 */
package app.gallery.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.gallery.GalleryActivity;
import com.sysalor.insunny.ui.activity.gallery.GalleryPickedUriHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import app.gallery.adapter.GalleryFolderAdapter;

import io.reactivex.functions.Consumer;

public final class GalleryTabsConsumer implements Consumer {
    public final GalleryActivity galleryActivity;

    public GalleryTabsConsumer(GalleryActivity galleryActivity) {
        this.galleryActivity = galleryActivity;
    }

    @Override
    public void accept(Object value) {
        List list = (List) value;
        GalleryActivity galleryActivity = this.galleryActivity;
        // The list is stored first because both the adapter below and the tab configurator read it
        // from the activity.
        galleryActivity.folders = list;
        ViewPager2 viewPager2 = (ViewPager2) this.galleryActivity.findCachedView(R.id.view_pager2);
        GalleryFolderAdapter galleryFolderAdapter = new GalleryFolderAdapter(this.galleryActivity, this.galleryActivity.folders, this.galleryActivity.options);
        GalleryPickedUriHandler callback = new GalleryPickedUriHandler(this);
        // The handler is set before the adapter reaches the pager.
        galleryFolderAdapter.onUriSelected = callback;
        viewPager2.setAdapter(galleryFolderAdapter);
        // TabLayoutMediator.attach throws when the pager has no adapter, so this call must come
        // after setAdapter.
        new TabLayoutMediator((TabLayout) this.galleryActivity.findCachedView(R.id.tab_layout), (ViewPager2) this.galleryActivity.findCachedView(R.id.view_pager2), new GalleryTabConfigurator(this)).attach();
    }
}
