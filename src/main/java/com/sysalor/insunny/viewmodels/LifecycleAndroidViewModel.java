/*
 * A view model that observes a lifecycle and disposes every RxJava subscription gathered in its
 * shared container when that lifecycle reports ON_DESTROY.
 */
package com.sysalor.insunny.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;

public class LifecycleAndroidViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * Once disposed, the container stays disposed and disposes anything added afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public LifecycleAndroidViewModel(Application application) {
        super(application);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        disposables.dispose();
    }

}
