/*
 * Checks when the app's intercom account is created and deleted on the SIP side, as seen in the
 * stub server's /stub/registrations list. After login, nothing may be registered and no
 * LinphoneService may run while the permission request is unanswered. Granting it must register
 * user 00000001 with expires 600, show both loading toasts, set ServiceManager.initInfoFlag and
 * store the SIP settings. Logging out from the Mine tab must empty the registrations list again.
 */
package com.pelrolio.robot.intercom;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.talleno.visalintercom.LinphoneService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intercom account registers once the user grants the runtime permissions, and goes on logout. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void registersWhenThePermissionsAreGrantedAndUnregistersOnLogout() {
        // A Sys local to this one test, since the test makes only one.
        Sys sys = new Sys();
        MainActivity main = Flow.login(sys, "zhangsan");
        // Waits for the app to request permissions and keeps the request so that its code and
        // permissions can be answered below.
        ShadowActivity.PermissionsRequest asked = sys.until(10000, () -> shadowOf(main).getLastRequestedPermission());
        // Gives the app 500 ms to act; with the permissions still unanswered, nothing may have
        // been registered by then.
        sys.run(500);
        assertEquals("[]", Flow.get("/stub/registrations"));
        assertFalse(sys.services.containsKey(LinphoneService.class));

        // the user taps "allow"
        Flow.allowPermissions();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Polls until the list holds user 00000001 with expires 600; only the start of the JSON
        // object is matched.
        sys.until(10000, () -> Flow.get("/stub/registrations").contains("{\"username\":\"00000001\",\"expires\":600,"));
        assertTrue(ServiceManager.initInfoFlag);
        assertTrue(ShadowToast.showedToast("正在初始化数据"));
        assertTrue(ShadowToast.showedToast("数据加载完成"));
        SharedPreferences settings = Sys.app().getSharedPreferences("settings", 0);
        assertEquals("0", settings.getString("sip_server_type", null));
        assertEquals("127.0.0.1", settings.getString("sip_server", null));
        assertEquals("18082", settings.getString("sip_server_port", null));
        assertEquals("00000001", settings.getString("robotId", null));

        // logout deletes the account: the stand-in no longer has it registered
        ListView me = Flow.view(Flow.mainTab(sys, 2, MineFragment.class), R.id.fra_mine_lv);
        // The logout button is in the list's last row.
        Flow.row(sys, me, me.getCount() - 1).findViewById(R.id.footer_mine_logout).performClick();
        sys.until(10000, () -> Flow.get("/stub/registrations").equals("[]"));
    }
}
