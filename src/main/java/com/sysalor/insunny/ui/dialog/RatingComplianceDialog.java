/*
 * Shows a rating prompt with a close icon and an evaluation text, each wired to a
 * RatingButtonListener with its own index. Views are found through a per-id cache that
 * clearViewCache and onDestroyView empty, so a rebuilt view hierarchy starts with fresh lookups.
 */
package com.sysalor.insunny.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.base.BaseDialogFragment;

import java.util.HashMap;

public final class RatingComplianceDialog extends BaseDialogFragment {
   public HashMap viewCache;

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the cached view for an id or looks it up in the root view. It returns null while
    * there is no root view, and that null is not stored.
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
      return 2131558488;
   }

   /**
    * Index 0 goes to the close icon and 1 to the evaluation text, and the listener picks its
    * action from this index.
    */
   @Override
   public void initViews(View view) {
      ((NoCrashImageView)this.findCachedView(R.id.iv_close)).setOnClickListener(new RatingButtonListener(0, this));
      ((AppCompatTextView)this.findCachedView(R.id.tv_evaluation)).setOnClickListener(new RatingButtonListener(1, this));
   }

   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }
}
