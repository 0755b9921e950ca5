/*
 * Builds an Observable that loads one page of images from a single gallery folder. The images are
 * filtered to the query's MIME types, and paths under Android/Data/ are skipped. Each call creates
 * a new loader with its own folder, page and page size.
 */
package app.viewmodel.gallery;

import app.gallery.GalleryImageLoader;
import app.gallery.ImageQuery;

import com.sysalor.insunny.bean.gallery.GalleryImage;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

public final class GalleryViewModel extends ViewModel {

    /**
     * @param folderName Lugar de la galería
     * @param page Página
     * @param pageSize Tamaño de la página
     */
    public final Observable<List<GalleryImage>> loadGalleryImages(String folderName, int page, int pageSize) {
        // Images below Android/Data/ are skipped
        GalleryImageLoader galleryImageLoader = new GalleryImageLoader<>(ImageQuery.Companion.getInstance()
                        , new String[]{folderName}
                        , Arrays.copyOf(ImageQuery.mimeTypes, ImageQuery.mimeTypes.length)
                        , CollectionsKt.listOf("Android/Data/")
                        , pageSize
                        , page);

        // Observable.create runs the loader once per subscription. No scheduler is set here, so
        // the loading runs on the thread that subscribes.
        Observable<List<GalleryImage>> observable = Observable.create(galleryImageLoader);
        return observable;
    }
}
