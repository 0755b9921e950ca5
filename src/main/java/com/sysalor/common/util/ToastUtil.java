/*
 * Shows short or long toasts at the bottom, centre or top of the screen through one shared Toast
 * that every show method reuses, setting its text, duration and gravity before calling show.
 * getToast builds that toast. From API 30 it inflates common_toast_layout and setText writes into
 * its R.id.message view, while below that the platform's makeText toast and setText are used. On
 * API 24 and 25 the static initializer looks up Toast's internal fields by reflection, and hook
 * uses them before each show to wrap the toast's handler in SafelyHandlerWrapper.
 */
package com.sysalor.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.R;

import java.lang.reflect.Field;

public class ToastUtil {
    /**
     * Built by the first show method and kept for the life of the process. Later calls refill its
     * text and duration instead of creating a new toast. setBottomGravity reads it, so it must be
     * assigned before that call.
     */
    public static Toast toast;

    /**
     * Both reflection fields are set only on API 24 and 25. If the lookup fails there they stay
     * null, and hook's reflection then throws, which its catch absorbs.
     */
    public static Field sField_TN;
    public static Field sField_TN_Handler;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 24 || sdkInt == 25) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                // The handler field is looked up on the declared type of mTN, so this depends on
                // that internal class having a field named mHandler.
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Throwable e) {
                // A failed lookup only prints the trace. The class still loads, and hook's own
                // catch covers the null fields later.
                e.printStackTrace();
            }
        }
    }

    /**
     * From API 30 (R) the toast gets the custom view and its text is set through setText, while
     * below that Toast.makeText builds the standard toast. Only the application context is passed
     * to the toast, in both branches.
     */
    public static Toast getToast(Context context, int message, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_toast_layout, null));
            toast.setDuration(duration);
            setText(context, message, toast);
            return toast;
        } else {
            return Toast.makeText(context.getApplicationContext(), message, duration);
        }
    }

    /**
     * String counterpart of the resource-id getToast, with the same API 30 split.
     */
    public static Toast getToast(Context context, String message, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_toast_layout, null));
            toast.setDuration(duration);
            setText(context, message, toast);
            return toast;
        } else {
            return Toast.makeText(context.getApplicationContext(), message, duration);
        }
    }

    /**
     * On API 24/25, wraps the toast's internal handler so exceptions thrown while dispatching are swallowed.
     */
    public static void hook(Toast toast) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 24 || sdkInt == 25) {
            try {
                // The toast's internal TN object owns the Handler that runs show and hide.
                // Replacing that field routes its messages through the wrapper.
                Object tn = sField_TN.get(toast);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                // The instanceof check stops repeated calls on the shared toast from wrapping an
                // already wrapped handler, which would otherwise nest one more wrapper per show.
                if (!(preHandler instanceof SafelyHandlerWrapper)) {
                    sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Handler.dispatchMessage runs a message's callback if it has one and otherwise calls
     * handleMessage, which forwards to the original handler. The original behaviour therefore runs
     * inside the try of dispatchMessage. The no-argument Handler constructor binds the wrapper to
     * the calling thread's Looper.
     */
    public static class SafelyHandlerWrapper extends Handler {
        public Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            impl.handleMessage(msg);
        }
    }

    // Gravity and offsets of a freshly built toast, read once and reused by the bottom methods.
    private static int[] sBottomPosition;

    /**
     * Needs the shared toast to be non-null. On the first call a throwaway toast with empty text
     * is built only to read the default gravity and offsets, and every later call reapplies those
     * three cached values. This undoes gravity left by other methods: after shortCenter sets
     * CENTER, 0, 0, the next shortBottom restores the cached default.
     */
    private static void setBottomGravity(Context context) {
        if (sBottomPosition == null) {
            Toast fresh = getToast(context, "", Toast.LENGTH_SHORT);
            sBottomPosition = new int[]{fresh.getGravity(), fresh.getXOffset(), fresh.getYOffset()};
        }
        toast.setGravity(sBottomPosition[0], sBottomPosition[1], sBottomPosition[2]);
    }

    @SuppressLint("ShowToast")
    public static void longBottom(Context context, int message) {
        // On the reuse path the text is resolved with the caller's context, while a new toast is
        // built from the application context.
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        // Must come after the shared toast is assigned above, since setBottomGravity calls
        // setGravity on it.
        setBottomGravity(context);
        // Called before every show because the shared toast may have been created in an earlier
        // call. hook's own check prevents double wrapping.
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longBottom(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        setBottomGravity(context);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottom(Context context, int message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        setBottomGravity(context);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottom(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        setBottomGravity(context);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottomOffset(Context context, int message, int offsetX, int offsetY) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        setBottomGravity(context);
        // Keeps the default bottom gravity just restored but replaces both offsets. offsetX and
        // offsetY are therefore absolute pixel offsets, not additions to the default ones.
        toast.setGravity(toast.getGravity(), offsetX, offsetY);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longCenter(Context context, int message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        // Gravity persists on the shared toast between calls, so each centred call sets CENTER
        // with zero offsets explicitly.
        toast.setGravity(Gravity.CENTER, 0, 0);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longCenter(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortCenter(Context context, int message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortCenter(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortTop(Context context, int message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        // Top placement uses a vertical offset read in pixels from the x202 dimension resource
        // through the caller's context.
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortTop(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longTop(Context context, int message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longTop(Context context, String message) {
        if (null != toast) {
            setText(context, message, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));
        hook(toast);
        toast.show();
    }

    /**
     * Does nothing for a null toast. From API 30 the text goes into the R.id.message view of the
     * custom layout, and nothing happens if the toast has no view or the view lacks that id. The
     * view is cast to AppCompatTextView, so the layout must use that type there. Below API 30,
     * Toast.setText updates the platform's own text view.
     */
    public static void setText(Context context, int resId, @Nullable Toast toast) {
        if (toast == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            View toastView = toast.getView();
            if (toastView != null) {
                TextView tvToast = (AppCompatTextView) toastView.findViewById(R.id.message);
                if (tvToast != null) {
                    // getText returns a CharSequence, so any styling in the string resource is
                    // kept.
                    tvToast.setText(context.getText(resId));
                }
            }
        } else {
            toast.setText(resId);
        }
    }

    /**
     * Same API split as the resource-id setText, but with a plain string.
     */
    public static void setText(Context context, String message, @Nullable Toast toast) {
        if (toast == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            View toastView = toast.getView();
            if (toastView != null) {
                TextView tvToast = (AppCompatTextView) toastView.findViewById(R.id.message);
                if (tvToast != null) {
                    tvToast.setText(message);
                }
            }
        } else {
            toast.setText(message);
        }
    }
}
