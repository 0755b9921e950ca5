/*
 * Turns incoming Firebase pushes that carry a notification payload into a system notification that
 * opens RouterActivity, and hands each new push token to the repository. The message's data map
 * decides the extras: a non-empty custom_action passes the material fields along, and otherwise a
 * default action is used. Both paths add whether the app is in the foreground. Every notification
 * uses ID 0 and the same channel, so a new push replaces any earlier one still on screen.
 */
package com.sysalor.insunny.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.ThreadUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.repositorys.firebase.FirebaseMessageRepository;
import com.sysalor.insunny.ui.activity.RouterActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

import java.util.Map;

public class InSunnyFireBaseMessageingService extends FirebaseMessagingService {
    /**
     * FB的消息推送
     *
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // 获取原始通知内容
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification part show nothing, even if they carry data.
        if (notification == null) return;
        String title = notification.getTitle();
        String body = notification.getBody();
        Map<String, String> data = remoteMessage.getData();
        // 建立默认通知的渠道
        String channelID = getString(R.string.default_notification_channel_id);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri);
        Intent intent = new Intent(this, RouterActivity.class);
        // Any missing or empty custom_action falls back to the default action. In that case the
        // material extras are left out entirely.
        if (data == null || data.size() == 0 || !data.containsKey("custom_action") || TextUtils.isEmpty(data.get("custom_action"))) {
            intent.putExtra("custom_action", "打开应用");
            // The foreground state is read when the push arrives, not when the user taps the
            // notification.
            intent.putExtra("is_running_foreground", AppUtil.INSTANCE.isRunningForeground(this));
        } else {
            intent.putExtra("custom_action", data.get("custom_action"));
            intent.putExtra("material_id", data.get("material_id"));
            intent.putExtra("material_type", data.get("material_type"));
            // parseBoolean gives false for a missing value and for anything other than "true" in
            // any case, so "TRUE" gives true and "1" gives false.
            intent.putExtra("material_single", Boolean.parseBoolean(data.get("material_single")));
            intent.putExtra("is_running_foreground", AppUtil.INSTANCE.isRunningForeground(this));
        }
        // Request code 0 is shared by every push. FLAG_ONE_SHOT lets the intent fire only once,
        // and FLAG_UPDATE_CURRENT replaces the extras with those of the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older versions build the
        // notification without one. The channel ID also serves as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID,
                    channelID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * 注册到FB后回调
     *
     * @param token 令牌
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("消息推送 onNewToken:%s", token);
        // The token goes to the repository through ThreadUtil with a 2000 ms argument, rather than
        // being uploaded inside this callback.
        ThreadUtil.runOnMainThread(() -> {
            FirebaseMessageRepository.Companion.getInstance().uploadPushToken(token);
        }, 2000L);
    }
}
