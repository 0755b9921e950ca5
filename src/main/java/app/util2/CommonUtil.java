package app.util2;

import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The static helpers that Java and Kotlin callers reach as {@code CommonUtil.x}. The string helpers
 * are those of CommonUtil.kt (whose facade is CommonUtilKt and which stays out of the build); i and
 * logInfo are the ad SDK's log, describeErrorCode names an AdMob load error code.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static String appendTwoStrings(StringBuilder builder, String str1, String str2) {
        return builder.append(str1).append(str2).toString();
    }

    public static String concatTwoStrings(String str1, String str2) {
        return str1 + str2;
    }

    public static StringBuilder newBuilderFrom(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * A null view throws NullPointerException naming expression before any text is set.
     */
    public static void setTextFromInt(AppCompatTextView view, String expression, int value) {
        Intrinsics.checkNotNullExpressionValue(view, expression);
        view.setText(String.valueOf(value));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        i(tag, message);
    }

    /** AdMob's LoadAdError codes. */
    public static String describeErrorCode(int code) {
        switch (code) {
            case 0: return "错误码:0 内部错误 (internal error)";
            case 1: return "错误码:1 无效请求 (invalid request)";
            case 2: return "错误码:2 网络错误 (network error)";
            case 3: return "错误码:3 无广告填充 (no fill)";
            case 8: return "错误码:8 缺少应用ID (app id missing)";
            case 9: return "错误码:9 中介无填充 (mediation no fill)";
            case 10: return "错误码:10 请求ID不匹配 (request id mismatch)";
            case 11: return "错误码:11 无效广告字符串 (invalid ad string)";
            default: return "错误码:" + code;
        }
    }
}
