/*
 * Load-more footer for the list adapter. It inflates one of two layouts and returns the view shown
 * for each load state. layoutIndex chooses the layout: 0 is vertical and 1 is horizontal.
 */
package material.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;

public class LoadMoreViewProvider extends com.chad.library.adapter.base.loadmore.BaseLoadMoreView {
    public static final int[] LAYOUTS =
            new int[]{R.layout.material_layout_load_more_vertical, R.layout.material_layout_load_more_horizontal};

    /**
     * Any value other than 0 or 1 throws ArrayIndexOutOfBoundsException when the root view is
     * inflated.
     */
    public int layoutIndex;

    public LoadMoreViewProvider(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the list adds the view itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(LAYOUTS[layoutIndex], parent, false);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // The load-complete and load-end states both return the end layout view.
        View findView = holder.findView(R.id.fl_end_layout_load_more);
        return findView;
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        View findView = holder.findView(R.id.fl_end_layout_load_more);
        return findView;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        // The fail state has its own view.
        View findView = holder.findView(R.id.fl_fail_layout_load_more);
        return findView;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // The loading state is shown with the complete-layout view.
        View findView = holder.findView(R.id.fl_complete_layout_load_more);
        return findView;
    }
}
