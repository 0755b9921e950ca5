/*
 * Lazily creates one shared InstanceHolder, which companion.getInstance returns.
 */
package app.instance;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InstanceHolder {

    public static final Companion companion = new Companion(null);

    public static InstanceHolder instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final InstanceHolder getInstance() {
            // The unlocked read skips the lock once the instance exists. The second read inside
            // the lock stops two threads that both saw null from each creating an instance.
            InstanceHolder instance = InstanceHolder.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = InstanceHolder.instance;
                    if (instance == null) {
                        instance = new InstanceHolder();
                        InstanceHolder.instance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
