package com.sysalor.material.service

import java.util.ServiceLoader

object AutoServiceUtil {
    /** The first implementation registered for [service] (META-INF/services), or null. */
    @JvmStatic
    fun <T> load(service: Class<T>): T? = ServiceLoader.load(service, service.classLoader).firstOrNull()
}
