package com.sysalor.ad.adbase.type;

/**
 * The size an ad placement asks for, in pixels; -1 as width means "as wide as its container".
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
