/*
 * Drives the phone-binding page and the gesture-lock pages and activities for a logged-in user,
 * opening fragments through DetailActivity from the main activity or starting activities directly.
 * Each test starts from setUp, which starts StubServer, allows permissions and logs zhangsan in;
 * the MainActivity that login returns is what open() launches pages from. Results are read in
 * three places: the page's views and toasts, the DataManager's user info and gesture password, and
 * server store rows fetched with Flow.store. Gestures are drawn as touch sequences that draw()
 * sends to the pad view.
 */
package com.pelrolio.robot.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fragmentmaster.app.Request;
import com.google.gson.JsonElement;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.activity.user.GesturePasswordActivity;
import com.pelrolio.robot.ui.activity.user.SetGesturePasswordActivity;
import com.pelrolio.robot.ui.fragment.user.GestureEditFragment;
import com.pelrolio.robot.ui.fragment.user.GestureVerifyFragment;
import com.pelrolio.robot.ui.fragment.user.PhoneBindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phone binding and gesture lock: pages nothing routes to, opened the way the app opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndGestureTest {
    /**
     * The Sys that every wait, looper run and activity start in a test goes through; setUp makes a
     * new one for each test.
     */
    private Sys sys;
    /**
     * The activity Flow.login ends on; open() uses it as the launching context for every page.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // StubServer is started before Flow.login below, so the login has a server to answer it.
        StubServer.start();
        Flow.allowPermissions();
        sys = new Sys();
        main = Flow.login(sys, "zhangsan");
    }

    @After
    public void tearDown() {
        // The Sys is shut down and Flow.freshApp is called, and the next setUp builds a new Sys
        // and logs in again.
        sys.shutdown();
        Flow.freshApp();
    }

    /**
     * Looked up again on each call rather than kept, so each assertion reads the DataManager of
     * Sys.app() at that moment.
     */
    private static DataManager dm() {
        return ProviderModule.getDataManager(Sys.app());
    }

    private static String str(int id) {
        return Sys.app().getString(id);
    }

    /**
     * Asks DetailActivity to host the fragment class from the main activity, then waits through
     * Flow.page for that fragment and returns it typed as T.
     */
    private <T extends CommunityFragment> T open(Class<T> cls) {
        DetailActivity.startFragment(main, new Request(cls));
        return Flow.page(sys, cls);
    }

    @Test
    public void bindPhoneWithIssuedCode() {
        // Collects every bind-phone broadcast so the end of the test can check the number it
        // carried; it is registered before the page opens, so none is missed.
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(Sys.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.pelrolio.robot.change.BINDPHONE"));
        PhoneBindFragment page = open(PhoneBindFragment.class);
        TextView getCode = Flow.view(page, R.id.frg_phone_bind_getcode);
        // The get-code button starts disabled while no number has been typed.
        assertFalse(getCode.isEnabled());

        // Not starting with 1, or not 11 digits: refused before any request.
        for (String bad : new String[]{"23800138000", "1380013800"}) {
            // Both numbers fail the check, the first for starting with 2 and the second for having
            // 10 digits, and each must produce the phone tip toast.
            Flow.type(page, R.id.frg_phone_bind_num, bad);
            Flow.click(page, R.id.frg_phone_bind_getcode);
            Flow.toast(sys, str(R.string.phone_bind_tip));
        }
        // An empty identifyCodes store shows that the refused numbers sent no request.
        assertEquals(0, Flow.store("identifyCodes").size());

        Flow.type(page, R.id.frg_phone_bind_num, "13800138000");
        Flow.click(page, R.id.frg_phone_bind_getcode);
        Flow.toast(sys, str(R.string.phone_bind_isend));
        // Waits up to 5 s until the label shows digits followed by the fixed countdown suffix,
        // then returns that text, since until returns once the lambda gives a non-null value.
        String left = sys.until(5000, () -> getCode.getText().toString().matches("\\d+秒后重新获取") ? getCode.getText().toString() : null);
        // Removes every non-digit to read the seconds left, e.g. a label starting with 58 gives
        // 58; the label text becomes the failure message.
        assertTrue(left, Integer.parseInt(left.replaceAll("\\D", "")) >= 55);
        assertFalse(getCode.isEnabled());
        // The first identifyCodes row holds the code issued to the valid number, so the test reads
        // the real code instead of guessing it.
        JsonElement issued = Flow.store("identifyCodes").get(0);
        assertEquals("13800138000", issued.getAsJsonObject().get("telephone").getAsString());
        String code = issued.getAsJsonObject().get("code").getAsString();

        // An empty code is refused; a wrong one gets the server's message and binds nothing.
        Flow.click(page, R.id.frg_phone_bind_do);
        Flow.toast(sys, str(R.string.phone_bind_pleasecode));
        // Picks a code that differs from the issued one: 111111 if the issued code happens to be
        // 000000, otherwise 000000.
        Flow.type(page, R.id.frg_phone_bind_code, code.equals("000000") ? "111111" : "000000");
        Flow.click(page, R.id.frg_phone_bind_do);
        Flow.toast(sys, "验证码错误");
        // The page stays in front after the wrong code.
        assertTrue(page.isResumed());

        Flow.type(page, R.id.frg_phone_bind_code, code);
        Flow.click(page, R.id.frg_phone_bind_do);
        Flow.toast(sys, str(R.string.phone_bind_succes));
        // Success closes the host activity; the wait accepts either a detached page or a finishing
        // activity.
        sys.until(5000, () -> page.getActivity() == null || page.getActivity().isFinishing());
        // The number must reach three places: the local user info, the server's users row and the
        // broadcast's bind_phone extra.
        assertEquals("13800138000", dm().getUserInfo().getBindPhone());
        assertEquals("13800138000", Flow.store("users").get(0).getAsJsonObject().get("bindPhone").getAsString());
        assertEquals("13800138000", heard.get(0).getStringExtra("bind_phone"));
    }

    @Test
    public void gestureLock() {
        // Fragments: draw twice (at least 4 points, the second the same) to store it; then verify.
        GestureEditFragment edit = open(GestureEditFragment.class);
        // The pad has to be laid out before drawing, because draw() places its touches by the
        // pad's width and height.
        View pad = pad(edit);
        // Three points is below the minimum of four, so the tip asks for a new drawing.
        draw(pad, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", Flow.text(edit, R.id.text_tip));
        draw(pad, 1, 2, 3, 6);
        // A second drawing that differs from the first (1236) is refused, and nothing has been
        // stored yet.
        draw(pad, 1, 4, 7, 8);
        assertEquals("与上一次绘制不一致，请重新绘制", Flow.text(edit, R.id.text_tip));
        assertEquals("", dm().getPrefGesturePassword());
        // Repeating 1236 now stores it, so the mismatch above kept the first drawing as the one to
        // match.
        draw(pad, 1, 2, 3, 6);
        Flow.toast(sys, "设置成功");
        // The stored value is the point numbers in drawing order, so 1, 2, 3, 6 becomes 1236.
        assertEquals("1236", dm().getPrefGesturePassword());
        sys.until(5000, () -> edit.getActivity() == null || edit.getActivity().isFinishing());

        GestureVerifyFragment verify = open(GestureVerifyFragment.class);
        pad = pad(verify);
        // Any pattern other than the stored 1236 shows the error tip and keeps the verify page
        // open.
        draw(pad, 1, 2, 3, 5);
        assertEquals(View.VISIBLE, Flow.view(verify, R.id.text_tip).getVisibility());
        assertEquals("密码错误", Flow.text(verify, R.id.text_tip));
        assertTrue(verify.isResumed());
        draw(pad, 1, 2, 3, 6);
        Flow.toast(sys, "密码正确");
        sys.until(5000, () -> verify.getActivity() == null || verify.getActivity().isFinishing());

        // Activities: set through GesturePasswordManager (short, mismatch, match), then unlock; back is blocked.
        SetGesturePasswordActivity set = sys.start(new Intent(Sys.app(), SetGesturePasswordActivity.class));
        // The activity's own lock view is drawn on directly once it has been laid out.
        View lock = laidOut(set.findViewById(R.id.lockPatternView));
        // Two points is too short and only brings up the warning toast.
        draw(lock, 4, 5);
        Flow.toast(sys, str(R.string.set_lockpatter_warn));
        // 7412 is the first valid drawing, and the hint then asks for it again.
        draw(lock, 7, 4, 1, 2);
        assertEquals(str(R.string.set_lockpatter_again), ((TextView) set.findViewById(R.id.gestureExplainText)).getText().toString());
        // A different second drawing brings up the failed toast; the next 7412 still matches, so
        // the first drawing was kept.
        draw(lock, 7, 8, 9, 6);
        Flow.toast(sys, str(R.string.set_failed));
        draw(lock, 7, 4, 1, 2);
        Flow.toast(sys, str(R.string.set_sugges));
        assertTrue(set.isFinishing());
        // The activity path replaced the 1236 set through the fragments in the same preference.
        assertEquals("7412", dm().getPrefGesturePassword());

        GesturePasswordActivity unlock = sys.start(new Intent(Sys.app(), GesturePasswordActivity.class));
        // A full back press, down then up, followed by a looper run, must leave the unlock
        // activity open.
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        sys.run(0);
        assertFalse(unlock.isFinishing());
        lock = laidOut(unlock.findViewById(R.id.lockPatternView));
        // 1236 is no longer the password; only the current 7412 unlocks and finishes the activity.
        draw(lock, 1, 2, 3, 6);
        Flow.toast(sys, str(R.string.gesture_password_wrong));
        assertFalse(unlock.isFinishing());
        draw(lock, 7, 4, 1, 2);
        Flow.toast(sys, str(R.string.gesture_password_true));
        assertTrue(unlock.isFinishing());
    }

    /** The gesture pad the page put in its container, once laid out. */
    private View pad(Fragment page) {
        // Takes the container's first child as the pad and waits until it has a width.
        return laidOut(Flow.<ViewGroup>view(page, R.id.gesture_container).getChildAt(0));
    }

    private View laidOut(View v) {
        // Polls for up to 5 s until layout has given the view a positive width, then returns the
        // view itself.
        return sys.until(5000, () -> v.getWidth() > 0 ? v : null);
    }

    /** Drags a finger across the 3x3 points numbered 1 to 9 row by row, one point after another. */
    private void draw(View pad, int... points) {
        // Every event in the gesture shares one downTime, so the pad sees them as one stroke.
        long down = SystemClock.uptimeMillis();
        // A cell is a third of the shorter side, so on a 300x450 pad each cell is 100 px.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        // Runs one step more than there are points: step 0 is the down on the first point, steps 1
        // to n-1 move to the next points, and step n lifts on the last point.
        for (int k = 0; k <= points.length; k++) {
            // Turns the 1-based point into a 0-based index; e.g. point 6 gives p=5, column 5%3=2
            // and row 5/3=1, so the touch lands at (2.5, 1.5) cells, the centre of that cell.
            int p = points[Math.min(k, points.length - 1)] - 1;
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, cell * (p % 3 + 0.5f), cell * (p / 3 + 0.5f), 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        // sys.run(0) lets the pad's reaction be handled before the caller checks tips, toasts or
        // the stored password.
        sys.run(0);
    }
}
