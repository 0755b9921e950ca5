/*
 * Declares a hook that is handed an Android Context and returns a Context.
 */
package app.context;

import android.content.Context;

// Context hook interface
public interface ContextHook {
    void attachContext(Context context);
    Context wrapContext(Context context);
}
