/*
 * An empty view model that can also act as a lifecycle observer.
 */
package com.sysalor.insunny.viewmodels.background;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

public final class ReplaceBgViewModel extends ViewModel implements LifecycleObserver {
}
