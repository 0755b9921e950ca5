/*
 * Handles the two controls of RatingComplianceDialog, choosing the action by the index given at
 * construction. The close index only dismisses. The rate index opens the store page for the app's
 * own package through GotoUtil, passing a string resource id, and then dismisses. Both paths use
 * dismissAllowingStateLoss, so dismissal still proceeds after the host's state has been saved.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysalor.common.util.GotoUtil;
import com.brarazo.gles.R;

public final class RatingButtonListener implements View.OnClickListener {
   // 0 = close button, 1 = rate button
   public final int which;
   public final Object dialog;

   public RatingButtonListener(int which, Object dialog) {
      this.which = which;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      int button = this.which;
      if (button != 0) {
         if (button != 1) {
            throw null;
         } else {
            // requireContext and requireActivity throw IllegalStateException if the dialog is no
            // longer attached when the tap arrives.
            Context context = ((RatingComplianceDialog)this.dialog).requireContext();
            Activity activity = ((RatingComplianceDialog)this.dialog).requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            GotoUtil.gotoGooglePlay(context, activity.getPackageName(), R.string.no_activity_found);
            ((RatingComplianceDialog)this.dialog).dismissAllowingStateLoss();
         }
      } else {
         ((RatingComplianceDialog)this.dialog).dismissAllowingStateLoss();
      }
   }
}
