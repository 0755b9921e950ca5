/*
 * Pages a ViewPager2 over a list of gallery folders, with one image-grid fragment per folder. Each
 * fragment is built on demand, gets the folder's relative path and the shared gallery options in
 * its arguments, and is handed the current selection callback.
 */
package app.gallery.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.insunny.bean.gallery.GalleryFolder;
import com.sysalor.insunny.bean.gallery.GalleryOptions;
import com.sysalor.insunny.ui.fragment.gallery.GalleryImageFragment;

import java.util.List;

public final class GalleryFolderAdapter extends FragmentStateAdapter {
    public final List<GalleryFolder> folders;
    public final GalleryOptions galleryOptions;
    /**
     * Read only when a page's fragment is created, so set it before the pager builds pages;
     * fragments created earlier keep the callback they were given.
     */
    public Function1<? super Uri, Unit> onUriSelected;

    public GalleryFolderAdapter(FragmentActivity fragmentActivity, List<GalleryFolder> list, GalleryOptions galleryOptions2) {
        super(fragmentActivity);
        this.folders = list;
        this.galleryOptions = galleryOptions2;
    }

    @Override
    public Fragment createFragment(int i) {
        String relativePath = this.folders.get(i).getRelativePath();
        GalleryOptions galleryOptions2 = this.galleryOptions;
        GalleryImageFragment galleryImageFragment = new GalleryImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("folder_name", relativePath);
        bundle.putSerializable("gallery_options", galleryOptions2);
        galleryImageFragment.setArguments(bundle);
        galleryImageFragment.imageClickListener = this.onUriSelected;
        return galleryImageFragment;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }
}
