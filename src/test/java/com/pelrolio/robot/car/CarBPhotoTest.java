package com.pelrolio.robot.car;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.camera.CameraSurfaceView;
import com.pelrolio.robot.common.camera.CustomCameraActivity;
import com.pelrolio.robot.ui.fragment.car.BasePassFragment;
import com.pelrolio.robot.ui.fragment.car.ExitInfoFragment;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment;
import com.pelrolio.robot.ui.fragment.car.PassConfirmFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A car let in or out by hand from a photo taken at the booth (the manual entry and
 * manual exit tiles).
 */
@RunWith(RobolectricTestRunner.class)
public class CarBPhotoTest {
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

    /** Logs in and opens a manual pass tile; returns its page once the channel is shown. */
    private BasePassFragment passTile(int title, String channel) {
        Flow.login(sys, "zhangsan");
        Flow.tile(sys, title);
        BasePassFragment page = Flow.page(sys, BasePassFragment.class);
        sys.until(5000, () -> Flow.text(page, R.id.tv_cur_pass).equals(channel));
        return page;
    }

    /**
     * Takes a photo from the pass page: the camera page opens on the path it was given; its
     * preview and shutter run on the phone's camera, which under the test host gives no picture
     * data, so the photo is written to the path and handed back as the camera page's result.
     * Returns the confirm page once the recognised plate is shown; with recognised null the photo
     * is left empty.
     */
    private PassConfirmFragment photo(BasePassFragment pass, String recognised) throws Exception {
        Flow.click(pass, R.id.iv_base_camera);
        CustomCameraActivity camera = sys.until(5000, () -> sys.find(CustomCameraActivity.class));
        String path = camera.getIntent().getStringExtra("path");
        assertTrue(path.contains("PASS_"));
        // The phone has camera 0, and its window system makes the preview's surface.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        CameraSurfaceView preview = (CameraSurfaceView) camera.findViewById(R.id.CameraView);
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.btnTake).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.takeOk).getVisibility());
        if (recognised != null) {
            Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(path)) {
                shot.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        camera.setResult(Activity.RESULT_OK);
        camera.finish();
        PassConfirmFragment confirm = Flow.page(sys, PassConfirmFragment.class);
        if (recognised != null) {
            sys.until(5000, () -> (Flow.text(confirm, R.id.insidecharge_place) + Flow.text(confirm, R.id.insidecharge_num)).equals(recognised));
            // The photo is shown above the plate.
            shows(confirm, R.id.iv_pass_pic);
        }
        return confirm;
    }

    /** Waits until the image view shows the loaded photo instead of the layout's default picture. */
    private void shows(Fragment page, int id) {
        sys.until(5000, () -> {
            Drawable d = Flow.<ImageView>view(page, id).getDrawable();
            return d != null && !(d instanceof BitmapDrawable);
        });
    }

    /** Picks a plate prefix from the editor's prefix grid. */
    private void prefix(PassConfirmFragment page, String name) {
        Flow.click(page, R.id.insidecharge_place);
        GridView grid = Flow.view(page, R.id.insidecharge_grid);
        for (int k = 0; k < grid.getCount(); k++) {
            if (name.equals(grid.getItemAtPosition(k))) {
                grid.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no prefix " + name);
    }

    private static JsonObject record(String plate) {
        for (JsonElement e : Flow.store("records")) {
            if (plate.equals(e.getAsJsonObject().get("plate").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no record of " + plate);
    }

    /** Waits until the image store holds a file of that key (the name without the store's address). */
    private void uploaded(String name) {
        sys.until(10000, () -> {
            for (JsonElement e : Flow.store("files")) {
                if (name.endsWith("/" + e.getAsJsonObject().get("key").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Confirms the plate (body after the shown prefix) on the exit photo; returns the exit page once the fee is shown. */
    private ExitInfoFragment exitInfo(PassConfirmFragment confirm, String body, String fee) {
        Flow.type(confirm, R.id.insidecharge_num, body);
        Flow.click(confirm, R.id.insidecharge_yes);
        ExitInfoFragment page = Flow.page(sys, ExitInfoFragment.class);
        sys.until(5000, () -> Flow.text(page, R.id.tv_charge_count).endsWith("：" + fee));
        shows(page, R.id.iv_plate_pic);
        return page;
    }

    /** The pay-code dialog once it shows that fee. */
    private Dialog payCode(String fee) {
        return sys.until(5000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.tv_pay_code_cost)).getText().toString().endsWith("：" + fee) ? d : null;
        });
    }

    @Test
    public void manualExitFromPhotoWithCharge() throws Exception {
        BasePassFragment pass = passTile(R.string.car_grid_out, "东门出口");
        PassConfirmFragment confirm = photo(pass, "粤B6M2K8");
        assertEquals(str(R.string.car_name_exit), Flow.text(confirm, R.id.insidecharge_yes));
        // A car inside for 95 minutes: the driver is shown a code to pay 10 online.
        ExitInfoFragment page = exitInfo(confirm, "A88888", "10.0元");
        assertEquals(str(R.string.pay_cash), Flow.text(page, R.id.bt_charge));
        Dialog code = payCode("10.0元");
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_pay_code)).getDrawable()).getBitmap());
        // The driver asks for the night rate: the code is shown again with the new fee.
        code.cancel();
        Flow.click(page, R.id.tv_charge_type);
        Flow.wheel(sys, 1);
        payCode("4.0元");
        // Paid on the phone: the next poll of the pay state lets the car out.
        Flow.post("/stub/pay", "{\"parkId\":\"101\",\"plateNum\":\"粤A88888\"}");
        sys.until(12000, () -> !page.isAdded() && !confirm.isAdded());
        assertTrue(SpeechSynthesizer.getInstance().getSpokenTexts().contains("支付成功"));
        assertEquals(str(R.string.quality_detail_sucess), ShadowToast.getTextOfLatestToast());
        JsonObject rec = record("粤A88888");
        assertFalse(rec.get("exitTime").getAsString().isEmpty());
        assertEquals(4.0, rec.get("paidCharge").getAsDouble(), 0);
        uploaded(rec.get("outPictureName").getAsString());

        // A plate with no stay: no alike entry is picked, so the no-entry fee is charged; a
        // free type (half price) takes it all off, in cash.
        PassConfirmFragment noStay = photo(pass, "粤A3F5T1");
        Flow.click(noStay, R.id.insidecharge_yes);
        ImageListFragment match = Flow.page(sys, ImageListFragment.class);
        // Compare mode: the photo sits above the list of stays, not over it.
        shows(match, R.id.iv_default_pic);
        View pic = Flow.view(match, R.id.rl_default_pic);
        View stays = Flow.view(match, R.id.frg_imagelist_lv);
        int[] picAt = new int[2];
        int[] staysAt = new int[2];
        // Once the next layout pass has placed the shown picture.
        sys.until(5000, () -> {
            pic.getLocationOnScreen(picAt);
            stays.getLocationOnScreen(staysAt);
            return pic.isShown() && pic.getHeight() > 0 && stays.getHeight() > 0 && staysAt[1] >= picAt[1] + pic.getHeight();
        });
        Flow.click(match, R.id.image_list_confirm);
        ExitInfoFragment free = Flow.page(sys, ExitInfoFragment.class);
        payCode("20.0元").cancel();
        Flow.click(free, R.id.tv_free_type);
        Flow.wheel(sys, 2);
        assertTrue(Flow.text(free, R.id.tv_charge_count).endsWith("：0元"));
        Flow.click(free, R.id.bt_charge);
        sys.until(5000, () -> !free.isAdded());
        JsonObject cash = Flow.store("cashPays").get(Flow.store("cashPays").size() - 1).getAsJsonObject();
        assertEquals("粤A3F5T1", cash.get("plate").getAsString());
        assertEquals("2", cash.get("freeType").getAsString());
        assertEquals(0.0, cash.get("payCharge").getAsDouble(), 0);
        assertFalse(record("粤A3F5T1").get("exitTime").getAsString().isEmpty());

        // A month car: nothing to pay, the main button releases it.
        PassConfirmFragment misread = photo(pass, "湘A9B8C7");
        prefix(misread, "粤");
        ExitInfoFragment month = exitInfo(misread, "B12345", "0.0元");
        assertEquals(str(R.string.pass_btn_allow), Flow.text(month, R.id.bt_charge));
        int cashRows = Flow.store("cashPays").size();
        Flow.click(month, R.id.bt_charge);
        sys.until(5000, () -> !month.isAdded());
        assertFalse(record("粤B12345").get("exitTime").getAsString().isEmpty());
        assertEquals(cashRows, Flow.store("cashPays").size());

        // A free type picked, then undone with "无" (the list's first row): the fee is counted
        // again and taken in full.
        PassConfirmFragment undone = photo(pass, "粤B6M2K8");
        ExitInfoFragment full = exitInfo(undone, "B31313", "5.0元");
        payCode("5.0元").cancel();
        Flow.click(full, R.id.tv_free_type);
        Flow.wheel(sys, 1);
        assertTrue(Flow.text(full, R.id.tv_charge_count).endsWith("：0元"));
        Flow.click(full, R.id.tv_free_type);
        Flow.wheel(sys, 0);
        payCode("5.0元").cancel();
        Flow.click(full, R.id.bt_charge);
        sys.until(5000, () -> !full.isAdded());
        cash = Flow.store("cashPays").get(Flow.store("cashPays").size() - 1).getAsJsonObject();
        assertEquals("粤B31313", cash.get("plate").getAsString());
        assertEquals("0", cash.get("freeType").getAsString());
        assertEquals(5.0, cash.get("payCharge").getAsDouble(), 0);

        // Taken in cash while the code was shown, but the car had gone out by another lane: the
        // exit is refused, the page stays and can be used again, and the pay-state poll, which
        // now sees the order paid, uploads no second exit.
        PassConfirmFragment gone = photo(pass, "粤A3F5T1");
        ExitInfoFragment shown = exitInfo(gone, "B99999", "55.0元");
        payCode("55.0元").cancel();
        Flow.post("/yihao01-parkcloud-server/outapi/switchapi/park/uploadOutMsg", "{\"parkId\":\"101\",\"outChannelNo\":\"4\",\"outPlateCn\":\"粤B99999\"}");
        int paidSaid = Collections.frequency(SpeechSynthesizer.getInstance().getSpokenTexts(), "支付成功");
        Flow.click(shown, R.id.bt_charge);
        sys.until(5000, () -> Flow.store("cashPays").toString().contains("粤B99999") && !ShadowDialog.getLatestDialog().isShowing());
        sys.run(6000);
        assertTrue(shown.isAdded());
        assertEquals(paidSaid, Collections.frequency(SpeechSynthesizer.getInstance().getSpokenTexts(), "支付成功"));
        Flow.click(shown, R.id.bt_charge);
        Flow.toast(sys, "该订单已缴费");
    }

    @Test
    public void manualEntryFromPhoto() throws Exception {
        BasePassFragment pass = passTile(R.string.car_grid_in, "东门入口");
        // The title bar's camera button shows its whole face: a word on a plain disc.
        ImageView button = Flow.view(pass, R.id.iv_base_camera);
        Bitmap face = ((BitmapDrawable) button.getDrawable()).getBitmap();
        assertTrue(face.getWidth() <= button.getWidth() && face.getHeight() <= button.getHeight());
        int[] px = new int[face.getWidth() * face.getHeight()];
        face.getPixels(px, 0, face.getWidth(), 0, 0, face.getWidth(), face.getHeight());
        assertTrue(Arrays.stream(px).filter(p -> Color.alpha(p) == 255).distinct().count() > 1);
        PassConfirmFragment page = photo(pass, "粤B6M2K8");
        assertEquals("东门入口", Flow.text(page, R.id.tv_pass_type));
        assertEquals(str(R.string.car_name_entry), Flow.text(page, R.id.insidecharge_yes));
        Spinner carType = sys.until(5000, () -> {
            Spinner s = Flow.view(page, R.id.sp_charge_list);
            return s.getAdapter() != null ? s : null;
        });
        assertEquals("大型车", carType.getAdapter().getItem(1));
        carType.setSelection(1);

        // The body after the prefix: 6 or 7 characters; 11 after "无"; 5 only after a WJ prefix.
        Flow.type(page, R.id.insidecharge_num, "B6M2K");
        Flow.click(page, R.id.insidecharge_yes);
        assertEquals(str(R.string.msg_modify_plate), ShadowToast.getTextOfLatestToast());
        prefix(page, "无");
        Flow.type(page, R.id.insidecharge_num, "B6M2K8");
        Flow.click(page, R.id.insidecharge_yes);
        assertEquals(str(R.string.msg_modify_plate), ShadowToast.getTextOfLatestToast());
        prefix(page, "粤");
        assertTrue(Flow.store("records").toString().indexOf("6M2K8") < 0);

        // Confirmed twice in a row: the second tap is held back while the first is on its way.
        Flow.type(page, R.id.insidecharge_num, "B6M2K8");
        View yes = Flow.view(page, R.id.insidecharge_yes);
        yes.performClick();
        yes.performClick();
        assertEquals(str(R.string.uploading), ShadowToast.getTextOfLatestToast());
        sys.until(5000, () -> !page.isAdded());
        assertEquals(str(R.string.car_sucmsg_upload), ShadowToast.getTextOfLatestToast());
        JsonObject rec = record("粤B6M2K8");
        assertEquals("11", rec.get("channelId").getAsString());
        assertEquals("2", rec.get("carType").getAsString());
        assertEquals("1", rec.get("operatorId").getAsString());
        String picture = rec.get("pictureName").getAsString();
        assertTrue(picture, picture.startsWith(Flow.host() + "/yihao01-img-center/files/park-plate/101_粤B6M2K8_"));
        uploaded(picture);

        // The next car comes in at the west gate (gate type 2: its visit reason can't be changed),
        // and a WJ prefix takes a 5-character body.
        Flow.click(pass, R.id.ll_pass_select);
        ArrayList<View> rows = new ArrayList<>();
        Flow.view(pass, R.id.ll_pass_list).findViewsWithText(rows, "西门入口", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertEquals("西门入口", Flow.text(pass, R.id.tv_cur_pass));
        PassConfirmFragment next = photo(pass, "粤A3F5T1");
        Spinner visit = Flow.view(next, R.id.sp_vistor_list);
        sys.until(5000, () -> visit.getAdapter() != null);
        assertFalse(visit.isEnabled());
        prefix(next, "WJ");
        GridView wj = Flow.view(next, R.id.insidecharge_grid);
        wj.performItemClick(null, 1, 1);
        Flow.type(next, R.id.insidecharge_num, "12345");
        Flow.click(next, R.id.insidecharge_yes);
        sys.until(5000, () -> !next.isAdded());
        assertEquals("13", record("WJ粤12345").get("channelId").getAsString());

        // An empty photo: no plate comes back, and after 4 s the page asks for it by hand.
        PassConfirmFragment blank = photo(pass, null);
        sys.until(6000, () -> Flow.view(blank, R.id.tv_warn_plate).getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.msg_reco_fail), Flow.text(blank, R.id.tv_warn_plate));
    }
}
