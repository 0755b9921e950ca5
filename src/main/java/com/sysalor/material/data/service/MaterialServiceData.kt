package com.sysalor.material.data.service

import app.material.core.repository.MaterialCenterRepository
import com.google.gson.Gson
import x.a.l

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
	): l<String> {
		// Serialize each returned list to JSON
		return MaterialCenterRepository.instance.requestThemePackageBeans(
				materialApi,
				typeId,
				primaryKey
		).i {
			Gson().toJson(it)
		}
	}
}
