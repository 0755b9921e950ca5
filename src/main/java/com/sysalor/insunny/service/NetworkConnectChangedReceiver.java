/*
 * Handles connectivity broadcasts: on each CONNECTIVITY_ACTION it reads the active network and
 * reports the result to an optional BooleanCallback. The callback gets true when the active
 * network is connected over Wi-Fi or mobile. It gets false only when there is no active network. A
 * connected network of another type, or one that is present but not connected, is only logged.
 * Details of any active network are logged after the check.
 */
package com.sysalor.insunny.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.callbacks.BooleanCallback;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Set by the owner after construction. While it is null, results are only logged.
     */
    public BooleanCallback connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.i("xxx", "CONNECTIVITY_ACTION");
            // This is null when there is no active network, which leads to the else branch at the
            // end.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e("NetState", "当前WiFi连接可用 ");
                        if (connectivityListener!=null) {
                            connectivityListener.onResult(true);
                        }
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e("NetState", "当前移动网络连接可用 ");
                        if (connectivityListener!=null) {
                            connectivityListener.onResult(true);
                        }
                    }
                } else {
                    // No callback is made here, so listeners are not told when a network exists
                    // but is not connected.
                    Log.e("NetState", "当前没有网络连接，请确保你已经打开网络 ");
                }


                /**
                 * 网络类型*/
                Log.e("xxx", "info.getTypeName()" + networkInfo.getTypeName());
                /**
                 * 网络子类型*/
                Log.e("xxx", "getSubtypeName()" + networkInfo.getSubtypeName());
                /**
                 * 网络连接的状况*/
                Log.e("xxx", "getState()" + networkInfo.getState());
                /**
                 * 网络连接详细状况*/
                Log.e("xxx", "getDetailedState()" + networkInfo.getDetailedState().name());
                /**
                 * 网络额外信息*/
                Log.e("xxx", "getDetailedState()" + networkInfo.getExtraInfo());
                /**
                 * 查看网络连接类型: wifi or GPRS*/
                Log.e("xxx", "getType()" + networkInfo.getType());
            } else {
                Log.e("NetState", "当前没有网络连接，请确保你已经打开网络 ");
                if (connectivityListener!=null) {
                    // This is the only path that reports false.
                    connectivityListener.onResult(false);
                }
            }
        }
    }

}
