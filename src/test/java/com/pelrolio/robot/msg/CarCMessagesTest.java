package com.pelrolio.robot.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.pelrolio.robot.ui.fragment.car.CarMsgListFragment;
import com.pelrolio.robot.ui.fragment.car.ExceptionDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Messages tab: today's channel alarms, the alarm search panel, device faults, an alarm's log. */
@RunWith(RobolectricTestRunner.class)
public class CarCMessagesTest {
    private final Sys sys = new Sys();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The phone's zone: one where today's date is not UTC's (12 hours east or west of it).
        TimeZone.setDefault(TimeZone.getTimeZone(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                .get(Calendar.HOUR_OF_DAY) < 12 ? "Etc/GMT+12" : "Etc/GMT-12"));
        StubServer.start();
        Flow.allowPermissions();
        // Alarms of this minute, so "today" holds them at any time of day: two open, one handled.
        alarm("c1|11|东门入口|粤C31001|0|0");
        alarm("c2|12|东门出口|粤C31002|0|0");
        alarm("c3|13|西门入口|粤C31003|1|0");
    }

    /** Adds an alarm "id|channel id|channel name|plate|handle status|minutes ago" to the stand-in. */
    private static void alarm(String a) {
        String[] f = a.split("\\|");
        Flow.post("/stub/store/alarms", "{\"id\":\"" + f[0] + "\",\"parkId\":101,\"channelId\":\"" + f[1]
                + "\",\"channelName\":\"" + f[2] + "\",\"plateNum\":\"" + f[3] + "\",\"plateCn\":\"" + f[3]
                + "\",\"createTime@ago\":" + f[5] + ",\"alarmTimeStr@ago\":" + f[5] + ",\"exceptionTypeDes\":\"尾随\","
                + "\"alarmTypeDesc\":\"尾随\",\"handleStatus\":\"" + f[4] + "\"}");
    }

    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysAlarmsAndTheirLog() {
        CarMessageFragment msg = messages();
        CarMsgListFragment channel = Flow.tab(sys, msg, R.id.vp_msg_list, 0);
        List<String> rows = rows(channel);
        // Today's open alarms only: not the handled one, not the one of 3 days ago (粤B80808).
        assertTrue(rows.toString(), rows.contains("粤C31001 尾随") && rows.contains("粤C31002 尾随"));
        assertTrue(rows.toString(), !rows.contains("粤C31003 尾随") && !rows.toString().contains("粤B80808"));

        // A row opens its handling log.
        Flow.post("/stub/store/exceptionLogs", "{\"parkId\":\"101\",\"channelId\":\"12\",\"exceptionTypeDes\":\"尾随\","
                + "\"exceptionDetail\":\"值班员已劝离\",\"plateNum\":\"粤C31002\",\"createTime@ago\":0}");
        int row = rows.indexOf("粤C31002 尾随");
        channel.mListView.performItemClick(Flow.row(sys, channel.mListView, row), row, row);
        ExceptionDetailFragment detail = Flow.page(sys, ExceptionDetailFragment.class);
        // It comes up in front of the main page, as a page of its own.
        assertTrue(detail.getActivity() == sys.top() && detail.getView().isShown());
        assertEquals("东门出口", Flow.text(detail, R.id.tv_exc_title));
        assertEquals("粤C31002 尾随", Flow.text(detail, R.id.tv_exc_detail));
        ListView log = Flow.view(detail, R.id.lv_exc_detail);
        sys.until(5000, () -> log.getAdapter().getCount() == 1);
    }

    @Test
    public void alarmNotificationStopsAlarm() {
        List<Intent> stops = new ArrayList<>();
        long since = System.currentTimeMillis();
        Flow.login(sys, "zhangsan");
        LocalBroadcastManager.getInstance(Sys.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stops.add(intent);
            }
        }, new IntentFilter("com.pelrolio.robot.STOP.ALARM"));
        Flow.pushOnline(sys, since);
        Flow.post("/stub/push", "{\"parkId\":\"101\",\"typeC\":\"7015\",\"alarmStatus\":\"1\",\"channelId\":\"11\",\"deviceType\":\"1\"}");
        android.app.NotificationManager nm = (android.app.NotificationManager) Sys.app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = sys.until(15000, () -> org.robolectric.Shadows.shadowOf(nm).getNotification(10001));
        assertEquals(0, stops.size());
        try {
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A new page of the tab, on the device list (msgType 1); it stops the alarm.
        sys.until(5000, () -> stops.size() == 1);
        for (Fragment f : sys.find(DetailActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof CarMessageFragment) {
                assertEquals(1, Flow.<ViewPager>view(f, R.id.vp_msg_list).getCurrentItem());
                return;
            }
        }
        throw new AssertionError("no messages page");
    }

    @Test
    public void searchAlarmHistory() {
        // Besides the seed's 粤B80808 at 东门入口 (3 days ago): the same plate at another channel, another plate.
        alarm("c4|12|东门出口|粤B80808|0|4320");
        alarm("c5|11|东门入口|粤C31009|0|4320");
        CarMessageFragment msg = messages();
        MainActivity main = sys.find(MainActivity.class);
        Flow.click(msg, R.id.tv_message_record);
        ViewGroup chips = Flow.popup(sys, main, R.id.cl_channel_list);
        // "All" and the park's channels.
        assertEquals(main.getString(R.string.me_msg_type_all), ((TextView) chips.getChildAt(0).findViewById(R.id.tv_channel_name)).getText().toString());
        assertTrue(chips.getChildCount() > 2);

        // An end before any start, and a range of 3 days, are refused.
        Flow.popup(sys, main, R.id.et_msg_end).performClick();
        Flow.pickDate(sys, at(-1, 8));
        Flow.toast(sys, main.getString(R.string.msg_time_tip));
        Flow.popup(sys, main, R.id.et_msg_start).performClick();
        Flow.pickDate(sys, at(-4, 8));
        // The end follows the start, two days later.
        assertEquals(String.format("%tF 08:00", at(-2, 8)), text(main, R.id.et_msg_end).substring(0, 16));
        Flow.popup(sys, main, R.id.et_msg_end).performClick();
        Flow.pickDate(sys, at(-1, 8));
        Flow.toast(sys, main.getString(R.string.msg_search_time));
        assertEquals(String.format("%tF 08:00", at(-2, 8)), text(main, R.id.et_msg_end).substring(0, 16));

        // Channel 1 (东门入口), the plate and the range: the seed's alarm only.
        for (int k = 0; k < chips.getChildCount(); k++) {
            if (chips.getChildAt(k).getId() == 1) {
                chips.getChildAt(k).performClick();
            }
        }
        ((TextView) Flow.popup(sys, main, R.id.et_msg_plate)).setText("B80808");
        Flow.popup(sys, main, R.id.tv_msg_confirm).performClick();
        CarMsgListFragment channel = Flow.tab(sys, msg, R.id.vp_msg_list, 0);
        sys.until(5000, () -> rows(channel).equals(Collections.singletonList("粤B80808 黑名单")));
    }

    @Test
    public void deviceFaults() {
        CarMsgListFragment device = Flow.tab(sys, messages(), R.id.vp_msg_list, 1);
        // The faulty devices; the working one (东门入口's camera) is not listed.
        assertEquals("[车牌识别相机 东门出口相机离线, 道闸 西门入口道闸抬杆故障]", rows(device).toString());
    }

    /** Logs in and opens the Messages tab. */
    private CarMessageFragment messages() {
        Flow.login(sys, "zhangsan");
        return Flow.mainTab(sys, 1, CarMessageFragment.class);
    }

    /** The detail lines of a loaded message list, top down. */
    private List<String> rows(CarMsgListFragment list) {
        sys.until(5000, () -> list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            rows.add(((TextView) Flow.row(sys, list.mListView, k).findViewById(R.id.tv_msg_detail)).getText().toString());
        }
        return rows;
    }

    private String text(MainActivity main, int id) {
        return ((TextView) Flow.popup(sys, main, id)).getText().toString();
    }

    /** Today plus days, at hour:00. */
    private static Calendar at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c;
    }
}
