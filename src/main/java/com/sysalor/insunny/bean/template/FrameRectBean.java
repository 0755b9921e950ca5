/*
 * Keeps a rectangle as text in the form x,y,width,height and converts it to a RectF each time it
 * is read.
 */
package com.sysalor.insunny.bean.template;

import android.graphics.RectF;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * @desc 某个图片组块的rect bean
 */
public class FrameRectBean implements Serializable {
    public String frameRect;

    public void setFrameRect(String frameRect) {
        this.frameRect = frameRect;
    }

    /**
     * Example: "{10,20,100,50}" gives left 10, top 20, right 110, bottom 70. Null or empty text
     * gives 0,0,0,0, and fewer than four numbers or a non-number gives 1,1,1,1.
     */
    public RectF getFrameRect() {
        // # 从{frameRect}中截取起点坐标x和起点坐标y，宽度，高度
        RectF r = new RectF();
        try {
            if (!TextUtils.isEmpty(frameRect)) {
                String tmp = frameRect.replace("{", "").replace("}", "");
                String[] vs = tmp.split(",");
                float x1 = Float.parseFloat(vs[0]);
                float y1 = Float.parseFloat(vs[1]);
                float x2 = Float.parseFloat(vs[2]) + x1;
                float y2 = Float.parseFloat(vs[3]) + y1;
                r.set(x1, y1, x2, y2);
            }
        } catch (Throwable e) {
            r.set(1, 1, 1, 1);
        }
        return r;
    }
}
