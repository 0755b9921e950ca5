/*
 * Top-level helpers that wrap fixed sequences of calls: StringBuilder appends and string
 * concatenations in set argument orders, small hashing and scaling formulas, MaterialOptions
 * setup, logging through Log and through zzfr, and thin wrappers around Play Services calls. None
 * of them keeps state or calls another helper here. Functions that take a builder append to the
 * caller's own instance and return either that builder or its full contents, while the rest build
 * and return a new value.
 */
package app.util2

import android.app.Application
import android.graphics.PointF
import android.net.Uri
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.media2.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.material.MaterialOptions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzcgs
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzfr
import com.google.android.play.core.internal.zzag
import com.google.android.play.core.tasks.zzi
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import shared.media.player.MediaEventDispatcher
import shared.media.player.MediaItemEvent
import shared.util.AppUtils

/**
 * Returns the whole builder contents, not just the appended part. A null str is appended as the
 * text "null".
 */
fun appendLongAndString(builder: StringBuilder, value: Long, str: String?): String = builder.append(value).append(str).toString()

fun appendTwoStrings(builder: StringBuilder, str1: String?, str2: String?): String = builder.append(str1).append(str2).toString()

fun appendThreeStrings(builder: StringBuilder, str1: String?, str2: String?, str3: String?): String = builder.append(str1).append(str2).append(str3).toString()

fun appendFourStrings(builder: StringBuilder, str1: String?, str2: String?, str3: String?, str4: String?): String = builder.append(str1).append(str2).append(str3).append(str4).toString()

fun appendParserPosition(parser: XmlPullParser, builder: StringBuilder, pos: String?): String = builder.append(parser.positionDescription).append(pos).toString()

fun newBuilderWithChar(c: Char): StringBuilder = StringBuilder().append(c)

/**
 * capacity only sizes the initial buffer; the builder still grows past it.
 */
fun newBuilderWithCapacity(capacity: Int, str: String?): StringBuilder = StringBuilder(capacity).append(str)

/**
 * For example, (16, "w=", 3, ",h=", 4) yields a builder holding "w=3,h=4".
 */
fun buildMixedInts(capacity: Int, prefix: String?, v1: Int, suffix: String?, v2: Int): StringBuilder =
    StringBuilder(capacity).append(prefix).append(v1).append(suffix).append(v2)

/**
 * Calling toString() on a null str gives "null", so lengthPlus(null, 2) returns 6.
 */
fun lengthPlus(str: String?, offset: Int): Int = str.toString().length + offset

fun buildMixedLong(capacity: Int, prefix: String?, value: Long, suffix: String?): StringBuilder =
    StringBuilder(capacity).append(prefix).append(value).append(suffix)


fun buildFourStringsCapacity(capacity: Int, str1: String?, str2: String?, str3: String?, str4: String?): StringBuilder =
    StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4)

fun newBuilderFrom(str: String?): StringBuilder = StringBuilder().append(str)

fun buildStringIntString(prefix: String?, number: Int, suffix: String?): StringBuilder = StringBuilder().append(prefix).append(number).append(suffix)

fun buildStringIntStringIntString(str1: String?, i1: Int, str2: String?, i2: Int, str3: String?): StringBuilder =
    StringBuilder().append(str1).append(i1).append(str2).append(i2).append(str3)

fun buildTwoStrings(str1: String?, str2: String?): StringBuilder = StringBuilder().append(str1).append(str2)

fun buildThreeStrings(str1: String?, str2: String?, str3: String?): StringBuilder =
    StringBuilder().append(str1).append(str2).append(str3)

/**
 * value is only passed to AppUtils.throwOnFailure. The returned ref is new, starts at 0, and does
 * not hold value.
 */
fun newIntRef(value: Any?): Ref.IntRef {
    AppUtils.throwOnFailure(value)
    return Ref.IntRef()
}

/**
 * The returned ref's element starts as null whatever value is.
 */
fun <T> newObjectRef(value: Any?): Ref.ObjectRef<T> {
    AppUtils.throwOnFailure(value)
    return Ref.ObjectRef()
}

fun addPoint(x: Float, y: Float, list: ArrayList<PointF>) {
    list.add(PointF(x, y))
}

