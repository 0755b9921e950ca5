package com.sysalor.insunny.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the given activity and hands back its result as it came. The input is not used, as in
 * VipActivityContract.
 */
class StartActivityContract(private val activityClass: Class<out Activity>) :
    ActivityResultContract<String, ActivityResult>() {

    override fun createIntent(context: Context, input: String?): Intent =
        Intent(context, activityClass)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)
}
