/*
 * Wraps one inflated ad layout and caches its child-view lookups, so each id is searched with
 * findViewById only until it is first found.
 */
package app.ad.cache;

import kotlin.jvm.internal.Intrinsics;

import android.util.SparseArray;
import android.view.View;

public final class AdViewHolder {

    public View itemView;

    public final SparseArray<View> views = new SparseArray<>();

    public AdViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
    }


    /**
     * Example: two calls with the same id run findViewById once, and the second call is served
     * from the SparseArray. A miss is not cached, so every call for an absent id searches again
     * and then throws IllegalStateException. The cast to T is unchecked, so a wrong type fails
     * with ClassCastException where the caller uses the result.
     */
    public final <T extends View> T findView(int id) {
        View view = this.views.get(id);

        if (view == null) {
            View found = this.itemView.findViewById(id);
            view = found;
            if (found != null) {
                this.views.put(id, found);
            }
        }

        if (view == null) {
            String message = "No view found with id " + id;
            throw new IllegalStateException(message.toString());
        } else {
            return (T) view;
        }
    }
}