/**
 * For example, hashCodeMultiply("a", 1, 31) = (97 + 1) * 31 = 3038. Large results wrap around on
 * Int overflow.
 */
fun hashCodeMultiply(str: String, hash: Int, multiplier: Int): Int = (str.hashCode() + hash) * multiplier

fun logWarning(capacity: Int, message: String?, extra: Int, tag: String?) {
    Log.w(tag, StringBuilder(capacity).append(message).append(extra).toString())
}

fun setTextFromInt(view: AppCompatTextView?, expression: String, value: Int) {
    // This throws if view is null, naming expression in the message, so the !! below only runs on
    // a non-null view.
    Intrinsics.checkNotNullExpressionValue(view, expression)
    view!!.text = value.toString()
}

fun postMediaItem(dispatcher: MediaEventDispatcher, mediaItem: MediaItem, firstValue: Int, secondValue: Int) {
    dispatcher.dispatch(MediaItemEvent(dispatcher, mediaItem, firstValue, secondValue))
}


/**
 * Sets all four fields on the given options object in place, and returns nothing.
 */
fun applyMaterialOptions(
    options: MaterialOptions,
    clickListItemDownload: Boolean,
    categoryIds: ArrayList<Int>,
    showVipCard: Boolean,
    singleMaterialOpenDetail: Boolean
) {
    options.clickListItemDownload = clickListItemDownload
    options.categoryIds = categoryIds
    options.showVipCard = showVipCard
    options.singleMaterialOpenDetail = singleMaterialOpenDetail
}

/**
 * Passes text to zza on zzay().zzd(); the two similar functions below differ only in using zzj and
 * zzk.
 */
fun logDebugMessage(instance: zzfr, text: String?) {
    instance.zzay().zzd().zza(text)
}

fun logInfoMessage(instance: zzfr, text: String?) {
    instance.zzay().zzj().zza(text)
}

/**
 * For example, scaleDifference(10f, 2f, 0.5f, 1f) = (10 - 2) * 0.5 + 1 = 5.
 */
fun scaleDifference(value: Float, offset: Float, scale: Float, add: Float): Float = (value - offset) * scale + add

fun logErrorMessage(instance: zzfr, text: String?) {
    instance.zzay().zzk().zza(text)
}

/**
 * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f hash differently. The product can
 * also wrap on overflow.
 */
fun hashFloatMultiply(value: Float, hash: Int, multiplier: Int): Int = (value.hashCode() + hash) * multiplier

/**
 * A null message is printed as "null" followed by extra, such as "null3".
 */
fun logDebugConcat(message: String?, extra: Int, tag: String?) {
    Log.d(tag, message + extra)
}

/**
 * zzh.zzh receives entry.name, value and list before the read. An out-of-range index throws.
 */
fun callAndGet(entry: zzbl, value: Int, list: List<*>, index: Int): Any? {
    zzh.zzh(entry.name, value, list)
    return list[index]
}

fun appendStringCharString(builder: StringBuilder, str1: String?, c: Char, str2: String?) {
    builder.append(str1).append(c).append(str2)
}

fun buildIntStringInt(capacity: Int, str: String?, value: Int): String =
    StringBuilder(capacity).append(str).append(value).toString()

fun appendStringIntStringInt(builder: StringBuilder, str1: String?, i1: Int, str2: String?, i2: Int) {
    builder.append(str1).append(i1).append(str2).append(i2)
}

fun buildIntStringIntStringInt(capacity: Int, str1: String?, i1: Int, str2: String?, i2: Int): String =
    StringBuilder(capacity).append(str1).append(i1).append(str2).append(i2).toString()

/**
 * message and cause go only to zzcgs.zzg; the RemoteException returned carries neither of them.
 */
fun createRemoteException(message: String?, cause: Throwable?): RemoteException {
    zzcgs.zzg(message, cause)
    return RemoteException()
}

fun buildIntStringLong(capacity: Int, str1: String?, long: Long): String =
    StringBuilder(capacity).append(str1).append(long).toString()

