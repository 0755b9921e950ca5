/*
 * A process-wide holder for app settings: the context, base URL, app type, channel name, user id
 * and the VIP and global flags. One object is created in Companion.Singleton.holder. The static
 * instance, getInstance and Companion.getInstance all return it. init stores the context and URL
 * and then passes the holder to a callback. The caller can fill in the other fields there, before
 * init logs them. getString uses the stored context, so init must run first.
 */
package com.sysalor.common.util;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.Log;

import com.sysalor.common.util.BaseContext.Companion.Singleton;

/**
 * 基础上下文类,用于存放一些全局数据
 */
public final class BaseContext {

  public static final Companion Companion = new Companion();

  /**
   * 是否是正式版
   * 同一系列区分版本是使用的
   */
  public int mAppType = 15;
  /**
   * 当前APP的渠道名称
   */
  public String mflavorChannel = "";
  /**
   * 基础上下文必须是全局的只能实例化一次
   */

  public static final BaseContext instance = Singleton.INSTANCE.getHolder();

  public static BaseContext getInstance() {
    return instance;
  }

  public Context mContext;

  public String mBaseUrl;
  public boolean isVip;
  public String userId = "";
  public boolean isGlobal;

  public static final class Companion {

    public BaseContext getInstance() {
      return instance;
    }

    public static final class Singleton {
      public static final Singleton INSTANCE = new Singleton();

      public static final BaseContext holder = new BaseContext();

      private Singleton() {
      }

      public BaseContext getHolder() {
        return holder;
      }
    }
  }

  /**
   * The callback runs after mContext and mBaseUrl are set, so it can already read them, and before
   * the log line, so the log shows its values.
   */
  public void init(Context context, String baseUrl, Function1<? super BaseContext, kotlin.Unit> baseContext) {
    mContext = context;
    mBaseUrl = baseUrl;
    baseContext.invoke(this);
    Log.e("BaseContext", "appType:" + mAppType + ", 渠道名称：" + mflavorChannel + ", 用户id:" + userId + ", isGlobal:" + isGlobal);
  }

  public int getMAppType() {
    return mAppType;
  }

  public void setMAppType(int mAppType) {
    this.mAppType = mAppType;
  }

  public String getMflavorChannel() {
    return mflavorChannel;
  }

  public void setMflavorChannel(String mflavorChannel) {
    this.mflavorChannel = mflavorChannel;
  }

  public Context getContext() {
    return mContext;
  }

  public String getString(int resourcesId){
    // mContext is null until init runs, so calling this earlier throws NullPointerException.
    return getContext().getString(resourcesId);
  }

  /**
   * 赞助会员
   */
  public boolean isVip() {
    return isVip;
  }

  /**
   * 是否是赞助会员
   */
  public void isVip(boolean vip) {
    // Writes the same field as setVip.
    isVip = vip;
  }


  //用户id
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getBaseUrl() {
    return mBaseUrl;
  }

  public void setVip(boolean vip) {
    isVip = vip;
  }

  public boolean isGlobal() {
    return isGlobal;
  }

  public void setGlobal(boolean global) {
    isGlobal = global;
  }
}
