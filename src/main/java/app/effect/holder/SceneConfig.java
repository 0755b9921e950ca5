/*
 * Holds a static instance slot that starts as null and a static Defaults object created once when
 * the class loads. Defaults takes a marker argument and stores nothing.
 */
package app.effect.holder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SceneConfig {

    public static final SceneConfig.Defaults defaults = new SceneConfig.Defaults(null);

    public static SceneConfig instance = null;

    public static final class Defaults {
        public Defaults(DefaultConstructorMarker marker) {
        }
    }

}
