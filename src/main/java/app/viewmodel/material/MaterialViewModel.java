package app.viewmodel.material;

import v.r.d0_2;

/**
 * Declares no members; all behaviour comes from the parent type.
 */
public final class MaterialViewModel extends d0_2 {
}
