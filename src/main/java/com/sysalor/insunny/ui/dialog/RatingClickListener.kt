/*
 * Handles every tap in the rating dialog, with one instance per control and the index choosing the
 * action. Indices 0 to 4 each pick a star count: they store it in the dialog's rating as a string,
 * select the stars up to that one, deselect the rest, and swap the emoji image and the
 * description, advice and button texts. Index 5 submits the stored rating, and index 6 only closes
 * the dialog. The only state shared with RatingDialog is its rating field and ratingListener, so a
 * submit acts only after a star tap has set rating.
 */
package com.sysalor.insunny.ui.dialog

import android.view.View
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.brarazo.gles.R
import kotlinx.android.synthetic.main.dialog_rating.*

class RatingClickListener(
    private val index: Int,
    private val ratingDialog: RatingDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The index comes from RatingDialog.setupViews, where 0 to 4 are the stars, 5 is tv_rating
        // and 6 is iv_close; any other value falls through and the tap does nothing.
        when (index) {
            0 -> {
                ratingDialog.rating = "1"
                ratingDialog.iv_rating_star_1.isSelected = true
                ratingDialog.iv_rating_star_2.isSelected = false
                ratingDialog.iv_rating_star_3.isSelected = false
                ratingDialog.iv_rating_star_4.isSelected = false
                ratingDialog.iv_rating_star_5.isSelected = false

                // Every star branch selects tv_rating, and nothing in this listener clears it
                // again, so the submit control stays selected once any star has been tapped.
                ratingDialog.tv_rating.isSelected = true

                ratingDialog.iv_emoji.setImageResource(2131231207)

                ratingDialog.tv_desc.setText(R.string.rating_star_1_desc)
                ratingDialog.tv_advise.setText(R.string.rating_star_1_advise)
                ratingDialog.tv_rating.setText(R.string.rating_option_submit)
            }
            1 -> {
                ratingDialog.rating = "2"
                ratingDialog.iv_rating_star_1.isSelected = true
                ratingDialog.iv_rating_star_2.isSelected = true
                ratingDialog.iv_rating_star_3.isSelected = false
                ratingDialog.iv_rating_star_4.isSelected = false
                ratingDialog.iv_rating_star_5.isSelected = false

                ratingDialog.tv_rating.isSelected = true

                ratingDialog.iv_emoji.setImageResource(2131231208)

                ratingDialog.tv_desc.setText(R.string.rating_star_2_desc)
                ratingDialog.tv_advise.setText(R.string.rating_star_2_advise)
                ratingDialog.tv_rating.setText(R.string.rating_option_submit)
            }
            // For example, tapping the third star (index 2) stores "3", selects stars 1 to 3 and
            // deselects stars 4 and 5, so tapping a lower star after a higher one clears the
            // higher ones.
            2 -> {
                ratingDialog.rating = "3"
                ratingDialog.iv_rating_star_1.isSelected = true
                ratingDialog.iv_rating_star_2.isSelected = true
                ratingDialog.iv_rating_star_3.isSelected = true
                ratingDialog.iv_rating_star_4.isSelected = false
                ratingDialog.iv_rating_star_5.isSelected = false

                ratingDialog.tv_rating.isSelected = true

                ratingDialog.iv_emoji.setImageResource(2131231209)

                ratingDialog.tv_desc.setText(R.string.rating_star_3_desc)
                ratingDialog.tv_advise.setText(R.string.rating_star_3_advise)
                ratingDialog.tv_rating.setText(R.string.rating_option_submit)
            }
            3 -> {
                ratingDialog.rating = "4"
                ratingDialog.iv_rating_star_1.isSelected = true
                ratingDialog.iv_rating_star_2.isSelected = true
                ratingDialog.iv_rating_star_3.isSelected = true
                ratingDialog.iv_rating_star_4.isSelected = true
                ratingDialog.iv_rating_star_5.isSelected = false

                ratingDialog.tv_rating.isSelected = true

                ratingDialog.iv_emoji.setImageResource(2131231210)

                ratingDialog.tv_desc.setText(R.string.rating_star_4_desc)
                ratingDialog.tv_advise.setText(R.string.rating_star_4_advise)
                ratingDialog.tv_rating.setText(R.string.rating_option_submit)
            }
            4 -> {
                ratingDialog.rating = "5"
                ratingDialog.iv_rating_star_1.isSelected = true
                ratingDialog.iv_rating_star_2.isSelected = true
                ratingDialog.iv_rating_star_3.isSelected = true
                ratingDialog.iv_rating_star_4.isSelected = true
                ratingDialog.iv_rating_star_5.isSelected = true

                ratingDialog.tv_rating.isSelected = true

                ratingDialog.iv_emoji.setImageResource(2131231211)

                ratingDialog.tv_desc.setText(R.string.rating_star_5_desc)
                ratingDialog.tv_advise.setText(R.string.rating_star_5_advise)
                // Only the five-star branch gives the button rating_rating_5_google; indices 0 to
                // 3 all use rating_option_submit.
                ratingDialog.tv_rating.setText(R.string.rating_rating_5_google)
            }
            5 -> {
                // If the fragment has no context, because it is not attached, the submit tap is
                // ignored and the dialog stays open.
                ratingDialog.context?.run {
                    // While no star has been tapped, rating is still "0" and neither branch
                    // matches, so submit neither logs nor dismisses.
                    when (ratingDialog.rating) {
                        "1", "2", "3", "4" -> {
                            // The analytics value is the rating formatted into
                            // anal_rating_star_num, so it carries the same "1" to "4" string that
                            // was stored.
                            analysis(
                                ratingDialog.getString(R.string.anal_rating_star_select),
                                ratingDialog.getString(R.string.anal_rating_star_num, ratingDialog.rating)
                            )
                            ratingDialog.dismissAllowingStateLoss()
                        }
                        "5" -> {
                            analysis(
                                ratingDialog.getString(R.string.anal_rating_star_select),
                                ratingDialog.getString(R.string.anal_rating_star_num, ratingDialog.rating)
                            )
                            // Only a five-star submit sets the five_stars flag and calls
                            // ratingListener, and both happen before the dismiss; a null listener
                            // is skipped.
                            SPUtil.setSP("five_stars", true)
                            ratingDialog.ratingListener?.invoke(ratingDialog.rating)
                            ratingDialog.dismissAllowingStateLoss()
                        }
                    }
                }
            }
            6 -> {
                // Closing never logs and never calls ratingListener, whatever rating has been
                // chosen.
                ratingDialog.dismissAllowingStateLoss()
            }
        }
    }
}
