/*
 * Tests how the app reacts, mostly through DutyService, to pushes for park 101 while zhangsan is
 * logged in: VIP arrivals, alarms, calls, a running call and plate image uploads. setUp notes the
 * time, starts the server once per class through Bg.startOnce, logs in, waits for DutyService and
 * passes that time to Flow.pushOnline. tearDown only shuts the Sys down, so the server store
 * carries over between methods. Each test sends pushes with Bg.push and then polls the screen,
 * notification 10001, the vibrator, the spoken texts and the server's push rows, whose readTime
 * and executeTime show what the app reported.
 */
package com.pelrolio.robot.bg;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ShowMoudle;
import com.pelrolio.robot.push.PushModel;
import com.pelrolio.robot.receivers.MessageReceiver;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.services.UploadImgService;
import com.pelrolio.robot.ui.activity.CallListActivity;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.activity.VipMsgActivity;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.pelrolio.robot.bg.Bg.idleMinutes;
import static com.pelrolio.robot.bg.Bg.lastSpoken;
import static com.pelrolio.robot.bg.Bg.notification;
import static com.pelrolio.robot.bg.Bg.push;
import static com.pelrolio.robot.bg.Bg.pushRow;
import static com.pelrolio.robot.bg.Bg.spoken;
import static com.pelrolio.robot.bg.Bg.text;
import static com.pelrolio.robot.bg.Bg.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes sent through the stand-in's push channel to the DutyService that the app starts after
 * login (zhangsan, on duty, park 101), read on the screen, in the notifications and in the
 * spoken texts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Sys sys;

    @Before
    public void setUp() {
        // Taken before login and passed to Flow.pushOnline, so that call gets a time no later than
        // the login.
        long since = System.currentTimeMillis();
        Bg.startOnce();
        sys = new Sys();
        Flow.login(sys, "zhangsan");
        // Waits up to 10 s for DutyService to appear among the running services; later tests take
        // it from this map.
        sys.until(10000, () -> sys.services.containsKey(DutyService.class));
        Flow.pushOnline(sys, since);
    }

    @After
    public void tearDown() {
        // No Flow.freshApp here, so the stored session and server data stay for the next method.
        sys.shutdown();
    }

    @Test
    public void vipCarPushOpensMessageNotifiesSpeaksAndIsReported() throws Exception {
        // The map value's get() gives the running DutyService, whose shadow holds its foreground
        // notification.
        DutyService duty = (DutyService) sys.services.get(DutyService.class).get();
        Notification fg = shadowOf(duty).getLastForegroundNotification();
        assertEquals("车场管理服务", title(fg));
        // The ongoing flag keeps the foreground notification from being swiped away.
        assertTrue((fg.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The gate camera's photo of the car is in the image store.
        String photo = Bg.storePhoto("vip-1.jpg");
        // Bg.push turns the single quotes into double quotes; the typeC is the one these tests
        // send for a VIP car, and it carries the stored photo's address.
        String id = push("{'typeC':'8061','plate':'粤B12345','content':'贵宾车辆粤B12345到达东门入口','platePicAddrs':'" + photo + "'}");
        VipMsgActivity vip = sys.until(10000, () -> sys.find(VipMsgActivity.class));
        // The image loads after the activity appears, so the test waits for a drawable before
        // reading the texts.
        sys.until(10000, () -> ((ImageView) vip.findViewById(R.id.iv_msg_img)).getDrawable() != null);
        assertEquals("粤B12345 （VIP）", text(vip, R.id.tv_msg_plate));
        assertEquals("贵宾车辆粤B12345到达东门入口", text(vip, R.id.tv_msg_content));
        // FLAG_SHOW_WHEN_LOCKED lets the message appear over the lock screen.
        assertTrue((vip.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        Notification n = notification(10001);
        assertEquals("贵宾车辆到达", title(n));
        assertEquals("贵宾车辆粤B12345到达东门入口", text(n));
        // The spoken text comes from a resource, so it is compared with that string rather than a
        // literal.
        assertEquals(vip.getString(R.string.voice_vip_notify), lastSpoken());
        // Read is reported before the handling, executed 2 s after it.
        JsonObject row = sys.until(10000, () -> {
            JsonObject r = pushRow(id);
            return r.has("executeTime") ? r : null;
        });
        // The wait above polls the push row until executeTime is set; the read and execute times
        // must then be at least 2000 ms apart.
        assertTrue(row.get("executeTime").getAsLong() - row.get("readTime").getAsLong() >= 2000);

        // A second VIP car closes the first message.
        push("{'typeC':'8061','plate':'粤B55555','content':'贵宾车辆粤B55555到达'}");
        // The new message is whichever VipMsgActivity is not the first one.
        VipMsgActivity second = sys.until(10000, () -> {
            VipMsgActivity a = sys.find(VipMsgActivity.class);
            return a != vip ? a : null;
        });
        assertTrue(vip.isFinishing());
        assertEquals("粤B55555 （VIP）", text(second, R.id.tv_msg_plate));
        // A tap on the service's notification brings the main page back to the front.
        fg.contentIntent.send();
        // Sending the foreground notification's PendingIntent acts as the tap.
        sys.until(5000, () -> sys.top() instanceof MainActivity && second.isFinishing());
        // Exactly one MainActivity shows the tap reused the existing main page rather than
        // starting another.
        assertEquals(1, sys.activities.stream().filter(c -> c.get() instanceof MainActivity).count());
    }

    @Test
    public void alarmVibratesOnlyWhenTheSettingIsOn() {
        // The shadow of this system vibrator tells whether a vibration is running.
        Vibrator vibrator = (Vibrator) Sys.app().getSystemService(Context.VIBRATOR_SERVICE);
        // Tab index 2 of the main page holds MineFragment.
        MineFragment mine = Flow.mainTab(sys, 2, MineFragment.class);
        ListView list = Flow.view(mine, R.id.fra_mine_lv);
        int k = 0;
        // Walks the rows until one is a ShowMoudle whose title is the settings string, skipping
        // rows of other types.
        while (!(list.getItemAtPosition(k) instanceof ShowMoudle)
                || !Sys.app().getString(R.string.shezhi).equals(((ShowMoudle) list.getItemAtPosition(k)).getTitle())) {
            k++;
        }
        // Clicks the row's real view, taken from Flow.row, the way a tap would.
        list.performItemClick(Flow.row(sys, list, k), k, k);
        SettingFragment settings = Flow.page(sys, SettingFragment.class);
        // The frg_set_open toggle is flipped here and flipped back in finally, so later methods
        // that share the stored settings find it as before.
        Flow.click(settings, R.id.frg_set_open);
        try {
            // Channel alarm type 2 (speech type 4): notification and speech, no vibration.
            push("{'typeC':'8060','alarmStatus':'1','channelId':'14','alarmType':'2','content':'人员滞留'}");
            // Vibration is checked right after the notification appears, before the speech that
            // follows.
            sys.until(10000, () -> notification(10001));
            assertFalse(shadowOf(vibrator).isVibrating());
            sys.until(4000, () -> Sys.app().getString(R.string.voice_stay_warming).equals(lastSpoken()));
            push("{'typeC':'8060','alarmStatus':'0','channelId':'14','alarmType':'2'}");
            // alarmStatus 0 for the same channel and alarm type clears the alarm and removes
            // notification 10001.
            sys.until(10000, () -> notification(10001) == null);
        } finally {
            Flow.click(settings, R.id.frg_set_open);
        }
    }

    @Test
    public void callPushesOpenAndUpdateCallList() {
        // The first call push opens CallListActivity with one row and starts ringing; its DATA
        // extra carries the parsed PushModel.
        push("{'typeC':'8010','channelId':'11','channelName':'东门入口','lat':'22.54','lng':'114.05','noAnswerWait':'60'}");
        CallListActivity calls = sys.until(10000, () -> sys.find(CallListActivity.class));
        assertTrue(LinphoneManager.getInstance().isRinging);
        assertEquals("11", ((PushModel) calls.getIntent().getSerializableExtra("DATA")).getChannelId());
        ListView list = (ListView) calls.findViewById(R.id.prlv_call_list);
        assertEquals(1, list.getAdapter().getCount());

        // While the list is open, further calls reach it through CALL.PUSH.
        push("{'typeC':'8010','channelId':'12','channelName':'东门出口','lat':'22.55','lng':'114.06','noAnswerWait':'60'}");
        // The open list gains a second row, and the same activity instance is still the one found.
        sys.until(10000, () -> list.getAdapter().getCount() == 2);
        assertEquals(calls, sys.find(CallListActivity.class));
        // typeC 8030 for channel 11 removes that row; 8050 for channel 12 then closes the list.
        push("{'typeC':'8030','channelId':'11'}");
        sys.until(10000, () -> list.getAdapter().getCount() == 1);
        push("{'typeC':'8050','channelId':'12'}");
        sys.until(10000, () -> sys.find(CallListActivity.class) == null);
    }

    @Test
    public void alarmPushesNotifySpeakRepeatAndStopWhenCleared() {
        Vibrator vibrator = (Vibrator) Sys.app().getSystemService(Context.VIBRATOR_SERVICE);
        String stay = Sys.app().getString(R.string.voice_stay_warming);
        // Device alarm 7015, device type 23: vibration and "pass exception" notification, speech 2 s later.
        push("{'typeC':'7015','alarmStatus':'1','channelId':'11','deviceType':'23'}");
        // The VIP message and every alarm in these tests share notification id 10001.
        Notification n = sys.until(10000, () -> notification(10001));
        assertEquals(Sys.app().getString(R.string.title_pass_exce), title(n));
        assertEquals(Sys.app().getString(R.string.content_pass_exce), text(n));
        assertTrue(shadowOf(vibrator).isVibrating());
        // The count is taken before the speech, so the wait can spot the one new entry.
        int spoken = spoken().size();
        sys.until(4000, () -> spoken().size() > spoken);
        assertEquals(stay, lastSpoken());
        // Vibration has stopped by the time the speech is heard.
        assertFalse(shadowOf(vibrator).isVibrating());
        // The cycle repeats after 5 minutes.
        idleMinutes(5);
        // Five idle minutes on the main looper's clock restart the cycle: vibration again, then a
        // second spoken entry within 4 s.
        assertTrue(shadowOf(vibrator).isVibrating());
        sys.until(4000, () -> spoken().size() > spoken + 1);
        assertEquals(stay, lastSpoken());

        // Channel alarm 8060, alarm type 1 (speech type 3): its own text.
        push("{'typeC':'8060','alarmStatus':'1','channelId':'12','alarmType':'1','content':'车辆滞留'}");
        // Waits for the 8060 alarm's text to replace the first; text(null) gives null, so the wait
        // copes with a moment when no notification is showing.
        sys.until(10000, () -> "通道出现车辆滞留,请查看".equals(text(notification(10001))));
        assertEquals(Sys.app().getString(R.string.title_pass_alarm), title(notification(10001)));
        sys.until(4000, () -> Sys.app().getString(R.string.voice_car_stay_warming).equals(lastSpoken()));

        // Clearing one alarm keeps the other; clearing the last stops it all.
        String clear = push("{'typeC':'7015','alarmStatus':'0','channelId':'11','deviceType':'23'}");
        // executeTime on the clear push's row shows the app handled it before the notification is
        // checked.
        sys.until(10000, () -> pushRow(clear).has("executeTime"));
        assertNotNull(notification(10001));
        push("{'typeC':'8060','alarmStatus':'0','channelId':'12','alarmType':'1'}");
        sys.until(10000, () -> notification(10001) == null);
        assertFalse(shadowOf(vibrator).isVibrating());
        // From here nothing may be spoken: after five idle minutes and 2.5 s more the list keeps
        // its size, and the failure message lists any extra texts.
        int after = spoken().size();
        idleMinutes(5);
        sys.run(2500);
        assertEquals(spoken().subList(after, spoken().size()).toString(), after, spoken().size());
        assertNull(notification(10001));
    }

    @Test
    public void alarmNotificationTapOpensMessagesAndStopsAlarm() throws Exception {
        Vibrator vibrator = (Vibrator) Sys.app().getSystemService(Context.VIBRATOR_SERVICE);
        push("{'typeC':'7015','alarmStatus':'1','channelId':'13','deviceType':'5'}");
        Notification n = sys.until(10000, () -> notification(10001));
        assertTrue(shadowOf(vibrator).isVibrating());
        // The tap stops vibrating, clears the notifications and opens the device-alarm messages,
        // which stop the alarm cycle.
        n.contentIntent.send();
        // Sending the content intent acts as the tap on the alarm notification.
        CarMessageFragment msgs = Flow.page(sys, CarMessageFragment.class);
        // Page index 1 of vp_msg_list is the device-alarm message list.
        assertEquals(1, Flow.<ViewPager>view(msgs, R.id.vp_msg_list).getCurrentItem());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(notification(10001));
        // Lets any speech already scheduled finish before the count is taken.
        sys.run(2500);
        int spokenBefore = spoken().size();
        idleMinutes(5);
        sys.run(2500);
        assertNull(notification(10001));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(spokenBefore, spoken().size());
        String clear = push("{'typeC':'7015','alarmStatus':'0','channelId':'13','deviceType':'5'}");
        // The alarm is also cleared by a push, and the test waits until it is handled, because the
        // server store carries over to later methods.
        sys.until(10000, () -> pushRow(clear).has("executeTime"));

        // A click of numeric type 1 opens the main page at its third tab.
        Sys.app().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE_CLICK)
                .setPackage(Sys.app().getPackageName()).putExtra("type", "1"));
        // The type is sent as the text "1"; the app must land on MineFragment in MainActivity at
        // page index 2, with no DetailActivity open.
        MineFragment mine = Flow.page(sys, MineFragment.class);
        assertNull(sys.find(DetailActivity.class));
        assertEquals(2, ((ViewPager) mine.getActivity().findViewById(R.id.vp_main_pages)).getCurrentItem());
    }

    @Test
    public void callStateIsSyncedAndDozeWakeUpReported() {
        // Waits up to 20 s for the app's call client to register under 00000001, then has the
        // server place a call to it.
        sys.until(20000, () -> Flow.get("/stub/registrations").contains("00000001"));
        Flow.post("/stub/call", "{'to':'00000001','displayName':'3_1_1_td_0_1'}".replace('\'', '"'));
        CcInCallActivity call = sys.until(10000, () -> sys.find(CcInCallActivity.class));
        // The server's callerStatus row for user 1 shows userStatus 2 while the call is up and 0
        // after hang-up.
        sys.until(10000, () -> "2".equals(callerStatus().get("userStatus").getAsString()));
        sys.until(10000, () -> LinphoneManager.getInstance().getStreamsRunningFlag());
        // A call push is dropped while a call is running.
        String id = push("{'typeC':'8010','channelId':'12','lat':'22.55','lng':'114.06'}");
        // The call push is still handled, since executeTime gets set, but during the running call
        // it opens no call list and does not ring.
        sys.until(10000, () -> pushRow(id).has("executeTime"));
        assertNull(sys.find(CallListActivity.class));
        assertFalse(LinphoneManager.getInstance().isRinging);

        call.findViewById(R.id.iv_hang_up).performClick();
        sys.until(10000, () -> "0".equals(callerStatus().get("userStatus").getAsString()));
        assertEquals("11", callerStatus().get("channelId").getAsString());

        // Woken from Doze with sourceType 1, the service reports the robot's state.
        Sys.app().startService(new Intent(Sys.app(), DutyService.class).putExtra("sourceType", "1"));
        // Starting DutyService again with sourceType "1" must post a robotWakeups row for park
        // 101, channel 1 and user 1.
        JsonObject wake = sys.until(10000, () -> Flow.store("robotWakeups").size() > 0
                ? Flow.store("robotWakeups").get(0).getAsJsonObject() : null);
        assertEquals("101", wake.get("parkId").getAsString());
        assertEquals("1", wake.get("channelId").getAsString());
        assertEquals("1", wake.get("userId").getAsString());
    }

    @Test
    public void plateImagesGoToTheImageStore() throws Exception {
        // Without a stored image address, the Car tab has the upload service fetch it (name "1").
        String domain = Flow.store("buckets").get(0).getAsJsonObject().get("domain").getAsString();
        DataManager dm = ProviderModule.getDataManager(Sys.app());
        // The domain of the first buckets row is what the app must store as pref_img_url.
        sys.until(10000, () -> domain.equals(dm.getPrefEntry("pref_img_url")));

        // A pass photo, named as the pass pages name it, goes to the image store under the name
        // without the address.
        File file = new File(Sys.app().getCacheDir(), "PASS_1.jpg");
        // The file's own name does not matter; only image_name decides the stored key.
        Files.write(file.toPath(), Bg.photo());
        Sys.app().startService(new Intent(Sys.app(), UploadImgService.class)
                .putExtra("image_name", domain + "101_粤B12345_1.jpg").putExtra("image", file.getPath()));
        // Searches the files store for image_name with the domain removed: domain +
        // 101_粤B12345_1.jpg is stored as 101_粤B12345_1.jpg.
        JsonObject row = sys.until(10000, () -> {
            for (JsonElement e : Flow.store("files")) {
                if ("101_粤B12345_1.jpg".equals(e.getAsJsonObject().get("key").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        });
        assertEquals("park-plate", row.get("bucket").getAsString());
        // The stored size must equal the file's length, so the whole file was uploaded.
        assertEquals(file.length(), row.get("size").getAsLong());
    }

    /**
     * Returns user 1's callerStatus row, or an empty JsonObject while no such row exists yet.
     */
    private static JsonObject callerStatus() {
        for (JsonElement e : Flow.store("callerStatus")) {
            if ("1".equals(e.getAsJsonObject().get("userId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
