package com.sysalor.material.data.service

import app.material.theme2.ThemePackageManager
import com.google.gson.Gson
import io.reactivex.Observable

class MaterialServiceData {

	companion object {

		@JvmStatic
		val instance: MaterialServiceData by lazy {
			MaterialServiceData()
		}
	}

	fun requestMaterials(
			materialApi: String,
			typeId: Int,
			primaryKey: Int
	): Observable<String> {
		// Serialize each returned list to JSON
		return ThemePackageManager.instance.fetchThemePackages(
				materialApi,
				typeId,
				primaryKey
		).map {
			Gson().toJson(it)
		}
	}

	/** The sticker list asks for its pages under this name. */
	fun getMaterialData(materialApi: String, typeId: Int, primaryKey: Int): Observable<String> =
			requestMaterials(materialApi, typeId, primaryKey)
}
