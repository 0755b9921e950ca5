/*
 * Empty concrete class that carries the AdMarker type.
 */
package app.ad.listener;

public class AdBaseImpl implements AdMarker {
}
