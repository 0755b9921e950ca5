package com.sysalor.insunny.repositorys.theme

class ThemeRepository {
    companion object {
        /**
         * Lazy singleton built on first access; the default lazy mode is synchronized, so only one
         * instance exists.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { ThemeRepository() }

        fun getInstance() = instance
    }
}
