/*
 * Checks the app's first screens with nobody logged in: the launch through Flow.launch, the
 * privacy terms dialog over the login page, the two terms documents and the login form's refusals.
 * Each test gets a new Sys with StubServer running and ends with the app reset by Flow.freshApp.
 * Results are read from the dialog's state, the showPrivacyProtocol preference, outgoing intents
 * collected in sys.external, WebView loads, field errors and the server's sessions store.
 */
package com.pelrolio.robot.account;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.widgets.PrivacyProtocolDialog;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.ui.activity.PrivacyProtocolActivity;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start before anyone has logged in: launcher, privacy terms, login page checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The base address both terms documents share; each expected URL is this plus the document's
     * file name.
     */
    private static final String DOCS = "https://static.app.example/docs/";
    private Sys sys;

    @Before
    public void setUp() {
        StubServer.start();
        Flow.allowPermissions();
        sys = new Sys();
    }

    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
    }

    @Test
    public void launcherShowsLoginPageWithPrivacyTerms() {
        Flow.launch(sys);
        Flow.page(sys, LoginFragment.class);
        PrivacyProtocolDialog dialog = Flow.page(sys, PrivacyProtocolDialog.class);
        // The terms link to the privacy policy, which opens in the browser.
        TextView content = Flow.view(dialog, R.id.tv_privacy_protocol_content);
        // Every URL span in the dialog text, in order; the test takes the second one as the
        // privacy policy link.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        links[1].onClick(content);
        // The browser is not run inside the app; its intent is caught in sys.external, and the
        // wait returns the newest one.
        Intent browser = sys.until(5000, () -> sys.external.isEmpty() ? null : sys.external.get(sys.external.size() - 1));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(DOCS + "agreement.html", browser.getDataString());

        Flow.click(dialog, R.id.tv_ok);
        sys.until(5000, () -> !dialog.isAdded());
        // The default passed here is true, so reading false proves that agreeing wrote the entry.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(Sys.app()).getBoolean("showPrivacyProtocol", true));
        // Agreed once: the next start shows the login page without the terms.
        sys.shutdown();
        // Flow.freshApp is not called between the two starts, so the agreement written above is
        // still in the preferences.
        sys = new Sys();
        Flow.launch(sys);
        Flow.page(sys, LoginFragment.class);
        // Gives the dialog 100 ms to appear if it were going to, before every fragment of the top
        // activity is checked.
        sys.run(100);
        for (Fragment f : ((FragmentActivity) sys.top()).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof PrivacyProtocolDialog);
        }
    }

    @Test
    public void disagreeingWithPrivacyTermsClosesApp() {
        Flow.launch(sys);
        Flow.click(Flow.page(sys, PrivacyProtocolDialog.class), R.id.tv_no);
        // Declining finishes every activity; the preference stays true or unset, so the terms come
        // up again on the next start.
        sys.until(5000, () -> sys.activities.isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Sys.app()).getBoolean("showPrivacyProtocol", true));
    }

    @Test
    public void privacyPagesLoadTheirDocuments() {
        // Each row holds the protocol type as text, the expected file and the expected title; the
        // type is parsed back to an int for the extra.
        String[][] pages = {{"" + PrivacyProtocolActivity.PRIVACY_PROTOCOL_CODE, "agreement.html", "隐私政策"},
                {"" + PrivacyProtocolActivity.USER_PROTOCOL_CODE, "appUserProtocol.html", "用户协议"}};
        for (String[] page : pages) {
            PrivacyProtocolActivity a = sys.start(new Intent(Sys.app(), PrivacyProtocolActivity.class)
                    .putExtra("protocol_type", Integer.parseInt(page[0])));
            // The WebView is read as the first child of fl_privacy_protocol.
            WebView web = (WebView) ((FrameLayout) a.findViewById(R.id.fl_privacy_protocol)).getChildAt(0);
            assertEquals(DOCS + page[1], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertEquals(page[2], ((TextView) a.findViewById(R.id.actionbar_tv_title)).getText().toString());
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        // The session count before any attempt; an equal count at the end shows the wrong password
        // opened no session.
        int sessions = Flow.store("sessions").size();
        Flow.launch(sys);
        LoginFragment login = Flow.page(sys, LoginFragment.class);
        Flow.type(login, R.id.et_username, "");
        Flow.click(login, R.id.bt_login);
        // The empty name is caught on the client and the error is set on that field.
        assertEquals(Sys.app().getString(R.string.account_msg_empty_name), error(login, R.id.et_username));
        sys.run(0);

        Flow.type(login, R.id.et_username, "zhangsan");
        Flow.click(login, R.id.bt_login);
        // Once the name is filled, its error clears and the error moves to the empty password
        // field.
        assertEquals(null, error(login, R.id.et_username));
        assertEquals(Sys.app().getString(R.string.account_msg_empty_pwd), error(login, R.id.et_password));
        sys.run(0);

        // The server refuses this password and answers with its error message, shown as a toast.
        Flow.type(login, R.id.et_password, "654321");
        Flow.click(login, R.id.bt_login);
        Flow.toast(sys, "用户名或密码错误");
        assertFalse(ProviderModule.getDataManager(Sys.app()).isLogin());
        assertTrue(login.isResumed());
        assertEquals(sessions, Flow.store("sessions").size());
    }

    private static String error(Fragment f, int id) {
        // Returns null when the field shows no error, so a cleared error compares equal to null.
        CharSequence e = Flow.<TextView>view(f, id).getError();
        return e == null ? null : e.toString();
    }
}
