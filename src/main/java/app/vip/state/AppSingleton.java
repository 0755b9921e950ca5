/*
 * Keeps one AppSingleton created in the nested Instances holder; the outer instance field copies
 * it when AppSingleton is initialised, so both fields point to the same object. The public context
 * field is not set in this class, so it stays null until some caller assigns it.
 */
package app.vip.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

public final class AppSingleton {
    public static final AppSingleton instance;
    public static final Factory factory = new Factory(null);
    public Context context;

    private AppSingleton() {
    }

    public AppSingleton(DefaultConstructorMarker vipSbTry) {
        this();
    }

    static {
        // Reading Instances.INSTANCE initialises that holder class, whose instance field holds the
        // object returned here.
        instance = AppSingleton.Factory.Instances.INSTANCE.getInstance();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker vipSbTry) {
            this();
        }

        public static final class Instances {
            public static final AppSingleton.Factory.Instances INSTANCE = new AppSingleton.Factory.Instances();
            public static final AppSingleton instance = new AppSingleton();

            public final AppSingleton getInstance() {
                return instance;
            }
        }
    }

}
