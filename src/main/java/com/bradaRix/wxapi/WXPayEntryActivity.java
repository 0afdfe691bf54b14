/*
 * Receives WeChat payment intents, passes them to WeChatModule and closes immediately, without
 * showing any screen of its own.
 */
package com.bradaRix.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

      WeChatModule.handleIntent(getIntent());
        finish();
    }
}
