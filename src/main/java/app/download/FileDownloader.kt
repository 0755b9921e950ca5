/*
 * Downloads the resource at url into the file folder + fileName, as an RxJava source that emits
 * whole-number progress percentages and then completes. Each subscribe call creates the folder if
 * it is missing, opens a new HttpURLConnection, and copies the body in 4 KB chunks. A non-200
 * status or any exception is reported through onError. The finally block closes the streams and
 * disconnects on every path, including the early return.
 */
package app.download

import android.accounts.NetworkErrorException
import com.sysalor.material.util.FileUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader<T>(@JvmField val folder: String, @JvmField val url: String, @JvmField val fileName: String) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        if (!FileUtil.isFolderExist(folder)) {
            FileUtil.makeFolders(folder)
        }

        var input: InputStream? = null
        var output: OutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connect()

            // Any status other than 200 ends the stream with NetworkErrorException, and no file is
            // created.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                emitter.onError(NetworkErrorException())
                return
            }

            // contentLength is -1 when the server sends no length, so the check below then skips
            // progress entirely.
            val fileLength = connection.contentLength.toLong()

            input = connection.inputStream
            // This is plain string concatenation, so folder needs a trailing separator: "/a/b/" +
            // "x.zip" gives "/a/b/x.zip", but "/a/b" would give "/a/bx.zip".
            output = FileOutputStream(folder + fileName)

            val data = ByteArray(4096)
            var total: Long = 0

            while (true) {
                val count = input.read(data)
                if (count == -1) {
                    break
                }
                total += count.toLong()
                // Progress is only reported as a percentage when the length is known
                if (fileLength > 0) {
                    // Once the subscriber disposes, emissions stop, but the loop still reads to
                    // the end of the stream.
                    if (!emitter.isDisposed) {
                        // The multiplication happens before the division, in Long, so small
                        // fractions are not lost. For example, 1,500 of 6,000 bytes gives 150000 /
                        // 6000 = 25.
                        emitter.onNext((total * 100 / fileLength).toInt())
                    }
                }
                output.write(data, 0, count)
            }

            output.close()

            if (!emitter.isDisposed) {
                emitter.onComplete()
            }

            output.close()
            input.close()

        } catch (e: Exception) {
            // An error that arrives after disposal is dropped rather than delivered.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } finally {
            // Close failures are swallowed so that disconnect still runs.
            try {
                output?.close()
                input?.close()
            } catch (ignored: IOException) {
            }

            if (connection != null) {
                connection.disconnect()
            }
        }
    }
}
