/*
 * Tells DiffUtil how to compare project drafts: two items are the same draft when their paths
 * match, and unchanged when their last-modified times also match.
 */
package app.project.diff;

import com.sysalor.insunny.bean.home.ProjectDraftBean;

import androidx.recyclerview.widget.DiffUtil;

public final class ProjectDraftDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object projectDraftBean, Object projectDraftBean2) {
        ProjectDraftBean projectDraftBean3 = (ProjectDraftBean) projectDraftBean;
        ProjectDraftBean projectDraftBean4 = (ProjectDraftBean) projectDraftBean2;
        return projectDraftBean3.getPath().equals(projectDraftBean4.getPath());
    }

    @Override
    public boolean areContentsTheSame(Object projectDraftBean, Object projectDraftBean2) {
        ProjectDraftBean projectDraftBean3 = (ProjectDraftBean) projectDraftBean;
        ProjectDraftBean projectDraftBean4 = (ProjectDraftBean) projectDraftBean2;
        // A draft saved again at the same path, with modified time 1000 becoming 2000, is the same
        // item with new contents, so its row is rebound instead of replaced.
        return projectDraftBean3.getPath().equals(projectDraftBean4.getPath()) && projectDraftBean3.getLastModified() == projectDraftBean4.getLastModified();
    }
}
