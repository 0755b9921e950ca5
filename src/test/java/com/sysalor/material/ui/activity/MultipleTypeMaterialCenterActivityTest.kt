/*
 * Opens MultipleTypeMaterialCenterActivity after MaterialManager.init and checks its tabs and
 * first page. The tab titles must match five string resources in order, and the page found under
 * the tag f0 must carry the Background_Material type.
 */
package com.sysalor.material.ui.activity

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.sysalor.material.MaterialManager
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultipleTypeMaterialCenterActivityTest {

    @Test
    fun opensTheStoreWithOneTabPerMaterialType() {
        MaterialManager.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MultipleTypeMaterialCenterActivity::class.java).setup().get()
        // Idling runs work that setup posted, such as the tab setup, before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Reads every tab's title in tab order.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(
            listOf(R.string.doutu_bg, R.string.frame, R.string.e_sticker_sticker, R.string.a005, R.string.e_image_filter)
                .map { activity.getString(it) },
            titles
        )
        // the first tab shows the packages of the background type
        val page = activity.supportFragmentManager.findFragmentByTag("f0") as MaterialViewPagerMainContentFragment
        assertEquals("Background_Material", page.materialOptions.materialTypeApi)
    }
}
