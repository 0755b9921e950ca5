@file:JvmName("PermissionKt")

package com.sysalor.insunny.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

private val requestCount = AtomicInteger()

/**
 * Asks for one runtime permission and emits the outcome once: granted at once when it is held
 * already, else the system dialog's answer, with the rationale flag telling a plain refusal from
 * "don't ask again".
 */
fun requestPermission(permission: String, activity: FragmentActivity): Observable<Permission> =
    Observable.create { emitter ->
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            emitter.onNext(Permission(permission, true, false))
            emitter.onComplete()
            return@create
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission#$permission#${requestCount.incrementAndGet()}",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            val rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            emitter.onNext(Permission(permission, granted, rationale))
            emitter.onComplete()
        }
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) emitter.onComplete()
        }
        activity.lifecycle.addObserver(observer)
        emitter.setCancellable {
            launcher?.unregister()
            activity.lifecycle.removeObserver(observer)
        }
        launcher.launch(permission)
    }

/**
 * The same request with one callback per outcome: granted, refused (the system would ask again)
 * or refused for good.
 */
fun FragmentActivity.requestPermission(
    permission: String,
    granted: () -> Unit = {},
    refused: () -> Unit = {},
    refusedForever: () -> Unit = {}
) {
    requestPermission(permission, this).subscribe({
        when {
            it.granted -> granted()
            it.shouldShowRequestPermissionRationale -> refused()
            else -> refusedForever()
        }
    }, {})
}
