/*
 * Creates one fragment per background title, choosing the fragment class from bgType. It wires
 * every fragment's selection and reset callbacks back to this adapter's listeners. The page count
 * always equals the size of titles.
 */
package com.sysalor.insunny.adapter.background

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.insunny.bean.background.BgTitleBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.ui.fragment.eglimage.background.BaseBgFragment
import com.sysalor.insunny.ui.fragment.eglimage.background.LocalBgFragment
import com.sysalor.insunny.ui.fragment.eglimage.background.OnlineBgFragment
import com.sysalor.insunny.ui.fragment.eglimage.background.ServiceBgFragment

class ReplaceBgViewPager2Adapter(activity: FragmentActivity,
                                 var titles: List<BgTitleBean>) : FragmentStateAdapter(activity) {
    var replaceListener: ((ReplaceBgData) -> Unit)? = null
    var resetBgListener: (() -> Unit) = {}

    override fun createFragment(position: Int): Fragment {
        // bgType 1 gives a local fragment and 2 an online fragment. Any other value builds a
        // service fragment with that title's package id and title as arguments.
        return when (titles[position].bgType) {
            1 -> LocalBgFragment()
            2 -> OnlineBgFragment()
            else -> with(titles[position]) {
                ServiceBgFragment().apply {
                    arguments = Bundle().apply {
                        // The this@with qualifier takes themePackageId from the title bean,
                        // because inside Bundle().apply the receiver is the Bundle.
                        putString("themePackageId", this@with.themePackageId)
                        putString("theme_package_description", title)
                    }
                }
            }
        }.let { fragment: BaseBgFragment ->
            fragment.onBgSelected = { replaceListener?.invoke(it) }
            fragment.resetListener = { resetBgListener.invoke() }
            fragment
        }
    }

    override fun getItemCount(): Int {
        return titles.size
    }
}
