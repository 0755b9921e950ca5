/*
 * A Robolectric test of the material API against the local server. It lists one type's theme
 * packages, downloads one theme picture, favours that theme, and then reads the theme list back to
 * check both counts. start keeps the server's base URL and sets MaterialApiFactory.retrofit to
 * null, so getApiClient does not reuse a client from an earlier test.
 */
package app.download

import com.sysalor.material.api.MaterialApi
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer
import java.io.File

/** The material API through the app's own Retrofit service, answered by the local server's data folder. */
@RunWith(RobolectricTestRunner::class)
class MaterialServerTest {
    private lateinit var base: String

    @Before
    fun start() {
        base = SharedServer.url()
        MaterialApiFactory.retrofit = null
    }

    @Test
    fun packagesOfATypeThenAThemesDownloadAndFavourShowInItsCounts() {
        val api = MaterialApiFactory.getApiClient()
        val packages = api.getThemePackages(hashMapOf("type" to "Background_Material", "currentPage" to "1", "showCount" to "10"))
            .blockingFirst().data.themePackageList
        assertEquals(listOf("101"), packages.map { it.themePackageId })
        val sky = packages[0].themeList[0]
        assertEquals("Sky", sky.themeTitle)
        val pic = sky.appList[0].picList[0].pic
        // The picture URL begins with the local server's base, so the download below is answered
        // by that server. pic also serves as the failure message.
        assertTrue(pic, pic.startsWith(base))

        val dir = RuntimeEnvironment.getApplication().cacheDir.path + File.separator
        // FileDownloader is the source of the Observable. blockingSubscribe waits for it to
        // finish, so the file is fully written before its length is read.
        Observable.create(FileDownloader<Any>(dir, pic, "sky.png")).blockingSubscribe()
        assertTrue(File(dir, "sky.png").length() > 0)
        runBlocking { MaterialApi.favorMaterial(sky.themeId) }

        val themes = api.postTheme(hashMapOf("themeBagId" to "101", "currentPage" to "1", "showCount" to "1"))
            .blockingFirst().dataX.list
        assertEquals(listOf("1011"), themes.map { it.themeId })
        // favor and downnum are each 1, from the one favour and the one download above.
        assertEquals(1, themes[0].favor)
        assertEquals(1, themes[0].downnum)
        // a page past the last one is empty
        assertTrue(api.postThemePackages(hashMapOf("type" to "Background_Material", "currentPage" to "2", "showCount" to "10"))
            .blockingFirst().data.themePackageList.isEmpty())
    }
}
