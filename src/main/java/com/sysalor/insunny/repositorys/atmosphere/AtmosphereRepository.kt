/*
 * Singleton that holds a fixed palette of 18 hex color strings, split from one comma-joined
 * literal.
 */
package com.sysalor.insunny.repositorys.atmosphere

class AtmosphereRepository {

    val colors: List<String> = ("#dc5e5e,#795edc,#5e85dc,#5eb4dc,#a25edc,#d85edc,#615edc,#5edcdb,#dc5eae,#5edc9f," +
            "#aedc5e,#99dc5e,#dcdb5e,#dca55e,#dc825e,#dc5e88,#5edc73,#dc6a5e").split(",")

    companion object {
        // Renames the Java getter so it does not clash with the explicit getInstance() on the JVM.
        @get:JvmName("instanceValue")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AtmosphereRepository()
        }

        fun getInstance() = instance
    }
}
