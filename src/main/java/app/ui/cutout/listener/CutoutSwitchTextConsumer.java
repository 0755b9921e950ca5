/*
 * Shows the next label of a repeating set on the cutout fragment's switch text each time an
 * upstream value arrives, whatever that value is. The label index comes from the fragment's shared
 * selectedIndex counter, which this consumer advances after every emission.
 */
package app.ui.cutout.listener;

import android.widget.TextView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.eglimage.cutout.CutoutFragment;

import io.reactivex.functions.Consumer;

/**
 * Cycles the switch text through the fragment's strings on every emission.
 */
public final class CutoutSwitchTextConsumer implements Consumer<Object> {
    public final CutoutFragment fragment;

    public CutoutSwitchTextConsumer(CutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object l) {
        TextView tv = (TextView) this.fragment.findViewCached(R.id.switch_text);
        if (tv != null) {
            CutoutFragment cutoutFragment = this.fragment;
            int[] iArr = cutoutFragment.stringIds;
            tv.setText(iArr[cutoutFragment.selectedIndex % iArr.length]);
        }
        // The counter advances even when the view lookup returns null, so the cycle keeps moving
        // while the text view is absent.
        this.fragment.selectedIndex++;
    }
}
