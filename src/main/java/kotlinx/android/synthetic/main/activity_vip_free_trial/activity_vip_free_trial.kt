// Stands in for the kotlinx.android.synthetic properties of layout activity_vip_free_trial: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_vip_free_trial

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.insunny.R

val Activity.cl_start: ConstraintLayout get() = found(findViewById<ConstraintLayout>(R.id.cl_start))
val Activity.iv_close: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_close))
val Activity.iv_pay_btn_flash: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_pay_btn_flash))
val Activity.tv_desc: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_desc))
val Activity.tv_free_trial_info: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_free_trial_info))
val Activity.tv_start_desc: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_start_desc))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
