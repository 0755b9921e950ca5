/*
 * Click handler for MultipleTypeMaterialCenterActivity: mode 0 goes back, and mode 1 opens a new
 * MultipleTypeMaterialManagerFragment over the detail area. Any other mode throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sysalor.material.R;
import com.sysalor.material.ui.activity.MultipleTypeMaterialCenterActivity;
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment;

import androidx.fragment.app.FragmentTransaction;

public final class MaterialClickListener implements View.OnClickListener {
    public final Object target;

    public final int mode;
    public MaterialClickListener(int mode, Object target) {
        this.mode = mode;
        this.target =target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((MultipleTypeMaterialCenterActivity) target).onBackPressed();
                return;
            case 1:
                // Show the manager fragment with a slide animation and put it on the back stack
                MultipleTypeMaterialCenterActivity multipleTypeMaterialCenterActivity = (MultipleTypeMaterialCenterActivity) target;
                MultipleTypeMaterialManagerFragment fragment = new MultipleTypeMaterialManagerFragment();
                FragmentManager fragmentManager = multipleTypeMaterialCenterActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The arguments are enter, exit, popEnter and popExit. The zeros leave the content
                // underneath unanimated, so only the new fragment slides in when added and slides
                // out when popped.
                transaction.setCustomAnimations(R.anim.material_slide_in , 0 , 0 , R.anim.material_slide_out );
                // add rather than replace keeps whatever already sits in fl_detail_content under
                // the new fragment. Each click adds another instance with the same tag.
                transaction.add(R.id.fl_detail_content, fragment, "singleFragment");
                // Because the transaction is on the back stack, a back press pops it and plays the
                // slide-out animation.
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                // commit schedules the change to run later and throws if it is called after the
                // activity has saved its state.
                transaction.commit();
                return;
            default:
                throw null;
        }
    }
    }
