/*
 * Single-method contract for an object to report whether it is currently available.
 */
package app.config;

public interface Availability {

    boolean isAvailable();
}
