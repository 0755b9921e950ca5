/*
 * Implements a settings screen that routes every row tap through one onClick handler and opens
 * pages for language, legal documents, social links and VIP offers. Three result launchers take a
 * Boolean result from their screen: true hides the VIP card or invite row, false shows it. Startup
 * work in onCreate shows the invite row from a remote-config flag and restores the camera-start
 * switch from the "sp_start_with_camera" preference. It then attaches the listener that saves
 * changes, letting non-VIP users keep the switch on only while their free plan is available. The
 * launchers are field initializers because result registration must happen before the activity is
 * started.
 */
package com.sysalor.insunny.ui.activity.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.ui.activity.FestivalWebActivity
import com.sysalor.insunny.ui.activity.SettingsLanguageActivity
import com.sysalor.insunny.ui.activity.vip.VipPromotionActivity
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.CopyRightDialog
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import app.activity.contract.VipActivityContract
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: FreePlanViewModel by viewModels()
    /**
     * clickLimit and clickWindowMillis define the version-row gesture: six taps within three
     * seconds; clickTimestamps keeps exactly the last clickLimit tap times, oldest first.
     */
    private val clickLimit = 6
    private val clickWindowMillis = 3 * 1000L
    private val clickTimestamps = LongArray(clickLimit)
    /**
     * A true result means the user now has VIP, so the upgrade card is removed; the same rule
     * applies to the promotion launcher below.
     */
    private val vipPropagandaLauncher = registerForActivityResult(
            VipActivityContract(VipPropagandaActivity::class.java)
    ) {
        findViewById<View>(R.id.cl_vip_card).visibility = if (it) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    private val vipPromotionLauncher = registerForActivityResult(
            VipActivityContract(VipPromotionActivity::class.java)
    ) {
        findViewById<View>(R.id.cl_vip_card).visibility = if (it) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * A true result from the invite screen hides the invite row so it is not offered again.
     */
    private val inviteFriendLauncher = registerForActivityResult(
            VipActivityContract(InviteFriendActivity::class.java)
    ) {
        findViewById<View>(R.id.cl_invite).visibility = if (it) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Single dispatcher for every listener registered in onCreate; ids with no branch are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.cl_select_language -> {
                startActivity(Intent(this, SettingsLanguageActivity::class.java))
            }
            // Flipping the switch here fires its change listener, so row taps go through the same
            // VIP and free-plan checks as direct toggles.
            R.id.cl_camera -> {
                val switchCameraView = findViewById<SwitchCompat>(R.id.switch_camera)
                switchCameraView.isChecked = !switchCameraView.isChecked
            }
            R.id.cl_user_agreement -> {
                val url = getString(R.string.terms_of_service_url)
                // ACTION_VIEW throws when no app can handle the link; the catch then opens the
                // page in FestivalWebActivity with URL and TITLE extras.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(this, FestivalWebActivity::class.java)
                    intent.putExtra("URL", url)
                    intent.putExtra("TITLE", this.getString(R.string.terms_of_use))
                    startActivity(intent)
                }
            }
            R.id.cl_privacy_policy -> {
                val url = this.getString(R.string.privacy_url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(this, FestivalWebActivity::class.java)
                    intent.putExtra("URL", url)
                    intent.putExtra("TITLE", this.getString(R.string.privacy_policy))
                    startActivity(intent)
                }
            }
            // Social links always open in the in-app web page, with no external browser attempt.
            R.id.cl_facebook -> {
                val url = this.getString(R.string.facebook_rul)
                val intent = Intent(this, FestivalWebActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", this.getString(R.string.a106))
                startActivity(intent)
            }
            R.id.cl_ins -> {
                val url = this.getString(R.string.ins_url)
                val intent = Intent(this, FestivalWebActivity::class.java)
                intent.putExtra("URL", url)
                intent.putExtra("TITLE", this.getString(R.string.a107))
                startActivity(intent)
            }
            R.id.cl_version -> {
                // Shows the copyright dialog after clickLimit taps within clickWindowMillis
                System.arraycopy(
                    clickTimestamps,
                    1,
                    clickTimestamps,
                    0,
                    clickTimestamps.size - 1
                )
                // Shifting left drops the oldest time and appends now; taps at 10000, 10400,
                // 10800, 11200, 11600 and 12000 leave 10000 at index 0, and 10000 >= 12000 - 3000,
                // so the dialog shows, while a further tap at 14000 leaves 10400 first, which is
                // below 11000.
                clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()
                if (clickTimestamps[0] >= SystemClock.uptimeMillis() - clickWindowMillis) {
                    CopyRightDialog().apply {
                        isCancelable = false
                        show(supportFragmentManager, "CopyRightDialog")
                    }
                }
            }
            R.id.cl_invite -> {
                // Without a network a toast is shown, and return leaves onClick so the invite
                // screen is not launched.
                if (!NetWorkUtil.isNetWorkAvailable(App.getInstance())) {
                    ToastUtil.shortTop(this, R.string.no_net)
                    return
                }
                inviteFriendLauncher.launch("")
            }
            R.id.cl_vip_card -> {
                vipPropagandaLauncher.launch("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // With the remote flag on, the invite row is shown only for non-VIP users, and VIP users
        // keep the layout's visibility; with it off, the row is hidden.
        launch {
            val firebaseConfig = InSunnyRemoteConfig.getInstance()
            val inviteSwitch = firebaseConfig.getBoolean("Benefit_Switch", false)
            if (inviteSwitch) {
                if (!App.getInstance().isVip) {
                    findViewById<View>(R.id.cl_invite).visibility = View.VISIBLE
                }
            }else{
                findViewById<View>(R.id.cl_invite).visibility = View.GONE
            }
        }


        // Initial card state comes from the cached VIP flag; the launcher callbacks update it
        // after purchase flows.
        findViewById<View>(R.id.cl_vip_card).visibility = if (App.getInstance().isVip) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<View>(R.id.cl_vip_card).setOnClickListener(this)
        findViewById<View>(R.id.cl_invite).setOnClickListener(this)
        findViewById<View>(R.id.cl_camera).setOnClickListener(this)

        findViewById<View>(R.id.cl_select_language).setOnClickListener(this)
        findViewById<View>(R.id.cl_privacy_policy).setOnClickListener(this)
        findViewById<View>(R.id.cl_facebook).setOnClickListener(this)
        findViewById<View>(R.id.cl_ins).setOnClickListener(this)
        findViewById<View>(R.id.cl_user_agreement).setOnClickListener(this)
        findViewById<View>(R.id.cl_camera).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.cl_version).setOnClickListener(this)

        val tvVersionInfo = findViewById<AppCompatTextView>(R.id.tv_version_info)
        tvVersionInfo.text = AppUtil.getAppVersionName(this)

        // The saved value is applied before the listener is attached, so restoring it does not run
        // the VIP checks or write the preference.
        findViewById<SwitchCompat>(R.id.switch_camera).isChecked =
            SPUtil.getSP("sp_start_with_camera", false)
        // Turning off always saves false; turning on saves immediately for VIP users, while other
        // users wait for free-plan info in a coroutine; if that info is null, nothing is saved and
        // the switch stays on.
        findViewById<SwitchCompat>(R.id.switch_camera).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                SPUtil.setSP("sp_start_with_camera", false)
                return@setOnCheckedChangeListener
            }
            if (!App.getInstance().isVip) {
                launch {
                    val freePlanInfo = viewModel.getFreePlanInfo()
                    freePlanInfo?.let {
                        if (it.availableStatus()){
                            SPUtil.setSP("sp_start_with_camera", isChecked)
                        }else{
                            // Setting the switch to false re-enters this listener with false,
                            // which saves false before the promotion screen opens.
                            findViewById<SwitchCompat>(R.id.switch_camera).isChecked = false
                            vipPromotionLauncher.launch("")
                        }
                    }

                }
            } else {
                SPUtil.setSP("sp_start_with_camera", isChecked)
            }
        }
        // Startup check: a non-VIP user whose free plan is no longer available has the saved
        // preference and the switch forced off.
        launch {
            val freePlanInfo = viewModel.getFreePlanInfo()
            if (freePlanInfo != null && !App.getInstance().isVip && !freePlanInfo.availableStatus()
            ) {
                SPUtil.setSP("sp_start_with_camera", false)
                findViewById<SwitchCompat>(R.id.switch_camera).isChecked = false
            }
        }
    }

}
