/*
 * Draws a round gradient capture button and turns touches into tap or timed-recording callbacks.
 * onTouch stores the press time and posts a delayed long-press check, message 3, to a main-looper
 * handler. When that check or a later move finds the press has lasted the long-press timeout,
 * recording starts. Message 2 then repeats every 50 ms to update recordProgress and redraw. onDraw
 * paints a filled or outlined circle by style, a press overlay and, while recording, a progress
 * arc. Release or cancel resets the shared press state and clears every pending handler message.
 */
package com.sysalor.insunny.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sysalor.common.util.ClickUtil;

public class CameraButton extends View implements View.OnTouchListener {

    public int width;

    public int style = 0;

    public RecordListener recordListener;

    public Paint borderPaint;
    public Paint fillPaint;
    public Paint overlayPaint;
    public Paint progressPaint;

    /**
     * Read once from the system; it both delays message 3 and splits taps from long presses.
     */
    public final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public RectF arcRect = new RectF();

    public LinearGradient gradient = null;
    public int[] gradientColors = new int[]{Color.parseColor("#EF629F"), Color.parseColor("#EECDA3")};

    /**
     * Shared by onTouch, the handler and onDraw. longPressed and recording become true together,
     * but reaching the 10999 ms limit clears only recording, which keeps a release from sending a
     * second onRecordEnd.
     */
    public boolean longPressed;
    public long recordStartTime;
    public long recordProgress = 0;
    public long pressTime;
    public boolean recording;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// LONG_PRESS
                    // ACTION_MOVE may already have started recording before this message runs, so
                    // longPressed is checked to avoid starting twice.
                    if (!longPressed) {
                        if (System.currentTimeMillis() - pressTime >= longPressTimeout) {
                            // long press started
                            recordStartTime = System.currentTimeMillis();
                            longPressed = true;
                            recording = true;

                            if (recordListener != null) {
                                recordListener.onRecordStart();
                            }

                            handler.removeMessages(2);
                            handler.sendEmptyMessage(2);
                        }

                    }
                    break;
                case 2:// INVALIDATE
                    recordProgress = System.currentTimeMillis() - recordStartTime;
                    // Recording is capped at 10999 ms. The listener gets exactly 10999 once, and
                    // recording is cleared so no further ticks are posted. The final redraw then
                    // shows no arc.
                    if (recordProgress >= 10999) {
                        recordProgress = 10999;
                        if (recordListener != null && recording) {
                            recordListener.onRecordEnd(10999);
                        }
                        recording = false;
                        invalidate();
                    } else {
                        // Ticks reschedule themselves only while recording, so clearing recording
                        // elsewhere ends the loop at the next tick.
                        if (recording) {
                            invalidate();
                            sendEmptyMessageDelayed(2, 50);
                        }

                    }
                    break;
            }
        }
    };

    public boolean pressed = false;

    public interface RecordListener {
        void onRecordStart();

        void onTap();

        void onRecordEnd(long recordTime);
    }

    public boolean touchDisabled = false;

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(this);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(Color.parseColor("#4DE5E5E5"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#00B5FF"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();

        // Built once from the width at the first draw and shared by the fill and border paints;
        // later draws reuse it.
        if (gradient == null) {
            gradient = new LinearGradient(0, width, width, 0, gradientColors,
                    null, Shader.TileMode.MIRROR);

            fillPaint.setShader(gradient);
            borderPaint.setShader(gradient);
        }

        // The stroke width is 5.5% of the width. Example: width 200 gives x 11, a fill radius of
        // 89, and a border radius of 94.5 whose stroke ends at the edge, 100.
        float x = width * 0.055f;
        borderPaint.setStrokeWidth(x);

        int cx = width / 2;
        int cy = width / 2;

        // Style 0 draws a filled disc and style 1 a ring. Any other value draws neither, though
        // the overlay and arc still appear.
        if (style == 0) {
            canvas.drawCircle(cx, cy, width / 2f - x, fillPaint);
        } else if (style == 1) {
            canvas.drawCircle(cx, cy, width / 2f - x / 2, borderPaint);
        }

        // overlay for press
        if (pressed) {
            canvas.drawCircle(cx, cy, width / 2f - x, overlayPaint);
        }

        // progress
        progressPaint.setStrokeWidth(x);
        if (recording) {
            float padding = width / 2f - x / 2;

            arcRect.set(cx - padding, cy - padding, cx + padding, cy + padding);
            // The arc starts at 270 degrees, the top, and sweeps in proportion to progress.
            // Example: recordProgress 5500 gives about 180 degrees, and 10999 a full circle.
            canvas.drawArc(arcRect, 270, 360 * recordProgress / 10999f, false, progressPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A down that ClickUtil reports as a repeat within 500 ms for this view id is
                // declined before any press state changes.
                if (ClickUtil.isFastDoubleClick(view.getId(), 500)) {
                    return false;
                }

                pressTime = System.currentTimeMillis();

                pressed = true;
                invalidate();

                // schedule the long-press check
                if (!touchDisabled) {
                    // With touchDisabled set, no long press is scheduled here or started on move,
                    // so a press can only end as a tap or as nothing.
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, longPressTimeout);
                }

                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (!touchDisabled) {
                    if (!longPressed) {
                        // A move can start recording as soon as the timeout has passed, even if
                        // message 3 has not yet been handled; message 3 is then removed.
                        if (System.currentTimeMillis() - pressTime >= longPressTimeout) {
                            recordStartTime = System.currentTimeMillis();
                            longPressed = true;
                            recording = true;

                            if (recordListener != null && recording) {
                                recordListener.onRecordStart();
                            }

                            handler.removeMessages(3);
                            handler.removeMessages(2);
                            handler.sendEmptyMessage(2);
                        }

                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();

                // The split uses elapsed time, not longPressed. A release before the timeout is a
                // tap; a later release reports only a recording that is still running.
                if (System.currentTimeMillis() - pressTime < longPressTimeout) {
                    if (recordListener != null) {
                        recordListener.onTap();
                    }
                } else {
                    if (longPressed) {
                        // long press ended
                        if (recordListener != null && recording) {
                            recordListener.onRecordEnd(System.currentTimeMillis() - recordStartTime);
                        }
                    }
                }

                longPressed = false;
                pressTime = 0;
                recording = false;
                recordStartTime = 0;

                // Clears pending long-press checks and progress ticks together, so neither can act
                // on the reset state.
                handler.removeCallbacksAndMessages(null);

                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();

                // A cancelled gesture ends a running recording with its real length, but never
                // counts as a tap.
                if (longPressed && recordListener != null && recording) {
                    recordListener.onRecordEnd(System.currentTimeMillis() - recordStartTime);
                }

                longPressed = false;
                pressTime = 0;
                recording = false;
                recordStartTime = 0;

                handler.removeCallbacksAndMessages(null);

                return true;
            default:
                return false;
        }
    }

    public void setOnRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public void setStyle(int style) {
        this.style = style;

        invalidate();
    }
}
