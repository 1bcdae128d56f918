package com.pelrolio.robot.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talleno.visalintercom.api.TalkBackApi;

/**
 * Opened by KeepLiveReceiver when the SIP registration looks stale. Coming to the foreground for
 * a moment wakes the process; the intercom config is fetched again and the intercom service
 * restarted, which registers the account anew. Shows nothing and closes at once (its manifest
 * entry gives it a translucent theme).
 */
public class KeepNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalkBackApi.getInstance(getApplicationContext()).startTalkBackService();
        finish();
    }
}
