package app.project.diff;

import com.sysalor.insunny.bean.home.ProjectDraftBean;

import v.z.a.m;

public final class ProjectDraftDiffCallback extends m.e {
    @Override
    public boolean b(Object projectDraftBean, Object projectDraftBean2) {
        ProjectDraftBean projectDraftBean3 = (ProjectDraftBean) projectDraftBean;
        ProjectDraftBean projectDraftBean4 = (ProjectDraftBean) projectDraftBean2;
        return projectDraftBean3.getPath().equals(projectDraftBean4.getPath());
    }

    @Override
    public boolean a(Object projectDraftBean, Object projectDraftBean2) {
        ProjectDraftBean projectDraftBean3 = (ProjectDraftBean) projectDraftBean;
        ProjectDraftBean projectDraftBean4 = (ProjectDraftBean) projectDraftBean2;
        return projectDraftBean3.getPath().equals(projectDraftBean4.getPath()) && projectDraftBean3.getLastModified() == projectDraftBean4.getLastModified();
    }
}
