/*
 * Tests two dialogs hosted in a plain AppCompatActivity: the rating dialog reports and remembers
 * only a five-star rating, and the colour picker returns and saves a tapped preset. show adds the
 * dialog under the tag dialog and idles so its view exists. click idles after each press so
 * dismissals and listeners run before the assertions.
 */
package com.sysalor.insunny.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.common.util.SPUtil;
import com.sysalor.insunny.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingAndColorPickerDialogTest {

    private static <T extends DialogFragment> T show(T dialog) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveStarsAreRememberedAndReportedWhileFewerStarsOnlyClose() {
        List<String> reported = new ArrayList<>();
        RatingDialog five = show(new RatingDialog());
        // The listener is a Kotlin function type, so the Java lambda returns Unit.
        five.setRatingListener(rating -> { reported.add(rating); return kotlin.Unit.INSTANCE; });
        click(five, R.id.iv_rating_star_5);
        click(five, R.id.tv_rating);
        assertEquals(List.of("5"), reported);
        assertTrue(SPUtil.getSP("five_stars", false));
        // A null dialog means the press dismissed it.
        assertNull(five.getDialog());

        // Cleared so that a true value afterwards could only come from the second dialog.
        SPUtil.setSP("five_stars", false);
        RatingDialog three = show(new RatingDialog());
        three.setRatingListener(rating -> { reported.add(rating); return kotlin.Unit.INSTANCE; });
        click(three, R.id.iv_rating_star_3);
        assertTrue(three.requireView().findViewById(R.id.iv_rating_star_3).isSelected());
        // Star 3 selects itself but not star 4.
        assertFalse(three.requireView().findViewById(R.id.iv_rating_star_4).isSelected());
        click(three, R.id.tv_rating);
        // Three stars report nothing: the list still holds only the earlier 5.
        assertEquals(1, reported.size());
        assertFalse(SPUtil.getSP("five_stars", false));
        assertNull(three.getDialog());
    }

    @Test
    public void aTappedPresetColourIsConfirmedAndRemembered() {
        List<Integer> picked = new ArrayList<>();
        ColorPickerDialog dialog = show(ColorPickerDialog.newInstance());
        dialog.setColorSelectedListener(picked::add);
        RecyclerView presets = dialog.requireView().findViewById(R.id.rv_colors);
        presets.measure(0, 0);
        // Measure and layout give the presets view holders, so position 1 can be clicked.
        presets.layout(0, 0, 1080, 400);
        presets.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The expected colour is the name at index 1 parsed with Color.parseColor.
        int preset = Color.parseColor(dialog.presetColorNames[1]);
        click(dialog, R.id.btn_confirm);
        assertEquals(List.of(preset), picked);
        // The confirmed colour is saved under history_color; WHITE is only the default if nothing
        // was saved.
        assertEquals(preset, (int) SPUtil.getSP("history_color", Color.WHITE));

    }
}
