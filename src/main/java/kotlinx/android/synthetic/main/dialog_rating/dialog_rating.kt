// Stands in for the kotlinx.android.synthetic properties of layout dialog_rating: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.dialog_rating

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R

/**
 * Lookups go through the fragment's root view, which is null before onCreateView returns and after
 * onDestroyView. Reading these outside that window returns null without any search.
 */
val Fragment.iv_anim: NoCrashImageView get() = found(view?.findViewById<NoCrashImageView>(R.id.iv_anim))
val Fragment.iv_close: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_close))
val Fragment.iv_emoji: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_emoji))
/**
 * The five stars are independent lookups by distinct ids. Code that treats them as a row has to
 * list all five itself.
 */
val Fragment.iv_rating_star_1: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_rating_star_1))
val Fragment.iv_rating_star_2: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_rating_star_2))
val Fragment.iv_rating_star_3: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_rating_star_3))
val Fragment.iv_rating_star_4: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_rating_star_4))
val Fragment.iv_rating_star_5: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_rating_star_5))
/**
 * Each read searches the view tree anew, so keep the view in a local when a callback uses it more
 * than once.
 */
val Fragment.tv_advise: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_advise))
val Fragment.tv_desc: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_desc))
/**
 * A missing id gives null here too, and it fails only when the caller first touches the view.
 */
val Fragment.tv_rating: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_rating))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
