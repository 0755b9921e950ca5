package shared.util

import android.content.Context
import androidx.annotation.StringRes
import com.sysalor.material.MaterialManager

/**
 * Analytics events of the material screens, sent to the tracker the material library was given.
 */
object AppUtils {
    @JvmStatic
    fun logEvent(context: Context, event: String) {
        MaterialManager.instance.analytics?.analysis(context, event)
    }

    @JvmStatic
    fun logEventRes(context: Context, @StringRes event: Int) {
        logEvent(context, context.getString(event))
    }
}
