/*
 * Outcome of an ad load, either Failure or Success, each carrying the AdBean it was for; Success
 * also carries an untyped payload in data. The constructors accept errorCode and msg but do not
 * store them. Each subclass keeps its own copy of the bean and overrides getAdBean to return it.
 */
package app.ad.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.sysalor.ad.adbase.bean.AdBean;

public abstract class AdResult {
    public AdBean getAdBean() {
        return adBean;
    }

    public AdBean adBean;

    public AdResult(AdBean adBean, int errorCode, String msg, DefaultConstructorMarker $constructor_marker) {
        this.adBean = adBean;
    }

    /**
     * This adBean field hides the base one. Both receive the same value in the constructor, so
     * they differ only if one is reassigned later.
     */
    public static final class Failure extends AdResult {
        public AdBean adBean;

        @Override
        public AdBean getAdBean() {
            return this.adBean;
        }

        public Failure(AdBean adBean, int errorCode, String msg) {
            super(adBean, errorCode, msg, null);
            this.adBean = adBean;
        }
    }

    public static final class Success extends AdResult {

        public Object data;
        public AdBean adBean3;

        @Override
        public AdBean getAdBean() {
            return this.adBean3;
        }

        /**
         * msg must not be null here, whereas Failure accepts a null message.
         */
        public Success(Object data, AdBean adBean, int errorCode, String msg) {
            super(adBean, errorCode, msg, null);
            Intrinsics.checkNotNullParameter(msg, "msg");
            this.data = data;
            this.adBean3 = adBean;
        }


    }
}
