/*
 * Provides a lazily created singleton instance and declares no other members.
 */
package com.sysalor.material.repositorys.material

class MultipleTypeMaterialCenterRepository {

    companion object {
        val instance: MultipleTypeMaterialCenterRepository by lazy {
            MultipleTypeMaterialCenterRepository()
        }
    }

}
