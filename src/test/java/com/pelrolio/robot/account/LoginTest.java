/*
 * Account tests that drive the app through Sys and read the outcome on both sides: the app's own
 * state through DataManager, greenDAO and its views, and the server's state through the JSON
 * collections that Flow.store returns. Each test gets a fresh StubServer, granted permissions and
 * a new Sys, and ends with Sys.shutdown and Flow.freshApp. A restart of the app is played by
 * shutting down the current Sys, building a new one and launching again. Before any shutdown the
 * intercom service must reach its settled state, so tests that start it call intercomReady first.
 */
package com.pelrolio.robot.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.App;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.common.widgets.SelectionDialog;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.LocationBean;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment;
import com.pelrolio.robot.ui.fragment.setting.AboutFragment;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;
import com.talleno.greendao.Permission;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.visalintercom.LinphoneService;

import org.linphone.LinphonePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs from the launcher: log in, restart, project choice, session end, the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced during restart tests; the lambdas and tearDown read the field, so they always act
     * on the current Sys.
     */
    private Sys sys;

    @Before
    public void setUp() {
        // Order for each test: server first, then permissions, then Sys, whose constructor mounts
        // shared storage before any activity exists.
        StubServer.start();
        Flow.allowPermissions();
        sys = new Sys();
    }

    @After
    public void tearDown() {
        // The finally block runs shutdown and freshApp even when intercomReady throws its
        // AssertionError, so one failed test does not leave running services and shared statics to
        // the next.
        try {
            // Only waits when the intercom service is running; tests where it never starts would
            // otherwise spend the whole 15 s timeout.
            if (sys.services.containsKey(LinphoneService.class)) {
                intercomReady();
            }
        } finally {
            sys.shutdown();
            Flow.freshApp();
        }
    }

    /** Waits until the intercom service has its SIP account and ServiceManager has handed it over. */
    private void intercomReady() {
        // The condition returns a Boolean; until keeps stepping while it is FALSE and fails with
        // an AssertionError after 15000 ms.
        sys.until(15000, () -> sys.services.containsKey(LinphoneService.class) && LinphonePreferences.instance().getAccountCount() > 0);
        Flow.intercomSettled(sys);
    }

    private static DataManager dm() {
        // Looked up on each call rather than cached, so it is taken from the current application.
        return ProviderModule.getDataManager(Sys.app());
    }

    private static String str(int id) {
        return Sys.app().getString(id);
    }

    /** The stand-in's last row of the collection whose key has that value, or null. */
    private static JsonObject row(String collection, String key, String value) {
        // Every element is scanned and found is overwritten on each match, so the last matching
        // row wins; values are compared through getAsString, so a number 1 matches "1".
        JsonObject found = null;
        for (JsonElement e : Flow.store(collection)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** The permission ids the app keeps in its greenDAO table as shown. */
    private static List<String> permissions() {
        List<String> ids = new ArrayList<>();
        // The argument 1 is passed to getAllPermission as it stands; the ids are collected in
        // table order.
        for (Permission p : App.getDaoModule().provideHouseDao(Sys.app()).getAllPermission(1)) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void loginStoresSessionAndOpensMainPage() {
        MainActivity main = Flow.login(sys, "zhangsan");
        DataManager dm = dm();
        // The token the app saved must be the one the server stored for the session of user id 1.
        assertEquals(row("sessions", "userId", "1").get("token").getAsString(), dm.getToken());
        assertEquals("3", dm.getUnitId());
        assertEquals("101", dm.getCurParkId());
        assertTrue(permissions().containsAll(Arrays.asList("park_channel", "channel_openGate", "charge_cash")));
        assertTrue(sys.services.containsKey(DutyService.class));
        // Returns false while the status row is missing, so until keeps stepping until the server
        // has it with status "0" and park "101".
        sys.until(5000, () -> {
            JsonObject state = row("callerStatus", "userId", "1");
            return state != null && "0".equals(state.get("userStatus").getAsString())
                    && "101".equals(state.get("parkId").getAsString());
        });
        // The main page: tabs Car, Messages, Me.
        ViewPager pager = main.findViewById(R.id.vp_main_pages);
        // cti_tabs holds one container whose children are the tab views in page order, so child k
        // carries the title of page k.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cti_tabs)).getChildAt(0);
        int[] titles = {R.string.main_name_home, R.string.main_name_message, R.string.main_name_me};
        assertEquals(3, pager.getAdapter().getCount());
        for (int k = 0; k < 3; k++) {
            assertEquals(str(titles[k]), ((TextView) tabs.getChildAt(k).findViewById(R.id.tv_main_tab_title)).getText().toString());
        }
        // After login the first page shown is CarFragment; the next two calls switch to tabs 1 and
        // 2.
        Flow.page(sys, CarFragment.class);
        Flow.mainTab(sys, 1, CarMessageFragment.class);
        Flow.mainTab(sys, 2, MineFragment.class);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void restartLogsInAgainWithStoredPassword() {
        Flow.login(sys, "zhangsan");
        String first = dm().getToken();
        // The password is kept only in the form the login sends, not as typed.
        assertFalse(Sys.app().getSharedPreferences("property", 0).getAll().containsValue(Flow.PASSWORD));
        intercomReady();
        // Shutdown, a new Sys and Flow.launch play a restart of the app process with the stored
        // session.
        sys.shutdown();
        sys = new Sys();
        Flow.launch(sys);
        MainActivity main = sys.until(10000, () -> sys.find(MainActivity.class));
        // Default -1 makes a missing extra fail the check rather than pass as 0.
        assertEquals(1, main.getIntent().getIntExtra(MainActivity.EXTRAS_CHECK, -1));
        // The lambda returns null while the token is still the first one, so until waits for a new
        // token and returns it.
        String second = sys.until(10000, () -> first.equals(dm().getToken()) ? null : dm().getToken());
        assertNotNull(row("sessions", "token", second));
        assertEquals("zhangsan", dm().getUserAccount());
        assertEquals("3", dm().getUnitId());
    }

    @Test
    public void mainPageAsksPermissionsAndStartsIntercomWhenAllowed() {
        // Denied before login so MainActivity's first permission check already sees them missing.
        shadowOf(Sys.app()).denyPermissions(OEHelper.getTalkBackAppPermission());
        MainActivity main = Flow.login(sys, "zhangsan");
        // Without the permissions the duty service stays off.
        assertFalse(sys.services.containsKey(DutyService.class));
        // The battery screen belongs to the system, so Sys only records its intent in external;
        // the loop finds it by action.
        Intent battery = sys.until(5000, () -> {
            for (Intent i : sys.external) {
                if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
        assertEquals("package:" + Sys.app().getPackageName(), battery.getDataString());
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(main.REQUEST_APP_PERMISSION, ask.requestCode);
        assertArrayEquals(OEHelper.getTalkBackAppPermission(), ask.requestedPermissions);
        // The camera refused: nothing starts.
        shadowOf(Sys.app()).grantPermissions(ask.requestedPermissions[0], ask.requestedPermissions[2]);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, -1, 0});
        // run(0) performs exactly one step, because run loops with do-while and its deadline has
        // already passed.
        sys.run(0);
        assertFalse(sys.services.containsKey(LinphoneService.class));
        // Next start: all allowed.
        sys.shutdown();
        sys = new Sys();
        Flow.launch(sys);
        MainActivity again = sys.until(10000, () -> sys.find(MainActivity.class));
        ask = shadowOf(again).getLastRequestedPermission();
        // Granted on the shadow before the callback, so the app's own checks after it find every
        // permission allowed.
        Flow.allowPermissions();
        again.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0, 0});
        intercomReady();
    }

    @Test
    public void expiredSessionReturnsToLoginPage() {
        MainActivity main = Flow.login(sys, "zhangsan");
        intercomReady();
        // The server ends the session; the Messages tab's first call is refused with 403.
        Flow.get("/yihao01-switch-api/user/logout?token=" + dm().getToken());
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.cti_tabs)).getChildAt(0)).getChildAt(1).performClick();
        Flow.page(sys, LoginFragment.class);
        Flow.toast(sys, str(R.string.error_user_auth_unavailable));
        assertFalse(dm().isLogin());
        // The intercom service is stopped asynchronously, so the test waits for Sys to remove it.
        sys.until(5000, () -> !sys.services.containsKey(LinphoneService.class));
    }

    private MineFragment meTab() {
        MineFragment mine = Flow.mainTab(sys, 2, MineFragment.class);
        // until returns once findViewById yields a non-null view, that is, once the Me list is
        // inflated.
        sys.until(5000, () -> mine.getView().findViewById(R.id.fra_mine_lv));
        return mine;
    }

    @Test
    public void logoutFromMeTab() {
        Flow.login(sys, "zhangsan");
        String token = dm().getToken();
        intercomReady();
        ListView list = Flow.view(meTab(), R.id.fra_mine_lv);
        // The logout button lives in the list's footer, which is the last adapter position.
        Flow.row(sys, list, list.getCount() - 1).findViewById(R.id.footer_mine_logout).performClick();
        LoginFragment login = Flow.page(sys, LoginFragment.class);
        Flow.toast(sys, str(R.string.mine_logout_succes));
        assertFalse(dm().isLogin());
        // The server must have removed the session row of the old token.
        assertNull(row("sessions", "token", token));
        assertEquals("zhangsan", Flow.text(login, R.id.et_username));
        sys.until(5000, () -> !sys.services.containsKey(LinphoneService.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked picture as a phone does
    public void changeProfilePhotoFromGallery() throws Exception {
        Flow.login(sys, "zhangsan");
        // Resolves under the external storage root that the Sys constructor set as the public
        // directory.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40x40 picture; its width is checked again on the avatar after upload.
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xff00aa00);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "face.png"))) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MineFragment mine = meTab();
        Flow.click(mine, R.id.fl_avatar);
        // A dialog of another type throws ClassCastException inside the lambda, which until
        // catches and retries until its timeout.
        SelectionDialog choice = sys.until(5000, () -> (SelectionDialog) ShadowDialog.getLatestDialog());
        ListView options = choice.findViewById(R.id.lvSelections);
        // Item 1 of the selection dialog leads to the gallery picker.
        options.performItemClick(options.getChildAt(1), 1, 1);
        MultiImageSelectorActivity gallery = sys.until(5000, () -> sys.find(MultiImageSelectorActivity.class));
        // The picker's content view: child 0 is the picture list, child 1 the button that confirms
        // the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView shown = (ListView) root.getChildAt(0);
        shown.performItemClick(shown.getChildAt(0), 0, 0);
        root.getChildAt(1).performClick();
        // The picture goes to the system's crop screen, which writes its square where asked.
        Intent crop = sys.until(5000, () -> {
            // Only the newest external intent is checked, so the crop request must be the last
            // screen the app asked for.
            Intent last = sys.external.isEmpty() ? null : sys.external.get(sys.external.size() - 1);
            return last != null && "com.android.camera.action.CROP".equals(last.getAction()) ? last : null;
        });
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the square where the crop intent's EXTRA_OUTPUT points, as the crop screen would.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Sys delivers the result only to an activity recorded when it called
        // startActivityForResult with a request code of 0 or more; without that record nothing
        // arrives.
        sys.answer(crop, Activity.RESULT_OK, new Intent());
        Flow.toast(sys, str(R.string.header_mine_upimgsucces));
        String image = row("users", "userAccount", "zhangsan").get("image").getAsString();
        assertFalse(image.isEmpty());
        // The uploaded file name must appear in the server's file listing.
        assertTrue(Flow.get("/stub/store/files").contains(image));
        ImageView avatar = Flow.view(mine, R.id.iv_avatar);
        assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        // After the next login the Me tab loads the picture from the image store, not the default head.
        intercomReady();
        ListView list = Flow.view(mine, R.id.fra_mine_lv);
        Flow.row(sys, list, list.getCount() - 1).findViewById(R.id.footer_mine_logout).performClick();
        Flow.page(sys, LoginFragment.class);
        Flow.login(sys, "zhangsan");
        ImageView head = Flow.view(meTab(), R.id.iv_avatar);
        sys.until(10000, () -> Flow.downloaded(head));
    }

    @Test
    public void settingsToggleVibrationClearCacheAndShowAbout() throws Exception {
        Flow.login(sys, "zhangsan");
        // 2048 bytes make the cache size show in KB before clearing.
        File junk = new File(Sys.app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        ListView list = Flow.view(meTab(), R.id.fra_mine_lv);
        // Position 2 of the Me list opens the settings page.
        list.performItemClick(Flow.row(sys, list, 2), 2, 2);
        SettingFragment settings = Flow.page(sys, SettingFragment.class);
        DataManager dm = dm();
        assertTrue(dm.getVibrateSet());
        Flow.click(settings, R.id.frg_set_open);
        assertFalse(dm.getVibrateSet());
        // The switch's image moves to FIT_START when vibration is turned off.
        assertEquals(ImageView.ScaleType.FIT_START, Flow.<ImageView>view(settings, R.id.iv_set_open).getScaleType());
        // One step between clicks lets the first toggle's posted work finish before the second
        // click.
        sys.run(0);
        Flow.click(settings, R.id.frg_set_open);
        assertTrue(dm.getVibrateSet());
        sys.run(0);

        assertTrue(Flow.text(settings, R.id.frg_set_cache_size).endsWith("KB"));
        Flow.click(settings, R.id.frg_set_clearallcache);
        Flow.toast(sys, str(R.string.me_settinge_clean_cache));
        assertFalse(junk.exists());
        // After clearing, the size text is exactly "0.00B".
        assertEquals("0.00B", Flow.text(settings, R.id.frg_set_cache_size));

        Flow.click(settings, R.id.frg_set_about);
        AboutFragment about = Flow.page(sys, AboutFragment.class);
        // The version text is the about_version format with "1.0".
        assertEquals(Sys.app().getString(R.string.about_version, "1.0"), Flow.text(about, R.id.frg_about_version));
    }

    /** Selects the city by typing its name in the city page's search and tapping the hit. */
    private UnitFragment chooseCity(CityFragment city, String name) {
        Flow.type(city, R.id.txtSearchKey, name);
        ListView hits = Flow.view(city, R.id.lv_search_result);
        // Waits for exactly one hit, so the name typed must match a single city.
        sys.until(5000, () -> hits.getAdapter() != null && hits.getCount() == 1);
        Flow.row(sys, hits, 0).findViewById(R.id.tv_city_name).performClick();
        return Flow.page(sys, UnitFragment.class);
    }

    /** The city or project names a list shows (headers left out). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Walks the adapter rather than the visible children, so rows off screen count; rows that
        // are neither LocationBean nor Unit are skipped.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            Object item = list.getAdapter().getItem(k);
            if (item instanceof LocationBean) {
                names.add(((LocationBean) item).getCityName());
            } else if (item instanceof Unit) {
                names.add(((Unit) item).getName());
            }
        }
        return names;
    }

    @Test
    public void newUserChoosesCityAndProject() throws Exception {
        Flow.launch(sys);
        LoginFragment login = Flow.page(sys, LoginFragment.class);
        Flow.type(login, R.id.et_username, "wangwu");
        Flow.type(login, R.id.et_password, Flow.PASSWORD);
        Flow.click(login, R.id.bt_login);
        Flow.page(sys, CityFragment.class);
        assertTrue(dm().isLogin());
        // Logged in but with an empty unit id, so no project is chosen yet.
        assertEquals("", dm().getUnitId());
        // Logged in without a project: the next start opens the city page again.
        intercomReady();
        sys.shutdown();
        sys = new Sys();
        Flow.launch(sys);
        CityFragment city = Flow.page(sys, CityFragment.class);
        // The restart opens the city page, not the main page.
        assertNull(sys.find(MainActivity.class));

        // Every city of the assets, after the location row and the hot-city grid.
        JsonArray cities = new Gson().fromJson(new InputStreamReader(Sys.app().getAssets().open("citys.txt"), "UTF-8"), JsonArray.class);
        ListView all = Flow.view(city, R.id.lv_city);
        // Two extra rows before the cities, so the count is the asset's city count plus 2.
        sys.until(5000, () -> all.getAdapter() != null && all.getCount() == cities.size() + 2);
        // Letters match the pinyin id: starts-with hits first, then the ones containing them.
        Flow.type(city, R.id.txtSearchKey, "AN");
        ListView hits = Flow.view(city, R.id.lv_search_result);
        // "AN" gives 23 hits in total; the first three checked show the starts-with hits ahead of
        // those containing the letters.
        sys.until(5000, () -> hits.getAdapter() != null && hits.getCount() == 23);
        assertEquals(Arrays.asList("安庆", "鞍山", "长沙"), names(hits).subList(0, 3));
        // Other characters match the name.
        Flow.type(city, R.id.txtSearchKey, "州");
        sys.until(5000, () -> hits.getAdapter() != null && hits.getCount() == 9 && names(hits).contains("广州"));

        UnitFragment unit = chooseCity(city, "深圳");
        // PullRefreshListView wraps the ListView that holds the project rows.
        ListView units = ((PullRefreshListView) Flow.view(unit, R.id.lv_city)).getListView();
        sys.until(5000, () -> names(units).size() == 2);
        assertEquals(Arrays.asList("星河花园", "海景大厦"), names(units));
        // The search box asks the server by name.
        Flow.type(unit, R.id.txtSearchKey, "星河");
        ListView found = Flow.view(unit, R.id.lv_search_unit);
        sys.until(5000, () -> names(found).equals(Arrays.asList("星河花园")));
        Flow.row(sys, found, 0).performClick();

        // Both must hold: MainActivity is in front and the park id has been loaded for the chosen
        // project.
        sys.until(10000, () -> sys.top() instanceof MainActivity && "101".equals(dm().getCurParkId()));
        assertEquals("3", dm().getUnitId());
        assertEquals("3", row("users", "userAccount", "wangwu").get("lastUnitId").getAsString());
        assertTrue(permissions().contains("park_channel"));
    }

    @Test
    public void switchingProjectEndsDutyAndReloadsPark() {
        Flow.login(sys, "zhangsan");
        DataManager dm = dm();
        CarFragment car = Flow.page(sys, CarFragment.class);
        // Waits for duty to be on first, so the check after the switch proves it was turned off.
        sys.until(10000, () -> dm.getPrefBoolean(DataManager.PREF_DUTY_STATE, false));
        Flow.click(car, R.id.location_tv);
        UnitFragment unit = chooseCity(Flow.page(sys, CityFragment.class), "广州");
        ListView units = ((PullRefreshListView) Flow.view(unit, R.id.lv_city)).getListView();
        sys.until(5000, () -> names(units).equals(Arrays.asList("天河中心")));
        // The click position is one more than the index in names, which leaves out the row before
        // the projects.
        Flow.row(sys, units, 1).performClick();

        sys.until(10000, () -> sys.top() instanceof MainActivity && "102".equals(dm.getCurParkId()));
        assertEquals("8", dm.getUnitId());
        // Default true, so the check only passes if false is stored.
        assertFalse(dm.getPrefBoolean(DataManager.PREF_DUTY_STATE, true));
        JsonObject user = row("users", "userAccount", "zhangsan");
        assertEquals("8", user.get("lastUnitId").getAsString());
        assertEquals("0", user.get("dutyStatus").getAsString());
        // The last dutyLog row for user 1 records the end of duty on the old park 101.
        JsonObject off = row("dutyLog", "userId", "1");
        assertEquals("101", off.get("parkId").getAsString());
        sys.until(5000, () -> "天河中心".equals(Flow.text(car, R.id.location_tv)));
        // The duty service stops after the switch, so Sys must remove it.
        sys.until(5000, () -> !sys.services.containsKey(DutyService.class));

        // A project without a park: the last project's park is no longer kept.
        Flow.click(car, R.id.location_tv);
        UnitFragment noPark = chooseCity(Flow.page(sys, CityFragment.class), "深圳");
        ListView others = ((PullRefreshListView) Flow.view(noPark, R.id.lv_city)).getListView();
        sys.until(5000, () -> names(others).contains("海景大厦"));
        // Same offset of one as above: the position is the project's index in names plus one.
        Flow.row(sys, others, 1 + names(others).indexOf("海景大厦")).performClick();
        // Unit 5 has no park, so the current park id is emptied rather than left at 102.
        sys.until(10000, () -> "5".equals(dm.getUnitId()) && "".equals(dm.getCurParkId()));
    }
}
