/*
 * Handles both buttons of NewAlertDialog, using the index fixed at construction to pick which
 * callback runs. Each click dismisses the dialog first and then invokes the matching Kotlin
 * callback, if one is set.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

public final class NewAlertButtonListener implements View.OnClickListener {
   // 0 = negative button, 1 = positive button
   public final int which;
   /**
    * Held as Object but cast to NewAlertDialog on every click, so only that type may be passed in.
    */
   public final Object dialog;

   public NewAlertButtonListener(int which, Object dialog) {
      this.which = which;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      int button = this.which;
      if (button != 0) {
         if (button != 1) {
            throw null;
         } else {
            ((NewAlertDialog)this.dialog).dismiss();
            Function0<Unit> positiveClick = ((NewAlertDialog)this.dialog).onPositiveClick;
            if (positiveClick != null) {
               Unit result = positiveClick.invoke();
            }

         }
      } else {
         ((NewAlertDialog)this.dialog).dismiss();
         Function0<Unit> negativeClick = ((NewAlertDialog)this.dialog).onNegativeClick;
         if (negativeClick != null) {
            Unit result = negativeClick.invoke();
         }

      }
   }
}
