package com.pelrolio.robot.bg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.ui.activity.KeepNetworkActivity;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the app starts by itself: App.onCreate's update broadcast and talleno.KEEP_ALIVE, the
 * login's user update, the keep-alive checks and the duty check. The first method is the app's first
 * start; the second is its next start in the same process, with the login the first one saved; the
 * third logs in again, as an off-duty user.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartServicesTest {
    private static final String KEEP_ALIVE = "talleno.KEEP_ALIVE";
    private Sys sys;
    private final List<Class<?>> created = new ArrayList<>();

    @Before
    public void setUp() {
        Bg.startOnce();
        sys = new Sys();
        Sys.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                created.add(activity.getClass());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @After
    public void tearDown() {
        sys.shutdown();
    }

    @Test
    public void a_firstStartRunsNothingUntilLogin() {
        // Nobody is logged in: the start's update broadcast and keep-alive start no service.
        sys.run(500);
        assertTrue(sys.services.isEmpty());

        // The login starts the duty service, and its user update wakes the intercom.
        Flow.login(sys, "zhangsan");
        sys.until(10000, () -> sys.services.containsKey(DutyService.class) && sys.services.containsKey(LinphoneService.class));
        sys.until(20000, () -> Flow.get("/stub/registrations").contains("00000001"));

        // Killed by the system, the duty service comes back on the keep-alive broadcast. The
        // intercom registered just now, so the keep-alive screen is not needed.
        Sys.app().stopService(new Intent(Sys.app(), DutyService.class));
        sys.until(5000, () -> !sys.services.containsKey(DutyService.class));
        Sys.app().sendBroadcast(new Intent(KEEP_ALIVE));
        sys.until(5000, () -> sys.services.containsKey(DutyService.class));
        assertFalse(created.contains(KeepNetworkActivity.class));
    }

    @Test
    public void b_nextStartWithSavedLoginRunsServicesAndKeepsIntercomAlive() {
        // The intercom server now refuses the account while it keeps answering.
        Flow.post("/stub/store/sipRefused", "{\"username\":\"00000001\"}");
        // The saved login: the start alone runs the duty and intercom services.
        sys.until(10000, () -> sys.services.containsKey(DutyService.class) && sys.services.containsKey(LinphoneService.class));
        assertTrue(sys.activities.isEmpty());

        // No registration for 4 minutes while the intercom is busy: the keep-alive opens the
        // keep-network screen, at most once a minute.
        sys.until(10000, () -> TalkBackApi.getInstance(Sys.app()).isInRunning());
        Sys.app().sendBroadcast(new Intent(KEEP_ALIVE));
        sys.until(5000, () -> created.contains(KeepNetworkActivity.class));
        Sys.app().sendBroadcast(new Intent(KEEP_ALIVE));
        sys.run(500);
        assertEquals(1, created.stream().filter(KeepNetworkActivity.class::equals).count());

        // After logout the user update leaves the services stopped.
        Flow.launch(sys);
        MineFragment mine = Flow.mainTab(sys, 2, MineFragment.class);
        ListView list = Flow.view(mine, R.id.fra_mine_lv);
        Flow.row(sys, list, list.getCount() - 1).findViewById(R.id.footer_mine_logout).performClick();
        Flow.page(sys, LoginFragment.class);
        sys.until(5000, () -> sys.services.isEmpty());
        sys.run(1000);
        assertTrue(sys.services.isEmpty());
    }

    @Test
    public void c_offDutyUserKeepsNoDutyService() {
        // lisi is off duty: the duty service the login starts hears "not on duty" and ends.
        Flow.login(sys, "lisi");
        sys.until(10000, () -> Flow.store("pushDevices").toString().contains("\"uid\":\"2\""));
        sys.until(10000, () -> !sys.services.containsKey(DutyService.class)
                && !ProviderModule.getDataManager(Sys.app()).getPrefBoolean("pref_duty_state", true));
        sys.run(1000);
        assertFalse(sys.services.containsKey(DutyService.class));
    }
}
