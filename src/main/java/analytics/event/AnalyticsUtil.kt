package analytics.event

import android.content.Context
import com.sysalor.material.MaterialManager

/** Analytics events named by their parts, joined with "_" (e.g. 灵感_<title>_开始播放). */
object AnalyticsUtil {
    @JvmStatic
    fun logEvent(context: Context, parts: Array<String>) {
        MaterialManager.instance.analytics?.analysis(context, parts.joinToString("_"))
    }
}
