/*
 * Hosts the material center screen, which shows a list of materials built from the options passed
 * in the launching intent. init() first clears the shared ResultData. It then hands the options to
 * MaterialManager and places the list fragment from MaterialListFragmentFactory into
 * fragment_content. The manager button stacks a MaterialCenterManagerFragment over
 * fl_detail_content on the back stack, and onBackPressed pops that first. Only when nothing is
 * stacked does back leave the screen, marking ResultData for update if the shared material change
 * status has type 1 or 2. onDestroy releases the list ad and clears ResultData again, so result
 * data lasts only for this screen's life.
 */
package com.sysalor.material.ui.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.config.Availability
import com.sysalor.ad.AdLoad
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.ui.fragment.MaterialCenterManagerFragment
import com.sysalor.material.util.MaterialListFragmentFactory
import com.sysalor.material.util.ResultData

class MaterialCenterActivity : BaseMaterialActivity(), Availability {

    private var options: MaterialOptions? = null
    private var listFragment: Fragment? = null

    /**
     * Created lazily and keyed by view id, so repeat lookups skip findViewById; an id that
     * resolves to null is stored but looked up again on every later call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun isAvailable(): Boolean = true

    override fun getTitleResId(): Int = R.string.material_page_material_center

    override fun initLayout() {
        setContentView(R.layout.material_activity_material_center)

    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun init() {
        // Drops results left from an earlier session before the new options take effect.
        ResultData.INSTANCE.clearResultData()
        //get options
        options = intent.getSerializableExtra("com.sysalor.material.material_options") as MaterialOptions

        MaterialManager.instance
            .`setMaterialResult$lib_material_release`(options)
        // The prefix is forwarded only when the options carry one.
        options?.analPrefix?.let {
            MaterialManager.instance.setAnalPrefix(it)
        }
        options?.let {
            val factory =
                MaterialListFragmentFactory()
            listFragment = factory.getMaterialListFragment(it)
            listFragment?.let { fragment ->
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_content, fragment)
                // commitNow applies the replacement at once rather than queuing it; it is not put
                // on the back stack, so back never pops the list itself.
                fragmentTransaction.commitNow()
            }
        }
        (findCachedView(R.id.tv_title) as AppCompatTextView).text = options?.toolBarTitle
        (findCachedView(R.id.iv_back) as AppCompatImageView).setOnClickListener {
            onBackPressed()
        }
        (findCachedView(R.id.iv_manager) as AppCompatImageView).setOnClickListener {
            // Nothing opens when the options or their category ids are null.
            options?.categoryIds?.let { ids ->
                val fragment = MaterialCenterManagerFragment.newInstance(ids,
                    hideToolBar = false,
                    showDetail = true
                )
                supportFragmentManager.beginTransaction().apply {
                    // Add this transaction to the back stack
                    setCustomAnimations(R.anim.material_slide_in, 0, 0, R.anim.material_slide_out)
                    // add rather than replace keeps the list underneath, and the back stack entry
                    // lets onBackPressed pop the manager to reveal it again.
                    add(R.id.fl_detail_content, fragment)
                    addToBackStack(MaterialCenterManagerFragment::class.java.simpleName)
                    commit()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            // Every attached fragment gets the result, whichever one started the request.
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val back = supportFragmentManager.backStackEntryCount
        if (back > 0) {
            supportFragmentManager.popBackStack()
        } else {

            val materialChangeStatus =
                MaterialCenterLocalDataRepository.instance.getMaterialChangeLiveData().value
            // Both branches leave the screen; type 1 or 2 only adds the update mark in ResultData
            // first.
            if (materialChangeStatus?.type == 2 ||
                materialChangeStatus?.type == 1
            ) {
                ResultData.INSTANCE.updateMaterialChangeStatusToUpdate()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLoad.loadAdApi().releaseAd("material_list_native")
        // Cleared again so the results of this session do not outlive the activity.
        ResultData.INSTANCE.clearResultData()
    }
}
