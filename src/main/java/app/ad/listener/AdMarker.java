package app.ad.listener;

/**
 * Marker接口
 */
public interface AdMarker {
}
