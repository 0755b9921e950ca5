/*
 * Static colour helpers. They average colour lists, build checked, pressed and disabled
 * ColorStateLists from a tint, make random colours, look up colour resources as drawables, and
 * turn an int colour into hex text or normalized float components. The state attribute constants
 * are shared by both state-list builders.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Random;

public class ColorUtil {
    public static final int CHECKED_ATTR = android.R.attr.state_checked;
    public static final int ENABLE_ATTR  = android.R.attr.state_enabled;
    public static final int PRESSED_ATTR = android.R.attr.state_pressed;

    /**
     * Zero entries count as missing, so they are left out of the sum and the divisor. For example,
     * 0xFF102030 and 0xFF304050 average to 0xFF203040. A null or empty list, or one holding only
     * zeros, returns 0.
     */
    public static int avgColorValue(List<Integer> primaryColors) {
        if (ListUtil.isEmpty(primaryColors)) {
            return 0;
        }
        int alpha=0,red=0,green=0,blue=0,size=0;
        for (int primaryColor : primaryColors) {
            if(primaryColor != 0) {
                alpha += Color.alpha(primaryColor);
                red += Color.red(primaryColor);
                green += Color.green(primaryColor);
                blue += Color.blue(primaryColor);
                size++;
            }
        }
        if (size == 0) {
            return 0;
        }

        return Color.argb(alpha / size,red / size,green / size,blue / size);
    }

    /**
     * tint color -> states color
     */
    public static ColorStateList generateBackColorWithTintColor(int tintColor) {
        int pressedAlphaValue  = 208;
        int disabledAlphaValue = 225;

        int color1 = tintColor - (pressedAlphaValue << 24);
        int color2 = 0x20000000;
        int color3 = tintColor - (disabledAlphaValue << 24);
        int color4 = 0x10000000;

        // ColorStateList picks the first entry that matches, so the disabled entries must come
        // before the checked and pressed ones. The last two entries catch every remaining checked
        // or unchecked state.
        final int[][] states = {
                {-ENABLE_ATTR, CHECKED_ATTR},
                {-ENABLE_ATTR},
                {CHECKED_ATTR, PRESSED_ATTR},
                {-CHECKED_ATTR, PRESSED_ATTR},
                {CHECKED_ATTR},
                {-CHECKED_ATTR}
        };

        final int[] colors = new int[]{color3, color4, color1, color2, color1, color2};
        return new ColorStateList(states, colors);
    }

    /**
     * tint color -> thumb color
     */
    public static ColorStateList generateThumbColorWithTintColor(int tintColor) {
        int pressedAlphaValue  = 153;
        int disabledAlphaValue = 170;

        int colorD1 = 0xffbababa;
        int colorT  = 0xffeeeeee;

        int color1 = tintColor - (disabledAlphaValue << 24);
        // OR-ing 0xFF into the top byte forces full opacity while keeping the tint's RGB.
        int color2 = tintColor | (0xff << 24);
        int color3 = tintColor - (pressedAlphaValue << 24);

        // The colors array below pairs with these rows by index. A disabled and checked thumb uses
        // the faded tint, a disabled one uses the light grey, and an unchecked one uses a
        // near-white colour.
        final int[][] states = {
                {-ENABLE_ATTR, CHECKED_ATTR},
                {-ENABLE_ATTR},
                {PRESSED_ATTR, -CHECKED_ATTR},
                {PRESSED_ATTR, CHECKED_ATTR},
                {CHECKED_ATTR},
                {-CHECKED_ATTR}
        };

        final int[] colors = new int[]{color1, colorD1, color3, color3, color2, colorT};
        return new ColorStateList(states, colors);
    }

    /**
     * 随机生成颜色
     * @return
     */
    public static Color randomColor() {
        Random random = new Random();
        int    red    = random.nextInt(256);
        int    green  = random.nextInt(256);
        int    blue   = random.nextInt(256);
        return Color.valueOf(red / 255f, green / 255f, blue / 255f);
    }

    /**
     * 按照设置的颜色值，设置背景色
     */
    public static ColorDrawable getColorDrawable(Context context, int id) {
        return new ColorDrawable(ContextCompat.getColor(context,id));
    }

    /**
     * 获取颜色的十六进制字符串 (#RRGGBB)
     **/
    public static String getHexString(int i) {
            //保留 8 位
            String hexString = "#" + Integer.toHexString(0xff000000 |
                    0xff0000 & i |
                    0xff00 & i |
                    0xff & i).toUpperCase();
            // Alpha is forced to 0xFF above, so toHexString always yields eight digits and
            // hexString reads "#FF" followed by RRGGBB. substring(3) drops "#FF", for example
            // turning "#FF12AB34" into "#12AB34".
            return "#" + hexString.substring(3);
    }

    /**
     * color -> float array(r,g,b,a)
     */
    public static  float[] parseColorToFloat(int drawColor) {
        // The order is red, green, blue, alpha, unlike Android's ARGB int, and each value falls in
        // 0 to 1.
        float[] floatArray = new float[4];
        //red
        floatArray[0] = (float) Color.red(drawColor)/255;
        //green
        floatArray[1] =  (float) Color.green(drawColor)/255;
        //blue
        floatArray[2] =  (float) Color.blue(drawColor)/255;
        //alpha
        floatArray[3] =  (float) Color.alpha(drawColor)/255;
        return floatArray;
    }
}
