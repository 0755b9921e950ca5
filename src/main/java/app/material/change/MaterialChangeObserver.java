/*
 * Reacts to material change statuses delivered through LiveData and passes the status type to the
 * callback only when both its category id and its type appear in the configured arrays. After that
 * callback it can post a normal status to the shared repository, so a matched change is not
 * handled a second time.
 */
package app.material.change;

import kotlin.jvm.functions.Function1;

import com.sysalor.material.data.local.MaterialLocalData;
import com.sysalor.material.service.MaterialCenterLocalDataRepository;
import com.sysalor.material.util.MaterialChangeStatus;


import androidx.lifecycle.Observer;

public final class MaterialChangeObserver<T> implements Observer {
    public final Integer[] categoryIds;
    public final Integer[] types;
    public final Function1 onChange;
    public final boolean resetAfterChange;
    public final MaterialLocalData materialLocalData;

    public MaterialChangeObserver(MaterialLocalData materialLocalData, Integer[] categoryIds, Integer[] types, Function1 onChange, boolean resetAfterChange) {
        this.categoryIds = categoryIds;
        this.types = types;
        this.onChange = onChange;
        this.resetAfterChange = resetAfterChange;
        this.materialLocalData = materialLocalData;
    }

    @Override // v.r.u_2
    public void onChanged(Object value) {
        MaterialChangeStatus it = (MaterialChangeStatus) value;
        // A null status is ignored. Matching uses equality: for example, category 3 with type 1
        // passes when categoryIds holds {3, 5} and types holds {1}.
        if (it != null && kotlin.collections.ArraysKt.contains(this.categoryIds, it.getCategoryId()) && kotlin.collections.ArraysKt.contains(this.types, it.getType())) {
            this.onChange.invoke(it.getType());
            if (this.resetAfterChange) {
                MaterialLocalData materialLocalData = this.materialLocalData;

                // With the reset enabled, a null materialLocalData ends in a NullPointerException
                // from throw null, after the callback has already run.
                if (materialLocalData != null) {
                    // Reset the shared status so the change is not delivered again
                    MaterialCenterLocalDataRepository.Companion.getInstance().postMaterialChange(MaterialChangeStatus.Companion.NormalStatus());
                } else {
                    throw null;
                }
            }
        }
    }
}
