/*
 * Colour helpers for gradient filters. getInitColor and getColorInt turn hex strings into colour
 * ints. The ART arrays are preset palettes with two, three or four stops. The getColorFloat
 * overloads map a slider value centred on 50 to a pair of gradient positions. For a value v, the
 * pair is {max(0, (v-50)*0.02), 1 + min(0, (v-50)*0.02)}. One end moves away from the 0..1 edges
 * as the value moves from 50.
 */
package com.sysalor.common.util;

import android.graphics.Color;
import android.util.Log;

/**
 * @Description: 滤镜调用
 */
public class ArttUtil {
    public static final String STARTCOLOR = "#f307e5";
    public static final String ENDCOLOR = "#1c9cff";

    /**
     * Parsed once when the class loads, from the same hex strings as STARTCOLOR and ENDCOLOR.
     */
    public static final int INTSTARTCOLOR = Color.parseColor("#f307e5");
    public static final int INTENDCOLOR = Color.parseColor("#1c9cff");

    /**
     * 滤镜颜色 起始值
     */
    public static int[] getInitColor() {
        // A new array on each call, so a caller may change it without affecting others.
        int[] ints = new int[2];
        ints[0] = INTSTARTCOLOR;
        ints[1] = INTENDCOLOR;
        return ints;
    }

    /**
     * 滤镜颜色 最终色值
     */
    public static int[] getColorInt(String[] colors) {
        // A null or empty input gives an empty array; a string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (colors != null && colors.length > 0) {
            int[] ints = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                // Wrapping the value in bars makes stray spaces visible in the log.
                Log.d("xxx", new StringBuilder().append("|").append(colors[i]).append("|").toString());
                ints[i] = Color.parseColor(colors[i]);
            }
            return ints;
        } else {
            return new int[0];
        }
    }


    /**
     * 单个颜色，第一个值是0，结果是2色的样子，结果应该传给 lockPoint
     * 第二个值最大是100.传入的值应该给到 lockPercent
     * <p>
     * 如果其它都是用 artt自己控制的，就可以传1个颜色和value
     *
     * @param currentValue 传入的颜色范围值，最大为 100
     */
    public static float[] getColorFloat(float currentValue) {
        // Example: 75 gives var 0.5 and {0.5, 1}; 25 gives var -0.5 and {0, 0.5}; 50 gives {0, 1}.
        // Values outside 0..100 push a stop outside 0..1.
        float var = (currentValue - 50) * 0.02f;
        float[] floats = new float[2];

        if (currentValue > 50) {
            floats[0] = var + 0;
            floats[1] = 1;
        } else if (currentValue < 50) {
            floats[0] = 0;
            floats[1] = var + 1;
        } else {
            floats[0] = 0;
            floats[1] = 1;
        }

        return floats;
    }


    public static float[] getColorFloat(Integer value) {
        float[] floats = new float[2];
        if (value != null) {
            // var2 equals (value - 50) * 0.02, so this matches the float overload; for example, 80
            // gives {0.6, 1}. A null value gives {0, 1}.
            float var = (50 - value) * 0.02f;
            float var2 = -var;


            if (var2 > 0) {
                floats[0] = var2 + 0;
                floats[1] = 1;
            } else if (var2 < 0) {
                floats[0] = 0;
                floats[1] = var2 + 1;
            } else {
                floats[0] = 0;
                floats[1] = 1;
            }
        } else {
            floats[0] = 0;
            floats[1] = 1;
        }

        return floats;
    }

    /**
     * Two-stop presets; the three- and four-stop presets below use the same hex form accepted by
     * getColorInt.
     */
    public static final String[] ART1COLOR = {"#5847F9", "#E9FF4F"};
    public static final String[] ART2COLOR = {"#23F0B0", "#EEF423"};
    public static final String[] ART3COLOR = {"#6927EF", "#FC287C"};
    public static final String[] ART4COLOR = {"#EF0C9B", "#F8F71F"};
    public static final String[] ART5COLOR = {"#F63C67", "#5DD5F3"};

    public static final String[] ART6COLOR = {"#EBFF00", "#05F6BD", "#0E8FF9"};
    public static final String[] ART7COLOR = {"#02D8DE", "#7378D1", "#E02EAE"};
    public static final String[] ART8COLOR = {"#F4B720", "#FF5072", "#BF3AE4"};
    public static final String[] ART9COLOR = {"#FFDB48", "#F5590C", "#16C2E9"};
    public static final String[] ART10COLOR = {"#6DEF26", "#EEDA29", "#F211D3"};

    public static final String[] ART11COLOR = {"#FF5D00", "#F1F310", "#1EDC4B", "#0B65F5"};
    public static final String[] ART12COLOR = {"#16E5E1", "#323CE8", "#EF1111", "#D80FA0"};
    public static final String[] ART13COLOR = {"#002BD3", "#A41010", "#E844A7", "#DFE60E"};
    public static final String[] ART14COLOR = {"#FF0062", "#E2E146", "#30DA35", "#00FFE4"};
    public static final String[] ART15COLOR = {"#FF00DE", "#17CACF", "#EEED10", "#FF0000"};
}
