/*
 * Acts on an incoming intent's "custom_action" extra and finishes itself on every path. Only the
 * single action in the switch, with the "is_running_foreground" flag false, goes on to open
 * SplashActivity first.
 */
package com.sysalor.insunny.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sysalor.insunny.ui.base.BaseActivity;

public final class RouterActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String action = getIntent().getStringExtra("custom_action");
            // The flag defaults to false, so an intent that lacks it is treated as needing the
            // splash screen.
            boolean isBackground = getIntent().getBooleanExtra("is_running_foreground", false);
            if (action == null) {
                finish();
            } else {
                switch (action) {
                    case "\u6253\u5f00\u5e94\u7528":
                        //应用已经运行在前台了
                        if (isBackground) {
                            finish();
                        } else {
                            Intent splashIntent = new Intent(this, SplashActivity.class);
                            splashIntent.putExtra("extra_only_show", false);
                            startActivity(splashIntent);
                            finish();
                        }
                        break;
                    // Any other action just closes the router without starting anything.
                    default:
                        finish();
                        break;
                }
            }
        }
    }
}
