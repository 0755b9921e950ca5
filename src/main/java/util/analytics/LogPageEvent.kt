package util.analytics

import android.content.Context
import androidx.annotation.StringRes
import com.sysalor.material.MaterialManager

/** Reports "<page>_<event>" (both string resources) to the material analytics tracker. */
fun logPageEvent(context: Context, @StringRes page: Int, @StringRes event: Int) {
    MaterialManager.instance.analytics?.analysis(context, context.getString(page) + "_" + context.getString(event))
}
