/*
 * Relative storage paths for the app's files. Most sit under the root "DCIM/InSunny", and the
 * share folder sits under Pictures. Background and Materials are built from AppFolder constants
 * and end with a slash, while MyWorks and TEMP have no trailing slash. Callers that append a file
 * name must therefore add a separator themselves for those two. MyWorks uses its own literal, not
 * AppFolder.MyWorks. The annotation has source retention, but its fields are compile-time
 * constants, so code can still read them. Companion holds the same paths written out as literals,
 * which must be kept equal to the computed ones by hand.
 */
package com.sysalor.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppFolderRelativePath {

    /**
     * 应用在相册显示文件夹
     * <p>
     * DCIM/InSunny
     */
    public static final String APP_FOLDER_ROOT = "DCIM/InSunny";

    /**
     * 应用账户下的图片保存
     * <p>
     * DCIM/InSunny/MyWorks
     */
    public static final String MyWorks = APP_FOLDER_ROOT + "/MyWorks";

    /**
     * 应用账户下的背景图片保存
     * <p>
     * DCIM/InSunny/Background/
     */
    public static final String Background = APP_FOLDER_ROOT + "/" + AppFolder.Background + "/";

    /**
     * 应用账户下的素材图片保存
     * <p>
     * DCIM/InSunny/Materials/
     */
    public static final String Materials = APP_FOLDER_ROOT + "/" + AppFolder.Materials + "/";

    /**
     * 应用账户下的证件照
     * DCIM/InSunny/IdPhoto/
     */
    public static final String IdPhoto = APP_FOLDER_ROOT + "/IdPhoto/";

    /**
     * 应用账户下的抠图
     * DCIM/InSunny/Doutu/
     */
    public static final String Doutu = APP_FOLDER_ROOT + "/Doutu/";

    /**
     * 应用账户下的透明背景和贴图
     * DCIM/InSunny/diyDoutu/
     */
    public static final String DiyDoutu = APP_FOLDER_ROOT + "/diyDoutu/";

    /**
     * 临时文件
     * <p>
     * DCIM/InSunny/temp
     */
    public static final String TEMP = APP_FOLDER_ROOT + "/temp";

    /**
     * 分享图片保存
     * <p>
     * Pictures/ShareImage/
     */
    public static final String InternalDirectoryShareImageFolder = "Pictures/ShareImage/";

    /**
     * Literal copies of the paths above; for example, Background here must match APP_FOLDER_ROOT +
     * "/" + AppFolder.Background + "/".
     */
    final class Companion {
        public static final String APP_FOLDER_ROOT = "DCIM/InSunny";

        public static final String MyWorks = "DCIM/InSunny/MyWorks";

        public static final String Background = "DCIM/InSunny/Background/";

        public static final String Materials = "DCIM/InSunny/Materials/";

        public static final String IdPhoto = "DCIM/InSunny/IdPhoto/";

        public static final String Doutu = "DCIM/InSunny/Doutu/";

        public static final String DiyDoutu = "DCIM/InSunny/diyDoutu/";

        public static final String TEMP = "DCIM/InSunny/temp";

        public static final String InternalDirectoryShareImageFolder = "Pictures/ShareImage/";
    }

}
