/*
 * Supplies backgrounds from an online Pixabay image search and loads a chosen one as a bitmap.
 * searchBgs builds the query URL and runs the request on the io scheduler. The response passes
 * through PixabayHitsFilter, and PixabayHitsMapper turns each hit into a BgBean; results arrive on
 * the Android main thread. A mapped bean points at a cached file named after the hit id when one
 * exists, otherwise at the large image URL. loadBitmapPair later decodes only file-backed beans;
 * any other kind, or any failure, yields null.
 */
package com.sysalor.insunny.viewmodels.background

import timber.log.Timber
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.BaseContext
import com.sysalor.common.util.BitmapUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.bean.background.PixaBayImageDataBean
import com.sysalor.insunny.manager.onlinebg.OnlineBgManager
import app.background.online.BackgroundDataSource
import app.background.online.PixabayRepository
import app.background.online.PixabayHitsFilter
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialCategory
import com.google.gson.Gson
import java.io.File
import java.net.URLEncoder
import org.json.JSONArray
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ReplaceBgOnlineImageRepository : BackgroundDataSource {

    companion object {
        /**
         * Lazily created single shared instance; getInstance returns the same object.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { ReplaceBgOnlineImageRepository() }

        fun getInstance() = instance
    }

    override suspend fun loadBitmapPair(bean: BgBean): Pair<Bitmap, Bitmap?>? {
        var pair: Pair<Bitmap, Bitmap?>? = null
        try {
            // The cast throws for URI-backed beans; the catch below turns that into a null result.
            val path = (bean.materialLoadSealed as MaterialLoadSealed.FileMaterial).filePath
            // submit().get() blocks the calling thread until Glide has finished loading.
            val bitmap = Glide.with(BaseContext.instance.context).asBitmap().load(path)
                .submit().get()
            // A bitmap that BitmapUtil rejects leaves pair null; the second slot is never filled
            // here.
            if (BitmapUtil.isUseful(bitmap)) {
                pair = Pair(bitmap, null)
            }
        } catch (e: Exception) {
        }
        return pair
    }

    override fun searchBgs(api: String, page: Int, itemCount: Int): Observable<List<BgBean>> {
        val onlineSearchRepository = PixabayRepository.InstanceHolder.sInstance
        val language = AppUtil.getLanguage(App.getInstance())
        val SUPPORT_LANGUAGE_LIST_LOW = "cs,da,de,en,es,fr,id,it,hu,nl,no,pl,pt,ro,sk,fi,sv,tr,vi,th,bg,ru,el,ja,ko,zh"
        // The device language is matched as a substring of the comma list. For example "de" is
        // kept, and a language not found falls back to "en".
        val lang = if (SUPPORT_LANGUAGE_LIST_LOW.contains(language)) language else "en"
        // The base URL can be replaced through the "insunny.server" system property; the default
        // is the public Pixabay host.
        val url = StringBuilder(System.getProperty("insunny.server", "https://pixabay.com/") + "api/?").apply {
            append("key=")
            append("YOUR_PIXABAY_API_KEY")
            append("&q=")
            // The search term is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the
            // query.
            append(URLEncoder.encode(api, "UTF-8"))
            append("&image_type=")
            append("photo")
            append("&page=")
            append(page)
            append("&per_page=")
            append(itemCount)
            append("&lang=")
            append(lang)
            append("&safesearch=true")
        }.toString()
        Timber.d("pixabay MENU_CONFIG: %s", url)
        // The single response is filtered, turned into an Observable and mapped to beans. The
        // request runs on io and results are delivered on the main thread.
        return onlineSearchRepository.api.getPixabayImages(url).map(PixabayHitsFilter.instance)
            .toObservable().map(PixabayHitsMapper).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Converts one search response into background beans, one per hit, in the order of the hits.
     */
    object PixabayHitsMapper : Function<PixaBayImageDataBean, List<BgBean>> {
        override fun apply(t: PixaBayImageDataBean): List<BgBean> {
            val hits = t.hits
            val list = mutableListOf<BgBean>()
            // Hits are round-tripped through Gson into a JSONArray so each field can be read with
            // an opt default. Missing URLs and ids become empty strings, and missing sizes become
            // 100.
            val json = Gson().toJson(hits)
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val infoObject = array.getJSONObject(i)
                val largeImageURL = infoObject.optString("largeImageURL", "")
                val imageWidth = infoObject.optInt("imageWidth", 100)
                val imageHeight = infoObject.optInt("imageHeight", 100)
                val webformatURL = infoObject.optString("webformatURL", "")
                val id = infoObject.optString("id", "")
                // Each hit is wrapped as a one-item background material package whose pic starts
                // as the large image URL.
                val materialBean = MaterialDbBean().apply {
                    this.id = id
                    this.categoryId = MaterialCategory.Background.categoryid
                    this.pic = largeImageURL
                }
                val materialPackageBean = MaterialPackageBean().apply {
                    this.categoryId = MaterialCategory.Background.categoryid
                    this.adLock = 0
                    this.themeId = "third_party_online_search"
                    this.materialBeans = mutableListOf(materialBean)
                }
                val cacheDir = OnlineBgManager.ONLINE_RESOUCE_CACHE_DIR
                val cache = cacheDir //在线资源缓存目录

                val dir = File(cache)
                // mkdir creates only the last directory level, so a missing parent leaves the
                // directory absent.
                if (!dir.exists()) {
                    dir.mkdir()
                }
                var isCache = false
                // The cache file is named after the hit id. An empty id makes this the directory
                // itself, which exists and is then treated as cached.
                val cacheFile = File(dir, id)
                val cachePath = if (cacheFile.exists()) {
                    isCache = true
                    cacheFile.absolutePath
                } else {
                    null
                }
                var materialLoadSealed: MaterialLoadSealed =
                    MaterialLoadSealed.UriMaterial(Uri.parse(largeImageURL))
                // A cached file replaces the URL both in the material's pic and in the main
                // loader, and the bean is marked as existing.
                if (!cachePath.isNullOrEmpty()) {
                    materialBean.pic = cachePath
                    isCache = true
                    materialLoadSealed = MaterialLoadSealed.FileMaterial(cachePath)
                }
                // The second loader always uses the webformat URL, whether or not a cached file
                // was found.
                val bgBean = BgBean(
                    materialLoadSealed,
                    MaterialLoadSealed.UriMaterial(Uri.parse(webformatURL)),
                    isVipMaterial = true,
                    cornerType = CornerType.ALL,
                    itemType = 6,
                    materialPackageBean = materialPackageBean,
                    imageWidth = imageWidth,
                    imageHeight = imageHeight,
                    isExists = isCache,
                )
                list.add(bgBean)
            }
            return list.toList()
        }
    }
}
