/*
 * Sets up the app context and CutoutLib, and fetches a service id from the local server. It then
 * runs a 40×40 white image with a red 20×20 square through PikaAiServiceRepository.startService.
 * The returned file is read as a mask: its red channel must be 0 at a border pixel and 255 at the
 * square's centre.
 */
package com.sysalor.cutout.repository.pika

import android.graphics.Bitmap
import android.graphics.Color
import com.sysalor.cutout.CutoutLib
import com.sysalor.cutout.api.ServiceApis
import com.sysalor.cutout.api.ServiceConfigs
import com.sysalor.cutout.bean.AiServiceOptions
import com.sysalor.cutout.repository.multipart.CutoutMultipartImpl
import com.sysalor.insunny.init.BaseContextInit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer
import java.io.File
import javax.imageio.ImageIO

/** The cutout service's upload and poll, through the app's own repository, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class CutoutServerTest {

    @Test
    fun anUploadedImageComesBackAsAMaskThatIsBlackWhereItsBorderColourIs() = runBlocking {
        SharedServer.url()
        val app = RuntimeEnvironment.getApplication()
        BaseContextInit().init(app)
        CutoutLib.init(app, hashMapOf(), "en", "googleplay")
        // The id is fetched first; the assertion stops the test here if the server gave none,
        // before any upload.
        ServiceApis.updateServiceUUID()
        assertTrue(ServiceConfigs.INSTANCE.serviceUUID.isNotEmpty())

        val image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        image.eraseColor(Color.WHITE)
        // The red square spans 10..29 on both axes, leaving a 10-pixel white border.
        for (x in 10 until 30) for (y in 10 until 30) image.setPixel(x, y, Color.RED)
        val options = AiServiceOptions()
        val result = PikaAiServiceRepository.INSTANCE.startService(options, CutoutMultipartImpl(image, options))

        assertEquals(0, result.errorCode)
        // (2,2) lies in the white border, where the mask is black; (20,20) lies inside the square.
        val cut = ImageIO.read(File(result.contentPath))
        assertEquals(0, Color.red(cut.getRGB(2, 2)))
        assertEquals(255, Color.red(cut.getRGB(20, 20)))
    }
}
