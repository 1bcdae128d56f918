/*
 * Robolectric tests that drive the visitor management tile through its screens and check the
 * results in StubServer's stored records. Each test starts StubServer and grants permissions, logs
 * in, and opens one tab of VisitorManagerFragment. It then types, picks dates or taps rows through
 * the Flow helpers, and checks toasts, list rows and the "visitors" collection. The single Sys
 * field drives the UI and the waits; tearDown shuts it down and resets the app so the next method
 * starts fresh. The private helpers turn a plate, a date or a row position into the matching UI
 * steps or store lookups.
 */
package com.pelrolio.robot.car;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorInfoFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorListFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorManagerFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorRegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Visitor cars: Car tab, tile "visitor management", its register, examine and check tabs.
 * Methods run in name order, lisi's last: a method after it fails (DutyService starts with no user).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CarCVisitorTest {
    /**
     * JUnit makes a new instance for each test method, so each method gets its own Sys.
     */
    private final Sys sys = new Sys();

    /**
     * StubServer must be up before any login, because every method logs in and loads its lists
     * from it.
     */
    @Before
    public void setUp() {
        StubServer.start();
        Flow.allowPermissions();
    }

    /**
     * Sys is shut down before the app is reset.
     */
    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
    }

    @Test
    public void visitorTileNeedsItsPermission() {
        Flow.login(sys, "lisi");
        CarFragment car = Flow.page(sys, CarFragment.class);
        // lisi's permissions are in (park_channel), but not park_manage_visitor.
        sys.until(10000, () -> PermissionManager.hasPermission("park_channel"));
        AdapterView<?> grid = Flow.view(car, R.id.car_home_grid);
        // Position 5 of the car grid is tapped, passing that row's own view as the clicked view.
        grid.performItemClick(Flow.row(sys, grid, 5), 5, 5);
        Flow.toast(sys, car.getString(R.string.hint_no_permission));
        // Gives any activity launch time to happen, so the null check below means the tile really
        // opened nothing.
        sys.run(300);
        assertNull(sys.find(DetailActivity.class));
    }

    @Test
    public void registerVisitorCar() {
        VisitorRegisterFragment reg = open(0);
        Spinner reasons = Flow.view(reg, R.id.sp_reason_list);
        // The reasons load asynchronously; there are 4 of them, with "无" first.
        sys.until(5000, () -> reasons.getCount() == 4);
        assertEquals("无", reasons.getItemAtPosition(0));

        // Plates of 2 and 13 characters, and one with "无", are refused.
        for (String plate : new String[]{"粤B", "无B12345", "粤B1234567890A"}) {
            plate(reg, plate);
            Flow.click(reg, R.id.bt_visitor_commit);
            Flow.toast(sys, "请输入正确的车牌");
        }
        // A valid plate, so that each commit below fails on the dates instead.
        plate(reg, "粤C3V001");
        // Yesterday at 12:00.
        pick(reg, R.id.tv_visitor_start, at(-1, 12, 0));
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "开始时间不能比今天早");
        // Tomorrow 10:00 to tomorrow 09:00: the end comes before the start.
        pick(reg, R.id.tv_visitor_start, at(1, 10, 0));
        pick(reg, R.id.tv_visitor_end, at(1, 9, 0));
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "结束时间不能比开始时间早");
        // An end after today's 00:00 start but before now: needs a clock past 00:01.
        sys.until(180000, () -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) >= 2);
        // Today 00:00 to 00:01 is a valid window, but its end has already passed once the clock
        // reads 00:02 or later.
        pick(reg, R.id.tv_visitor_start, at(0, 0, 0));
        pick(reg, R.id.tv_visitor_end, at(0, 0, 1));
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "结束时间不能比当前时间早");
        // Tomorrow 18:00 makes the dates valid, so the missing room number is reported next.
        pick(reg, R.id.tv_visitor_end, at(1, 18, 0));
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "请输入房号");

        Flow.type(reg, R.id.et_visitor_name, "陈访客");
        Flow.type(reg, R.id.et_owner_name, "刘业主");
        Flow.type(reg, R.id.et_owner_no, "3栋301");
        Flow.type(reg, R.id.et_visitor_phone, "13900000031");
        // Position 2 is the reason stored below as "送货".
        reasons.setSelection(2);
        // Lets the spinner's selection listener run before the commit reads it.
        sys.run(100);
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "车辆登记成功");
        JsonObject v = last("visitors");
        // The fields are joined with "|" so that a single assertion compares them all; the window
        // starts today at 00:00:00.
        assertEquals("粤C3V001|" + day(0) + " 00:00:00|" + day(1) + " 18:00:00|陈访客|送货|刘业主|3栋301|13900000031",
                String.join("|", s(v, "plate"), s(v, "visitorDateString"), s(v, "visitorEndDateString"), s(v, "visitorName"),
                        s(v, "visitorEvent"), s(v, "ownerName"), s(v, "ownerRoom"), s(v, "ownerTelephone")));
        // The form is back to today's window, with the inputs emptied.
        assertEquals("", Flow.text(reg, R.id.et_owner_no));
        // After a successful commit, the end label shows today's 23:59:59.
        assertEquals(reg.getString(R.string.charge_search_end, day(0) + " 23:59:59"), Flow.text(reg, R.id.tv_visitor_end));

        // The same car again: the server refuses, and its description is shown.
        plate(reg, "粤C3V001");
        Flow.type(reg, R.id.et_owner_no, "3栋301");
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "该车辆已登记");
        assertEquals(4, Flow.store("visitors").size());

        // A reason picked and then put back to "无" is not sent.
        plate(reg, "粤C3V002");
        Flow.type(reg, R.id.et_owner_no, "3栋302");
        // The listener runs after each selection, so the final selection is "无" again.
        reasons.setSelection(1);
        sys.run(100);
        reasons.setSelection(0);
        sys.run(100);
        Flow.click(reg, R.id.bt_visitor_commit);
        Flow.toast(sys, "车辆登记成功");
        assertEquals("无", s(last("visitors"), "visitorEvent"));
    }

    @Test
    public void examineListLoadsItsNextPageAtTheEnd() {
        // k from 10 to 30 adds 21 pending visitors, 粤B40010 to 粤B40030.
        for (int k = 10; k < 31; k++) {
            Flow.post("/stub/store/visitors", "{\"id\":\"p" + k + "\",\"teamId\":101,\"plate\":\"粤B400" + k + "\",\"state\":1}");
        }
        VisitorListFragment list = open(1);
        // 22 pending: a page of 20, then the rest once the list is scrolled to its end.
        sys.until(5000, () -> list.getAdapter().getCount() == 20 && list.getPlv().hasMore());
        // Fetching row 19, the last row of the first page, brings the list to its end, which
        // starts the next page load.
        Flow.row(sys, list.mListView, 19);
        sys.until(5000, () -> list.getAdapter().getCount() == 22);
        // Row 21, the 22nd and last row, is the plate posted with k = 30.
        assertEquals("粤B40030", rowText(list, 21, R.id.tv_visitor_plate));
        assertFalse(list.getPlv().hasMore());
    }

    @Test
    public void examinePendingVisitors() {
        // v9 adds a second pending visitor next to v1.
        Flow.post("/stub/store/visitors", "{\"id\":\"v9\",\"teamId\":101,\"plate\":\"粤B40009\",\"state\":1,"
                + "\"visitorDateString@days\":0,\"visitorEndDateString@days\":1,\"ownerRoom\":\"5栋501\"}");
        VisitorListFragment list = open(1);
        // Only the pending ones (state 1) are listed.
        sys.until(5000, () -> list.getAdapter().getCount() == 2);
        assertEquals("粤B40001", rowText(list, 0, R.id.tv_visitor_plate));
        assertEquals("粤B40009", rowText(list, 1, R.id.tv_visitor_plate));

        // Opens v1, the first row.
        VisitorInfoFragment info = details(list, 0);
        assertEquals("房号：1栋101", Flow.text(info, R.id.tv_room_no));
        Flow.click(info, R.id.bt_visitor_pass);
        Flow.toast(sys, "处理成功");
        // The row's state text changes once the list refreshes after the pass.
        sys.until(5000, () -> "通过".equals(rowText(list, 0, R.id.tv_visitor_state)));
        // In the store, 2 is the state after a pass.
        assertEquals(2, state("v1"));

        // Another operator passes v9 while its page is open: the server's description, the page stays.
        info = details(list, 1);
        // Marks v9 as passed directly on the server, while its detail page is still open in the
        // app.
        Flow.post("/yihao01-parkcloud-server/outapi/switchapi/visitor/updateVisitorState", "{\"id\":\"v9\",\"state\":2}");
        Flow.click(info, R.id.bt_visitor_pass);
        Flow.toast(sys, "该访客已处理");
        // The detail page is looked up again, because it stays open after the refused pass.
        Flow.click(Flow.page(sys, VisitorInfoFragment.class), R.id.bt_visitor_refuse);
        Flow.toast(sys, "处理成功");
        sys.until(5000, () -> "拒绝".equals(rowText(list, 1, R.id.tv_visitor_state)));
        // In the store, 3 is the state after a refusal.
        assertEquals(3, state("v9"));
    }

    @Test
    public void checkVisitorByPlate() {
        // Tab 2 lists 3 visitors at first.
        VisitorListFragment list = open(2);
        sys.until(5000, () -> list.getAdapter().getCount() == 3);
        // A 2-character query is refused with car_home_least, and the field is cleared.
        Flow.type(list, R.id.car_plate_edit, "B4");
        Flow.click(list, R.id.car_plate_search);
        Flow.toast(sys, list.getString(R.string.car_home_least));
        assertEquals("", Flow.text(list, R.id.car_plate_edit));
        // ... and searched with no plate: wait for that page before the next search.
        sys.until(5000, () -> !list.getPlv().isClearAllData());

        // Only 粤B40002 contains "40002".
        Flow.type(list, R.id.car_plate_edit, "40002");
        Flow.click(list, R.id.car_plate_search);
        sys.until(5000, () -> list.getAdapter().getCount() == 1);
        assertEquals("粤B40002", rowText(list, 0, R.id.tv_visitor_plate));
        VisitorInfoFragment info = details(list, 0);
        // Already passed: only refuse is offered.
        assertEquals(View.GONE, Flow.view(info, R.id.bt_visitor_pass).getVisibility());
        Flow.click(info, R.id.bt_visitor_refuse);
        Flow.toast(sys, "处理成功");
        sys.until(5000, () -> "拒绝".equals(rowText(list, 0, R.id.tv_visitor_state)));
        assertEquals(3, state("v2"));
    }

    /** Logs in and opens tab index of the visitor management tile. */
    private <T extends Fragment> T open(int index) {
        Flow.login(sys, "zhangsan");
        Flow.tile(sys, R.string.car_manager_vistor);
        // Flow.tab returns the fragment at that index of the view pager.
        return Flow.tab(sys, Flow.page(sys, VisitorManagerFragment.class), R.id.frg_need_viewpager, index);
    }

    /**
     * The first character goes into the prefix field and the rest into the number field, so "粤B"
     * gives the prefix 粤 and the body B. An empty plate throws.
     */
    private void plate(Fragment f, String plate) {
        Flow.type(f, R.id.insidecharge_place, plate.substring(0, 1));
        Flow.type(f, R.id.insidecharge_num, plate.substring(1));
    }

    private void pick(Fragment f, int field, Calendar when) {
        Flow.click(f, field);
        Flow.pickDate(sys, when);
        // Lets the picked date reach the form before the next step.
        sys.run(50);
    }

    private VisitorInfoFragment details(VisitorListFragment list, int position) {
        // The row's own view is passed as the clicked view, matching the position.
        list.mListView.performItemClick(Flow.row(sys, list.mListView, position), position, position);
        return Flow.page(sys, VisitorInfoFragment.class);
    }

    private String rowText(VisitorListFragment list, int position, int id) {
        // Flow.row supplies the row view; the text is read from the child with that id.
        return ((TextView) Flow.row(sys, list.mListView, position).findViewById(id)).getText().toString();
    }

    /** Today plus days, at hour:minute. */
    private static Calendar at(int days, int hour, int minute) {
        // Seconds and milliseconds keep their current values. Adding days rolls over month ends,
        // so at(1, 10, 0) on the last day of a month gives the 1st of the next month at 10:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    private static String day(int days) {
        // %tF formats the date as year-month-day, as in the stored visitorDateString.
        return String.format("%tF", at(days, 0, 0));
    }

    private static JsonObject last(String collection) {
        JsonArray rows = Flow.store(collection);
        // Takes the newest row; on an empty collection, get(-1) throws.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private static int state(String id) {
        // Returns the first row whose id matches; it throws AssertionError when no row matches.
        for (JsonElement e : Flow.store("visitors")) {
            if (id.equals(s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().get("state").getAsInt();
            }
        }
        throw new AssertionError("no visitor " + id);
    }

    private static String s(JsonObject o, String key) {
        // If the key is missing, Gson's get returns null and getAsString throws a
        // NullPointerException.
        return o.get(key).getAsString();
    }
}
