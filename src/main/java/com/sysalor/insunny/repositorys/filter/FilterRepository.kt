/*
 * Exposes one fixed list of colour strings, split from a comma-separated literal, through a lazily
 * created synchronized singleton.
 */
package com.sysalor.insunny.repositorys.filter

class FilterRepository {

    val colors = "#dc5e5e,#795edc,#5e85dc,#5eb4dc,#a25edc,#d85edc,#615edc,#5edcdb,#dc5eae,#5edc9f,#aedc5e,#99dc5e,#dcdb5e,#dca55e,#dc825e,#dc5e88,#5edc73,#dc6a5e".split(",")

    companion object {

        val instance: FilterRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FilterRepository()
        }
    }
}
