package com.pelrolio.robot.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.services.UploadImgService;
import com.pelrolio.robot.ui.fragment.car.CarConfirmFragment;
import com.pelrolio.robot.ui.fragment.car.CarDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarFirmDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.PassManagerFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As zhangsan (every permission, on duty): the Car tab's overview and duty switch,
 * the plate search, plate confirmation, and the channel list with its gate actions. Then the tab's
 * gates: a tile or row action without its permission (lisi), a tile while resting, and a tile
 * while the park is unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAParkTest {
    private Sys sys = new Sys();

    @Before
    public void setUp() {
        StubServer.start();
        Flow.allowPermissions();
        // The stand-in's reset forgot the sessions of earlier methods: each method logs in anew.
        ProviderModule.getDataManager(Sys.app()).clearUserInfo();
    }

    @After
    public void tearDown() {
        Flow.intercomSettled(sys);
        sys.shutdown();
    }

    /** Logs in and waits until the Car tab shows the park. */
    private CarFragment carTab() {
        Flow.login(sys, "zhangsan");
        CarFragment car = Flow.page(sys, CarFragment.class);
        sys.until(10000, () -> Flow.text(car, R.id.car_parkname).length() > 0);
        return car;
    }

    private static String str(int id, Object... args) {
        return Sys.app().getString(id, args);
    }

    private static boolean onDuty() {
        return ProviderModule.getDataManager(Sys.app()).getPrefBoolean("pref_duty_state", false);
    }

    private static JsonObject last(String collection) {
        JsonArray rows = Flow.store(collection);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private static JsonObject user(String account) {
        for (JsonElement u : Flow.store("users")) {
            if (account.equals(u.getAsJsonObject().get("userAccount").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(account);
    }

    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static View cell(CarFragment car, int position) {
        AdapterView<?> grid = Flow.view(car, R.id.car_home_grid);
        return grid.getChildAt(position);
    }

    private void tap(CarFragment car, int position) {
        AdapterView<?> grid = Flow.view(car, R.id.car_home_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Waits for the confirm dialog, answers it and returns its message. */
    private String dialog(int button) {
        AlertDialog d = sys.until(5000, () -> {
            AlertDialog a = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return a != null && a.isShowing() ? a : null;
        });
        String message = shadowOf(d).getMessage().toString();
        d.getButton(button).performClick();
        return message;
    }

    /** The list's own adapter, without the header and footer rows. */
    private static Adapter items(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void overviewShowsParkAndPendingPlates() {
        // As on a fresh install: no image host saved yet.
        ProviderModule.getDataManager(Sys.app()).setPrefEntry("pref_img_url", "");
        CarFragment car = carTab();
        assertEquals("星河花园停车场", Flow.text(car, R.id.car_parkname));
        // 200 spaces, 7 cars inside.
        assertEquals(str(R.string.car_home_restcount, "193"), Flow.text(car, R.id.car_rest_counts));
        // Two plates wait for confirmation: the tile is marked and the warning is spoken.
        sys.until(5000, () -> cell(car, 0).findViewById(R.id.tv_item_red).getVisibility() == View.VISIBLE);
        assertTrue(SpeechSynthesizer.getInstance().getSpokenTexts().contains(str(R.string.voice_confirm_warming)));
        // On duty: icon, saved state and the push service.
        sys.until(5000, () -> onDuty() && sys.services.containsKey(DutyService.class));
        assertEquals(R.mipmap.iv_duty, icon(Flow.view(car, R.id.car_img)));
        // The upload service fetches the image host, then stops.
        String domain = Flow.store("buckets").get(0).getAsJsonObject().get("domain").getAsString();
        sys.until(5000, () -> domain.equals(ProviderModule.getDataManager(Sys.app()).getPrefEntry("pref_img_url")));
        sys.until(5000, () -> !sys.services.containsKey(UploadImgService.class));
    }

    @Test
    public void dutySwitchRestsAndReturns() {
        CarFragment car = carTab();
        sys.until(5000, () -> onDuty() && sys.services.containsKey(DutyService.class));
        Flow.tile(sys, R.string.car_grid_special);
        assertEquals(str(R.string.car_msg_switch, str(R.string.car_name_rest)),
                dialog(DialogInterface.BUTTON_POSITIVE));
        sys.until(5000, () -> !onDuty() && !sys.services.containsKey(DutyService.class));
        assertEquals(R.mipmap.iv_rest, icon(Flow.view(car, R.id.car_img)));
        assertEquals("0", user("zhangsan").get("dutyStatus").getAsString());
        assertEquals("0", last("dutyLog").get("dutyStatus").getAsString());

        // Resting: every tile but the switch is closed.
        tap(car, 1);
        Flow.toast(sys, str(R.string.msg_use_park));

        // "No" keeps the state; "yes" goes back on duty.
        tap(car, 6);
        assertEquals(str(R.string.car_msg_switch, str(R.string.car_name_duty)),
                dialog(DialogInterface.BUTTON_NEGATIVE));
        sys.run(300);
        assertFalse(onDuty());
        switchDuty(car);
        sys.until(5000, () -> onDuty() && sys.services.containsKey(DutyService.class));
        assertEquals("1", user("zhangsan").get("dutyStatus").getAsString());
        assertEquals(R.mipmap.iv_duty, icon(Flow.view(car, R.id.car_img)));
    }

    /** The first result row of the search page, once one is shown for that plate. */
    private View result(CarDetailFragment page, int plateId, String plate) {
        ListView list = page.mListView;
        return sys.until(5000, () -> {
            View row = list.getChildAt(list.getHeaderViewsCount());
            TextView t = row == null ? null : (TextView) row.findViewById(plateId);
            return t != null && t.getText().toString().endsWith(plate) ? row : null;
        });
    }

    @Test
    public void plateSearchModes() {
        CarFragment car = carTab();
        // The Car tab's box needs 3 characters.
        Flow.type(car, R.id.car_home_edit, "粤B");
        Flow.click(car, R.id.car_home_search);
        Flow.toast(sys, str(R.string.car_home_least));
        Flow.type(car, R.id.car_home_edit, "粤B6");
        Flow.click(car, R.id.car_home_search);
        CarDetailFragment page = Flow.page(sys, CarDetailFragment.class);

        // A month car whose validity ended: the period is red with its icon.
        View row = result(page, R.id.monthcar_detail_carnum, "粤B67890");
        TextView period = row.findViewById(R.id.monthcar_detail_time);
        assertEquals(ContextCompat.getColor(Sys.app(), R.color.font_negative), period.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.monthcar_detail_time_iv).getVisibility());
        assertEquals("房号： 1栋102", ((TextView) row.findViewById(R.id.monthcar_detail_house)).getText().toString());

        // A valid one, found by the page's own box.
        Flow.type(page, R.id.et_search, "粤B12");
        Flow.click(page, R.id.btn_search);
        row = result(page, R.id.monthcar_detail_carnum, "粤B12345");
        period = row.findViewById(R.id.monthcar_detail_time);
        assertEquals(ContextCompat.getColor(Sys.app(), R.color.font_primary), period.getCurrentTextColor());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.monthcar_detail_time_iv).getVisibility());

        // Temporary car: inside, with its entry time. An unticked box shows its own icon.
        TextView receive = Flow.view(page, R.id.car_receive_search);
        assertEquals("接待车", receive.getText().toString());
        Flow.type(page, R.id.et_search, "粤A88");
        Flow.click(page, R.id.temporary_car);
        assertEquals(R.mipmap.icon_gouxuan_pre, shadowOf(Flow.<TextView>view(page, R.id.temporary_car).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.mipmap.icon_gouxuan, shadowOf(receive.getCompoundDrawables()[0]).getCreatedFromResId());
        row = result(page, R.id.hourcar_detail_carnum, "粤A88888");
        assertEquals(str(R.string.car_detail_inside), ((TextView) row.findViewById(R.id.hourcar_detail_side)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.hourcar_detail_time)).getText().toString().startsWith(str(R.string.car_enter_time)));

        // Temporary payment (clears the temporary box).
        Flow.type(page, R.id.et_search, "粤A66");
        Flow.click(page, R.id.temporary_car_pay);
        row = result(page, R.id.hourcar_detail_carnum, "粤A66666");
        assertEquals(str(R.string.search_pay_type, "支付宝"), ((TextView) row.findViewById(R.id.search_pay_type)).getText().toString());
        assertEquals(str(R.string.search_pay_num, "15.0"), ((TextView) row.findViewById(R.id.search_pay_num)).getText().toString());

        // Reception / red packet.
        Flow.type(page, R.id.et_search, "粤A77");
        Flow.click(page, R.id.car_receive_search);
        row = result(page, R.id.hourcar_detail_carnum, "粤A77777");
        assertEquals(str(R.string.search_change_num, "5.00"), ((TextView) row.findViewById(R.id.search_pay_type)).getText().toString());
        assertEquals(str(R.string.search_change_state, "已领取"), ((TextView) row.findViewById(R.id.search_pay_num)).getText().toString());

        // Too short: only the hint.
        Flow.type(page, R.id.et_search, "粤A");
        Flow.click(page, R.id.car_receive_search);
        Flow.toast(sys, str(R.string.car_home_least));
    }

    @Test
    public void plateConfirmCorrectsAndClearsTheMark() {
        CarFragment car = carTab();
        sys.until(5000, () -> cell(car, 0).findViewById(R.id.tv_item_red).getVisibility() == View.VISIBLE);
        Flow.tile(sys, R.string.car_grid_carnum);
        CarConfirmFragment list = Flow.page(sys, CarConfirmFragment.class);
        sys.until(5000, () -> items(list.mListView).getCount() == 2);
        View first = Flow.row(sys, list.mListView, 0);
        assertEquals("湘C1111", ((TextView) first.findViewById(R.id.item_confirm_carnum)).getText().toString());
        list.mListView.performItemClick(first, 0, 0);

        // The misread plate is corrected and its car type changed; the park charges by type.
        CarFirmDetailFragment detail = Flow.page(sys, CarFirmDetailFragment.class);
        Spinner type = Flow.view(detail, R.id.sp_charge_list);
        sys.until(5000, () -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, Flow.view(detail, R.id.ll_select_charge).getVisibility());
        assertEquals("小型车", type.getSelectedItem());
        assertEquals("C1111", Flow.text(detail, R.id.insidecharge_num));
        // The photo opens full screen, to be zoomed.
        Flow.click(detail, R.id.firmdetail_iv);
        PopupWindow zoom = sys.until(5000, () -> shadowOf(Sys.app()).getLatestPopupWindow());
        assertTrue(zoom.isShowing());
        zoom.dismiss();
        Flow.type(detail, R.id.insidecharge_num, "C11111");
        type.setSelection(1);
        sys.run(100);
        Flow.click(detail, R.id.bt_confirm_plate);
        Flow.toast(sys, str(R.string.msg_confirm_succ));
        sys.until(5000, () -> !detail.isAdded() && items(list.mListView).getCount() == 1);
        JsonObject sent = last("plateConfirms");
        assertEquals("湘C11111", sent.get("correctPlateCN").getAsString());
        assertEquals("湘C1111", sent.get("plateCN").getAsString());
        assertEquals("2", sent.get("newCarType").getAsString());
        assertEquals("1", sent.get("operatorId").getAsString());

        // The other one is confirmed as read.
        list.mListView.performItemClick(Flow.row(sys, list.mListView, 0), 0, 0);
        CarFirmDetailFragment second = Flow.page(sys, CarFirmDetailFragment.class);
        Flow.click(second, R.id.bt_confirm_plate);
        sys.until(5000, () -> !second.isAdded() && items(list.mListView).getCount() == 0);
        assertEquals("粤B9999", last("plateConfirms").get("correctPlateCN").getAsString());
        list.getActivity().finish();

        // The mark stays until the grid is rebuilt, which a permission refresh (as at start-up) does.
        sys.run(200);
        assertEquals(View.VISIBLE, cell(car, 0).findViewById(R.id.tv_item_red).getVisibility());
        ServiceUpdateReceiver.notifyContentChange(ServiceUpdateReceiver.ACTION_UPDATE_BASEDATA);
        sys.until(5000, () -> cell(car, 0).findViewById(R.id.tv_item_red).getVisibility() == View.GONE);
    }

    @Test
    public void channelsOpenCloseAndSecondRecognition() {
        carTab();
        Flow.tile(sys, R.string.car_grid_passway);
        PassListFragment entry = Flow.tab(sys, Flow.page(sys, PassManagerFragment.class), R.id.vp_fragments, 0);
        ListView lv = entry.mListView;
        sys.until(5000, () -> items(lv).getCount() == 3);
        // Row 0 is the hint; the channel without a camera is left out.
        assertEquals("东门入口", ((PassInfo) items(lv).getItem(0)).getChannelName());
        assertEquals("西门入口", ((PassInfo) items(lv).getItem(1)).getChannelName());
        View row = Flow.row(sys, lv, lv.getHeaderViewsCount() + 1);

        // A tap on the picture asks for the channel's current snapshot and loads it.
        row.findViewById(R.id.iv_show_picture).performClick();
        sys.until(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        sys.until(10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.showedToast(str(R.string.getimage_error)));

        // Open with the second reason on the wheel.
        row.findViewById(R.id.ll_pass_on).performClick();
        Flow.wheel(sys, 1);
        Flow.toast(sys, str(R.string.car_open_success));
        JsonObject op = last("gateOps");
        assertEquals("open", op.get("op").getAsString());
        assertEquals("设备故障", op.get("openGateReason").getAsString());
        assertEquals("1", op.get("channelId").getAsString());
        assertEquals("1", op.get("accessType").getAsString());
        assertEquals(str(R.string.name_unknow_plate), op.get("plateNum").getAsString());
        sys.until(5000, () -> Flow.store("dataPoints").size() == 1);
        assertEquals(1, last("dataPoints").get("openGateCount").getAsInt());

        // Close.
        row.findViewById(R.id.ll_pass_off).performClick();
        Flow.toast(sys, str(R.string.car_close_success));
        assertEquals("close", last("gateOps").get("op").getAsString());

        // The opening cleared the channel's exception, so "allow" finds none and offers a
        // second recognition.
        row.findViewById(R.id.ll_pass_allow).performClick();
        Flow.toast(sys, str(R.string.msg_no_exception));
        dialog(DialogInterface.BUTTON_POSITIVE);
        sys.until(5000, () -> "twoReco".equals(last("gateOps").get("op").getAsString()));
        assertEquals("1", last("gateOps").get("channelId").getAsString());
        assertEquals("1", last("gateOps").get("operatorId").getAsString());
    }

    /** Taps the duty switch and says yes. */
    private void switchDuty(CarFragment car) {
        tap(car, 6);
        dialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void permissionsAndDutyGateTheTiles() {
        // lisi has the channel and car-info functions only, and rests.
        Flow.login(sys, "lisi");
        CarFragment car = Flow.page(sys, CarFragment.class);
        sys.until(10000, () -> Flow.text(car, R.id.car_parkname).length() > 0);
        sys.until(5000, () -> !onDuty() && !sys.services.containsKey(DutyService.class));
        // The permission is checked first, then the duty state.
        tap(car, 0);
        Flow.toast(sys, str(R.string.hint_no_permission));
        tap(car, 1);
        Flow.toast(sys, str(R.string.msg_use_park));

        switchDuty(car);
        sys.until(5000, () -> onDuty() && sys.services.containsKey(DutyService.class));
        tap(car, 2);
        Flow.toast(sys, str(R.string.hint_no_permission));
        tap(car, 1);
        PassListFragment entry = Flow.tab(sys, Flow.page(sys, PassManagerFragment.class), R.id.vp_fragments, 0);
        ListView lv = entry.mListView;
        sys.until(5000, () -> lv.getChildCount() > 1);
        View row = Flow.row(sys, lv, lv.getHeaderViewsCount() + 1);
        // Letting a car in and calling the channel need functions lisi lacks.
        row.findViewById(R.id.ll_pass_allow).performClick();
        Flow.toast(sys, str(R.string.hint_no_permission));
        row.findViewById(R.id.ll_pass_video).performClick();
        Flow.toast(sys, str(R.string.hint_no_permission));
        row.findViewById(R.id.ll_pass_off).performClick();
        Flow.toast(sys, str(R.string.car_close_success));
    }

    @Test
    public void projectWithoutParkKeepsTheTilesShut() {
        Flow.login(sys, "zhangsan");
        CarFragment car = Flow.page(sys, CarFragment.class);
        sys.until(10000, () -> Flow.text(car, R.id.car_parkname).length() > 0 && onDuty());
        // The user moves to 海景大厦, a project without a car park; that signs him off duty.
        Flow.click(car, R.id.location_tv);
        CityFragment city = Flow.page(sys, CityFragment.class);
        Flow.type(city, R.id.txtSearchKey, "深圳");
        ListView cities = Flow.view(city, R.id.lv_search_result);
        sys.until(5000, () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        Flow.row(sys, cities, 0).findViewById(R.id.tv_city_name).performClick();
        UnitFragment unit = Flow.page(sys, UnitFragment.class);
        ListView units = Flow.<PullRefreshListView>view(unit, R.id.lv_city).getListView();
        View other = sys.until(5000, () -> {
            for (int k = 0; k < units.getChildCount(); k++) {
                TextView name = units.getChildAt(k).findViewById(R.id.tv_city_name);
                if (name != null && "海景大厦".equals(name.getText().toString())) {
                    return units.getChildAt(k);
                }
            }
            return null;
        });
        other.performClick();
        sys.until(10000, () -> "5".equals(ProviderModule.getDataManager(Sys.app()).getUnitId()) && !onDuty()
                && "".equals(ProviderModule.getDataManager(Sys.app()).getCurParkId()));

        // Next time the app opens, the tab has no park; going on duty fails, so the tiles stay shut.
        Flow.intercomSettled(sys);
        sys.shutdown();
        ShadowToast.reset();
        sys = new Sys();
        Flow.launch(sys);
        CarFragment again = Flow.page(sys, CarFragment.class);
        switchDuty(again);
        Flow.toast(sys, "车场不存在");
        assertFalse(onDuty());
        tap(again, 1);
        Flow.toast(sys, str(R.string.msg_use_park));
        assertEquals("", Flow.text(again, R.id.car_parkname));
    }
}
