/*
 * A Robolectric test of GalleryFolderLoader over the images that GalleryViewModelTest stores. The
 * entry with an empty path counts 3, because the gif and the file in another app's data folder are
 * dropped. The folders follow, largest first, and the all entry shares its uri with the largest
 * folder.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import app.viewmodel.gallery.GalleryViewModelTest;

import com.sysalor.insunny.bean.gallery.GalleryFolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryFolderLoaderTest {

    @Test
    public void foldersComeLargestFirstAfterTheAllEntry() {
        GalleryViewModelTest.deviceWithPhotos();
        List<GalleryFolder> folders = Observable.create(new GalleryFolderLoader<Object>(ImageQuery.get())).blockingFirst();

        List<String> rows = new ArrayList<>();
        for (GalleryFolder f : folders) rows.add(f.getRelativePath() + "=" + f.getCount());
        assertEquals(List.of("=3", "DCIM/Camera/=2", "Pictures/Shots/=1"), rows);
        assertEquals(folders.get(1).getUri(), folders.get(0).getUri());
    }
}
