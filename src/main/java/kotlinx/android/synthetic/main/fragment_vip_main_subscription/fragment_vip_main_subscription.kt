// Stands in for the kotlinx.android.synthetic properties of layout fragment_vip_main_subscription: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_vip_main_subscription

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

val Fragment.cl_pay: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_pay))
val Fragment.iv_pay_btn_flash: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_pay_btn_flash))
val Fragment.rv_vip: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.rv_vip))
val Fragment.tv_product_info: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_product_info))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
