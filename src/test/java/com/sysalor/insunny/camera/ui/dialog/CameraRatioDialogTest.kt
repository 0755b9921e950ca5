package com.sysalor.insunny.camera.ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.camera.viewmodel.RatioViewModel
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.bean.RatioBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera's ratio picker: it shows the host's current ratio and hands the tapped one to the shared view model. */
@RunWith(RobolectricTestRunner::class)
class CameraRatioDialogTest {
    @Test
    fun tappingNineSixteenSetsANarrowRatioAndCloses() {
        // The camera screen that hosts the dialog is not in the tree; a plain activity stands in as its host.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ratio = ViewModelProvider(host)[RatioViewModel::class.java]
        val dialog = CameraRatioDialog()
        dialog.show(host.supportFragmentManager, "ratio")
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertTrue(view.findViewById<View>(R.id.img_ratio_3_4).isSelected)
        assertFalse(ratio.isNarrowRatio)

        view.findViewById<View>(R.id.img_ratio_9_16).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RatioBean(9, 16), ratio.ratio.value)
        assertTrue(ratio.isNarrowRatio)
        assertFalse(dialog.isAdded)
    }
}
