package com.sysalor.insunny.db.repository

import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Today's usage record: nothing is kept before the guide's consent, then each start of the day is counted. */
@RunWith(RobolectricTestRunner::class)
class AppDataInfoRepositoryTest {
    @Test
    fun entriesAreCountedOnlyAfterConsent() = runBlocking {
        // The repository is process-wide, so another test may already have stored today's row.
        val repository = AppDataInfoRepository.getInstance()
        val before = repository.getTodayData()?.numberOfEntries
        repository.initTodayInfo()
        assertEquals(before, repository.getTodayData()?.numberOfEntries)

        SPUtil.setSP("sp_has_agree_guide_privacy", true)
        val entries = repository.getTodayData()!!.numberOfEntries
        repository.initTodayInfo()
        assertEquals(entries + 1, repository.getTodayData()!!.numberOfEntries)
    }
}
