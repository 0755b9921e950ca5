package app.db.dao;

import a0.m;
import a0.p.c;

import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean;

import java.util.List;

/**
 * Every call takes a whole array; deletion matches rows by id only.
 */
public interface ImgUseUploadRecordingDao {
    Object deleteAll(ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, c<? super m> continuation);

    Object getAll(c<? super List<ImgUseUploadRecordingBean>> continuation);

    Object insertAll(ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, c<? super m> continuation);
}
