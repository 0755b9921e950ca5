/*
 * Click handler that deletes the given project drafts from disk and from the home fragment's draft
 * adapter. For each draft, it removes the directory at its path, drops the matching adapter item
 * and notifies the list of the removal and the shifted positions. Afterwards, it resets selection,
 * leaves select mode, and reloads the home data when the adapter is left empty or holds one item
 * of type 1.
 */
package app.ui.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.common.util.FileUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.home.ProjectDraftAdapter;
import com.sysalor.insunny.bean.home.ProjectDraftBean;
import com.sysalor.insunny.ui.fragment.home.HomeFragment;

import java.io.File;
import java.util.List;

public final class ProjectDraftDeleteListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final List<ProjectDraftBean> list;

    public ProjectDraftDeleteListener(HomeFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        // A null list skips deletion, but selection is still reset and select mode still left.
        List<ProjectDraftBean> list = this.list;
        if (list != null) {
            for (ProjectDraftBean projectDraftBean : list) {
                // The directory is deleted even when the draft is not found in the adapter.
                FileUtil.deleteDir(new File(projectDraftBean.getPath()), true);
                ProjectDraftAdapter projectDraftAdapter = fragment.projectDraftAdapter;
                if (projectDraftAdapter != null) {
                    // The lookup uses indexOf, so matching goes by the bean's equals; a draft
                    // absent from the data is skipped.
                    int indexOf = projectDraftAdapter.getData().indexOf(projectDraftBean);
                    if (indexOf != -1 && indexOf < projectDraftAdapter.getData().size()) {
                        projectDraftAdapter.getData().remove(indexOf);
                        // The adapter position is one past the data index when hasHeaderLayout() is true,
                        // so data index 2 becomes position 3.
                        int position = indexOf + (projectDraftAdapter.hasHeaderLayout() ? 1 : 0);
                        projectDraftAdapter.notifyItemRemoved(position);
                        // When the last item goes, a full refresh follows the removal notice.
                        if (projectDraftAdapter.getData().isEmpty()) projectDraftAdapter.notifyDataSetChanged();
                        // Rebinds the items from the removed position onward so their positions
                        // refresh; for example, position 3 with 5 items left gives a count of 2.
                        projectDraftAdapter.notifyItemRangeChanged(position, projectDraftAdapter.getData().size() - position);
                    }
                }
            }
        }
        ProjectDraftAdapter projectDraftAdapter2 = fragment.projectDraftAdapter;
        if (projectDraftAdapter2 != null) {
            RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rv_project_draft);
            projectDraftAdapter2.resetSelect(recyclerView);
        }
        fragment.setSelectMode(false);
        ProjectDraftAdapter projectDraftAdapter3 = fragment.projectDraftAdapter;
        if (projectDraftAdapter3 != null) {
            List<ProjectDraftBean> list3 = projectDraftAdapter3.getData();
            // Reload when the list is empty or only holds a single item of type 1
            boolean z = false;
            if (list3 == null || list3.isEmpty()) {
                z = true;
            } else if (projectDraftAdapter3.getData().size() == 1) {
                List<ProjectDraftBean> list4 = projectDraftAdapter3.getData();
                if (list4.get(0).getItemType() == 1) {
                    z = true;
                }
            }
            if (z) {
                fragment.loadData();
            }
        }
    }
}
