package common.util

import android.content.Context
import com.sysalor.material.MaterialManager

/**
 * Reports "<prefix>_<event>" (e.g. "商城_下载成功") to the analytics tracker the material library was
 * given; nothing is sent while none is set.
 */
fun Context.trackEvent(prefix: String, event: String) {
    MaterialManager.instance.analytics?.analysis(this, "${prefix}_$event")
}
