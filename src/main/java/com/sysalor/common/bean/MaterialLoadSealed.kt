package com.sysalor.common.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.io.File
import java.io.InputStream
import java.io.Serializable

/**
 * Where a material image comes from: a file, an asset, a drawable resource, a content Uri or a bitmap in memory.
 */
sealed class MaterialLoadSealed : Serializable {
    data class FileMaterial(val filePath: String) : MaterialLoadSealed()
    data class AssetsMaterial(val assetsPath: String) : MaterialLoadSealed()
    data class ResMaterial(val resId: Int) : MaterialLoadSealed()
    data class UriMaterial(@Transient val uri: Uri) : MaterialLoadSealed()
    data class BitmapMaterial(@Transient val bitmap: Bitmap) : MaterialLoadSealed()
}

/**
 * A Glide request for the material's image.
 */
fun loadMaterial(context: Context, material: MaterialLoadSealed): RequestBuilder<Drawable> {
    val model: Any = when (material) {
        is MaterialLoadSealed.FileMaterial -> File(material.filePath)
        is MaterialLoadSealed.AssetsMaterial -> Uri.parse("file:///android_asset/${material.assetsPath}")
        is MaterialLoadSealed.ResMaterial -> material.resId
        is MaterialLoadSealed.UriMaterial -> material.uri
        is MaterialLoadSealed.BitmapMaterial -> material.bitmap
    }
    return Glide.with(context).load(model)
}

private fun MaterialLoadSealed.decode(context: Context, options: BitmapFactory.Options): Bitmap? {
    fun stream(open: () -> InputStream?): Bitmap? = open()?.use { BitmapFactory.decodeStream(it, null, options) }
    return when (this) {
        is MaterialLoadSealed.FileMaterial -> BitmapFactory.decodeFile(filePath, options)
        is MaterialLoadSealed.AssetsMaterial -> stream { context.assets.open(assetsPath) }
        is MaterialLoadSealed.ResMaterial -> BitmapFactory.decodeResource(context.resources, resId, options)
        is MaterialLoadSealed.UriMaterial -> stream { context.contentResolver.openInputStream(uri) }
        is MaterialLoadSealed.BitmapMaterial -> if (options.inJustDecodeBounds) {
            options.outWidth = bitmap.width; options.outHeight = bitmap.height; null
        } else bitmap
    }
}

/**
 * The image at its own size, or null when it cannot be read.
 */
fun MaterialLoadSealed.getBitmapBySourceSize(context: Context): Bitmap? = try {
    decode(context, BitmapFactory.Options())
} catch (e: Exception) {
    null
}

/**
 * The image scaled down by powers of two until it is no larger than the screen's longer side,
 * or null when it cannot be read.
 */
fun MaterialLoadSealed.getBitmap(context: Context): Bitmap? = try {
    if (this is MaterialLoadSealed.BitmapMaterial) bitmap else {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(context, bounds)
        val metrics = context.resources.displayMetrics
        val limit = maxOf(metrics.widthPixels, metrics.heightPixels, 1)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > limit) sample *= 2
        decode(context, BitmapFactory.Options().apply { inSampleSize = sample })
    }
} catch (e: Exception) {
    null
}

/**
 * The image scaled down by powers of two while it stays at least width x height, or null when it
 * cannot be read.
 */
fun getBitmap(context: Context, material: MaterialLoadSealed, width: Int, height: Int): Bitmap? = try {
    if (material is MaterialLoadSealed.BitmapMaterial) material.bitmap else {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        material.decode(context, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        material.decode(context, BitmapFactory.Options().apply { inSampleSize = sample })
    }
} catch (e: Exception) {
    null
}
