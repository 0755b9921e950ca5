/*
 * Sends a favourite request for one material, combining the app-wide extra parameters with a type
 * and the material id.
 */
package com.sysalor.material.api

import app.config.AppConfig
import app.download.MaterialApiFactory

object MaterialApi {

    suspend fun favorMaterial(materialId: String) {
        try {
            val extraParams = HashMap<String, String>()
            extraParams.putAll(AppConfig.extraParams)
            // These are set after putAll, so they replace any entries with the same keys copied
            // from AppConfig.extraParams.
            extraParams["type"] = "1"
            extraParams["mid"] = materialId
            MaterialApiFactory.getApi().postFavor(extraParams)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
