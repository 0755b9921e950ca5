/*
 * Declares what a background source offers: a bitmap-pair load for one entry and a paged keyword
 * search.
 */
package app.background.online;

import android.graphics.Bitmap;

import com.sysalor.insunny.bean.background.BgBean;

import java.util.List;

import kotlin.Pair;

import io.reactivex.Observable;

public interface BackgroundDataSource {
    /**
     * Kotlin suspend signature seen from Java; the return is the pair or a suspension marker.
     */
    Object loadBitmapPair(BgBean bgBean, kotlin.coroutines.Continuation<? super Pair<Bitmap, Bitmap>> continuation);

    Observable<List<BgBean>> searchBgs(String keyword, int page, int pageSize);
}
