/*
 * Drives the app's visual-intercom calls end to end on Robolectric against the StubServer,
 * starting from a logged-in user whose account is already registered. Each test rings or pushes
 * from the server side, or taps through the UI, and then polls with sys.until until the screens,
 * preferences and server records (call state, answers, gate operations, caller status) reach the
 * expected values. The server's call record for Calls.ACCOUNT is the shared state: clientDtmf
 * reads the digits the app sent on it, and tearDown ends whatever call is still open. Time-limit
 * tests move the clock with Calls.skip and Calls.skipTo instead of sleeping.
 */
package com.pelrolio.robot.intercom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.ui.activity.CallListActivity;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.activity.WyInCallActivity;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.PassManagerFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment;
import com.pelrolio.robot.ui.fragment.visualintercom.OutCallFragment;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.visalintercom.LinphoneService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls through the visual intercom, each from a logged-in start with the account registered:
 * a gate calls (the call screen embeds the channel's page), queued calls, the
 * door-station page, the video call to a gate, and the re-registration on a project switch.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {
    /** A gate's display name a_b_c_d_e_f: e+f is the channel number, here 1 (东门入口, entry). */
    private static final String ENTRY_GATE = "0003_0001_0001_td_0_1";
    /** The gate device account of 东门入口 that the app calls: unit 3, sentry box 1, channel 1. */
    private static final String GATE = "0003_0001_0001_td";
    /**
     * A new Sys per test instance, so the activities, services and clock state of one test are not
     * seen by the next.
     */
    private final Sys sys = new Sys();
    /**
     * Wall-clock time taken just before login; push hands it to Flow.pushOnline.
     */
    private long loggedIn;

    @Before
    public void setUp() {
        // The server has to be up before login and registration talk to it.
        StubServer.start();
        Flow.allowPermissions();
        // Taken before Flow.login, so the value is no later than the login itself.
        loggedIn = System.currentTimeMillis();
        Flow.login(sys, "zhangsan");
        // Each test starts only once the intercom account is registered, because the calls below
        // go to that account.
        Calls.registered(sys);
    }

    @After
    public void tearDown() {
        // Ends any call a test left open, so the next test does not start while a call is still
        // live.
        Calls.end(sys);
    }

    /**
     * The DTMF digits the app has sent so far on the server's record for Calls.ACCOUNT; the tests
     * poll it with startsWith, contains or equals.
     */
    private String clientDtmf() {
        return Calls.call(Calls.ACCOUNT).get("clientDtmf").getAsString();
    }

    // ------------------------------------------------------------------ a gate calls

    @Test
    public void answerEntryCallAndLetTheCarIn() {
        Calls.ring(ENTRY_GATE);
        CcInCallActivity screen = sys.until(10000, () -> sys.find(CcInCallActivity.class));
        EntryAccessFragment entry = Flow.page(sys, EntryAccessFragment.class);
        sys.until(10000, () -> Flow.text(entry, R.id.actionbar_tv_title).equals("东门入口正在呼叫..."));
        assertEquals("1", ProviderModule.getDataManager(Sys.app()).getPrefEntry("pref_talk_channel"));

        // Answering removes the "正在呼叫..." suffix, leaving the gate's plain name as the title.
        screen.findViewById(R.id.iv_visal_jieting).performClick();
        assertEquals("东门入口", Flow.text(entry, R.id.actionbar_tv_title));
        // Waits until exactly one answer record exists, then reads it; until it appears the lambda
        // returns null and polling goes on.
        JsonObject answer = sys.until(10000, () -> Flow.store("callAnswers").size() == 1
                ? Flow.store("callAnswers").get(0).getAsJsonObject() : null);
        assertEquals("1", answer.get("channelId").getAsString());
        assertEquals("1", answer.get("operatorId").getAsString());
        // '0' seven times over 5.5 s; an answered call outlasts the 15 s no-answer limit
        Calls.skip(sys, 6000);
        // Seven '0' digits, one per DTMF send of the answered call.
        sys.until(10000, () -> clientDtmf().equals("0000000"));
        // Together with the 6 s above the clock is now 16 s past the answer, beyond the 15 s
        // no-answer limit, so the screen still being open shows that the limit does not apply once
        // a call is answered.
        Calls.skip(sys, 10000);
        assertNotNull(sys.find(CcInCallActivity.class));

        // the car is let in from the embedded entry page, which closes the call
        sys.until(10000, () -> Flow.text(entry, R.id.tv_pass_tip).length() > 0);
        // Tapping the access button on the embedded page has to close the call screen and record
        // an allowPass operation for channel 1.
        Flow.click(entry, R.id.bt_access);
        sys.until(10000, () -> sys.find(CcInCallActivity.class) == null);
        JsonObject op = Flow.store("gateOps").get(0).getAsJsonObject();
        assertEquals("allowPass", op.get("op").getAsString());
        assertEquals("1", op.get("channelId").getAsString());
        sys.until(10000, () -> "ended".equals(Calls.call(Calls.ACCOUNT).get("state").getAsString()));
        assertEquals("client", Calls.call(Calls.ACCOUNT).get("endedBy").getAsString());
        // Once the call is over, the app reports a caller status of "0".
        sys.until(10000, () -> Flow.store("callerStatus").toString().contains("\"userStatus\":\"0\""));
    }

    @Test
    public void exitCallHungUpByEitherSide() {
        // Channel 0+2 = 2 (东门出口); this first ring is hung up by the app.
        Calls.ring("0003_0001_0002_td_0_2");
        ExitAccessFragment exit = Flow.page(sys, ExitAccessFragment.class);
        sys.until(10000, () -> Flow.text(exit, R.id.actionbar_tv_title).equals("东门出口正在呼叫..."));
        // This hang-up comes from the app, so the server records endedBy "client".
        sys.find(CcInCallActivity.class).findViewById(R.id.iv_hang_up).performClick();
        sys.until(10000, () -> sys.find(CcInCallActivity.class) == null
                && "ended".equals(Calls.call(Calls.ACCOUNT).get("state").getAsString()));
        assertEquals("client", Calls.call(Calls.ACCOUNT).get("endedBy").getAsString());

        // The second ring's call id lets the server end this call from the gate's side.
        String id = Calls.ring("0003_0001_0002_td_0_2");
        Flow.page(sys, ExitAccessFragment.class);
        // A POST naming only the callId ends the call from the server; the app must then close its
        // call screen without any tap.
        Flow.post("/stub/call", "{\"callId\":\"" + id + "\"}");
        sys.until(10000, () -> sys.find(CcInCallActivity.class) == null);
    }

    @Test
    public void pausedCallNotifiesAndUnansweredCallHangsUpAfter15s() {
        Calls.ring(ENTRY_GATE);
        CcInCallActivity screen = sys.until(10000, () -> sys.find(CcInCallActivity.class));
        // The 15 s unanswered limit is measured from here, the uptime at which the screen was
        // found.
        long shown = SystemClock.uptimeMillis();
        Flow.page(sys, EntryAccessFragment.class);
        ActivityController<?> c = null;
        // Finds the lifecycle controller that drives this call screen, so pause and stop can be
        // applied to that one activity only.
        for (ActivityController<?> a : sys.activities) {
            if (a.get() == screen) {
                c = a;
            }
        }
        // the user leaves the screen (Home) and comes back
        c.pause().stop();
        NotificationManager nm = (NotificationManager) Sys.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(100000);
        assertEquals(Sys.app().getString(R.string.talkback_nt_talking), shadowOf(n).getContentTitle().toString());
        // The notification's pending intent has to reopen CcInCallActivity, so tapping it returns
        // the user to the call.
        Intent back = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CcInCallActivity.class.getName(), back.getComponent().getClassName());
        // Brings the screen back before the timeout checks, so the hang-up below happens on a
        // visible screen.
        c.restart().resume();

        // At 12 s the call has not been answered but is still inside the 15 s limit.
        Calls.skipTo(sys, shown + 12000);
        assertNotNull(sys.find(CcInCallActivity.class));
        Calls.skipTo(sys, shown + 15500);
        sys.until(10000, () -> sys.find(CcInCallActivity.class) == null);
        assertEquals("client", Calls.call(Calls.ACCOUNT).get("endedBy").getAsString());
    }

    // ------------------------------------------------------------------ queued calls

    /** A push for park 101: typeC for gate channel id (its name; its distance grows with the id). */
    private void push(String typeC, int channelId, String name) {
        // Brings the push channel online for the session that started at loggedIn before any push
        // is posted.
        Flow.pushOnline(sys, loggedIn);
        Flow.post("/stub/push", "{\"parkId\":\"101\",\"typeC\":\"" + typeC + "\",\"channelId\":\"" + channelId
                + "\",\"channelName\":\"" + name + "\",\"lat\":\"" + channelId + "\",\"lng\":\"0\"}");
    }

    /** The row of the open call list that shows that channel. */
    private View row(CallListActivity screen, String channelName) {
        // The rows are matched by text and not by position, so the test does not depend on how the
        // list is ordered.
        ListView list = screen.findViewById(R.id.prlv_call_list);
        for (int k = 0; k < list.getCount(); k++) {
            View row = Flow.row(sys, list, k);
            if (((TextView) row.findViewById(R.id.tv_call_name)).getText().toString().equals(channelName + "正在呼叫")) {
                return row;
            }
        }
        throw new AssertionError("no row for " + channelName);
    }

    private static int rows(CallListActivity screen) {
        return ((ListView) screen.findViewById(R.id.prlv_call_list)).getCount();
    }

    @Test
    public void answerOneOfTwoQueuedCalls() {
        // The first push opens the call list; the second is sent only after it is open, so it has
        // to appear as a second row in the same list.
        push("8010", 11, "东门入口");
        CallListActivity screen = sys.until(10000, () -> sys.find(CallListActivity.class));
        push("8010", 13, "西门入口");
        sys.until(10000, () -> rows(screen) == 2);

        row(screen, "东门入口").findViewById(R.id.tv_call_answer).performClick();
        // Polls until the latest dialog is the progress dialog, identified by its tv_progress_msg
        // view.
        Dialog building = sys.until(10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_msg) != null
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals(Sys.app().getString(R.string.msg_build_call),
                ((TextView) building.findViewById(R.id.tv_progress_msg)).getText().toString());
        // The server records answering channel 11 from the list as an "answered" queue entry for
        // user 1.
        JsonObject queued = Flow.store("callQueue").get(0).getAsJsonObject();
        assertEquals("11", queued.get("channelId").getAsString());
        assertEquals("answered", queued.get("state").getAsString());
        assertEquals("1", queued.get("userId").getAsString());

        // the answered gate now calls this operator by itself
        sys.until(10000, () -> sys.find(CcInCallActivity.class) != null && sys.find(CallListActivity.class) == null);
        // The building-call progress dialog has to be dismissed by then.
        assertFalse(building.isShowing());
        assertEquals(ENTRY_GATE, Calls.call(Calls.ACCOUNT).get("from").getAsString());
    }

    @Test
    public void hangUpAndEndedCallsLeaveTheList() {
        push("8010", 11, "东门入口");
        CallListActivity screen = sys.until(10000, () -> sys.find(CallListActivity.class));
        push("8010", 13, "西门入口");
        push("8010", 14, "西门出口");
        // Three pushes arrive one after another, so the wait here is 15 s instead of 10 s.
        sys.until(15000, () -> rows(screen) == 3);

        // Hanging up a row removes only that row and sends caller status "0" for its channel, 11.
        row(screen, "东门入口").findViewById(R.id.tv_call_handup).performClick();
        sys.until(10000, () -> rows(screen) == 2);
        JsonObject status = Flow.store("callerStatus").get(0).getAsJsonObject();
        assertEquals("0", status.get("userStatus").getAsString());
        assertEquals("11", status.get("channelId").getAsString());

        // A push with typeC 8030 for channel 13 takes its row out of the list.
        push("8030", 13, "西门入口");
        sys.until(10000, () -> rows(screen) == 1);
        // Asserts that the last remaining row is 西门出口; row() throws otherwise.
        row(screen, "西门出口");
        // A push with typeC 8050 for the last remaining channel, 14, closes the whole list.
        push("8050", 14, "西门出口");
        sys.until(10000, () -> sys.find(CallListActivity.class) == null);
    }

    @Test
    public void listClosesItselfWhenNobodyAnswers() {
        push("8010", 11, "东门入口");
        sys.until(10000, () -> sys.find(CallListActivity.class));
        long shown = SystemClock.uptimeMillis();
        // no noAnswerWait in the push: 10 s, and the list waits twice that plus 5 s
        Calls.skipTo(sys, shown + 24000);
        assertNotNull(sys.find(CallListActivity.class));
        // At 25.5 s the 25 s wait has run out, so the list closes itself.
        Calls.skipTo(sys, shown + 25500);
        sys.until(10000, () -> sys.find(CallListActivity.class) == null);
    }

    // ------------------------------------------------------------------ door-station page

    /**
     * Another app (or the intercom of another version) opens the door-station page by its action
     * while the gate's call is in; this version's intercom has opened its own call screen below.
     */
    private WyInCallActivity doorPage() {
        // The gate rings first and the app's own call screen is up before the door-station page is
        // started over it.
        Calls.ring(ENTRY_GATE);
        sys.until(10000, () -> sys.find(CcInCallActivity.class));
        // The page is opened by its action string, with FLAG_ACTIVITY_NEW_TASK as when another app
        // starts it.
        return sys.start(new Intent("com.pelrolio.robot.ui.activity.WyInCallActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static int icon(Activity a, int id) {
        // The resource id the ImageView's drawable was loaded from, so a test can check which icon
        // is shown.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerSpeakerDoorSnapshotAndHangUp() {
        ConnectivityManager cm = (ConnectivityManager) Sys.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WyInCallActivity door = doorPage();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked == null || !asked.isShowing());

        door.findViewById(R.id.iv_jieting).performClick();
        assertEquals(View.VISIBLE, door.findViewById(R.id.iv_hang_up).getVisibility());
        // After answering, the first DTMF digit sent is '0'.
        sys.until(10000, () -> clientDtmf().startsWith("0"));

        assertEquals(R.mipmap.call_btn_yangshengqi, icon(door, R.id.speakerBut));
        // One tap switches the speaker icon from the selected to the unselected image.
        door.findViewById(R.id.speakerBut).performClick();
        assertEquals(R.mipmap.call_btn_yangshengqi_weixuanzhong, icon(door, R.id.speakerBut));

        door.findViewById(R.id.opendoor_layout).performClick();
        assertEquals(Sys.app().getString(R.string.talkback_opendoored), ((TextView) door.findViewById(R.id.open_text)).getText().toString());
        // Opening the door sends a '#' DTMF digit on the call.
        sys.until(10000, () -> clientDtmf().contains("#"));

        // the snapshot is saved under the room's folder and handed to the media scan
        door.findViewById(R.id.cap_layout).performClick();
        // The folder is named after the calling gate's display name, and one tap must leave
        // exactly one .jpg in it.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "oecommunity/talkback/" + ENTRY_GATE).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg"));

        door.findViewById(R.id.iv_hang_up).performClick();
        sys.until(10000, () -> "ended".equals(Calls.call(Calls.ACCOUNT).get("state").getAsString()));
        assertEquals("client", Calls.call(Calls.ACCOUNT).get("endedBy").getAsString());
        // The door page closes by itself once the call has ended.
        sys.until(10000, () -> sys.find(WyInCallActivity.class) == null);
    }

    @Test
    public void offWifiAsksHowToAnswer() {
        WyInCallActivity door = doorPage();
        // No Wi-Fi is set up here, so the app asks how to answer before the call goes on.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Sys.app().getString(R.string.talkback_tips_content), shadowOf(ask).getMessage().toString());
        // Until the user chooses, the current call still carries video.
        assertTrue(LinphoneManager.getLc().getCurrentCall().getCurrentParamsCopy().getVideoEnabled());

        // audio only: no snapshot, and the video is turned off 3 s later
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Choosing audio hides the snapshot button and shows the audio image.
        sys.until(10000, () -> door.findViewById(R.id.cap_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, door.findViewById(R.id.img_audio).getVisibility());
        // Video stays on until 3 s after the choice; skipping exactly 3000 ms reaches the point
        // where it is switched off.
        Calls.skip(sys, 3000);
        assertFalse(LinphoneManager.getLc().getCurrentCall().getCurrentParamsCopy().getVideoEnabled());
        sys.until(10000, () -> clientDtmf().startsWith("0"));
    }

    // ------------------------------------------------------------------ video call to a gate

    /** Car tab, tile "channels", entry tab: taps "video" on the row of 东门入口. */
    private void videoCall() {
        Flow.tile(sys, R.string.car_grid_passway);
        PassListFragment entries = Flow.tab(sys, Flow.page(sys, PassManagerFragment.class), R.id.vp_fragments, 0);
        // The entry tab's list, read straight from the fragment's field.
        ListView list = entries.mListView;
        sys.until(10000, () -> list.getCount() > 1);
        // The search starts at position 1, so position 0 is never matched, and the wait above
        // needs at least two items.
        for (int k = 1; k < list.getCount(); k++) {
            View row = Flow.row(sys, list, k);
            if ("东门入口".equals(((TextView) row.findViewById(R.id.tv_location)).getText().toString())) {
                // Taps the video action of the matching row and returns at once; the loop only
                // falls through when no row matches.
                row.findViewById(R.id.ll_pass_video).performClick();
                return;
            }
        }
        throw new AssertionError("no row 东门入口");
    }

    @Test
    public void videoCallToAGate() {
        videoCall();
        OutCallFragment out = Flow.page(sys, OutCallFragment.class);
        assertEquals("东门入口", Flow.text(out, R.id.txt_call_title));
        // The outgoing call stores the gate's channel, 1, in the same preference that an incoming
        // call sets.
        assertEquals("1", ProviderModule.getDataManager(Sys.app()).getPrefEntry("pref_talk_channel"));
        // the gate rings, connects and sends DTMF '0': video and the talk timer
        sys.until(10000, () -> Flow.view(out, R.id.tv_talk_time).getVisibility() == View.VISIBLE);
        // The server's call record is keyed by GATE, the account that was called; the app's own
        // account appears as its caller.
        JsonObject call = Calls.call(GATE);
        assertEquals(Calls.ACCOUNT, call.get("from").getAsString());
        assertEquals("connected", call.get("state").getAsString());
        // The timer has to read 00:01 to 00:09, which shows that it is counting once the call
        // connects.
        sys.until(10000, () -> Flow.text(out, R.id.tv_talk_time).matches("00:0[1-9]"));
        JsonObject talking = Flow.store("callerStatus").get(0).getAsJsonObject();
        // Caller status "2" is sent during the talk, for gate channel 11.
        assertEquals("2", talking.get("userStatus").getAsString());
        assertEquals("11", talking.get("channelId").getAsString());

        Flow.click(out, R.id.iv_hang_up);
        // Hanging up clears the fragment's static instance.
        sys.until(10000, () -> OutCallFragment.getInstence() == null);
        assertEquals("client", Calls.call(GATE).get("endedBy").getAsString());
        // After the hang-up the first caller-status record goes back to "0".
        sys.until(10000, () -> "0".equals(Flow.store("callerStatus").get(0).getAsJsonObject().get("userStatus").getAsString()));
    }

    @Test
    public void busyGateIsToasted() {
        // another operator is talking to the gate
        Flow.post("/stub/store/calls", "{\"callId\":\"other\",\"from\":\"00000002\",\"to\":\"" + GATE + "\",\"state\":\"connected\"}");
        videoCall();
        Flow.toast(sys, Sys.app().getString(R.string.talkback_err_is_calling));
        sys.until(10000, () -> OutCallFragment.getInstence() == null);
        // The refused attempt leaves the app's own call record in the "error" state.
        assertEquals("error", Calls.call(Calls.ACCOUNT).get("state").getAsString());
    }

    // ------------------------------------------------------------------ project switch

    @Test
    public void switchingProjectRegistersTheAccountAgain() {
        // Holds the running service instance so that its replacement can be detected after the
        // switch.
        Object before = sys.services.get(LinphoneService.class).get();
        Flow.click(Flow.page(sys, CarFragment.class), R.id.location_tv);
        CityFragment city = Flow.page(sys, CityFragment.class);
        Flow.type(city, R.id.txtSearchKey, "深圳");
        ListView cities = Flow.view(city, R.id.lv_search_result);
        sys.until(10000, () -> cities.getAdapter() != null && cities.getCount() > 0);
        // Picks the first search result for "深圳".
        Flow.row(sys, cities, 0).findViewById(R.id.tv_city_name).performClick();
        ListView units = Flow.<PullRefreshListView>view(Flow.page(sys, UnitFragment.class), R.id.lv_city).getListView();
        sys.until(10000, () -> units.getCount() > 1);
        for (int k = 0; k < units.getCount(); k++) {
            View row = Flow.row(sys, units, k);
            TextView name = row.findViewById(R.id.tv_city_name);
            // The null check skips rows without a city-name view.
            if (name != null && "海景大厦".equals(name.getText().toString())) {
                row.performClick();
                break;
            }
        }
        // the intercom restarts with the new project and registers the account again
        sys.until(10000, () -> sys.services.containsKey(LinphoneService.class)
                && sys.services.get(LinphoneService.class).get() != before);
        assertNotSame(before, sys.services.get(LinphoneService.class).get());
        // once the new project's call settings are in, the account is made again
        Flow.intercomSettled(sys);
        Calls.registered(sys);
        // The chosen project is saved as unitId "0005".
        assertEquals("0005", Sys.app().getSharedPreferences("settings", 0).getString("unitId", null));
    }
}
