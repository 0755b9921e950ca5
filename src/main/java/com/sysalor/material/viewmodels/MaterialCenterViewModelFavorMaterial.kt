package com.sysalor.material.viewmodels

import com.sysalor.material.api.MaterialApi

/**
 * Suspends until the call returns; any exception reaches the caller.
 */
suspend fun favorMaterialTheme(themeId: String) {
    MaterialApi.favorMaterial(themeId)
}
