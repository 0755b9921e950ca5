/*
 * Holds one public, mutable static reference of its own type beside a companion object that has
 * only a constructor.
 */
package app.cache.holder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InstanceHolder {

    public static InstanceHolder instance;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
