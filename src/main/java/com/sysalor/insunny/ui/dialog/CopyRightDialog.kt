package com.sysalor.insunny.ui.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.ui.base.BaseDialogFragment
import kotlinx.coroutines.launch

class CopyRightDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_copy_right

    override fun initView(view: View?) {
        // With both flags cleared, neither outside taps nor the back button dismiss the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        requireView().findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Setting any click listener makes the image clickable, so taps on it are consumed and do
        // nothing.
        requireView().findViewById<NoCrashImageView>(R.id.iv_copy_right).setOnClickListener(NoOpClickListener)

        requireView().findViewById<AppCompatTextView>(R.id.tv_test).apply {
            if (FreePlanInfoRepository.DEVELOPER_MODE_ON) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_test).setOnClickListener {
            // The flag is checked again at click time, not only when visibility was set.
            if (FreePlanInfoRepository.DEVELOPER_MODE_ON) {
                launch {
                    resetFreePlan()
                }
            }
        }
    }

    private suspend fun resetFreePlan() {
        FreePlanInfoRepository.getInstance().testResetFreePlan()
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, so it is applied again each time the dialog is started.
        setDialogSize()
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
