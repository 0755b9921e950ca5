/*
 * The private constructor is only called by the companion's lazy, private instance.
 */
package com.sysalor.material.data.local

class MaterialLocalDataByObservable private constructor() {

    companion object {

        private val instance by lazy { MaterialLocalDataByObservable() }

    }

}
