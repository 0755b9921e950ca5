package app.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean;

import java.util.List;

/**
 * Every call takes a whole array; deletion matches rows by id only.
 */
public interface ImgUseUploadRecordingDao {
    Object deleteAll(ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<ImgUseUploadRecordingBean>> continuation);

    Object insertAll(ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, Continuation<? super Unit> continuation);
}
