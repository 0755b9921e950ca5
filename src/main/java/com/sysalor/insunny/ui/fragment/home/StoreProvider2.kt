package com.sysalor.insunny.ui.fragment.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the ViewModelStore of the owner returned by [ownerProducer].
 */
internal class StoreProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStore {
    /**
     * Calls ownerProducer each time, so the store follows the current owner.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
