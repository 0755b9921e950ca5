/*
 * Names each gallery tab after the folder at the same position in the activity's folder list,
 * which the owning consumer stores before the mediator attaches.
 */
package app.gallery.listener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class GalleryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final GalleryTabsConsumer owner;

    public GalleryTabConfigurator(GalleryTabsConsumer galleryTabsConsumer) {
        this.owner = galleryTabsConsumer;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        tab.setText(this.owner.galleryActivity.folders.get(i).getName());
    }
}
