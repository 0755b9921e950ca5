/*
 * Wraps a fragment as a no-argument function that always returns that fragment.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.fragment.app.Fragment

/**
 * Provider returning the Fragment instance.
 */
internal class FragmentProvider4(
    private val thisViewModels: Fragment
): () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
