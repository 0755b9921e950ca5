/*
 * Robolectric tests of GalleryViewModel.loadGalleryImages. deviceWithPhotos mounts shared storage
 * and registers ImageStore under the MediaStore authority, so media queries read its SQLite table;
 * it then inserts five images. GalleryFolderLoaderTest reuses the same setup. The tests check a
 * single folder's page, newest first, with its fields, and check that the all-photos listing keeps
 * only the jpeg and png images outside other apps' data folders.
 */
package app.viewmodel.gallery;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysalor.insunny.bean.gallery.GalleryImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewModelTest {

    /** The device's image store: one SQLite table with the MediaStore columns the gallery reads. */
    public static class ImageStore extends ContentProvider {
        /**
         * An in-memory database created in onCreate, which lasts as long as this provider
         * instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names follow MediaStore's, so the gallery's projection, selection and
            // sort order run against this table unchanged.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
                    + " date_modified INTEGER, mime_type TEXT, _data TEXT, _size INTEGER, width INTEGER,"
                    + " height INTEGER, _display_name TEXT, relative_path TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, and projection, selection and sort order go straight to SQLite,
            // so whatever filtering the gallery asks for is done in SQL.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // _id is the INTEGER PRIMARY KEY, so the row id that insert returns equals _id. The
            // returned uri thus ends in /5 for _id 5, which is the form the first test expects as
            // an image's uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        deviceWithPhotos();
    }

    /** A device whose shared storage is mounted and holds five images in four folders. */
    public static void deviceWithPhotos() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setupContentProvider creates the provider and runs onCreate, so the table exists before
        // the inserts below.
        ImageStore store = Robolectric.setupContentProvider(ImageStore.class, MediaStore.AUTHORITY);
        add(store, 1, "Camera", "DCIM/Camera/", "a.jpg", "image/jpeg");
        add(store, 2, "Shots", "Pictures/Shots/", "b.png", "image/png");
        add(store, 3, "Camera", "DCIM/Camera/", "c.gif", "image/gif");
        // d.jpg lies under another package's Android/Data folder, and c.gif is a gif. Neither
        // appears in the listings checked below.
        add(store, 4, "files", "Android/Data/com.other/files/", "d.jpg", "image/jpeg");
        add(store, 5, "Camera", "DCIM/Camera/", "e.jpg", "image/jpeg");
    }

    private static void add(ImageStore store, long id, String bucket, String relativePath, String name, String mime) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", bucket);
        // date_modified grows with the id, so newest first means descending id: e.jpg at 1005
        // comes before a.jpg at 1001.
        v.put("date_modified", 1000 + id);
        v.put("mime_type", mime);
        v.put("_data", "/storage/emulated/0/" + relativePath + name);
        // _size is 100 times the id, so e.jpg with id 5 has a size of 500.
        v.put("_size", 100 * id);
        v.put("width", 40);
        v.put("height", 30);
        v.put("_display_name", name);
        v.put("relative_path", relativePath);
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private List<String> names(String folder) {
        List<String> names = new ArrayList<>();
        for (GalleryImage image : new GalleryViewModel().loadGalleryImages(folder, 0, 50).blockingFirst()) {
            names.add(image.getName());
        }
        return names;
    }

    @Test
    public void folderPageListsItsPhotosNewestFirst() {
        List<GalleryImage> page = new GalleryViewModel().loadGalleryImages("DCIM/Camera/", 0, 50).blockingFirst();

        assertEquals(2, page.size());
        GalleryImage newest = page.get(0);
        assertEquals("e.jpg", newest.getName());
        assertEquals("Camera", newest.getFolder());
        assertEquals("image/jpeg", newest.getType());
        assertEquals(500L, newest.getSize());
        assertEquals(Uri.parse("content://media/external/images/media/5"), newest.getUri());
        assertEquals("a.jpg", page.get(1).getName());
    }

    @Test
    public void allPhotosLeaveOutOtherAppsDataAndOtherKinds() {
        assertEquals(List.of("e.jpg", "b.png", "a.jpg"), names(""));
    }
}
