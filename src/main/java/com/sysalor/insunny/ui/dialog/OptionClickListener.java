/*
 * Handles clicks on the two answer views of RatingFilterDialog. For id 0 or 1 it passes the
 * clicked view's resource id to the dialog's resultCallback, if one is set, and then dismisses the
 * dialog. Both branches cast owner to RatingFilterDialog and behave the same, so the callback
 * tells the options apart only by view id.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int $id;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch (this.$id) {
            case 0:
                Function1 callback = ((RatingFilterDialog) this.owner).resultCallback;
                if (callback != null) {
                    Unit firstResult = (Unit) callback.invoke(it.getId());
                }

                ((RatingFilterDialog) this.owner).dismiss();
                return;
            case 1:
                callback = ((RatingFilterDialog) this.owner).resultCallback;
                if (callback != null) {
                    Unit secondResult = (Unit) callback.invoke(it.getId());
                }

                ((RatingFilterDialog) this.owner).dismiss();
                return;
            default:
                throw null;
        }
    }

    public OptionClickListener(int id, Object owner) {
        this.$id = id;
        this.owner = owner;
    }

}
