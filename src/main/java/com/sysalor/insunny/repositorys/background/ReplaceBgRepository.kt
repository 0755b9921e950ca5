/*
 * Holds only a lazily created, synchronized singleton instance and no other state.
 */
package com.sysalor.insunny.repositorys.background

class ReplaceBgRepository {
    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ReplaceBgRepository()
        }
    }
}
