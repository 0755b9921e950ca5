/*
 * Robolectric tests of the app server's endpoints, called through the app's own Retrofit service.
 * service touches SharedServer, then runs BaseContextInit on the test application, and only then
 * builds InSunnyService from RetrofitClient, so every test gets its client the same way. The
 * suspend endpoints run inside runBlocking, while the image search blocks on its Rx result.
 */
package app.api

import com.sysalor.insunny.api.RetrofitClient
import com.sysalor.insunny.init.BaseContextInit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer

/** The app server's requests through the app's own Retrofit service, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class InSunnyServerTest {

    private fun service(): InSunnyService {
        SharedServer.url()
        BaseContextInit().init(RuntimeEnvironment.getApplication())
        return RetrofitClient.getInstance().createService(InSunnyService::class.java)
    }

    @Test
    fun aDeviceGetsOneUserIdThatActivatesAndItsAdPositionsAreCounted() = runBlocking {
        val api = service()
        val device = mapOf("androidid" to "device-a", "gaid" to "")
        val id = api.createUserId(device).data.userid
        // Asking twice with the same androidid returns the same userid, and a different androidid
        // gets a different one.
        assertEquals(id, api.createUserId(device).data.userid)
        assertNotEquals(id, api.createUserId(mapOf("androidid" to "device-b")).data.userid)
        assertEquals(0, api.getActiveUser(mapOf("userid" to id)).code)
        // getActiveUser answers with code 0 for the id just created and with a nonzero code for an
        // id that was never created.
        assertNotEquals(0, api.getActiveUser(mapOf("userid" to "no-such-user")).code)

        val position = mapOf("userid" to id, "AdstrategyId" to "default-home_banner-0", "adPositionFlag" to "home")
        // msgInfo counts this user's posts of this position, 1 and then 2. A body that lacks
        // AdstrategyId and adPositionFlag gets msg fail.
        assertEquals("1", api.postAdPosition(position).msgInfo)
        assertEquals("2", api.postAdPosition(position).msgInfo)
        assertEquals("fail", api.postAdPosition(mapOf("userid" to id)).msg)
    }

    @Test
    fun adAndAbConfigAreComputedForTheUsersCountryAndGroup() = runBlocking {
        val api = service()
        val cn = api.getAdConfig(mapOf("country" to "cn"))
        assertEquals("CN", cn.country)
        assertTrue(cn.adlist.has("home_banner"))
        assertFalse(cn.adlist.has("back_home"))
        // A country with no config of its own, ZZ here, falls back to default, whose back_home
        // strategy has the id default-back_home-0.
        assertEquals("default", api.getAdConfig(mapOf("country" to "ZZ")).country)
        val strategy = api.getAdConfig(mapOf("country" to "ZZ")).adlist.getAsJsonArray("back_home")[0].asJsonObject
        assertEquals("default-back_home-0", strategy["adstrategyId"].asString)

        val ab = api.getAbTestingConfig(mapOf("userid" to "user-1"))
        // Two calls for the same user return equal JSON, so one user's answer does not change
        // between calls.
        assertEquals(ab, api.getAbTestingConfig(mapOf("userid" to "user-1")))
        assertTrue(ab.getAsJsonArray("keyInfo").size() > 0)
    }

    @Test
    fun anImageSearchAnswersTheMatchingLocalImages() {
        val api = service()
        val url = SharedServer.url() + "api/?key=k&q=blue&image_type=photo&page=1&per_page=20&lang=en&safesearch=true"
        val hits = api.getPixabayImages(url).blockingGet().hits
        assertEquals(2, hits.size)
        assertTrue(hits.all { it.largeImageURL.contains("blue") && it.imageWidth > 0 })
    }
}
