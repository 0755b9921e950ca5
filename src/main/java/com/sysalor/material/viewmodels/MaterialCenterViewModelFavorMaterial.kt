package com.sysalor.material.viewmodels

import androidx.lifecycle.viewModelScope
import com.sysalor.material.api.MaterialApi
import kotlinx.coroutines.launch
import material.center.viewmodel.PackageViewModel

/**
 * Suspends until the call returns; any exception reaches the caller.
 */
suspend fun favorMaterialTheme(themeId: String) {
    MaterialApi.favorMaterial(themeId)
}

/** Marks the theme a favourite on the material server, in the view model's scope. */
fun PackageViewModel.favorMaterial(themeId: String) {
    viewModelScope.launch { favorMaterialTheme(themeId) }
}
