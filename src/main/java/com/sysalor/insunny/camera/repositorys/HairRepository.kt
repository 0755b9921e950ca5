/*
 * Keeps one shared repository that holds the original hair effect, built lazily from the
 * Hair_Origin enum entry.
 */
package com.sysalor.insunny.camera.repositorys

import com.sysalor.insunny.camera.bean.EnumHairEffect
import com.sysalor.insunny.camera.bean.HairEffect

class HairRepository {

    //原毛发特效
    val originHair:HairEffect by lazy {
        // Built on first read; all values come from Hair_Origin except the fifth argument, which
        // is fixed to false.
        HairEffect(
            EnumHairEffect.Hair_Origin, EnumHairEffect.Hair_Origin.nameId,
            EnumHairEffect.Hair_Origin.iconNormal, EnumHairEffect.Hair_Origin.hairIndex,
            false, EnumHairEffect.Hair_Origin.level, EnumHairEffect.Hair_Origin.defaultLevel,
            EnumHairEffect.Hair_Origin.labs0, EnumHairEffect.Hair_Origin.labs1)
    }

    companion object {

        private var mRepository: HairRepository? = null

        /**
         * Checks the field again inside the lock, so concurrent first calls create only one
         * instance.
         */
        fun getInstance(): HairRepository =
            mRepository ?: synchronized(this) {
                mRepository ?: HairRepository().also {
                    mRepository = it
                }
            }
    }
}
