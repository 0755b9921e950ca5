/*
 * Rx mapping step that writes a downloaded response body to a fixed file path and then emits that
 * path, so a download chain ends with the saved file's location. The path comes from the
 * constructor, so each target file needs its own mapper.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.util.FileUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ResponseFileMapper implements Function<ResponseBody, Observable<String>> {

    public final String filePath;

    public ResponseFileMapper(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Observable<String> apply(ResponseBody it) {
        Intrinsics.checkNotNullParameter(it, "it");
        InputStream byteStream = it.byteStream();
        FileUtil.writeFile(filePath, byteStream);
        return Observable.just(this.filePath);
    }
}
