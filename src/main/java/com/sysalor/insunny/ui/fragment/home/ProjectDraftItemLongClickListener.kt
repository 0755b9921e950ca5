/*
 * Handles long presses on saved drafts (item type 2) in the home project list. It switches the
 * fragment and the adapter into select mode, then toggles the pressed draft's selection in the
 * same way a tap does while select mode is on.
 */
package com.sysalor.insunny.ui.fragment.home

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.sysalor.common.util.ClickUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.home.ProjectDraftBean

class ProjectDraftItemLongClickListener(private val fragment: HomeFragment) :
    OnItemLongClickListener {
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        ClickUtil.isFastDoubleClick(view.id, 300)
        val bean = fragment.projectDraftAdapter?.data?.get(position) as ProjectDraftBean?
        bean?.let {
            when (it.itemType) {
                // Saved draft
                2 -> {
                    // Entering select mode sets the fragment's flag and opens edit mode on the
                    // adapter's list view.
                    if (!bean.isSelectMode) {
                        fragment.setSelectMode(true)
                        fragment.projectDraftAdapter?.let { adapter ->
                            val mRecyclerView: RecyclerView =
                                fragment.requireView().findViewById(R.id.rv_project_draft)
                            adapter.openEditMode(mRecyclerView, true)
                        }
                    }
                    // This is checked again rather than written as an else branch. The pressed
                    // draft is selected in this same long press only if entering select mode above
                    // has set the flag on this bean.
                    if (bean.isSelectMode) {
                        fragment.projectDraftAdapter?.let { adapter ->
                            val mRecyclerView: RecyclerView =
                                fragment.requireView().findViewById(R.id.rv_project_draft)
                            adapter.selectItem(
                                mRecyclerView,
                                position
                            ) {
                                val imageStatusGroup: Group =
                                    fragment.requireView().findViewById(R.id.image_status_group)
                                if (it) {
                                    imageStatusGroup.visibility = View.VISIBLE
                                } else {
                                    imageStatusGroup.visibility = View.GONE

                                }
                            }
                        }
                        // The adapter's state is updated first, then the view model's selection.
                        fragment.projectDraftViewModel.toggleSelect(bean)
                    }
                }
            }
        }
        // Every long press is reported as handled, whatever the item type.
        return true
    }
}
