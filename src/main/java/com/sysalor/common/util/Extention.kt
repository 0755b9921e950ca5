/*
 * Extension and top-level helpers for Android UI work: RecyclerView scroll tracking that reports
 * the middle visible item, a lambda-based text watcher, the Android Q recoverable-security prompt,
 * default WebView settings, layout size setters, a bitmap validity check, delayed visibility
 * changes, string resource formatting, and path to File or Uri conversion. Background work passed
 * to runOnIoThread goes to one shared single-thread executor, so tasks run one at a time in the
 * order they are submitted.
 */
package com.sysalor.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Context
import android.content.IntentSender
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared by every runOnIoThread call, so a long task delays all later ones; nothing here shuts it
 * down.
 */
val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

/**
 * 判断当前位置
 *
 * @param halfPositionListener 返回当前位置
 */
fun RecyclerView.addHalfPositionListener(halfPositionListener: (position: Int) -> Unit) {
    // onScrolled fires on every scroll step, so the listener may get the same position many times
    // in a row.
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The safe cast yields null for a missing or non-linear layout manager, and then
            // nothing is reported.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.run {
                val lastItemPosition = findLastVisibleItemPosition()
                val firstItemPosition = findFirstVisibleItemPosition()
                // Midpoint with integer division, e.g. first 3 and last 8 give 3 + 5 / 2 = 5.
                val halfItemPosition =
                    firstItemPosition + (lastItemPosition - firstItemPosition) / 2
                // When nothing is visible both finders return -1, giving -1 + 0 = -1, which is
                // reported as 0 instead.
                if (halfItemPosition >= 0) {
                    halfPositionListener(halfItemPosition)
                } else {
                    halfPositionListener(0)
                }
            }
        }
    })
}

/**
 * 判断当前位置
 *
 * @param adapter 获取列表长度
 * @param halfPositionListener 返回当前位置（仅在列表范围内）
 */
fun <T> RecyclerView.addHalfPositionListener(
    adapter: BaseQuickAdapter<T, BaseViewHolder>?,
    halfPositionListener: (position: Int) -> Unit
) {
    // Forwards only positions inside the adapter's data; a null adapter or data counts as size 0,
    // so nothing is forwarded, including the 0 sent for an empty view.
    addHalfPositionListener { position ->
        val size = adapter?.data?.size ?: 0
        if (position < size && position >= 0) {
            halfPositionListener(position)
        }
    }
}

/**
 * 文字变化监听
 */
fun AppCompatEditText.addTextChangeListener(textChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            textChanged(s, start, before, count)
        }
    })
}

/**
 * 高版本删除文件
 *
 * @receiver Fragment
 * @param intentSender IntentSender
 * @param requestCode Int
 */
@Throws(IntentSender.SendIntentException::class)
fun Fragment.androidQRecoverableSecurity(
    intentSender: IntentSender,
    requestCode: Int
) {
    // Launches the system prompt; its result comes back to this fragment's onActivityResult under
    // requestCode.
    startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
}

/**
 * 高版本删除文件
 *
 * @receiver Fragment
 * @param exception Exception
 * @param requestCode Int
 */
@Throws(IntentSender.SendIntentException::class)
fun Fragment.androidQRecoverableSecurity(exception: Exception, requestCode: Int) {
    // Below Android Q this does nothing, not even the toast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        var sender: IntentSender? = null
        // Only a RecoverableSecurityException carries a user action that can grant access; any
        // other exception, or a missing action, leaves sender null.
        sender = if (exception is RecoverableSecurityException) {
            exception.userAction?.actionIntent?.intentSender
        } else {
            null
        }
        if (sender == null) {
            Toast.makeText(context, exception.message, Toast.LENGTH_LONG).show()
        } else {
            startIntentSenderForResult(sender, requestCode, null, 0, 0, 0, null)
        }
    }
}

/**
 * 获取尺寸
 *
 * @param id Int
 * @param context Context
 * @return Int
 */
fun dimenToInt(@DimenRes id: Int, context: Context): Int {
    // getDimension returns pixels as a float, and toInt truncates, e.g. 10.7 becomes 10.
    return context.resources.getDimension(id).toInt()
}

