/*
 * Keeps the tab row in step with the background view pager. When page i is selected, title i
 * becomes the single selected tab, with RebindItem and DeselectItem built on the same title
 * adapter. The tab list then scrolls smoothly to that position and the soft keyboard is hidden.
 * Tab index and page index are used as the same number, so both adapters must hold titles in the
 * same order.
 */
package app.ui.background.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sysalor.common.util.KeyboardUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.background.ReplaceBgTitleAdapter;
import com.sysalor.insunny.adapter.background.DeselectItem;
import com.sysalor.insunny.adapter.background.RebindItem;
import com.sysalor.insunny.adapter.background.SetSelectTrue;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import app.util.SingleSelectKt;

public final class BackgroundPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BackgroundController backgroundController;

    public BackgroundPageChangeListener(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        BackgroundController controller = backgroundController;
        ReplaceBgTitleAdapter titleAdapter = controller.titleAdapter;
        if (titleAdapter != null) {
            // The scroll below repeats this lookup outside the null check, so the tab list still
            // scrolls when titleAdapter is null.
            RecyclerView recyclerViewTab = (RecyclerView) controller.requireView().findViewById(R.id.tab_recycler_view);
            Intrinsics.checkNotNullExpressionValue(recyclerViewTab, "tab_recycler_view");
            Intrinsics.checkNotNullParameter(recyclerViewTab, "recyclerView");
            SingleSelectKt.singleSelect(titleAdapter, recyclerViewTab, i, SetSelectTrue.INSTANCE, new RebindItem(titleAdapter), new DeselectItem(titleAdapter));
        }

        ((RecyclerView) backgroundController.requireView().findViewById(R.id.tab_recycler_view)).smoothScrollToPosition(i);
        // The keyboard is hidden on every page change, even when no text field has focus.
        new KeyboardUtil().hideSoftKeyboard(backgroundController.requireActivity());
    }
}
