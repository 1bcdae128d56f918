package com.pelrolio.robot.car;

import android.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.adapter.PassManagerAdapter;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.PassManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A car let in or out at a channel's gate exception, from the Channel management tile's
 * Entry and Exit tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBGateTest {
    private final Sys sys = new Sys();

    @Before
    public void setUp() {
        StubServer.start();
        Flow.allowPermissions();
    }

    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
    }

    /** Logs in, opens Channel management and the tab (0 entry, 1 exit). */
    private PassListFragment passTab(int index) {
        Flow.login(sys, "zhangsan");
        Flow.tile(sys, R.string.car_grid_passway);
        return Flow.tab(sys, Flow.page(sys, PassManagerFragment.class), R.id.vp_fragments, index);
    }

    /** Taps a row button of the channel with that name. */
    private void rowButton(PassListFragment list, String channel, int button) {
        ListView lv = list.mListView;
        PassManagerAdapter adapter = sys.until(10000, () -> {
            Object a = lv.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
            return a instanceof PassManagerAdapter && ((PassManagerAdapter) a).getCount() > 0 ? (PassManagerAdapter) a : null;
        });
        for (int p = 1; p < adapter.getCount(); p++) {
            PassInfo info = adapter.getItem(p - 1);
            if (channel.equals(info.getChannelName())) {
                Flow.row(sys, lv, p + lv.getHeaderViewsCount()).findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return Sys.app().getString(id);
    }

    private static JsonObject lastGateOp() {
        return last("gateOps");
    }

    /** A new pending exit exception at channel 14 (西门出口) for that plate. */
    private static void exitException(String plate) {
        Flow.post("/stub/store/channelExceptions", "{\"parkId\":101,\"channelId\":\"14\",\"accessType\":\"2\","
                + "\"exceptionType\":\"1\",\"plateNum\":\"" + plate + "\",\"tips\":\"请收费\",\"lockState\":\"0\","
                + "\"pictureName\":\"exc-14.jpg\",\"picturePath\":\"\"}");
    }

    /** Opens the exit screen of a channel and waits until it shows the fee (for type 27, with fee null, the plate). */
    private ExitAccessFragment exitPage(PassListFragment exit, String channel, String fee) {
        rowButton(exit, channel, R.id.ll_pass_allow);
        ExitAccessFragment page = Flow.page(sys, ExitAccessFragment.class);
        sys.until(5000, () -> fee == null ? Flow.view(page, R.id.tv_show_plate).getVisibility() == View.VISIBLE
                : Flow.text(page, R.id.tv_charge_count).endsWith("：" + fee));
        return page;
    }

    private void closed(ExitAccessFragment page, int message) {
        sys.until(5000, () -> !page.isAdded());
        assertEquals(str(message), toast());
    }

    @Test
    public void exitChargeReleaseAndPaths() {
        PassListFragment exit = passTab(1);
        // A temporary car inside for 95 minutes: 2 started hours at 5 a hour.
        ExitAccessFragment page = exitPage(exit, "西门出口", "10.0元");
        assertEquals(str(R.string.pay_online), Flow.text(page, R.id.bt_pay_online));
        assertEquals(View.VISIBLE, Flow.view(page, R.id.bt_pay_cash).getVisibility());
        assertEquals(str(R.string.car_in_pic), Flow.text(page, R.id.tv_entry_pic));
        // The parking lock under the car is asked to open.
        Flow.click(page, R.id.ll_entry_video);
        sys.until(5000, () -> "unlock".equals(lastGateOp().get("op").getAsString()));
        assertEquals("粤A88888", lastGateOp().get("plateNum").getAsString());
        // Online pay: the driver is told to pay; nothing is charged here.
        Flow.click(page, R.id.bt_pay_online);
        closed(page, R.string.car_inform_success);
        assertEquals("1", lastGateOp().get("exceptionType").getAsString());
        assertEquals("allowPass", lastGateOp().get("op").getAsString());

        // Cash: recorded against the stay's serial number, then the car is released as paid.
        exitException("粤A88888");
        page = exitPage(exit, "西门出口", "10.0元");
        Flow.click(page, R.id.bt_pay_cash);
        closed(page, R.string.car_allow_success);
        JsonObject cash = last("cashPays");
        assertEquals("SN2", cash.get("serialNumber").getAsString());
        assertEquals(4, cash.get("sourceType").getAsInt());
        assertEquals(10.0, cash.get("payCharge").getAsDouble(), 0);
        assertEquals("strobeAllow", lastGateOp().get("op").getAsString());
        assertEquals("1", lastGateOp().get("payStatus").getAsString());

        // Within the free minutes: no fee, still a (zero) cash record before the release.
        exitException("湘C11111");
        page = exitPage(exit, "西门出口", "0.0元");
        assertEquals(str(R.string.pass_btn_allow), Flow.text(page, R.id.bt_pay_online));
        assertEquals(View.GONE, Flow.view(page, R.id.bt_pay_cash).getVisibility());
        Flow.click(page, R.id.bt_pay_online);
        closed(page, R.string.car_allow_success);
        assertEquals("湘C11111", last("cashPays").get("plate").getAsString());
        assertEquals("1", lastGateOp().get("payStatus").getAsString());

        // A misread plate corrected to a value car: the fee is counted again and the car goes
        // out at once, with no cash record.
        exitException("粤B5555");
        page = exitPage(exit, "西门出口", "20.0元");
        Flow.type(page, R.id.insidecharge_num, "B55555");
        Flow.click(page, R.id.insidecharge_yes);
        ExitAccessFragment valueCar = page;
        sys.until(5000, () -> Flow.text(valueCar, R.id.tv_charge_count).endsWith("：0.0元")
                && Flow.text(valueCar, R.id.bt_pay_online).equals(str(R.string.pass_btn_allow)));
        int cashRows = Flow.store("cashPays").size();
        Flow.click(page, R.id.bt_pay_online);
        closed(page, R.string.car_allow_success);
        assertEquals(cashRows, Flow.store("cashPays").size());
        assertEquals("粤B55555", lastGateOp().get("confirmPlateNum").getAsString());
        assertEquals("", lastGateOp().get("payStatus").getAsString());

        // 25 hours: the night charge type counts again (20 a day + 2); a free type (below "无",
        // first) then takes the whole fee off in cash and the car is released with it.
        exitException("粤B99999");
        page = exitPage(exit, "西门出口", "55.0元");
        Flow.click(page, R.id.tv_charge_type);
        Flow.wheel(sys, 1);
        ExitAccessFragment night = page;
        sys.until(5000, () -> Flow.text(night, R.id.tv_charge_count).endsWith("：22.0元"));
        Flow.click(page, R.id.tv_free_type);
        Flow.wheel(sys, 2);
        assertTrue(Flow.text(page, R.id.tv_charge_count).endsWith("：0.0元"));
        assertEquals(str(R.string.pass_btn_allow), Flow.text(page, R.id.bt_pay_online));
        Flow.click(page, R.id.bt_pay_online);
        closed(page, R.string.car_allow_success);
        cash = last("cashPays");
        assertEquals("2", cash.get("freeType").getAsString());
        assertEquals(0.0, cash.get("payCharge").getAsDouble(), 0);
        assertEquals("半价优惠", lastGateOp().get("freeTypeName").getAsString());

        // Type 27 (no plate): only "allow", which opens the gate for an unknown plate.
        page = exitPage(exit, "东门出口", null);
        assertEquals(View.GONE, Flow.view(page, R.id.psl_entry_access).getVisibility());
        Flow.click(page, R.id.bt_pay_online);
        closed(page, R.string.car_allow_success);
        assertEquals("open", lastGateOp().get("op").getAsString());
        assertEquals(str(R.string.name_unknow_plate), lastGateOp().get("plateNum").getAsString());

        // Type 48: a visitor leaving; the form gives way to the visit's details.
        page = exitPage(exit, "南门出口", "5.0元");
        assertEquals(str(R.string.pass_btn_leave), Flow.text(page, R.id.bt_pay_online));
        assertEquals(View.GONE, Flow.view(page, R.id.psl_entry_access).getVisibility());
        assertEquals("来访事由：访友", Flow.text(page, R.id.tv_vistor_reason));
        assertEquals("车牌号：粤B31313", Flow.text(page, R.id.tv_vistor_plate));
    }

    @Test
    public void exitWithoutEntryRecordMatchedByPicture() {
        PassListFragment exit = passTab(1);
        // A plate typed one character wrong has no stay: the fee is the no-entry fee.
        ExitAccessFragment page = exitPage(exit, "西门出口", "10.0元");
        Flow.type(page, R.id.insidecharge_num, "A88883");
        Flow.click(page, R.id.insidecharge_yes);
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：20.0元"));
        assertEquals(str(R.string.title_search_entry), Flow.text(page, R.id.tv_entry_pic));
        Flow.click(page, R.id.ll_entry_pic);
        ImageListFragment match = Flow.page(sys, ImageListFragment.class);
        ListView list = Flow.view(match, R.id.frg_imagelist_lv);
        sys.until(5000, () -> list.getAdapter().getCount() == 1);
        Flow.row(sys, list, 0).findViewById(R.id.item_imagelist_iv).performClick();
        Flow.click(match, R.id.image_list_confirm);
        // The picked stay's plate comes back and its fee is counted.
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：10.0元"));
        assertEquals("A88888", Flow.text(page, R.id.insidecharge_num));
        assertEquals(str(R.string.car_in_pic), Flow.text(page, R.id.tv_entry_pic));

        // No alike plate: every stay inside is offered; confirming none keeps the typed plate.
        Flow.type(page, R.id.insidecharge_num, "Z00000");
        Flow.click(page, R.id.insidecharge_yes);
        sys.until(5000, () -> Flow.text(page, R.id.tv_entry_pic).equals(str(R.string.title_search_entry)));
        Flow.click(page, R.id.ll_entry_pic);
        ImageListFragment all = Flow.page(sys, ImageListFragment.class);
        ListView allList = Flow.view(all, R.id.frg_imagelist_lv);
        int inside = 0;
        for (com.google.gson.JsonElement e : Flow.store("records")) {
            JsonObject r = e.getAsJsonObject();
            inside += r.get("exitTime").getAsString().isEmpty() && !r.has("noEntry") ? 1 : 0;
        }
        int expected = inside;
        sys.until(5000, () -> allList.getAdapter().getCount() == expected);
        Flow.click(all, R.id.image_list_confirm);
        sys.until(5000, () -> page.isVisible() && Flow.text(page, R.id.tv_charge_count).endsWith("：20.0元"));
        assertEquals("Z00000", Flow.text(page, R.id.insidecharge_num));
    }

    private static JsonObject last(String collection) {
        return Flow.store(collection).get(Flow.store(collection).size() - 1).getAsJsonObject();
    }

    @Test
    public void entryAllowWithCorrectedPlateCarTypeAndVisitor() {
        PassListFragment entry = passTab(0);
        rowButton(entry, "东门入口", R.id.ll_pass_allow);
        EntryAccessFragment page = Flow.page(sys, EntryAccessFragment.class);
        sys.until(5000, () -> Flow.text(page, R.id.tv_pass_tip).equals("临时车入场,请确认放行"));
        assertEquals("B7Q8W9", Flow.text(page, R.id.insidecharge_num));
        Spinner visitor = sys.until(5000, () -> {
            Spinner s = Flow.view(page, R.id.sp_vistor_list);
            return s.getAdapter() != null ? s : null;
        });
        assertEquals("无", visitor.getAdapter().getItem(0));

        // A plate of 3 characters is refused before anything is sent.
        Flow.type(page, R.id.insidecharge_num, "B7");
        Flow.click(page, R.id.bt_access);
        assertEquals(str(R.string.msg_input_plate), toast());

        // The corrected plate, a large car and a delivery visit go with the recognised plate.
        Flow.type(page, R.id.insidecharge_num, "B7Q8W8");
        Flow.click(page, R.id.insidecharge_yes);
        ((Spinner) Flow.view(page, R.id.sp_charge_list)).setSelection(1);
        visitor.setSelection(2);
        sys.run(100);
        Flow.click(page, R.id.bt_access);
        sys.until(5000, () -> page.isRemoving() || !page.isAdded());
        assertEquals(str(R.string.car_allow_success), toast());
        JsonObject op = lastGateOp();
        assertEquals("allowPass", op.get("op").getAsString());
        assertEquals("粤B7Q8W9", op.get("plateNum").getAsString());
        assertEquals("粤B7Q8W8", op.get("confirmPlateNum").getAsString());
        assertEquals("2", op.get("carType").getAsString());
        assertEquals("送货", op.get("visitorEvent").getAsString());
        assertEquals(1, op.get("outConfirmType").getAsInt());
        assertTrue(Flow.get("/stub/store/records").contains("粤B7Q8W8"));

        // The channel has nothing left: the screen closes with result 100, and the list offers
        // a second recognition.
        rowButton(entry, "东门入口", R.id.ll_pass_allow);
        AlertDialog dialog = sys.until(5000, () -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals(str(R.string.msg_no_exception), toast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // Type 28 only asks for a confirmation: no plate editor, no plate check.
        rowButton(entry, "西门入口", R.id.ll_pass_allow);
        EntryAccessFragment confirm = Flow.page(sys, EntryAccessFragment.class);
        sys.until(5000, () -> Flow.text(confirm, R.id.bt_access).equals("确认"));
        assertEquals(View.GONE, Flow.view(confirm, R.id.psl_entry_access).getVisibility());
        // A multi-car space (park type 5) with visitor mode 2 shows the room number.
        assertEquals(View.VISIBLE, Flow.view(confirm, R.id.ll_visit_info).getVisibility());
        assertEquals("2栋202", Flow.text(confirm, R.id.et_visit_num));
        Flow.click(confirm, R.id.bt_access);
        sys.until(5000, () -> str(R.string.car_confirm_success).equals(toast()));
        assertEquals("粤B22334", lastGateOp().get("confirmPlateNum").getAsString());
        assertEquals("2栋202", lastGateOp().get("roomNo").getAsString());

        // An unreadable plate ("无"): the editor needs 11 characters after it, and the plate
        // must then be confirmed before the car is let in.
        Flow.post("/stub/store/channelExceptions", "{\"parkId\":101,\"channelId\":\"11\",\"accessType\":\"1\","
                + "\"exceptionType\":\"1\",\"plateNum\":\"无\",\"tips\":\"无牌车\"}");
        rowButton(entry, "东门入口", R.id.ll_pass_allow);
        EntryAccessFragment none = Flow.page(sys, EntryAccessFragment.class);
        sys.until(5000, () -> Flow.text(none, R.id.tv_pass_tip).equals("无牌车"));
        int ops = Flow.store("gateOps").size();
        Flow.click(none, R.id.bt_access);
        assertEquals(str(R.string.msg_input_plate), toast());
        Flow.type(none, R.id.insidecharge_num, "13800000000");
        Flow.click(none, R.id.bt_access);
        assertEquals(str(R.string.msg_confirm_plate), toast());
        assertEquals(ops, Flow.store("gateOps").size());
    }
}
