/*
 * Handles the share target picked in the share bottom dialog for the images in the shared Ref,
 * whose element is read as an ArrayList of Uri. The two package names go through ShareHelper with
 * a PNG type, "system" sends an intent through a chooser, and any other value does nothing. After
 * a share, the fragment leaves select mode and the draft adapter clears its selection in the draft
 * list.
 */
package com.sysalor.insunny.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.util.ShareHelper
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import kotlin.jvm.internal.Ref

class ShareImageToPublicDirectoryLambda(
    val dialog: ShareBottomDialog,
    val fragment: HomeFragment,
    val uris: Ref.ObjectRef<*>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (it) {
            "com.facebook.katana", "com.instagram.android" -> {
                val success = ShareHelper.INSTANCE.shareImages(
                    dialog.requireActivity(),
                    it,
                    "image/png",
                    uris.element as ArrayList<Uri>
                )
                // Only a reported success dismisses the dialog and clears the selection. On
                // failure, the dialog stays open and the selection is kept.
                if (success) {
                    dialog.dismiss()
                    fragment.setSelectMode(false)
                    fragment.projectDraftAdapter?.let { adapter ->
                        adapter.resetSelect(fragment.requireView().findViewById<RecyclerView>(R.id.rv_project_draft))
                    }
                }
            }
            "system" -> {
                val context: Context = dialog.requireActivity()
                val imageUris = uris.element as ArrayList<Uri>
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    // With two or more URIs, the intent becomes ACTION_SEND_MULTIPLE and carries a
                    // list extra. A single URI goes as one stream extra.
                    if (imageUris.size > 1) {
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.type = "image/*"
                    context.startActivity(Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Unlike the package branch, this reset runs even when starting the chooser
                // throws, and the dialog is not dismissed here.
                fragment.setSelectMode(false)
                fragment.projectDraftAdapter?.let { adapter ->
                    adapter.resetSelect(fragment.requireView().findViewById<RecyclerView>(R.id.rv_project_draft))
                }
            }
        }
    }

}
