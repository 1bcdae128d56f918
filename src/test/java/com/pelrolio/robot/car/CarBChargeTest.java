package com.pelrolio.robot.car;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.ui.fragment.car.ChargeManagerFragment;
import com.pelrolio.robot.ui.fragment.car.ChargeSearchFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment;
import com.pelrolio.robot.ui.fragment.car.InsideChargeFragment;
import com.pelrolio.robot.ui.fragment.car.InsideDetailFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.PassManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the Charge management tile: the fee of a car still inside, paid in cash at
 * the booth (also when its plate has no stay), and the search of cash records.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBChargeTest {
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

    private static String str(int id) {
        return Sys.app().getString(id);
    }

    /** Logs in, opens Charge management and its tab (0 inside, 1 search). */
    private <T extends android.support.v4.app.Fragment> T chargeTab(String account, int index) {
        Flow.login(sys, account);
        Flow.tile(sys, R.string.car_grid_pay);
        return Flow.tab(sys, Flow.page(sys, ChargeManagerFragment.class), R.id.frg_need_viewpager, index);
    }

    /** Types a plate body in the inside tab and confirms it. */
    private void plate(InsideChargeFragment inside, String body) {
        Flow.type(inside, R.id.insidecharge_num, body);
        Flow.click(inside, R.id.insidecharge_yes);
    }

    @Test
    public void feeOfCarInsidePaidInCash() {
        InsideChargeFragment inside = chargeTab("zhangsan", 0);
        // No stay of the typed plate: the alike entry picked by its picture is charged instead.
        plate(inside, "A88883");
        ImageListFragment match = Flow.page(sys, ImageListFragment.class);
        ListView list = Flow.view(match, R.id.frg_imagelist_lv);
        sys.until(5000, () -> list.getAdapter().getCount() == 1);
        Flow.row(sys, list, 0).findViewById(R.id.item_imagelist_iv).performClick();
        Flow.click(match, R.id.image_list_confirm);
        InsideDetailFragment page = Flow.page(sys, InsideDetailFragment.class);
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：10.0元"));
        assertEquals("车牌号：粤A88888", Flow.text(page, R.id.tv_plate_name));

        // The night charge channel counts again; a free type (half price, after "无") then
        // leaves nothing to pay.
        Flow.click(page, R.id.tv_charge_type);
        Flow.wheel(sys, 1);
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：4.0元"));
        Flow.click(page, R.id.tv_free_type);
        Flow.wheel(sys, 2);
        assertTrue(Flow.text(page, R.id.tv_charge_count).endsWith("：0元"));
        assertEquals(str(R.string.inside_detail_free), Flow.text(page, R.id.bt_charge));
        Flow.click(page, R.id.bt_charge);
        sys.until(5000, () -> !page.isAdded());
        assertEquals(str(R.string.inside_detail_dosucess), ShadowToast.getTextOfLatestToast());
        JsonArray cash = Flow.store("cashPays");
        JsonObject paid = cash.get(cash.size() - 1).getAsJsonObject();
        assertEquals("SN2", paid.get("serialNumber").getAsString());
        assertEquals(3, paid.get("sourceType").getAsInt());
        assertEquals("2", paid.get("freeType").getAsString());
        assertEquals(0.0, paid.get("payCharge").getAsDouble(), 0);

        // Paid already: nothing to collect, the screen says so and closes.
        plate(inside, "A88888");
        Flow.toast(sys, str(R.string.need_return));
        assertEquals(cash.size(), Flow.store("cashPays").size());

        // The screen made again by the system while the wheel is open: the wheel, whose choices
        // and listener stayed with the old screen, is not shown again.
        plate(inside, "B99999");
        InsideDetailFragment next = Flow.page(sys, InsideDetailFragment.class);
        sys.until(5000, () -> Flow.text(next, R.id.tv_charge_count).endsWith("：55.0元"));
        Flow.click(next, R.id.tv_charge_type);
        recreateShowing();
    }

    @Test
    public void chargingNeedsItsRights() {
        // An attendant on duty who may open the charge screens but not take cash, set a free
        // type or search the records.
        Flow.post("/stub/store/users", "{\"id\":\"9\",\"userId\":\"9\",\"userAccount\":\"zhaoliu\","
                + "\"password\":\"e10adc3949ba59abbe56e057f20f883e\",\"userName\":\"赵六\",\"organizeId\":\"org1\","
                + "\"functions\":[\"park_charge\",\"park_channel\",\"channel_outPass\"],\"unitIds\":[\"3\"],"
                + "\"lastUnitId\":\"3\",\"dutyStatus\":\"1\"}");
        InsideChargeFragment inside = chargeTab("zhaoliu", 0);
        plate(inside, "A88888");
        InsideDetailFragment page = Flow.page(sys, InsideDetailFragment.class);
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：10.0元"));
        String noRight = str(R.string.hint_no_permission);
        Flow.click(page, R.id.tv_free_type);
        Flow.toast(sys, noRight);
        Flow.click(page, R.id.bt_charge);
        Flow.toast(sys, noRight);
        page.getActivity().onBackPressed();
        ChargeManagerFragment manager = Flow.page(sys, ChargeManagerFragment.class);
        ChargeSearchFragment search = Flow.tab(sys, manager, R.id.frg_need_viewpager, 1);
        Flow.click(search, R.id.charge_header_btn);
        Flow.toast(sys, noRight);

        // The exit exception screen: no free type, no cash.
        manager.getActivity().onBackPressed();
        Flow.tile(sys, R.string.car_grid_passway);
        PassListFragment exit = Flow.tab(sys, Flow.page(sys, PassManagerFragment.class), R.id.vp_fragments, 1);
        ListView lv = exit.mListView;
        sys.until(5000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        Flow.row(sys, lv, 2 + lv.getHeaderViewsCount()).findViewById(R.id.ll_pass_allow).performClick();
        ExitAccessFragment gate = Flow.page(sys, ExitAccessFragment.class);
        sys.until(5000, () -> Flow.text(gate, R.id.tv_charge_count).endsWith("：10.0元"));
        Flow.click(gate, R.id.tv_free_type);
        Flow.toast(sys, noRight);
        Flow.click(gate, R.id.bt_pay_cash);
        Flow.toast(sys, noRight);
        assertEquals(2, Flow.store("cashPays").size());
    }

    @Test
    public void cashRecordsOfADateRange() {
        ChargeSearchFragment search = chargeTab("zhangsan", 1);
        // Today, the default range: the cash taken by this operator (totals as on the bar pinned
        // over the list).
        Flow.click(search, R.id.charge_header_btn);
        sys.until(5000, () -> Flow.text(search, R.id.charge_search_tmoney).endsWith("：15.0元"));
        assertTrue(Flow.text(search, R.id.charge_search_tcount).endsWith("1笔"));
        ListView list = Flow.view(search, R.id.charge_search_lv);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // More than 3 days apart: refused before any search.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        start.set(Calendar.HOUR_OF_DAY, 0);
        Flow.click(search, R.id.charge_header_start);
        Flow.pickDate(sys, start);
        assertTrue(Flow.text(search, R.id.charge_header_start).contains(String.format("%02d 00:", start.get(Calendar.DAY_OF_MONTH))));
        Flow.click(search, R.id.charge_header_btn);
        assertEquals(str(R.string.charge_search_tips), ShadowToast.getTextOfLatestToast());

        // A start after the end is refused as well.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        Flow.click(search, R.id.charge_header_start);
        Flow.pickDate(sys, later);
        ShadowToast.reset();
        Flow.click(search, R.id.charge_header_btn);
        assertEquals(str(R.string.charge_search_tips), ShadowToast.getTextOfLatestToast());

        // The screen made again by the system while the date picker is open: it comes back
        // without the picker, which lost its caller.
        Flow.click(search, R.id.charge_header_start);
        recreateShowing();
    }

    /** Once a dialog shows, has the system make the front screen again (a restored process); no dialog shows after. */
    private void recreateShowing() {
        sys.until(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Activity top = sys.top();
        for (ActivityController<? extends Activity> c : sys.activities) {
            if (c.get() == top) {
                c.recreate();
            }
        }
        sys.run(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
