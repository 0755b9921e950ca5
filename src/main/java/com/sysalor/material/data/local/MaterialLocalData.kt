package com.sysalor.material.data.local

class MaterialLocalData {

    companion object {

        /**
         * Built on first access; lazy's default synchronized mode yields one instance across
         * threads.
         */
        val instance by lazy { MaterialLocalData() }

    }

    fun getNormalData() = MaterialLocalDataByNormal.instance

}
