/*
 * Receives WeChat callback intents. It starts MainActivity, passes the intent to WeChatModule and
 * closes itself, so no screen of its own stays visible.
 */
package com.bradaRix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradaRix.MainActivity;
import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         Intent intent = new Intent();
         intent.setClass(this, MainActivity.class);
         startActivity(intent);

        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
