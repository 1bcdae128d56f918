/*
 * Shows a web page in a WebView and passes the user's session to the page's script. onCreate
 * injects the managers, binds the views, sets up the web view and its JavaScript bridge, reads the
 * page description from the Intent and loads it. After the first page finish, the token, unit ID
 * and common host are pushed into the page. Link taps go to the dialer, stay in the view or go to
 * other apps, depending on their host. The page can call back to close the activity or fetch the
 * token, and an error panel lets the user reload or close.
 */
package com.pelrolio.robot.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.WebviewEntity;

import javax.inject.Inject;

import me.nereo.multi_image_selector.utils.ToastUtils;

public class MyWebviewActivity extends Activity implements AdvancedWebView.Listener {

    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;

    @Bind(R.id.tv_empty_hint)
    TextView mTvEmptyHint;

    @Bind(R.id.wv_pager)
    AdvancedWebView mWebView;

    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.web_container)
    FrameLayout mWebContainer;
    @Bind(R.id.iv_close_logistic)
    TextView iv_close;


    /**
     * Parcelable read from the DATA extra. Its url and rcType drive loading and initialisation, so
     * it and its url must be present before loadPager runs.
     */
    private WebviewEntity mData;
    @Inject
    DataManager mDataManager;
    @Inject
    ConfigManager mConfigManager;

    /**
     * True until the page has been sent its session data. The error panel resets it so that a
     * reloaded page is initialised again.
     */
    private boolean isNeedInit = true;
    private JavaScriptObject mJavaScriptObject;
    /**
     * Optional msuggesid extra. When it is set together with rcType, the page is initialised
     * through initDetail instead of init.
     */
    private String mStringId;
    /**
     * Host of the first loaded URL, one of the two hosts isTrustedUrl accepts. It is null when
     * that URL has no host.
     */
    private String mPageHost;
    // The page in the view; the bridge hands the token only to pages of a trusted host.
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logistic);

        // Injection must come first, because the page-finish callback and the bridge read
        // mDataManager and mConfigManager.
        App.getInjectGraph().inject(this);

        // Binding fills mWebView and the other views, and initWebView dereferences them, so it has
        // to run after this.
        ButterKnife.bind(this);

        // The clients and the bridge are attached before loadPager, so the first load already
        // reports to them.
        initWebView();

        // Keeps the error panel drawn above the web view once it becomes visible.
        mRlError.bringToFront();

        getDataIntent();

        loadPager(mData);
    }

    private void loadPager(final WebviewEntity data) {
        String url = data.url;
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        mPageHost = Uri.parse(url).getHost();
        mPageUrl = url;
        if (url.startsWith("http:") || url.startsWith("https:")) {
            mWebView.loadUrl(url);
        } else {
            // Anything not starting with http: or https: is shown as inline HTML markup. Its
            // parsed host can be null, and then only the common host matches in isTrustedUrl.
            mWebView.loadData(url, "text/html; charset=utf-8", "UTF-8");
        }
    }


    private void getDataIntent() {
        Intent intent = getIntent();
        mData = getIntent().getParcelableExtra("DATA");
        mStringId = intent.getStringExtra("msuggesid");
    }


    private void initWebView() {
        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(false);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Pass the session data to the page once, after the first load
                if (isNeedInit) {
                    if (TextUtils.isEmpty(mData.rcType)) {
                        mJavaScriptObject.init(mDataManager.getToken(), mDataManager.getUnitId(), mConfigManager.getHostAppCommon()+ "/");
                    } else {
                        if (TextUtils.isEmpty(mStringId)) {
                            mJavaScriptObject.init(mDataManager.getToken(), mData.rcType, mDataManager.getUnitId(), mConfigManager.getHostAppCommon()+ "/");
                        } else {
                            mWebView.loadUrl("javascript:initDetail('" + mStringId + "','" + mData.rcType + "','" + mConfigManager.getHostAppCommon()+ "/','" + mDataManager.getToken() + "')");
                        }
                    }
                    // Cleared so that later finishes, such as links loaded inside the view, do not
                    // send the session again.
                    isNeedInit = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // getCurrentToken reads this on the bridge thread, which is why the field is
                // volatile.
                mPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(url);
                    intent.setData(data);
                    startActivity(intent);
                } else if (isTrustedUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        // When no installed app can open the link, the exception is swallowed and
                        // the current page stays.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app can open this link
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
                if (mRlError != null) {
                    // Shows the panel, whose tap hides it and reloads, together with the close
                    // view, whose tap finishes the activity.
                    mRlError.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String recTitle) {
                super.onReceivedTitle(view, recTitle);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.addHttpHeader("X-Requested-With", "");
        mJavaScriptObject = new JavaScriptObject();
        // JavaScript must be enabled for both the javascript: calls and the bridge, which the page
        // sees as window.jsObject.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(mJavaScriptObject, "jsObject");
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity and paused before it in onPause, so it runs
        // only while the activity is active.
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    // Back navigation is handled by the page script
    @Override
    public void onBackPressed() {
        // There is no super call, so Back never closes the activity by itself. The page's linkUrl
        // decides, and it can close the activity through goBack.
        mWebView.loadUrl("javascript:linkUrl()");
    }

    @OnClick({R.id.rl_error, R.id.iv_close_logistic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_error:
                mRlError.setVisibility(View.GONE);
                // Set before the reload so that onPageFinished sends the session data to the
                // reloaded page again.
                isNeedInit = true;
                mWebView.reload();
                break;
            case R.id.iv_close_logistic:
                finish();
                break;
        }
    }

    /**
     * These Listener callbacks have empty bodies. This activity acts on page events in the clients
     * set in initWebView.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    public class JavaScriptObject {
        public void init(String token, String unitId, String url) {
            mWebView.loadUrl("javascript:init('" + token + "','" + unitId + "','" + url + "')");

        }

        public void init(String token, String rcType, String unitId, String url) {
            mWebView.loadUrl("javascript:init('" + token + "','" + rcType + "','" + unitId + "','" + url + "')");
        }

        @JavascriptInterface
        public void goBack() {
            // Bridge methods run off the UI thread, so finish is posted to the web view's thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }

        @JavascriptInterface
        public String getCurrentToken() {
            // Returns null to any page whose host is neither the first page's host nor the common
            // host.
            if (!isTrustedUrl(mPageUrl)) {
                return null;
            }
            String token = null;
            if (mDataManager.isLogin()) {
                token = mDataManager.getToken();
            } else {
                // For a logged-out user the page gets null, while the toast and the login page run
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAccountUnvaliable();

                    }
                });
            }
            return token;
        }
    }

    private boolean isTrustedUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(mPageHost)
                || host.equalsIgnoreCase(Uri.parse(mConfigManager.getHostAppCommon()).getHost());
    }

    private void onAccountUnvaliable() {
        // Clears the stored user data and then opens the login page.
        ToastUtils.shortToast(this, getString(R.string.error_user_auth_unavailable));
        ProviderModule.getDataManager(this).clearUserInfo();
        OEHelper.enterLoginPage(this);

    }

}
