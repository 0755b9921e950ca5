/*
 * Declares one public static, non-volatile field holding an instance of its own type.
 */
package app.ref.holder;

public class RefHolder {

    public static RefHolder instance;
}
