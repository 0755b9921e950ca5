// Stands in for the kotlinx.android.synthetic properties of layout fragment_home: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_home

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

/**
 * Each getter calls findViewById again on every read and keeps nothing. Before the fragment has
 * created its view, or after that view is destroyed, view is null, and the getter then returns
 * null despite its non-null type.
 */
val Fragment.btn_retry: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_retry))
val Fragment.cl_free_plan: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_free_plan))
/**
 * These are extensions on Fragment, so they search only the fragment's own view tree. Views of the
 * hosting activity that lie outside that tree are not found.
 */
val Fragment.cl_get_more: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_get_more))
val Fragment.cl_image_status: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_image_status))
val Fragment.cl_no_net: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_no_net))
val Fragment.cl_top: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_top))
val Fragment.cl_vip: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_vip))
val Fragment.cl_vip_content: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_vip_content))
val Fragment.cl_vip_info: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_vip_info))
/**
 * A ConstraintLayout Group draws nothing itself; changing its visibility changes the visibility of
 * every view it references.
 */
val Fragment.image_status_group: Group get() = found(view?.findViewById<Group>(R.id.image_status_group))
val Fragment.iv_camera: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_camera))
val Fragment.iv_image_close: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_image_close))
val Fragment.iv_image_delete: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_image_delete))
val Fragment.iv_image_download: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_image_download))
val Fragment.iv_image_share: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_image_share))
val Fragment.iv_select: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_select))
val Fragment.iv_setting: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_setting))
/**
 * findViewById returns the first view in the tree that carries the id. If two included layouts
 * repeat an id, the later ones cannot be reached through these getters.
 */
val Fragment.ll_ad_content: LinearLayout get() = found(view?.findViewById<LinearLayout>(R.id.ll_ad_content))
val Fragment.retry_progress_bar: ProgressBar get() = found(view?.findViewById<ProgressBar>(R.id.retry_progress_bar))
/**
 * Because the lookup is repeated on every read, setting an adapter through rv_project_draft and
 * reading the property again later reaches the same RecyclerView only while the fragment keeps the
 * same view.
 */
val Fragment.rv_project_draft: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.rv_project_draft))
val Fragment.tv_free_plan_title: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_free_plan_title))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
