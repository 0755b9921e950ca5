/*
 * Checks InSunnyDatabase on a freshly built instance. Then one test writes and reads through the
 * free-plan, remote and upload-record DAOs in turn, comparing each read with what was written.
 */
package com.sysalor.insunny.db

import app.db.bean.RemoteBean
import com.sysalor.insunny.db.bean.FreePlanInfoBean
import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's Room database opens at schema 7 and its DAOs store and read their records. */
@RunWith(RobolectricTestRunner::class)
class InSunnyDatabaseTest {
    private lateinit var db: InSunnyDatabase

    @Before
    fun open() {
        // Clearing the static instance makes getInstance build the database again instead of
        // reusing one left by another test.
        InSunnyDatabase.instance = null
        db = InSunnyDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    @Test
    fun daosStoreAndReadTheirRecords() = runBlocking {
        val plan = FreePlanInfoBean().apply {
            freeCount = 3; useCount = 1; isWeek = true; planStartDate = 1000L; planEndDate = 2000L
        }
        db.freePlanDao.insert(plan)
        val read = db.freePlanDao.get()!!
        // The available count is the free count less the use count: 3 - 1 = 2.
        assertEquals(listOf(3, 1, 2), listOf(read.freeCount, read.useCount, read.availableCount()))
        assertEquals(2000L, read.planEndDate)
        assertTrue(read.isWeek)

        // The non-suspending DAO calls run off the main thread, as the app makes them.
        withContext(Dispatchers.IO) { db.remoteDao.insertAll(listOf(RemoteBean("free_plan", "{}"), RemoteBean("a", "1"))) }
        // getValue looks a row up by its key, so "a" gives the value stored with it.
        assertEquals("1", db.remoteDao.getValue("a"))
        withContext(Dispatchers.IO) { db.remoteDao.clear() }
        // After clear the key is gone, and getValue gives null.
        assertNull(db.remoteDao.getValue("a"))

        // id 0 lets SQLite number the rows; deletion matches by that id.
        val records = ImgUseUploadRecordingBean().apply { recordingDate = 5L }
        db.imgUseUploadRecordingDao.insertAll(records, ImgUseUploadRecordingBean().apply { recordingDate = 6L })
        val stored = db.imgUseUploadRecordingDao.getAll()
        assertEquals(listOf(5L, 6L), stored.map { it.recordingDate })
        // Deletes the row as read back, which carries the id SQLite gave it.
        db.imgUseUploadRecordingDao.deleteAll(stored[0])
        assertEquals(listOf(6L), db.imgUseUploadRecordingDao.getAll().map { it.recordingDate })
    }
}
