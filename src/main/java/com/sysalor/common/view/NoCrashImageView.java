package com.sysalor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose drawing does not crash the app when its bitmap was recycled meanwhile:
 * that frame is skipped.
 */
public class NoCrashImageView extends AppCompatImageView {

  public NoCrashImageView(Context context) {
    super(context);
  }

  public NoCrashImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoCrashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
    } catch (RuntimeException e) {
      // a recycled bitmap: nothing is drawn this frame
    }
  }
}
