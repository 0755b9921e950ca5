/*
 * A source-only annotation naming the common matting type "6", the same value that
 * ServiceConfigs.getDecryptAndSign puts into mattingType.
 */
package com.sysalor.cutout.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MattingType {

    Companion INSTANCE = Companion.INSTANCE;

    String COMMON_CUTOUT = "6";

    final class Companion {
        public static final String COMMON_CUTOUT = "6";

        public final static Companion INSTANCE = new Companion();
    }
}
