/*
 * Sets up the ad manager, loads its configuration from two bundled JSON assets, and registers a
 * listener that reports each loaded ad to the server and counts shows per ad type. The first asset
 * is applied only when it is non-empty. A failure while reading or parsing the second asset is
 * caught and only logged. Both assets are read with BaseAdManager.appContext rather than the
 * context passed to init.
 */
package com.sysalor.insunny.init

import android.content.Context
import android.text.TextUtils
import app.ad.AdManager
import app.ad.DefaultAdListener
import app.asset.reader.AssetReader
import app.ad.cache.AdManager as BaseAdManager
import app.sdk.initializer.SdkInitializerService
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import timber.log.Timber
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util2.CommonUtil

class AdSdkInit : SdkInitializerService {
    override fun init(context: Context) {
        Timber.tag("SDK Init").d("广告AdManager 初始化")

        AdManager.getInstance().init(context)

        val google = AssetReader.readAsset(BaseAdManager.appContext, "ad/NormalAd.json")
        // The asset text is stored raw in extraConfig and also parsed by loadConfig.
        if (!TextUtils.isEmpty(google)) {
            AdManager.getInstance().config.apply {
                extraConfig = google
                loadConfig(google)
            }
        }

        val googlePlay = AdManager.getInstance().config
        try {
            val googlePlayAdConfig =
                AssetReader.readAsset(BaseAdManager.appContext, "ad/GPAdConfig.json")
            // If this throws, configJson keeps its earlier value and the failure is only logged.
            googlePlay.configJson = JSONObject(googlePlayAdConfig)
            CommonUtil.i(googlePlay.TAG, "初始化广告配置成功")
        } catch (e: Exception) {
            CommonUtil.i(googlePlay.TAG, "添加广告配置失败：${e.message}")
        }

        AdManager.setAdListener(object : DefaultAdListener() {
            override fun onAdLoaded(adBean: AdBean) {
                super.onAdLoaded(adBean)
                // AdController's show methods pass the shown ad here. Reporting runs in a
                // coroutine so the callback returns without waiting on the network.
                GlobalScope.launch {
                    Timber.tag("广告展示").d("展示成功，上报服务器:${adBean.placement}")
                    val bean = InSunnyApi.adisplayReport(
                        adBean.adstrategyId,
                        adBean.placement,
                    )
                    // When the report response's msg is the string "false", the ad configuration
                    // is fetched again.
                    if ("false" == bean.msg) {
                        InSunnyApi.updateAdConfig()
                    }
                    // Ad types other than these three are reported but not counted.
                    when(adBean.adType){
                        "banner"->{
                            // The `!!` throws inside the coroutine if the repository has no
                            // instance.
                            AppDataInfoRepository.getInstance()!!.addShowBannerAdCount()
                        }
                        "native"->{
                            AppDataInfoRepository.getInstance()!!.addShowNativeAdCount()
                        }
                        "interstitial"->{
                            AppDataInfoRepository.getInstance()!!.addShowInterstitialCount()
                        }
                    }
                }
            }
        })
    }
}
