package app.viewmodel.album;

import v.r.d0_2;

/**
 * Declares no members; all behaviour comes from the parent type.
 */
public final class AlbumViewModel extends d0_2 {
}
