/*
 * Keeps ImgUseUploadRecordingBean records: getAll reads them as one list, while insertAll and
 * deleteAll each take any number of beans as varargs.
 */
package app.db.dao

import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean

interface ImgUseUploadRecordingDao {
    suspend fun deleteAll(vararg imgUseUploadRecordingBeanArr: ImgUseUploadRecordingBean)

    suspend fun getAll(): List<ImgUseUploadRecordingBean>

    suspend fun insertAll(vararg imgUseUploadRecordingBeanArr: ImgUseUploadRecordingBean)
}
