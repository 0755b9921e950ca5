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
 * addDispose ends with the view; coroutines started with launch end with the fragment.
 */
abstract class BaseMaterialFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), CoroutineScope by MainScope() {

    val compositeDisposable = CompositeDisposable()

    fun addDispose(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun init() {}

    open fun initView() {}

    open fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initView()
        setupViews()
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
