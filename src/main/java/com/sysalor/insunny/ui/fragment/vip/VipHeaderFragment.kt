/*
 * Builds the header of the subscription screen. It shows a horizontal, auto-scrolling strip of
 * feature items, a close button, and a restore-purchase link that is shown only to non-vip users.
 * initView starts the auto-scroll, onPause stops it and onResume starts it again, so the strip
 * only moves while the fragment is resumed. A tap on the restore link checks membership through
 * GooglePayManager in a coroutine and reports the outcome with a toast.
 */
package com.sysalor.insunny.ui.fragment.vip

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.loop.VipFunctionAdapter
import app.viewmodel.material.MaterialViewModel
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.loopreyclerview.AutoPollRecyclerView
import com.sysalor.insunny.App
import com.sysalor.insunny.R as AppR
import com.sysalor.insunny.bean.vip.VipFunctionBean
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.repositorys.vip.SubscriptionVipHeadRepository
import com.sysalor.insunny.ui.base.BaseFragment
import com.brarazo.gles.R
import kotlinx.coroutines.launch

class VipHeaderFragment : BaseFragment() {

    /**
     * Scoped to this fragment, unlike the activity-scoped model in BaseVipFragment.
     */
    private val viewModel by viewModels<MaterialViewModel>()

    lateinit var vipFunctionAdapter: VipFunctionAdapter

    override fun initView(rootView: View) {
        // 提前创建viewModel与仓库实例
        viewModel
        SubscriptionVipHeadRepository.instance

        // Seven feature entries, each pairing an image resource id with a label string.
        vipFunctionAdapter = VipFunctionAdapter(
            arrayListOf(
                VipFunctionBean( 2131231249,
                 R.string.hundred_filter),
                VipFunctionBean( 2131231251,
                 R.string.e_sticker),
                VipFunctionBean( 2131231247,
                 R.string.a005),
                VipFunctionBean( 2131231250,
                 R.string.edit_tool_frame),
                VipFunctionBean( 2131231248,
                 R.string.edit_list_background),
                VipFunctionBean( 2131231268,
                 R.string.p159),
                VipFunctionBean( 2131231252,
                 R.string.a316))
        )
        val recyclerView = requireView().findViewById<AutoPollRecyclerView>(AppR.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = vipFunctionAdapter
        // Jumps to Int.MAX_VALUE / 2, which is 1073741823, so the strip starts mid-range with room
        // to scroll both ways. That position only exists if the adapter reports an item count
        // larger than it.
        recyclerView.scrollToPosition(Int.MAX_VALUE / 2)
        recyclerView.start()
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // A negative right offset pulls each item's neighbour left by the x48 dimension,
                // so adjacent items overlap.
                outRect.right = -(resources.getDimension(R.dimen.x48).toInt())
            }
        })
        requireView().findViewById<AppCompatImageView>(AppR.id.iv_close).setOnClickListener {
            // 返回
            activity?.onBackPressed()
        }
        // Read once while the view is built. Later changes to vip status do not update this
        // visibility.
        val showResumeEquity = !App.instance.vip
        val resumeEquityView = requireView().findViewById<AppCompatTextView>(AppR.id.tv_resume_equity)
        resumeEquityView.visibility = if (showResumeEquity) {
            View.VISIBLE
        } else {
            View.GONE
        }
        resumeEquityView.setOnClickListener {
            // 回复会员权益
            launch {
                // The check runs inside the coroutine. true shows the restored toast and false
                // shows the not-member toast.
                val restore = GooglePayManager.getInstance().isVip()
                if (restore) {
                    ToastUtil.longTop(context, R.string.restored_ok)
                } else {
                    ToastUtil.longTop(context, R.string.not_member)
                }
            }
        }
    }

    override fun lazyInit() {
    }

    override fun getLayoutId(): Int = 2131558522

    override fun onPause() {
        super.onPause()
        // The safe calls make this a no-op when the view is gone.
        view?.findViewById<AutoPollRecyclerView>(AppR.id.recycler_view)?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the auto-scroll that onPause stopped.
        view?.findViewById<AutoPollRecyclerView>(AppR.id.recycler_view)?.start()
    }
}
