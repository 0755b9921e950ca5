/*
 * Turns a tap on a background title into a page switch: the tapped position becomes the view
 * pager's current item. Title positions map one to one onto pager pages, so the position is passed
 * on unchanged.
 */
package app.ui.background.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class BackgroundTitleClickListener implements OnItemClickListener {
    public final BackgroundController backgroundController;

    public BackgroundTitleClickListener(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> _adapter, View _view, int i) {
        // Throws if the adapter or the view is null. Only the position i is used after these
        // checks.
        Intrinsics.checkNotNullParameter(_adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(_view, "<anonymous parameter 1>");
        BackgroundController controller = backgroundController;
        ViewPager2 view_pager2_view = (ViewPager2) controller.requireView().findViewById(R.id.view_pager2);
        Intrinsics.checkNotNullExpressionValue(view_pager2_view, "view_pager2");
        // The one-argument setCurrentItem scrolls smoothly to the page instead of jumping.
        view_pager2_view.setCurrentItem(i);
    }
}
