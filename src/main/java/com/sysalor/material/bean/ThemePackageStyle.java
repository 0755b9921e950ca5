/*
 * A source-only annotation grouping two item-count constants, also exposed through a nested
 * Companion instance.
 */
package com.sysalor.material.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, while its constants are still compiled
 * into callers.
 */
@Retention( RetentionPolicy.SOURCE )
public @interface ThemePackageStyle {

    int MEDIUM_SIZE_MATERIAL_ITEM = 4;
    int MAX_SIZE_MATERIAL_ITEM = 6;
    Companion Companion = ThemePackageStyle.Companion.INSTANCE;
           final class Companion {
        public static final  int MEDIUM_SIZE_MATERIAL_ITEM = 4;
        public static final  int MAX_SIZE_MATERIAL_ITEM = 6;

            public static  final Companion INSTANCE = new Companion();
    }
}
