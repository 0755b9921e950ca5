package app.ui.background.callbacks;

import a0.s.b.o;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import g.b.a.a.a.m.d;

/**
 * Maps a title tap to the pager page at the same index, so title order must match page order.
 */
public final class BackgroundTitleClickListener implements d {
    public final BackgroundController backgroundController;

    public BackgroundTitleClickListener(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public final void a(BaseQuickAdapter<?, ?> _adapter, View _view, int i) {
        o.e(_adapter, "<anonymous parameter 0>");
        o.e(_view, "<anonymous parameter 1>");
        BackgroundController controller = backgroundController;
        ViewPager2 view_pager2_view = (ViewPager2) controller.getCachedView(R.id.view_pager2);
        o.d(view_pager2_view, "view_pager2");
        view_pager2_view.setCurrentItem(i);
    }
}
