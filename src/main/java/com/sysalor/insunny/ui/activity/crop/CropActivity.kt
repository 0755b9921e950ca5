/*
 * Runs a crop screen. onCreate takes a source and an overlay bitmap from BitmapStore and shows the
 * source only when both pass isUseful. It then wires close and confirm, styles the reset and free
 * buttons, and fills a horizontal strip of crop ratios from the view model. The companion helpers
 * switch those two buttons between selected and unselected looks through the activity's synthetic
 * views. onCreate ends by clicking the free button, so that listener runs once before any user
 * input.
 */
package com.sysalor.insunny.ui.activity.crop

import unnamed.CropClickHandler
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.crop.listener.CropClearClickListener
import app.crop.listener.CropResetClickListener
import app.crop.listener.CropRatioItemClickListener
import app.ui.viewmodel.material.MaterialViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.CornerType
import com.sysalor.common.util.isUseful
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.crop.CropRatioAdapter
import com.sysalor.insunny.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_crop.*
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg

class CropActivity : BaseActivity() {
    private val viewModel by viewModels<MaterialViewModel>()

    @JvmField var sourceBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null

    @JvmField var ratioAdapter: CropRatioAdapter? = null

    /**
     * Looks the view up again with findViewById on every call and returns null when no view has
     * that id.
     */
    fun findViewCached(id: Int): android.view.View? = findViewById(id)

    companion object {
        // A selected free button gets a grey title and the pressed icon. An unselected one gets a
        // black title and the normal icon, which is the look onCreate sets first.
        @JvmStatic
        fun setFreeSelected(activity: CropActivity, isSelected: Boolean) {
            activity.tv_free_title
                .setTextColor(
                    if (isSelected) {
                        Color.GRAY
                    } else {
                        Color.BLACK
                    }
                )
            activity.iv_free
                .setBackgroundResource(if (isSelected) R.drawable.ic_btn_free_pre else R.drawable.ic_btn_free_nor)
        }

        // Reset follows the same pattern: selected gives a grey title on a white-filled circle,
        // and unselected goes back to the black text and black circle set in onCreate.
        @JvmStatic
        fun setResetSelected(activity: CropActivity, isSelected: Boolean) {
            activity.tv_reset_title
                .setTextColor(
                    if (isSelected) {
                        Color.GRAY
                    } else {
                        Color.BLACK
                    }
                )
            activity.iv_reset
                .setBackgroundResource(if (isSelected) R.drawable.shape_circle_solid_white else R.drawable.shape_circle_black_solid_black)
        }
    }

    override fun finish() {
        super.finish()

        // This runs after super.finish so the closing screen slides out to the bottom while the
        // one beneath uses the nothing animation.
        overridePendingTransition(R.anim.activity_nothing, R.anim.activity_out_to_bottom)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The analytics event is logged after the default back handling, with its id passed as a
        // raw integer.
        analysis(2131886609)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)

        analysis(2131886608)

        sourceBitmap = BitmapStore.bitmapA
        overlayBitmap = BitmapStore.bitmapB

        // When either bitmap fails isUseful, civ_image keeps whatever the layout gave it.
        if (isUseful(sourceBitmap) && isUseful(overlayBitmap)) {
            civ_image?.setImageBitmap(sourceBitmap)
        }

        // Close and confirm use the same handler class, told apart by the first argument.
        iv_close.setOnClickListener(CropClickHandler(0, this))

        iv_confirm.setOnClickListener(CropClickHandler(1, this))

        // Reset starts unselected, with a black circle, a white rounded title backing and a
        // translucent rounded container, each corner rounded by 20.
        iv_reset.setBackgroundResource(R.drawable.shape_circle_black_solid_black)
        tv_reset_title_bg.bg(
            Color.WHITE,
            CornerType.ALL,
            20f
        )
        cl_reset.cornerBg(
            ContextCompat.getColor(
                this@CropActivity,
                R.color.e_99000000
            ),
            CornerType.ALL,
            20f
        )
        cl_reset.setOnClickListener(CropClearClickListener(this))

        iv_free.setBackgroundResource(R.drawable.ic_btn_free_nor)
        tv_free_title_bg.bg(
            Color.WHITE,
            CornerType.ALL,
            20f
        )
        cl_free.cornerBg(
            ContextCompat.getColor(
                this@CropActivity,
                R.color.e_99000000
            ),
            CornerType.ALL,
            20f
        )
        cl_free.setOnClickListener(CropResetClickListener(this))

        // Ratio items come from the crop repository through the view model.
        val cropMaterialItems = viewModel.getCropRatios()
        ratioAdapter = CropRatioAdapter(cropMaterialItems)
        rv_crop_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_crop_list.adapter = ratioAdapter
        ratioAdapter?.setOnItemClickListener(CropRatioItemClickListener(this))
        // This programmatic click comes last, so the free listener fires only after ratioAdapter
        // and its click listener are set.
        cl_free.performClick()
    }
}
