/*
 * Names of app folders, kept as constants on a runtime-retained annotation type. Companion repeats
 * the same literals, so a change to one value must be made in both places. AppFolderRelativePath
 * builds its Background and Materials paths from these constants.
 */
package com.sysalor.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AppFolder {

    String MyWorks = "quickArt";

    String Background = "Background";

    String temp = "temp";

    String Materials = "Materials";

    String other = "other";



    final class Companion {
        public static final String MyWorks = "quickArt";

        public static final String Background = "Background";

        public static final String temp = "temp";

        public static final String Materials = "Materials";

        public static final String other = "other";
    }

}
