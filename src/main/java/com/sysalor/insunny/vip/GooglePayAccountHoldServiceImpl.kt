/*
 * Implements the GooglePayVipRepository contract for subscription account-hold handling, and
 * AutoService registers it as a service so it can be loaded without naming this class. Every data
 * method is a one-line delegation: observeVipInfo and isVip read account-hold state from the
 * GooglePayDbRepository singleton, insertAll and clearAll run GooglePayApi account-hold
 * verification, queryPurchases marks the hold tips as shown, and insertVip reports the purchase.
 * showPayDialog and startPurchase both send the user to the store's subscription management page
 * for the bean's productId and this app's package, one through a dialog and the other through a
 * system notification.
 */
package com.sysalor.insunny.vip

import timber.log.Timber
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import app.payment.vip.GooglePayVipRepository
import com.sysalor.common.util.GotoUtil
import com.sysalor.googlepay.api.GooglePayApi
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.googlepay.db.repository.GooglePayDbRepository
import com.sysalor.insunny.ui.dialog.NewAlertDialog
import com.google.auto.service.AutoService
import com.brarazo.gles.R

/**
 * AutoService generates the service-registration entry for GooglePayVipRepository at build time,
 * so this class needs no explicit wiring in code that uses the interface.
 */
@AutoService(GooglePayVipRepository::class)
class GooglePayAccountHoldServiceImpl : GooglePayVipRepository {
    override fun observeVipInfo(): LiveData<GooglePayVipInfoBean> {
        return GooglePayDbRepository.getInstance().getAccountHoldInfos()
    }

    override suspend fun insertAll(bean: List<GooglePayVipInfoBean>) {
        GooglePayApi.verifyPurchaseAccountHoldStatus(bean)
    }

    override suspend fun clearAll() {
        GooglePayApi.verifyLocalDatabaseVipAccountHoldStatus()
    }

    override suspend fun queryPurchases() {
        GooglePayDbRepository.getInstance().updateHasShowAccountHoldTips()
    }

    override suspend fun isVip(): Boolean {
        return GooglePayDbRepository.getInstance().isAccountHoldStatus()
    }

    override fun showPayDialog(
        context: Context,
        fragmentManager: FragmentManager,
        googlePayVipInfoBean: GooglePayVipInfoBean
    ) {
        // The tag lookup keeps only one tips dialog on screen at a time; a fragment with this tag
        // that is not visible does not block a new dialog, and the tag must match the one passed
        // to show below.
        val fragment = fragmentManager.findFragmentByTag("accountHoldTipsDialog")
        if (fragment != null && fragment.isVisible) {
            Timber.tag("谷歌订阅").d("展示提示弹窗已存在，不再继续展示")
            return
        }
        val dialog = NewAlertDialog()
        val bundle = Bundle()
        // The message and button labels are passed as string resource ids under these keys, not as
        // resolved text.
        bundle.putInt("extra_msg", R.string.p104)
        bundle.putInt(
            "extra_positive_btn_str",
            R.string.a112
        )
        bundle.putInt(
            "extra_negative_btn_str",
            R.string.update_lib_cancel
        )
        dialog.arguments = bundle
        // The positive button closes the dialog first and then opens the subscription page built
        // from the bean's productId and the caller's package name.
        dialog.onPositiveClick = {
            dialog.dismiss()
            GotoUtil.openWebPage(
                context,
                "https://play.google.com/store/account/subscriptions?sku=${googlePayVipInfoBean.productId}&package=${context.packageName}"
            )
        }
        dialog.onNegativeClick = {
        }
        dialog.show(fragmentManager, "accountHoldTipsDialog")
    }

    override suspend fun insertVip(googlePayVipInfoBean: GooglePayVipInfoBean) {
        // The purchase time is converted to text before it is reported; the other fields come
        // straight from the bean.
        GooglePayApi.purchaseReport(
            googlePayVipInfoBean.orderId,
            googlePayVipInfoBean.productId,
            googlePayVipInfoBean.purchaseTime.toString(),
            googlePayVipInfoBean.purchaseToken,
            "",
            googlePayVipInfoBean.productType
        )
    }

    /**
     * Despite its name, this starts no billing flow: it posts a notification whose tap opens the
     * same subscription page that showPayDialog links to.
     */
    override fun startPurchase(context: Context, googlePayVipInfoBean: GooglePayVipInfoBean) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=${googlePayVipInfoBean.productId}&package=${context.packageName}"
        )
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so a single tap on the
        // notification uses it up.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val mNotifyName = context.getString(com.obsavel.enjoystatisticssdk.R.string.app_name)
        val mNotifyContent = context.getString(R.string.p104)
        // The channel id is read from a raw resource id and is also used below as the channel's
        // visible name.
        val mNotifyChanelId = context.getString(2131887009)
        val notifyDrawable: Int = R.mipmap.ic_launcher

        //获取默认的铃声
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, mNotifyChanelId)
        builder.setSmallIcon(notifyDrawable)
        builder.setContentTitle(mNotifyName)
        builder.setContentText(mNotifyContent)
        // Auto-cancel removes the notification as soon as the user taps it.
        builder.setAutoCancel(true)
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(pendingIntent)
        //调用系统的通知服务
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; on those versions the channel must be
        // registered under the builder's id before notify, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chanel =
                NotificationChannel(mNotifyChanelId, mNotifyChanelId, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(chanel)
        }
        // Because the id is fixed at 882, each call replaces the previous notification instead of
        // adding another one.
        notificationManager.notify(882, builder.build())
    }
}
