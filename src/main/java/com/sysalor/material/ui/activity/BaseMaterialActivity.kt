package com.sysalor.material.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sysalor.material.MaterialManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the material-center activities: sets the content view (initLayout / initContentView),
 * then runs init. The page name (getTitleResId / getTitleRes) is reported to the material
 * analytics while the page is shown.
 */
abstract class BaseMaterialActivity : AppCompatActivity() {

    val compositeDisposable = CompositeDisposable()

    open fun getTitleResId(): Int = 0

    open fun getTitleRes(): Int = getTitleResId()

    open fun initLayout() {}

    open fun initContentView() = initLayout()

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        init()
    }

    override fun onResume() {
        super.onResume()
        if (getTitleRes() != 0) MaterialManager.instance.analytics?.onPageStart(this, getString(getTitleRes()))
    }

    override fun onPause() {
        super.onPause()
        if (getTitleRes() != 0) MaterialManager.instance.analytics?.onPageEnd(this, getString(getTitleRes()))
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
