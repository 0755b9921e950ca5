/*
 * Shows a two-button alert that cannot be cancelled, whose title and button labels are string
 * resource ids read from the arguments. initViews blocks cancelling by the back key and by outside
 * touches, fills the texts, and wires both buttons to NewAlertButtonListener instances. Those
 * listeners dismiss the dialog and then run onPositiveClick or onNegativeClick. Views come from a
 * per-id cache that onDestroyView and clearViewCache empty.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.base.BaseDialogFragment;

import java.util.HashMap;

public final class NewAlertDialog extends BaseDialogFragment {
   /**
    * Both callbacks are read at click time, so they can be assigned any time before the user taps.
    * A null callback means the button only dismisses.
    */
   public Function0<Unit> onPositiveClick;
   public Function0<Unit> onNegativeClick;
   public HashMap viewCache;

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Memoizes findViewById per id. A null returned because there is no root view is not stored, so
    * the lookup is retried later.
    */
   public View findCachedView(int id) {
      Object view;
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      view = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            view = null;
         } else {
            view = root.findViewById(id);
            this.viewCache.put(id, view);
         }
      }

      return (View)view;
   }

   @Override
   public int getLayoutId() {
      return 2131558483;
   }

   @Override
   public void initViews(View view) {
      // Both flags are needed: setCancelable blocks the back key and setCanceledOnTouchOutside
      // blocks taps outside the window.
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         dialog.setCancelable(false);
      }

      dialog = this.getDialog();
      if (dialog != null) {
         dialog.setCanceledOnTouchOutside(false);
      }

      this.configureDialog();

      // Bundle.getInt yields 0 for an absent key, so whenever arguments exist all three values are
      // non-null and go to setText as resource ids. Callers therefore need to put a valid string
      // id under every key. Only a missing Bundle leaves the layout texts untouched.
      Bundle msgArguments = this.getArguments();
      Integer msgRes;
      if (msgArguments != null) {
         msgRes = msgArguments.getInt("extra_msg");
      } else {
         msgRes = null;
      }

      Bundle positiveArguments = this.getArguments();
      Integer positiveRes;
      if (positiveArguments != null) {
         positiveRes = positiveArguments.getInt("extra_positive_btn_str");
      } else {
         positiveRes = null;
      }

      Bundle negativeArguments = this.getArguments();
      Integer negativeRes;
      if (negativeArguments != null) {
         negativeRes = negativeArguments.getInt("extra_negative_btn_str");
      } else {
         negativeRes = null;
      }

      if (msgRes != null) {
         ((AppCompatTextView)this.findCachedView(R.id.tv_title)).setText(msgRes.intValue());
      }

      if (positiveRes != null) {
         ((AppCompatTextView)this.findCachedView(R.id.tv_positive)).setText(positiveRes.intValue());
      }

      if (negativeRes != null) {
         ((AppCompatTextView)this.findCachedView(R.id.tv_negative)).setText(negativeRes.intValue());
      }

      ((AppCompatTextView)this.findCachedView(R.id.tv_negative)).setOnClickListener(new NewAlertButtonListener(0, this));
      ((AppCompatTextView)this.findCachedView(R.id.tv_positive)).setOnClickListener(new NewAlertButtonListener(1, this));
   }

   /**
    * Clearing the cache ensures a recreated view hierarchy is never served views from the
    * destroyed one.
    */
   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }
}
