/*
 * Creates its single shared instance lazily, on first access to instance.
 */
package com.sysalor.material.data.local

class MaterialLocalDataByLiveData {

    companion object {

        val instance by lazy { MaterialLocalDataByLiveData() }

    }

}
