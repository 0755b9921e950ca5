/*
 * Lets the user choose a color in three ways: dragging the ColorPicker view, tapping a preset in
 * an eight-column grid, or typing a hex value on a keypad panel. The chosen color is reported on
 * confirm. Two LiveData streams drive the display: colorLiveData feeds updateColor, which repaints
 * the confirm button, indicator, preview and hex text, while hexLiveData pushes typed hex into the
 * hex text, picker and preview. selectedColor is the value that confirm hands to
 * colorSelectedListener and saves under "history_color", and that saved value seeds the next
 * opening. initViews must run before any click arrives, since onClick relies on the views and
 * hexColor it sets up.
 */
package com.sysalor.insunny.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.util.ColorUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.common.util.ToastUtil;
import com.sysalor.insunny.adapter.ColorListAdapter;
import com.sysalor.insunny.ui.base.BaseDialogFragment;
import com.sysalor.insunny.view.ColorPicker;
import com.brarazo.gles.R;

import app.util2.CommonUtil;

import java.util.Arrays;

import androidx.lifecycle.MutableLiveData;

public class ColorPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Value reported and saved on confirm. initViews replaces this default with the saved history
     * color, and picker drags and preset taps overwrite it.
     */
    public int selectedColor = Color.WHITE;

    public ColorPicker colorPicker;
    public AppCompatButton confirmButton;
    public RecyclerView colorRecycler;
    public AppCompatTextView hexLabelText;
    public AppCompatTextView hexValueText;

    public AppCompatImageView colorIndicator;

    public AppCompatButton digit1Button;
    public AppCompatButton digit2Button;
    public AppCompatButton digit3Button;
    public AppCompatButton digit4Button;
    public AppCompatButton digit5Button;
    public AppCompatButton digit6Button;
    public AppCompatButton digit7Button;
    public AppCompatButton digit8Button;
    public AppCompatButton digit9Button;
    public AppCompatButton digit0Button;
    public AppCompatButton hexAButton;
    public AppCompatButton hexBButton;
    public AppCompatButton hexCButton;
    public AppCompatButton hexDButton;
    public AppCompatButton hexEButton;
    public AppCompatButton hexFButton;
    public AppCompatImageView backButton;
    public AppCompatImageView deleteButton;
    public AppCompatTextView hidePanelButton;
    public AppCompatTextView confirmHexButton;

    public ConstraintLayout pickerPanel;
    public ConstraintLayout panelOverlay;

    public AppCompatImageView selectedColorPreview;
    /**
     * Preset entries from a string-array resource. Each entry is passed to Color.parseColor when
     * tapped, so each must be a color string it accepts.
     */
    public String[] presetColorNames;

    public ColorSelectedListener colorSelectedListener;
    /**
     * Emits the current color. Its observer is updateColor, which repaints the preview widgets.
     */
    public MutableLiveData<Integer> colorLiveData = new MutableLiveData<>();

    /**
     * Hex text being typed. It starts as "#" and the keypad grows it to at most seven characters,
     * "#" plus six hex digits. updateColor also overwrites it with the hex of each new color.
     */
    public String hexColor = "#";

    /**
     * Carries each edited hex string to an observer that updates the hex text, the picker and the
     * preview.
     */
    public MutableLiveData<String> hexLiveData = new MutableLiveData<>();

    /**
     * The arguments stay empty because the starting color is read from SharedPreferences in
     * initViews instead.
     */
    public static ColorPickerDialog newInstance() {
        Bundle bundle = new Bundle();
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews(View view) {
        colorPicker = view.findViewById(R.id.cp_value);
        confirmButton = view.findViewById(R.id.btn_confirm);
        colorRecycler = view.findViewById(R.id.rv_colors);
        colorIndicator = view.findViewById(R.id.iv_indicator);
        backButton = view.findViewById(R.id.iv_back);
        hexLabelText = view.findViewById(R.id.tv_hex_label);
        hexValueText = view.findViewById(R.id.tv_hex_value);
        deleteButton = view.findViewById(R.id.iv_delete);

        digit1Button = view.findViewById(R.id.btn_digit1);
        digit2Button = view.findViewById(R.id.btn_digit2);
        digit3Button = view.findViewById(R.id.btn_digit3);
        digit4Button = view.findViewById(R.id.btn_digit4);
        digit5Button = view.findViewById(R.id.btn_digit5);
        digit6Button = view.findViewById(R.id.btn_digit6);
        digit7Button = view.findViewById(R.id.btn_digit7);
        digit8Button = view.findViewById(R.id.btn_digit8);
        digit9Button = view.findViewById(R.id.btn_digit9);
        digit0Button = view.findViewById(R.id.btn_digit0);
        hexAButton = view.findViewById(R.id.btn_hex_a);
        hexBButton = view.findViewById(R.id.btn_hex_b);
        hexCButton = view.findViewById(R.id.btn_hex_c);
        hexDButton = view.findViewById(R.id.btn_hex_d);
        hexEButton = view.findViewById(R.id.btn_hex_e);
        hexFButton = view.findViewById(R.id.btn_hex_f);
        hidePanelButton = view.findViewById(R.id.btn_back);
        confirmHexButton = view.findViewById(R.id.btn_confirm2);

        pickerPanel = view.findViewById(R.id.cl_color_panel);
        panelOverlay = view.findViewById(R.id.cl_panel_overlay);
        selectedColorPreview = view.findViewById(R.id.iv_preview);

        presetColorNames = getResources().getStringArray(2130903042);

        // Every control routes to this dialog's onClick, which dispatches on the view id.
        panelOverlay.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hexLabelText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        hexAButton.setOnClickListener(this);
        hexBButton.setOnClickListener(this);
        hexCButton.setOnClickListener(this);
        hexDButton.setOnClickListener(this);
        hexEButton.setOnClickListener(this);
        hexFButton.setOnClickListener(this);
        hidePanelButton.setOnClickListener(this);
        confirmHexButton.setOnClickListener(this);

        // Both observers are tied to this fragment's lifecycle, so they receive values only while
        // it is at least started and are removed when it is destroyed.
        this.colorLiveData.observe(this, ColorPickerDialog.this::updateColor);
        this.hexLiveData.observe(this, (it) -> {
            // Partial input such as "#12A" is not a length that Color.parseColor accepts, so it
            // throws. The preview then falls back to white until six digits are typed, although
            // the hex text has already been updated.
            try {
                this.hexValueText.setText(it);
                this.colorPicker.setColor(it);
                int color = Color.parseColor(it);
                this.selectedColorPreview.setBackgroundColor(color);
            } catch (Exception e) {
                this.selectedColorPreview.setBackgroundColor(Color.WHITE);
            }
        });

        // A drag records the color immediately, shows its hex on the label, and pushes it through
        // colorLiveData so updateColor repaints.
        colorPicker.setOnColorChangedListener((color) -> {
            selectedColor = color;
            this.hexLabelText.setText(ColorUtil.getHexString(color));
            colorLiveData.setValue(Integer.valueOf(color));
        });

        // Starts from the last confirmed color, or white when none was saved. The hex state,
        // picker and preview are all seeded from this value so they agree before any input.
        int historyColor = SPUtil.getSP("history_color", Color.WHITE);

        selectedColor = historyColor;

        String str = ColorUtil.getHexString(historyColor);
        this.hexLiveData.setValue(str);
        this.hexLabelText.setText(str);
        this.hexValueText.setText(str);
        this.hexColor = str;

        colorPicker.setColor(historyColor);
        colorLiveData.setValue(Integer.valueOf(historyColor));

        // Eight presets per row. A tap goes to onColorItemClick.
        ColorListAdapter adapter = new ColorListAdapter(2131558722, Arrays.asList(this.presetColorNames));
        colorRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 8));
        colorRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onColorItemClick);
    }

    /**
     * Repaints the widgets for a color delivered by colorLiveData. A null value or a detached
     * fragment with no context is ignored.
     */
    public void updateColor(Integer color) {
        if (color == null) return;
        Context context = this.getContext();
        if (context == null) return;
        confirmButton.setBackgroundColor(color);
        // Only exactly white gets the first text color resource; every other color, however light,
        // gets the second.
        if (color == Color.WHITE) {
            confirmButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131099683));
        } else {
            confirmButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100040));
        }
        // The cast requires the indicator's background in the layout to be a GradientDrawable.
        // setColor then tints that shape.
        GradientDrawable gd = (GradientDrawable) colorIndicator.getBackground();
        gd.setColor(color);
        selectedColorPreview.setBackgroundColor(color);
        // Resyncs the typed hex with the shown color, so keypad editing continues from the current
        // color rather than from "#".
        this.hexColor = ColorUtil.getHexString(color);
        this.hexValueText.setText(this.hexColor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tapping the overlay closes an open keypad panel. It never dismisses the dialog.
            case R.id.cl_panel_overlay:
                if (this.pickerPanel.getVisibility() == View.VISIBLE) {
                    this.pickerPanel.setVisibility(View.GONE);
                }
                break;
            // The listener is notified before the color is saved, and the color is saved before
            // dismissing, so the next opening starts from this color.
            case R.id.btn_confirm:
                if (this.colorSelectedListener != null) {
                    this.colorSelectedListener.onColorSelected(selectedColor);
                }
                //记录历史数据
                SPUtil.setSP("history_color", selectedColor);
                dismiss();
                break;
            // Back closes the keypad panel first, and dismisses the dialog only when the panel is
            // not visible.
            case R.id.iv_back:
                if (this.pickerPanel.getVisibility() == View.VISIBLE) {
                    this.pickerPanel.setVisibility(View.GONE);
                    break;
                }
                dismiss();
                break;
            // The hex label toggles the keypad panel open and closed.
            case R.id.tv_hex_label:
                if (this.pickerPanel.getVisibility() == View.VISIBLE) {
                    this.pickerPanel.setVisibility(View.GONE);
                } else {
                    this.pickerPanel.setVisibility(View.VISIBLE);
                }
                break;
            // Each hex key appends one character unless seven are already present. For example,
            // "#12AB" plus "3" gives "#12AB3", while at "#12AB3F" the key returns without emitting
            // anything.
            case R.id.btn_digit1:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "1");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit2:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "2");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit3:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "3");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit4:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "4");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit5:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "5");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit6:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "6");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit7:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "7");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit8:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "8");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit9:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "9");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_digit0:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "0");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_a:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "A");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_b:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "B");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_c:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "C");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_d:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "D");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_e:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "E");
                this.hexLiveData.setValue(this.hexColor);
                break;
            case R.id.btn_hex_f:
                if (this.hexColor.length() >= 7) return;
                this.hexColor = CommonUtil.appendTwoStrings(new StringBuilder(), this.hexColor, "F");
                this.hexLiveData.setValue(this.hexColor);
                break;
            // Removes the last character but always keeps "#". From "#1" it yields "#", and "#"
            // alone stays unchanged.
            case R.id.iv_delete:
                if (this.hexColor.length() >= 2) {
                    this.hexColor = this.hexColor.substring(0, this.hexColor.length() - 1);
                    this.hexLiveData.setValue(this.hexColor);
                }
                break;
            // Closes the panel without checking the typed value.
            case R.id.btn_back:
                this.pickerPanel.setVisibility(View.GONE);
                break;
            // Closes the panel only for a full seven-character value such as "#12AB3F". Otherwise
            // a toast reports that the value is incomplete and the panel stays open.
            case R.id.btn_confirm2:
                if (this.hexColor.length() == 7) {
                    this.pickerPanel.setVisibility(View.GONE);
                } else {
                    ToastUtil.longTop(getContext(), getString(R.string.color_value_incomplete));
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is applied in onCreate, before the dialog itself is built.
        setStyle(0, 2131951859);
    }

    @Override
    public boolean isCancelableOnBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131558479;
    }

    /**
     * Parses the tapped preset, stores it as the selected color and moves the picker to it, then
     * colorLiveData triggers updateColor. An entry that Color.parseColor rejects throws
     * IllegalArgumentException here.
     */
    public void onColorItemClick(BaseQuickAdapter adapter, View v, int position) {
        selectedColor = Color.parseColor((String) adapter.getData().get(position));
        colorPicker.setColor(selectedColor);
        colorLiveData.setValue(Integer.valueOf(selectedColor));
    }

    /**
     * If no listener is set, confirm still saves the color and dismisses.
     */
    public void setColorSelectedListener(ColorSelectedListener colorSelectedListener) {
        this.colorSelectedListener = colorSelectedListener;
    }

    /**
     * Receives the chosen color as a packed ARGB int when the confirm button is tapped.
     */
    public interface ColorSelectedListener {
        void onColorSelected(int color);
    }
}
