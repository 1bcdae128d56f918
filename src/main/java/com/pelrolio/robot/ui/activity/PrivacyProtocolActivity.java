/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the protocol_type
 * intent extra. The WebView is built in code with the application context, added to the
 * fl_privacy_protocol frame, and torn down in onDestroy before the superclass teardown.
 */
package com.pelrolio.robot.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityActivity;

public class PrivacyProtocolActivity extends CommunityActivity {

    public static final int PRIVACY_PROTOCOL_CODE = 1;
    public static final int USER_PROTOCOL_CODE = 2;
    private WebView mWebView;
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarType(ActionBarType.DEFAULT);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_privacy_protocol);
        // With the application context, the WebView is tied to the app instead of to this activity
        // instance.
        mWebView = new WebView(getApplicationContext());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Only the value 1 selects the privacy policy. The value 2, a missing extra (read as 0) or
        // any other value loads the user agreement.
        int mWebViewType = getIntent().getIntExtra("protocol_type", 0);
        if (mWebViewType == PRIVACY_PROTOCOL_CODE) {
            setBarTitle("隐私政策");
            mWebView.loadUrl("https://static.app.example/docs/agreement.html");
        } else {
            setBarTitle("用户协议");
            mWebView.loadUrl("https://static.app.example/docs/appUserProtocol.html");
        }
        mFrameLayout.addView(mWebView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy_protocol;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is detached from its parent before destroy. The null check, together with
            // resetting the field, keeps a second teardown from touching a destroyed view.
            mFrameLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
