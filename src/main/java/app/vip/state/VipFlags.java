/*
 * Process-wide mutable static flags; strings start empty and booleans false.
 */
package app.vip.state;

/**
 * description: 相关标签
 */
public final class VipFlags {
    public static boolean enabled;
    public static String tag = "";
    public static boolean debugMode;
    public static String value = "";
}
