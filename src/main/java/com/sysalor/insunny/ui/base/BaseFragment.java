/*
 * Base fragment that inflates getLayoutId, calls initView at once and lazyInit 200 ms later, and
 * tears down per view. In onDestroyView the coroutine job is cancelled and the RxJava disposables
 * are cleared before releaseResources runs.
 */
package com.sysalor.insunny.ui.base;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements CoroutineScope {
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Coroutines launched in this fragment's scope run on the main dispatcher under this job and
     * are cancelled together with the view.
     */
    public CompletableJob scope = JobKt.Job(null);

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void lazyInit();

    public void releaseResources() {
    }

    public void onBecomeVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new scope for each view, since onDestroyView cancels the previous one.
        this.scope = JobKt.Job(null);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        // lazyInit is posted to the view's message queue with a 200 ms delay, so it runs on the
        // main thread after initView has returned.
        view.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                lazyInit();
            }
        }, 200L);
    }

    @Override
    public void onDestroyView() {
        this.scope.cancel((CancellationException) null);
        // clear disposes every subscription but leaves the container usable for the next view,
        // unlike dispose.
        this.disposables.clear();
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.plus(Dispatchers.getMain());
    }


}
