package app.viewmodel.album;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; all behaviour comes from the parent type.
 */
public final class AlbumViewModel extends ViewModel {
}
