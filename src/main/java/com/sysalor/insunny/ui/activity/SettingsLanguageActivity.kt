/*
 * Shows a vertical list of languages. onCreate inflates the layout, wires the back button, builds
 * the adapter and attaches its item click listener, then loads the languages in a coroutine. The
 * adapter field is nullable and reached through safe calls, so the list stays empty until loading
 * finishes and setList runs on the main thread.
 */
package com.sysalor.insunny.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.ui.LanguageItemClickListener
import app.ads.ui.SettingsLanguageBackClickListener
import app.viewmodel.album.AlbumViewModel
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.language.SettingLanguageAdapter
import com.sysalor.insunny.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_settings_language.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsLanguageActivity : BaseActivity() {

    val viewModel by viewModels<AlbumViewModel>()

    var languageAdapter: SettingLanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_language)

        // Toolbar Back button
        iv_back.setOnClickListener(SettingsLanguageBackClickListener(this))

        // Setup language adapter.
        languageAdapter = SettingLanguageAdapter(2131558725, null)

        // Setup recycler view layout manager.
        recycler_view.layoutManager = LinearLayoutManager(this)

        // Setup recycler view.
        recycler_view.adapter = languageAdapter

        // The listener is attached before any data arrives, and it gets the activity so a tap can
        // act on this screen.
        languageAdapter?.setOnItemClickListener(LanguageItemClickListener(this))

        // Loads the languages, then hands them to the adapter on the main thread.
        launch {
            // getLanguages runs on the coroutine's own dispatcher, not Main; toList builds a List
            // from the result for setList.
            val languageItems = viewModel.getLanguages()
            withContext(Dispatchers.Main) {
                languageAdapter?.setList(languageItems.toList())
            }
        }
    }
}
