/*
 * Serializable, mutable state for one color channel option: an index starting at 1, a packed ARGB
 * color starting at Color.RED, and a selected flag that starts false. All three are public and
 * also exposed through plain getters and setters.
 */
package com.sysalor.insunny.bean.adjust;

import android.graphics.Color;

import java.io.Serializable;

public class ColorChannelBean implements Serializable {

    /**
     * 通道索引
     */
    public int channelIndex = 1;

    /**
     * 通道颜色
     */
    public int channelColor = Color.RED;

    /**
     * 通道是否被选中
     */
    public boolean isSelect = false;

    public int getChannelColor() {
        return channelColor;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChannelColor(int channelColor) {
        this.channelColor = channelColor;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
