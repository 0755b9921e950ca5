/*
 * Shows Android toasts through one shared Toast held in a static field. Each show method rewrites
 * the text and duration of that toast if it exists, or else builds it from the application
 * context; it then sets the position, hooks the toast and shows it. On API 24 to 28 the static
 * initializer finds the toast's internal TN object and its Handler by reflection. hook then swaps
 * that Handler for a SafelyHandlerWrapper, which delegates to the original and drops exceptions
 * thrown while dispatching. Methods with no Context parameter use the one from MaterialManager.
 */
package com.sysalor.material.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.R;

import java.lang.reflect.Field;

public class ToastUtil {
    /**
     * The single toast reused by every show method. Once created it is never cleared, so later
     * calls change its text, duration and gravity instead of building another one.
     */
    public static Toast toast;

    /**
     * Both fields are set only by the static initializer on API 24 to 28. On other levels they
     * stay null, and a lookup that throws leaves its field null.
     */
    public static Field sField_TN;
    public static Field sField_TN_Handler;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.N
                || sdkInt == Build.VERSION_CODES.N_MR1
                || sdkInt == Build.VERSION_CODES.O
                || sdkInt == Build.VERSION_CODES.P) {
            // Lookup failures are ignored. hook then meets a null field, and its catch skips the
            // hook.
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Both getToast overloads pass the application context to makeText, so the toast holds no
     * reference to an Activity that was passed in.
     */
    public static Toast getToast(Context context, int resId, int duration) {
        Context applicationContext = context.getApplicationContext();
        return Toast.makeText(applicationContext, resId, duration);
    }

    public static Toast getToast(Context context, String text, int duration) {
        Context applicationContext = context.getApplicationContext();
        return Toast.makeText(applicationContext, text, duration);
    }

    /**
     * Only API 24 to 28 are hooked, the same levels for which the static initializer looks up the
     * fields. On every other level the toast's handler is left alone.
     */
    public static void hook(Toast toast) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.N
                || sdkInt == Build.VERSION_CODES.N_MR1
                || sdkInt == Build.VERSION_CODES.O
                || sdkInt == Build.VERSION_CODES.P) {
            try {
                Object tn = sField_TN.get(toast);
                Handler preHandler = (Handler) sField_TN_Handler.get(tn);
                // The wrapper is a Handler built with no Looper argument, so it binds to the
                // calling thread's Looper. On a thread without a Looper its constructor throws,
                // and the catch skips the hook. A handler already wrapped is left as it is.
                if (!(preHandler instanceof SafelyHandlerWrapper)) {
                    sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }


    // A reused toast may carry another method's gravity; it takes back that of a freshly built one.
    private static void setBottomGravity(Context context) {
        // The throwaway toast is built only to read the default gravity and offsets and is never
        // shown. The shared toast must already exist, which holds because this is called only in
        // the reuse branch.
        Toast defaults = getToast(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(defaults.getGravity(), defaults.getXOffset(), defaults.getYOffset());
    }

    @SuppressLint("ShowToast")
    public static void longBottom(int resId) {
        longBottom(MaterialManager.getInstance().getContext(), resId);
    }

    @SuppressLint("ShowToast")
    public static void longBottom(Context context, int resId) {
        // When the toast is reused, text and duration are rewritten on the existing object. A
        // freshly built toast already has the default bottom gravity, so setBottomGravity is
        // called only in this branch.
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_LONG);
            setBottomGravity(context);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }

        // hook runs before every show, so a newly created toast is wrapped before it is first
        // shown.
        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longBottom(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_LONG);
            setBottomGravity(context);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longBottom(String msg) {
        longBottom(MaterialManager.getInstance().getContext(), msg);
    }


    @SuppressLint("ShowToast")
    public static void longCenter(int resId) {
        longCenter(MaterialManager.getInstance().getContext(), resId);
    }

    @SuppressLint("ShowToast")
    public static void longCenter(Context context, int resId) {
        // Center gravity with zero offsets is set in both branches. This overrides any gravity
        // that an earlier top, bottom or offset call left on the shared toast.
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
        //设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longCenter(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }

        //设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longCenter(String msg) {
        longCenter(MaterialManager.getInstance().getContext(), msg);
    }

    @SuppressLint("ShowToast")
    public static void longTop(int resId) {
        longTop(MaterialManager.getInstance().getContext(), resId);
    }

    @SuppressLint("ShowToast")
    public static void longTop(Context context, int resId) {
        // The top offset is the R.dimen.x202 dimension in whole pixels from getDimensionPixelSize,
        // measured down from the top edge. It is set in both branches, like the center methods.
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
        //设置显示位置
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void longTop(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        }

        //设置显示位置
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottom(Context context, int resId) {
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
            setBottomGravity(context);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottom(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
            setBottomGravity(context);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }

        hook(toast);
        toast.show();
    }


    @SuppressLint("ShowToast")
    public static void shortCenter(int resId) {
        // Behaves like shortCenter(Context, int) but uses the MaterialManager context.
        Context context = MaterialManager.getInstance().getContext();
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        //设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        hook(toast);
        toast.show();
    }


    @SuppressLint("ShowToast")
    public static void shortCenter(Context context, int resId) {
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        //设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortCenter(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        //设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortCenter(String text) {
        shortCenter(MaterialManager.getInstance().getContext(), text);
    }

    @SuppressLint("ShowToast")
    public static void shortTop(Context context, int resId) {
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        //设置显示位置
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortTop(Context context, String text) {
        if (toast != null) {
            setText(context, text, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        //设置显示位置
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.x202));

        hook(toast);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void shortBottomOffset(Context context, int resId, int x, int y) {
        if (toast != null) {
            setText(context, resId, toast);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = getToast(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        // x and y are offsets from the bottom-centred position, and y moves the toast away from
        // the bottom edge. For example, x = 0 and y = 100 place it 100 pixels above the default
        // bottom spot. Unlike the other bottom methods, this one sets gravity in both branches.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);

        hook(toast);
        toast.show();
    }

    /**
     * A null toast does nothing. On API 30 and above the text is changed in the toast's view when it
     * contains R.id.message; a toast without a view has its text set directly.
     */
    public static void setText(Context context, int resId, Toast toast) {
        if (toast == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            View view = toast.getView();
            if (view != null) {
                AppCompatTextView textView = view.findViewById(R.id.message);
                if (textView != null) {
                    // getText returns the resource as a CharSequence, so styling in the string
                    // resource is kept.
                    textView.setText(context.getText(resId));
                }
            } else {
                toast.setText(resId);
            }
        } else {
            toast.setText(resId);
        }
    }

    /**
     * Follows the same rules as the resource overload. A null toast is ignored; on API 30 and
     * above the string goes into the view's R.id.message when the toast has a view, and otherwise
     * into toast.setText.
     */
    public static void setText(Context context, String text, Toast toast) {
        if (toast == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            View view = toast.getView();
            if (view != null) {
                AppCompatTextView textView = view.findViewById(R.id.message);
                if (textView != null) {
                    textView.setText(text);
                }
            } else {
                toast.setText(text);
            }
        } else {
            toast.setText(text);
        }
    }

    /**
     * A Handler subclass put in place of the toast's TN handler. dispatchMessage runs the normal
     * Handler dispatch, which ends in handleMessage for messages without their own callback. Any
     * Exception thrown there is discarded, so it does not propagate out of the Looper's loop.
     */
    public static class SafelyHandlerWrapper extends Handler {

        public Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                //do nothing
            }
        }

        /**
         * Each message is passed to the original handler's handleMessage, so the toast keeps its
         * own behaviour while the message runs on the wrapper's Looper.
         */
        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }

}