/**
 * 初始化设置
 *
 * @receiver WebView
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.getDefaultSettings() {

    val settings = this.settings
    // 是否支持JS
    settings.javaScriptEnabled = true

    // 自适应屏幕
    settings.useWideViewPort = true
    // Together with useWideViewPort, pages are laid out at their viewport width and zoomed out to
    // fit the screen.
    settings.loadWithOverviewMode = true

    settings.displayZoomControls = false

    //是否允许文件访问
    settings.allowFileAccess = false
    //是否允许JS自动打开窗口
    settings.javaScriptCanOpenWindowsAutomatically = true

    // 支持自动加载图片
    settings.loadsImagesAutomatically = true

    // 编码格式
    settings.defaultTextEncodingName = "utf-8"

    // 开启DOM storage API 功能
    settings.domStorageEnabled = true
    settings.setAppCacheEnabled(false)
}

/**
 * TAG
 *
 * @receiver Activity
 * @return String
 */
fun Activity.getTAG(): String = javaClass.simpleName

/**
 * 设置高度
 *
 * @receiver View
 * @param height Int
 */
fun View.height(height: Int) {
    // Changes the existing layout params in place, so the view must already have params and the
    // new size shows on the next layout pass.
    layoutParams.apply {
        this.height = height
    }
}

/**
 * 设置宽度
 *
 * @receiver View
 * @param width Int
 */
fun View.width(width: Int) {
    layoutParams.apply {
        this.width = width
    }
}

/**
 * 设置可改变状态
 */
fun isEnabled(enable: Boolean, vararg views: View) {
    for (v in views) {
        v.isEnabled = enable
    }
}

/**
 * 设置选中状态
 */
fun isSelect(select: Boolean, vararg views: View) {
    for (v in views) {
        v.isSelected = select
    }
}

/**
 * 判断bitmap是否可以使用
 */
fun isUseful(bitmap: Bitmap?): Boolean {
    // A bitmap counts as usable only when it is non-null, not recycled, has both sides above zero
    // and has a config.
    return bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0 && bitmap.config != null
}

/**
 * post延迟执行
 *
 * @receiver View
 */
fun <T : View> T.postGoneDelayed(block: T.() -> Unit, delayMillis: Long) {
    // Runs block with the view as receiver after the delay; the Runnable is not returned, so this
    // call gives no way to cancel it.
    postDelayed({ block() }, delayMillis)
}

/**
 * 针对post设置延迟隐藏，显示时立即生效
 *
 * @receiver View
 * @param isGone Boolean
 * @param delayMillis Long
 */
fun View.postGoneDelayed(isGone: Boolean, delayMillis: Long) {
    // Hiding waits for the delay but showing is immediate, so a hide posted earlier still runs
    // after a later show.
    if (isGone) {
        postDelayed({ visibility = if (isGone) View.GONE else View.VISIBLE }, delayMillis)
    } else {
        visibility = if (isGone) View.GONE else View.VISIBLE
    }
}

/**
 * 资源转字符串
 *
 * @receiver Int 字符串资源id
 * @param context Context
 * @param formatObject Any?
 */
fun @receiver:StringRes Int.resToString(
    context: Context = BaseContext.instance.context,
    formatObject: Any? = ""
): String {
    // The default "" means getString(id, "") is used unless null is passed; an extra argument is
    // ignored when the string has no placeholder.
    return if (formatObject != null) {
        context.getString(this, formatObject)
    } else {
        context.getString(this)
    }
}

fun runOnIoThread(f: () -> Unit) {
    IO_EXECUTOR.execute {
        f()
    }
}

/**
 * 尺寸大小
 *
 * @param width Int
 */
fun View.size(width: Int) {
    // Width and height both get the same value, giving a square.
    layoutParams.apply {
        this.width = width
        this.height = width
    }
}

/**
 * dimensResid
 *
 * @receiver View
 * @param context Context
 * @param width Int
 * @param height Int
 */
fun View.size(context: Context, @DimenRes width: Int, @DimenRes height: Int) {
    layoutParams.apply {
        // Both dimensions are read as pixels and truncated to whole pixels.
        this.width = context.resources.getDimension(width).toInt()
        this.height = context.resources.getDimension(height).toInt()
    }
}

/**
 * 转文件
 *
 * @return File
 */
fun String.toFile(): File {
    return File(this)
}

/**
 * 转16进制
 *
 * @param color Int
 */
fun Context.toHexString(@ColorRes color: Int): String {
    // Converts the ARGB int with no '#' and no zero padding, e.g. 0xFFFF0000 gives "ffff0000" but
    // 0x00FF0000 gives "ff0000".
    return Integer.toHexString(ContextCompat.getColor(this, color))
}

/**
 * 针对字符串转换uri形式加载使用
 *
 * @return Uri
 */
fun String.toUri(): Uri {
    // The string is treated as a file path and turned into a file: Uri.
    return Uri.fromFile(this.toFile())
}
