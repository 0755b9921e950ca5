/*
 * Opens the editor on the Theme panel, applies a template from assets and then one from the
 * server, then removes it with the origin button. themeParams and themeFilter must share the
 * template object. Each step is awaited on the filter's theme.
 */
package com.sysalor.insunny.ui.fragment.eglimage.theme

import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import com.sysalor.insunny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAssetList::class], qualifiers = "w360dp-h780dp")
class ThemeControllerTest {
    @Test
    fun templateFromAssetsAndServerIsSetOnTheRenderer() {
        val a = EditorPanel.open(R.id.tv_theme)
        val glf = EditorPanel.gl(a)
        // the template shipped in assets/theme
        EditorPanel.tap(a, "Theme", R.id.rv_theme_list) { it.materialPackageBean?.themeId == "assets/theme/t01" }
        EditorKit.idleUntil { glf.themeFilter.theme != null }
        val theme = glf.params.themeParams.theme!!
        // The filter must hold the very object stored in params, not a copy.
        assertSame(theme, glf.themeFilter.theme)
        assertEquals("theme/t01/边框素材" to (1000 to 1500), theme.path to (theme.width to theme.height))
        assertEquals(1, theme.puzzles?.size)
        // the server's template: the first tap downloads and unzips it, the second applies it
        val server = EditorPanel.tap(a, "Theme", R.id.rv_theme_list) { it.materialPackageBean?.themeId == "4011" }
        EditorKit.idleUntil { server.exist }
        // Matched by identity, so the second tap hits the same downloaded row.
        EditorPanel.tap(a, "Theme", R.id.rv_theme_list) { it === server }
        // A width of 600 tells the server template from the 1000-wide asset one.
        EditorKit.idleUntil { glf.themeFilter.theme?.width == 600 }
        // The server template's path is its downloaded pic plus "/tpl".
        assertEquals(server.materialPackageBean!!.materialBeans!![0].pic + "/tpl", glf.params.themeParams.theme!!.path)
        // the origin button takes the theme off
        a.findViewById<android.view.View>(R.id.include_origin).performClick()
        // Both the filter and params go back to null.
        EditorKit.idleUntil { glf.themeFilter.theme == null }
        assertNull(glf.params.themeParams.theme)
    }
}
