package com.sysalor.common.exception

/**
 * An activity that handles the crashes ExceptionManager routes to it.
 */
interface UncaughtExceptionHandler {
    fun uncaughtException(t: Thread, throwable: Throwable)
}
