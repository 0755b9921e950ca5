/*
 * Writes a zip with four entries, each holding its own name as bytes, and has unZip3DBackground
 * unpack it with one folder given as both destinations. It checks the chosen background and
 * foreground paths, that both files exist, and that the folder unpacked beside the zip is gone.
 */
package com.sysalor.material.util.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class ThreeDBgDownloadEntityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipsPackageAndPlacesBackgroundAndForeground() throws Exception {
        File zip = new File(tmp.getRoot(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Both a jpg and a png background are present so the choice between them is tested;
            // readme.txt is an extra file.
            for (String name : new String[]{"bg.jpg", "bg.png", "fg0.webp", "readme.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        // The trailing separator matters because the expected paths are built as dest plus the
        // file name.
        String dest = tmp.newFolder("images").getAbsolutePath() + File.separator;

        Pair<String, String> placed = new ThreeDBgDownloadEntity().unZip3DBackground(zip.getAbsolutePath(), dest, dest);

        // png is searched before jpg; names carry the package folder name.
        assertEquals(dest + "pack_bg.png", placed.getFirst());
        assertEquals(dest + "pack_fg0.webp", placed.getSecond());
        assertTrue(new File(placed.getFirst()).isFile());
        assertTrue(new File(placed.getSecond()).isFile());
        // "pack" is the zip's name without ".zip", in the same folder as the zip.
        assertFalse("the unpacked folder is removed", new File(tmp.getRoot(), "pack").exists());
    }
}
