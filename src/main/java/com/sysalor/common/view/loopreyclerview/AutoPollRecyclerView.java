/*
 * Scrolls the list by itself by reposting one Runnable every 16 ms while the running flag is set;
 * start arms it, and stop or detaching clears the flag and removes the pending post.
 */
package com.sysalor.common.view.loopreyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once started, scrolls itself slowly and endlessly until stopped.
 */
public class AutoPollRecyclerView extends RecyclerView {

  private static final long TIME_AUTO_POLL = 16;
  private static final int STEP_PX = 2;

  private boolean running;

  private final Runnable pollTask = new Runnable() {
    @Override
    public void run() {
      if (running) {
        // Each tick moves 2 px on both axes, about 125 px a second; RecyclerView scrolls only the
        // axes its layout manager supports.
        scrollBy(STEP_PX, STEP_PX);
        postDelayed(this, TIME_AUTO_POLL);
      }
    }
  };

  public AutoPollRecyclerView(Context context) {
    super(context);
  }

  public AutoPollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void start() {
    if (running) {
      // Removes the earlier post so a second start does not run two loops at double speed.
      stop();
    }
    running = true;
    postDelayed(pollTask, TIME_AUTO_POLL);
  }

  public void stop() {
    running = false;
    removeCallbacks(pollTask);
  }

  @Override
  protected void onDetachedFromWindow() {
    stop();
    super.onDetachedFromWindow();
  }
}
