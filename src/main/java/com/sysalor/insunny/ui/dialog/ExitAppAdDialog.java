/*
 * Shows a bottom sheet holding a native ad, loaded under the "exitapp_ad_native" key, and a button
 * that finishes the host activity. onViewCreated builds the ad card through a MaterialCardProvider
 * and adds the ad view to the ll_ad_content container. onDestroyView empties that container,
 * destroys the ad under the same key and clears the view cache. Views are looked up through
 * findCachedView, which memoizes findViewById results per id.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.sysalor.ad.AdLoad;
import com.sysalor.insunny.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ad.cache.NativeAdViewHolder;
import app.material.provider.MaterialCardProvider;

import java.util.HashMap;

public final class ExitAppAdDialog extends BottomSheetDialogFragment {
   public HashMap viewCache;

   /**
    * Returns the view for an id, querying the root view only on a cache miss. While the fragment
    * has no view it returns null, and that null is not cached, so a later call retries. A cached
    * entry outlives its view hierarchy until the cache is cleared.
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

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(2131558579, container, false);
   }

   /**
    * The cache is cleared last because the container lookup just before it can be served from the
    * cache once the fragment view is gone.
    */
   public void onDestroyView() {
      super.onDestroyView();
      ((LinearLayout)this.findCachedView(R.id.ll_ad_content)).removeAllViews();
      AdLoad.INSTANCE.adDestroy("exitapp_ad_native");
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      // The ad is rendered into the provider's contentView. The same key must be used here and in
      // adDestroy so the right ad is released.
      NativeAdViewHolder holder = new MaterialCardProvider(context, 2131558580);
      View nativeAdView = AdLoad.INSTANCE.getNativeAdView("exitapp_ad_native", holder.contentView);
      AdLoad adLoad = AdLoad.INSTANCE;
      LinearLayout adContent = (LinearLayout)this.findCachedView(R.id.ll_ad_content);
      Intrinsics.checkNotNullExpressionValue(adContent, "ll_ad_content");
      adLoad.addAdView(adContent, nativeAdView);
      ((AppCompatButton)this.findCachedView(R.id.btn_exit)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clicked) {
            // getActivity returns null once the fragment is detached, in which case the tap does
            // nothing.
            Activity activity = ExitAppAdDialog.this.getActivity();
            if (activity != null) {
               activity.finish();
            }

         }
      });
   }
}
