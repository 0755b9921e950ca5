/*
 * Holds a static instance slot, null at first, and a static Helper built once at class load.
 * Helper keeps no state.
 */
package app.effect.holder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThemeConfig {

    public static ThemeConfig instance = null;

    public static final Helper helper = new Helper(null);

    public static final class Helper {
        public Helper(DefaultConstructorMarker marker) {
        }
    }

}
