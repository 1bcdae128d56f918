/*
 * Drives the home-area screens under Robolectric against a stub server whose stored requests and
 * rows the assertions read back. Each test logs in through Flow, opens a page with Pages.open,
 * waits on sys.until for asynchronous results, then checks visible text, recorded service queries
 * or the intents handed to other apps. setUp builds a new Sys after granting permissions and
 * tearDown shuts it down and resets the app, so every test starts from a new Sys. The stub server
 * is started only once, so its state carries over between tests. The web test steps the page
 * through load, navigation, error and back by calling WebViewClient callbacks by hand through the
 * Robolectric shadow.
 */
package com.pelrolio.robot.prop;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.webkit.WebView;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.Const;
import com.pelrolio.robot.common.MyWebviewActivity;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.models.bean.WebviewEntity;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.HomeFragment;
import com.pelrolio.robot.ui.fragment.MailListFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.search.HouseResultFragment;
import com.pelrolio.robot.ui.fragment.search.ParkResultFragment;
import com.pelrolio.robot.ui.fragment.search.SearchingTypeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home page with the weather, the staff phone book, house and car searches, the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Static so it survives the new instance JUnit creates for each test; the stub server is
     * started once and its stores, such as the weather query log, are shared by all tests here.
     */
    private static boolean started;
    /**
     * Created fresh in setUp and shut down in tearDown; every wait and activity lookup in a test
     * goes through it.
     */
    private Sys sys;

    @Before
    public void setUp() {
        if (!started) {
            StubServer.start();
            started = true;
        }
        // Granted before the Sys is built, so no screen of the test is created without the
        // permissions.
        Flow.allowPermissions();
        sys = new Sys();
    }

    @After
    public void tearDown() {
        // Shuts down the Sys before Flow.freshApp resets the app, so the next setUp starts from a
        // new app while the stub server keeps running.
        sys.shutdown();
        Flow.freshApp();
    }

    @Test
    public void homeWeatherCachedAndTiles() {
        MainActivity main = Flow.login(sys, "zhangsan");
        HomeFragment home = Pages.open(sys, main, HomeFragment.class, null);
        // The weather arrives asynchronously, so the test waits up to 10 s for the current
        // temperature before checking the other weather fields.
        sys.until(10000, () -> "28℃".equals(Flow.text(home, R.id.tv_cur_temperature)));
        assertEquals("小雨 26~31℃", Flow.text(home, R.id.tv_weather));
        assertEquals("空气质量：优35", Flow.text(home, R.id.tv_air_quality));
        assertEquals("星河花园", Flow.text(home, R.id.location_tv));
        // The icon of the reported weather (code 7, light rain) comes from the day or night set of the assets.
        assertNotNull(((BitmapDrawable) Flow.<ImageView>view(home, R.id.iv_weather_icon).getDrawable()).getBitmap());
        // Reads the first recorded weather request from the stub's store and joins its city name
        // and service key with | so one assertion covers both.
        assertEquals("深圳|stubweatherkey", Flow.store("weatherQueries").get(0).getAsJsonObject().get("cityname").getAsString()
                + "|" + Flow.store("weatherQueries").get(0).getAsJsonObject().get("key").getAsString());

        // Within 3 hours the page shows the kept reply without asking the service again.
        home.getActivity().finish();
        HomeFragment again = Pages.open(sys, main, HomeFragment.class, null);
        sys.until(10000, () -> "28℃".equals(Flow.text(again, R.id.tv_cur_temperature)));
        // The store counts every weather query since the stub started, and this is the only test
        // here that opens the home page, so a count of 1 means the second page made no new
        // request.
        assertEquals(1, Flow.store("weatherQueries").size());

        // The park tile opens the car page; the location opens the city list.
        GridView tiles = Flow.view(again, R.id.frament_home_gview);
        // The grid is expected to hold a single tile for this account, so position 0 is the park
        // tile.
        assertEquals(1, tiles.getCount());
        // AdapterView.performItemClick with a null view still calls the grid's item click listener
        // for position 0.
        tiles.performItemClick(null, 0, 0);
        // Waits until the top activity is a DetailActivity and the CarFragment lives in it, so the
        // car page must open in its own activity rather than inside main.
        sys.until(5000, () -> sys.top() instanceof DetailActivity && Flow.page(sys, CarFragment.class).getActivity() == sys.top());
        // The car page is closed first so the location tap lands on the home page again.
        sys.top().finish();
        Flow.click(again, R.id.location_tv);
        Flow.page(sys, CityFragment.class);
    }

    @Test
    public void phoneBookSearchDialSms() {
        MainActivity main = Flow.login(sys, "zhangsan");
        MailListFragment mail = Pages.open(sys, main, MailListFragment.class, null);
        ExpandableListView groups = Flow.view(mail, R.id.eLv_mailList);
        // Waits for the adapter to be set and to hold two groups before the first group's two
        // contacts are counted.
        sys.until(5000, () -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));

        // Initials of the name find 周客服; so does a part of the name.
        Flow.type(mail, R.id.et_search_mailList, "zkf");
        ListView found = Flow.view(mail, R.id.lv_search_mailList);
        // Renders row 0 straight from the adapter, so the check does not depend on the list having
        // laid out its children.
        sys.until(5000, () -> found.getAdapter() != null && found.getAdapter().getCount() == 1
                && Pages.screen(found.getAdapter().getView(0, null, found)).contains("周客服"));
        // The dial and message buttons live in the rendered row; their clicks must hand
        // ACTION_DIAL with a tel: URI and ACTION_SENDTO with an smsto: URI for the same number,
        // which Pages.external reads back.
        View row = found.getAdapter().getView(0, null, found);
        row.findViewById(R.id.iv_phone_item_childMail).performClick();
        assertEquals("tel:13700000001", Pages.external(sys, Intent.ACTION_DIAL));
        row.findViewById(R.id.iv_msg_item_childMail).performClick();
        assertEquals("smsto:13700000001", Pages.external(sys, Intent.ACTION_SENDTO));
        // A new query replaces the previous one; the same list must then hold a single match for a
        // part of a name.
        Flow.type(mail, R.id.et_search_mailList, "工");
        sys.until(5000, () -> found.getAdapter().getCount() == 1
                && Pages.screen(found.getAdapter().getView(0, null, found)).contains("郑工"));
    }

    @Test
    public void houseAndCarSearches() {
        MainActivity main = Flow.login(sys, "zhangsan");
        SearchingTypeFragment type = Pages.open(sys, main, SearchingTypeFragment.class, null);
        // An empty query must be answered by a toast, with no result page opened.
        search(type, "");
        Flow.toast(sys, "搜索内容不能为空");
        // With the default search type still selected, a room code searches houses.
        search(type, "B1-101");
        HouseResultFragment house = Flow.page(sys, HouseResultFragment.class);
        sys.until(5000, () -> Pages.screen(house.getView()).contains("张业主"));
        String shown = Pages.screen(house.getView());
        // For this account the result shows the owner's phone and ID number in full;
        // searchHidesPrivateDataWithoutPermission checks the opposite for another account.
        assertTrue(shown, shown.contains("电话：13900000011") && shown.contains("440301199001011234"));
        // Closes the house result before the search type is switched for the second query.
        house.finish();

        // Checking the park radio button makes the next search look up a plate number, which opens
        // a ParkResultFragment instead.
        Flow.<RadioButton>view(type, R.id.rb_searching_park).setChecked(true);
        search(type, "粤B12345");
        ParkResultFragment park = Flow.page(sys, ParkResultFragment.class);
        sys.until(5000, () -> Pages.screen(park.getView()).contains("粤B12345"));
        assertTrue(Pages.screen(park.getView()).contains("电话：13900000011"));
    }

    @Test
    public void searchHidesPrivateDataWithoutPermission() {
        // Logs in as a second account whose house result must omit the phone and ID number the
        // first account sees for the same room.
        MainActivity main = Flow.login(sys, "lisi");
        SearchingTypeFragment type = Pages.open(sys, main, SearchingTypeFragment.class, null);
        search(type, "B1-101");
        HouseResultFragment house = Flow.page(sys, HouseResultFragment.class);
        // Waiting for the owner's name first proves the result has loaded, so the absence checked
        // below is not just an empty page.
        sys.until(5000, () -> Pages.screen(house.getView()).contains("张业主"));
        String shown = Pages.screen(house.getView());
        assertFalse(shown, shown.contains("13900000011") || shown.contains("440301199001011234"));
    }

    @Test
    public void webPageBridge() {
        MainActivity main = Flow.login(sys, "zhangsan");
        // The page URL is the stub host plus the repair and complaint path; fetching it first
        // checks that the stub serves a page defining init, which the bridge calls later.
        String url = Flow.host() + Const.REPAIR_COMPLAINT_URL;
        assertTrue(Flow.get(Const.REPAIR_COMPLAINT_URL).contains("function init("));
        // The page is passed to the activity as a WebviewEntity in the DATA extra.
        MyWebviewActivity web = sys.start(new Intent(main, MyWebviewActivity.class).putExtra("DATA", new WebviewEntity(url)));
        WebView view = web.findViewById(R.id.wv_pager);
        ShadowWebView shadow = shadowOf(view);
        // Robolectric's ShadowWebView records loadUrl calls instead of running a browser, so the
        // test fires the WebViewClient callbacks itself.
        assertEquals(url, shadow.getLastLoadedUrl());
        // Once loaded, the page gets the session: token, unit and the API host from the host setting.
        shadow.getWebViewClient().onPageFinished(view, url);
        String token = ProviderModule.getDataManager(Sys.app()).getToken();
        // Expected call: init with the stored token, unit 3 and the API base path under the stub
        // host, each quoted as a string.
        assertEquals("javascript:init('" + token + "','3','" + Flow.host() + "/yihao01-switch-api/')", shadow.getLastLoadedUrl());
        // The bridge object is registered under the name jsObject; getCurrentToken is how the page
        // asks for the token.
        MyWebviewActivity.JavaScriptObject js = (MyWebviewActivity.JavaScriptObject) shadow.getJavascriptInterface("jsObject");
        assertEquals(token, js.getCurrentToken());
        // A page of another host in the view gets no token from the bridge.
        shadow.getWebViewClient().onPageStarted(view, "http://other.example/page", null);
        assertNull(js.getCurrentToken());
        // Starts the page on the stub host again so the later steps run on a page of that host.
        shadow.getWebViewClient().onPageStarted(view, url, null);
        // A tel: link opens the dialer; back goes to the page, which closes the screen through the bridge.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0755-88886666");
        assertEquals("tel:0755-88886666", Pages.external(sys, Intent.ACTION_DIAL));
        web.onBackPressed();
        assertEquals("javascript:linkUrl()", shadow.getLastLoadedUrl());
        // After a failed load, a tap on the error view reloads the page, which gets the session again.
        shadow.getWebViewClient().onReceivedError(view, -2, "", url);
        web.findViewById(R.id.rl_error).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        // The shadow loads nothing, so onPageFinished is fired again by hand to see init sent a
        // second time after the reload.
        shadow.getWebViewClient().onPageFinished(view, url);
        assertEquals("javascript:init('" + token + "','3','" + Flow.host() + "/yihao01-switch-api/')", shadow.getLastLoadedUrl());
        js.goBack();
        // js.goBack closes the screen; the test waits for isFinishing rather than checking it at
        // once.
        sys.until(5000, web::isFinishing);
    }

    /** Types into the page's search bar and presses the keyboard's search key. */
    private void search(SearchingTypeFragment f, String text) {
        EditText bar = Pages.find(f.getView(), EditText.class);
        bar.setText(text);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