fun appendStringLongString(builder: StringBuilder, str1: String?, value: Long, str2: String?) {
    builder.append(str1).append(value).append(str2)
}

fun buildIntStringLongString(capacity: Int, str1: String?, value: Long, str2: String?): String =
    StringBuilder(capacity).append(str1).append(value).append(str2).toString()

fun appendStringsThree(builder: StringBuilder, str1: String?, str2: String?, str3: String?) {
    builder.append(str1).append(str2).append(str3)
}

fun buildIntTwoStrings(capacity: Int, str1: String?, str2: String?): String = StringBuilder(capacity).append(str1).append(str2).toString()

fun appendStringsFour(builder: StringBuilder, str1: String?, str2: String?, str3: String?, str4: String?) {
    builder.append(str1).append(str2).append(str3).append(str4)
}

fun buildIntThreeStrings(capacity: Int, str1: String?, str2: String?, str3: String?): String = StringBuilder(capacity).append(str1).append(str2).append(str3).toString()

/**
 * marker goes straight to the MaterialOptions constructor, and the three fields are set on the new
 * object before it is returned.
 */
fun createMaterialOptions(marker: DefaultConstructorMarker?, materialType: String, toolBarTitle: String, analPrefix: String): MaterialOptions =
    MaterialOptions(marker).also {
        it.materialTypeApi = materialType; it.toolBarTitle =
            toolBarTitle; it.analPrefix = analPrefix
    }

fun buildIntFourStrings(capacity: Int, str1: String?, str2: String?, str3: String?, str4: String?): String =
    StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4).toString()

/**
 * The parcel is recycled after its binder is read, so callers must not use it afterwards.
 */
fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    return IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()).run {
        parcel.recycle()
        this
    }
}


/**
 * Both checks throw if the string is null, naming expression or paramName respectively in the
 * message.
 */
fun getStringResource(application: Application, resId: Int, expression: String, paramName: String): String {
    val string = application.getString(resId)
    Intrinsics.checkNotNullExpressionValue(string, expression)
    Intrinsics.checkNotNullParameter(string, paramName)
    return string
}

/**
 * args is spread into zzd's varargs. The returned zzi is a new instance created without any
 * arguments.
 */
fun runTask(target: zzag, message: String?, args: Array<Any?>): zzi<Any?> {
    target.zzd(message, *args)
    return zzi()
}

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String =
    builder.append(view.exceptionLabel()).toString()

fun sumFour(first: Int, second: Int, third: Int, fourth: Int): Int = first + second + third + fourth

fun appendSimpleName(clazz: Class<*>, builder: StringBuilder, str: String?): String =
    builder.append(clazz.simpleName).append(str).toString()

fun concatStringInt(str: String?, number: Int): String = str + number

fun concatStringIntString(str: String?, number: Int, str2: String?): String = str + number + str2

fun concatStringIntStringInt(str: String?, number1: Int, str2: String?, number2: Int): String = str + number1 + str2 + number2

fun concatStringLong(str: String?, value: Long): String = str + value

/**
 * uri is converted with its toString(); a null uri appears as "null".
 */
fun concatStringUri(str: String?, uri: Uri?): String = str + uri

fun concatStringFragmentString(str1: String?, fragment: Fragment?, str2: String?): String =
    str1 + fragment + str2

fun concatStringObject(str: String?, value: Any?): String = str + value

fun concatTwoStrings(str1: String?, str2: String?): String = str1 + str2

fun concatThreeStrings(str1: String?, str2: String?, str3: String?): String = str1 + str2 + str3

/**
 * Integer division truncates after the multiply: scaleAndOffset(7, 3, 2, 1) = 21 / 2 + 1 = 11. A
 * zero divisor throws ArithmeticException.
 */
fun scaleAndOffset(
    value: Int,
    multiplier: Int,
    divisor: Int,
    offset: Int
): Int = value * multiplier / divisor + offset


/**
 * For example, a builder holding "x=" with 5 and ';' returns "x=5;".
 */
fun appendIntChar(builder: StringBuilder, value: Int, char: Char): String = builder.append(value).append(char).toString()

fun appendIntString(builder: StringBuilder, value: Int, str: String?): String = builder.append(value).append(str).toString()
