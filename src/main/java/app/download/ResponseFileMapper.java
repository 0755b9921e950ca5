package app.download;

import a0.s.b.o;

import com.sysalor.material.util.FileUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

import x.a.a0.h;
import x.a.l;

public final class ResponseFileMapper<T, R> implements h {

    public final String filePath;

    public ResponseFileMapper(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The whole body is written to filePath before returning. The result is built from the path,
     * not the body.
     */
    @Override
    public Object apply(Object body) {
        ResponseBody it = (ResponseBody) body;
        o.e(it, "it");
        InputStream byteStream = it.byteStream();
        FileUtil.writeFile(filePath, byteStream);
        return l.h(this.filePath);
    }
}
