package com.sysalor.insunny.ui.base;

import a0.p.CoroutineContext;
import a0.s.b.p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b0.a.CoroutineScope;
import b0.a.l0;
import b0.a.t;

import x.a.y.a;

/**
 * Inflates getLayoutId(), runs initView at once and lazyInit 200 ms later. It clears its scope and
 * disposables when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment implements CoroutineScope {
    public a disposables = new a();
    public t scope = p.d(null, 1, null);

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void lazyInit();

    public void releaseResources() {
    }

    public void onBecomeVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new scope for each view, since onDestroyView hands the previous one to p.o.
        this.scope = p.d(null, 1, null);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        // lazyInit runs 200 ms after initView, posted on the view itself.
        view.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                lazyInit();
            }
        }, 200L);
    }

    @Override
    public void onDestroyView() {
        // Both are handled per view, not per fragment, matching the scope created in onCreateView.
        p.o(this.scope, null, 1, null);
        this.disposables.d();
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.plus(l0.a());
    }


}
