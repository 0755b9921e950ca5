/*
 * Downloads the resource at url into fileName under folderPath as an RxJava source, emitting
 * whole-number progress percentages while bytes are copied and completing once the stream ends. On
 * subscription it creates the folder if needed, opens an HttpURLConnection and rejects any status
 * other than 200. It then copies the body in 4 KB chunks. Errors from opening, connecting, reading
 * or writing reach the emitter as onError, and the finally block closes both streams and
 * disconnects whatever the outcome.
 */
package app.api

import android.accounts.NetworkErrorException
import com.sysalor.material.util.FileUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader<T>(
    private val folderPath: String,
    private val url: String,
    private val fileName: String
) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        if (!FileUtil.isFolderExist(folderPath)) {
            FileUtil.makeFolders(folderPath)
        }
        var output: OutputStream? = null
        var input: InputStream? = null
        // A malformed url or a failure to open the connection ends the subscription here, before
        // any stream exists to close.
        val connection: HttpURLConnection = try {
            (URL(url).openConnection() as HttpURLConnection)
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
            return
        }
        try {
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                emitter.onError(NetworkErrorException())
                return
            }
// this will be useful to display download percentage
// might be -1: server did not report the length
            val fileLength = connection.contentLength
// download the file
            input = connection.inputStream
            output = FileOutputStream(File(folderPath, fileName))
            val data = ByteArray(4096)
            var total: Long = 0
            var count: Int
            while (input.read(data).also { count = it } != -1) {
                total += count.toLong()
                // Progress is emitted only when the length is known and positive. The product is
                // computed as a Long, so 2048 bytes of 8192 gives 204800 / 8192 = 25.
                if (fileLength > 0) {
                    if (!emitter.isDisposed) {
                        // 只有在知道文件总大小时才发送进度
                        emitter.onNext(((total * 100) / fileLength).toInt())
                    }
                }
                output.write(data, 0, count)
            }
            output.close()
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } finally {
            try {
                output?.close()
                input?.close()
            } catch (ignored: IOException) {
            }
            connection.disconnect()
        }
    }
}
