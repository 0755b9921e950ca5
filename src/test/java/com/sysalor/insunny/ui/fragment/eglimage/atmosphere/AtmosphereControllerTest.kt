/*
 * Opens the editor on the Atmosphere panel with the DeviceAssetList shadow and a fixed screen
 * size. It applies an overlay from assets, sets its alpha, then downloads and applies one from the
 * server. Each apply is detected when the identity of backgroundFilter.atmosphere changes, after
 * which atmosphereParams is checked for type and path.
 */
package com.sysalor.insunny.ui.fragment.eglimage.atmosphere

import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.theme.DeviceAssetList
import com.sysalor.insunny.ui.fragment.eglimage.theme.EditorPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAssetList::class], qualifiers = "w360dp-h780dp")
class AtmosphereControllerTest {
    @Test
    fun overlayFromAssetsAndServerWithIntensity() {
        val a = EditorPanel.open(R.id.tv_atmosphere)
        val glf = EditorPanel.gl(a)
        EditorPanel.tap(a, "Atmosphere", R.id.rv_atmosphere_list) { it.materialPackageBean?.materialBeans?.get(0)?.pic == "atmosphere/light/light_01.png" }
        val before0 = glf.backgroundFilter.atmosphere
        // Compared by reference, so only a newly loaded overlay ends the wait.
        EditorKit.idleUntil { glf.backgroundFilter.atmosphere !== before0 }
        val params = glf.params.atmosphereParams
        assertEquals(0 to "atmosphere/light/light_01.png", params.type to params.path)
        // the alpha slider, moved to 30 by the user, sends 0.7
        val controller = a.supportFragmentManager.findFragmentByTag("Atmosphere") as AtmosphereController
        // Calls the listener directly with fromUser true, as a user move would, instead of
        // dragging the bar.
        controller.onProgressChanged(a.findViewById<GreatSeekBar>(R.id.sb_alpha), 30, true)
        EditorKit.idleUntil { glf.backgroundFilter.atmosphereAlpha == 0.7f }
        assertEquals(0.7f, params.alpha)
        // the server's overlay: downloaded on the first tap, applied as a file on the second
        val server = EditorPanel.tap(a, "Atmosphere", R.id.rv_atmosphere_list) { it.materialPackageBean?.themeId == "2011" }
        EditorKit.idleUntil { server.exist }
        val before = glf.backgroundFilter.atmosphere
        EditorPanel.tap(a, "Atmosphere", R.id.rv_atmosphere_list) { it === server }
        EditorKit.idleUntil { glf.backgroundFilter.atmosphere !== before }
        // A server overlay is stored as type 1 with the pic path of its material bean, where the
        // asset one above used type 0.
        assertEquals(1 to server.materialPackageBean!!.materialBeans!![0].pic, params.type to params.path)
        assertEquals(true, params.path.endsWith("/atm_glow.png"))
    }
}
