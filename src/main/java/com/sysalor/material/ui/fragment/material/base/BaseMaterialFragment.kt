package com.sysalor.material.ui.fragment.material.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the material-center screens: inflates [layoutId], then runs the subclass's set-up hook
 * (init, initView or setupViews, whichever it overrides) once the view exists. Rx work added with
 * addDispose and coroutines started with launch end with the fragment.
 */
abstract class BaseMaterialFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), CoroutineScope by MainScope() {

    val compositeDisposable = CompositeDisposable()

    fun addDispose(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /** Disposed with the fragment (not with its view). */
    val baseDisposables: CompositeDisposable get() = compositeDisposable

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    open fun init() {}

    open fun initView() {}

    open fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initView()
        setupViews()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        cancel()
        super.onDestroy()
    }
}
