/*
 * LiveData observer that keeps EditorActivity's undo, redo and reset icons in step with its
 * history lists. Mode 0 observes the undo list and mode 1 observes the redo list. Each mode
 * switches its own icon between two images and then sets the reset icon. The reset icon gets image
 * 2131231414 unless the undo list has fewer than two entries and the redo list is empty.
 */
package unnamed;

import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.EditorActivity;

import java.util.LinkedList;

import androidx.lifecycle.Observer;

public final class UndoRedoObserver<T> implements Observer {
    public final int mode ;
    public final Object target;

    public UndoRedoObserver(int mode, Object target) {
        this.mode = mode;
        this.target =target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                // obj must be a LinkedList; any other value fails with ClassCastException.
                LinkedList it = (LinkedList) obj;
                // The threshold here is two entries, not one. For example, a list of size 1 sets
                // the undo icon to 2131231411 and then checks redoList to pick the reset icon.
                if (it.size() < 2) {
                    ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_undo)).setImageResource(2131231411);
                    // Reads the other list directly from the activity rather than from the
                    // observed value, so the reset icon reflects whatever redoList holds at this
                    // moment.
                    if (((EditorActivity) target).redoList.size() == 0) {
                        ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231413);
                        return;
                    }
                    ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231414);
                    return;
                }
                ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_undo)).setImageResource(2131231412);
                ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231414);
                return;
            case 1:
                LinkedList it2 = (LinkedList) obj;
                // The redo list uses a threshold of one. The check on undoList below uses two,
                // matching the undo threshold in mode 0.
                if (it2.size() < 1) {
                    ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_redo)).setImageResource(2131231409);
                    if (((EditorActivity) target).undoList.size() < 2) {
                        ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231413);
                        return;
                    }
                    ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231414);
                    return;
                }
                ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_redo)).setImageResource(2131231410);
                ((NoCrashImageView)((EditorActivity) target).findCachedView(R.id.iv_reset)).setImageResource(2131231414);
                return;
            default:
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
        }

    }
}
