/*
 * Drives notice management against the stub server: creating a notice through its required-field,
 * date and scope checks with one gallery picture, editing and deleting one's own notice, replying
 * to a comment, and the older publish page. setUp logs in the same account for every test and a
 * static flag starts the stub once, so the tests share one store and pick their notices by title
 * or id. The helper index turns a title into its list position, detail opens that notice and waits
 * for its page, and s reads a string resource so toasts are matched against the app's own strings.
 */
package com.pelrolio.robot.prop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.fragmentmaster.app.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.widgets.PickImageGridView;
import com.pelrolio.robot.common.widgets.SelectionDialog;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.ui.fragment.notice.NoticeBuildFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCommentFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCreateFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeDetailFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeRoomFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeSelectFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeUnitFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.StubServer;

import static com.pelrolio.robot.prop.Pages.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Notices, publishing and editing with scope, checks and images, comment replies, the older publish page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Static so it survives the new instance JUnit creates for each test.
     */
    private static boolean started;
    private Sys sys;
    private MainActivity main;

    @Before
    public void setUp() {
        // One store for the class: the methods use different notices.
        if (!started) {
            StubServer.start();
            started = true;
        }
        Flow.allowPermissions();
        sys = new Sys();
        main = Flow.login(sys, "zhangsan");
    }

    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
    }

    @Test
    public void publishWithScopeChecksAndImage() throws Exception {
        // Two notices are expected before the add action is found by its label anywhere in the
        // window.
        NoticeFragment list = Pages.rows(sys, Pages.open(sys, main, NoticeFragment.class, null), 2);
        Pages.click(list.getActivity().getWindow().getDecorView(), s(R.string.notice_add_notice));
        NoticeCreateFragment create = Flow.page(sys, NoticeCreateFragment.class);

        // Confirming the empty form must fail with the create toast, the same one shown later for
        // a missing scope.
        Flow.click(create, R.id.rl_confirmLayout_createNotice);
        Flow.toast(sys, s(R.string.notice_create_toast));
        Flow.type(create, R.id.frg_notice_create_title, "电梯保养");
        Flow.type(create, R.id.frg_notice_create_note, "周五电梯停用");
        Flow.type(create, R.id.frg_notice_create_content, "1栋101住户请注意");
        Flow.click(create, R.id.rl_typeLayout_createNotice);
        ListView types = Pages.dialog(sys, SelectionDialog.class).findViewById(R.id.lvSelections);
        // Position 2 of the type dialog must read as the important-notice type, which the stub
        // later stores as type 6.
        types.performItemClick(null, 2, 2);
        assertEquals("重要通知", Flow.text(create, R.id.tv_type_createNotice));

        // A new notice may not start in the past, nor end before it starts.
        Flow.click(create, R.id.rl_confirmLayout_createNotice);
        Flow.toast(sys, s(R.string.notice_select_start_tip1));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        Flow.click(create, R.id.tv_startTime_createNotice);
        Flow.pickDate(sys, start);
        Flow.click(create, R.id.rl_confirmLayout_createNotice);
        Flow.toast(sys, s(R.string.notice_select_start_tip2));
        // end is two days after start: a start on the 5th gives an end on the 7th.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 2);
        Flow.click(create, R.id.tv_endTime_createNotice);
        Flow.pickDate(sys, end);
        // It needs a scope.
        Flow.click(create, R.id.rl_confirmLayout_createNotice);
        Flow.toast(sys, s(R.string.notice_create_toast));

        // Scope: unit 星河花园 > building 1栋 > room 101.
        Flow.click(create, R.id.tv_PushTo_createNotice);
        NoticeUnitFragment units = Pages.rows(sys, Flow.page(sys, NoticeUnitFragment.class), 3);
        // Tapping a row's text drills down to the next level, while tapping its icon selects that
        // row, as on the room row below.
        Flow.row(sys, units.mListView, 1).findViewById(R.id.item_notice_unit_tv).performClick();
        NoticeBuildFragment buildings = Pages.rows(sys, Flow.page(sys, NoticeBuildFragment.class), 2);
        // Pages.headers gives the number of header rows, so the first data row is taken however
        // many headers the list has.
        Flow.row(sys, buildings.mListView, Pages.headers(buildings.mListView)).findViewById(R.id.item_notice_unit_tv).performClick();
        NoticeRoomFragment rooms = Pages.rows(sys, Flow.page(sys, NoticeRoomFragment.class), 2);
        Flow.row(sys, rooms.mListView, Pages.headers(rooms.mListView)).findViewById(R.id.item_notice_unit_iv).performClick();
        Flow.click(rooms, R.id.tv_done_notice);
        // Done returns to the create page, which must show unit, building and room joined without
        // spaces.
        sys.until(5000, () -> create.isVisible() && "星河花园1栋101".equals(Flow.text(create, R.id.tv_PushTo_createNotice)));

        // A picture from the gallery goes to the image store before the notice is sent.
        File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lift.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickImageGridView grid = Flow.view(create, R.id.gv_pick_images);
        grid.performItemClick(null, 0, 0);
        ListView choices = Pages.dialog(sys, SelectionDialog.class).findViewById(R.id.lvSelections);
        // Item 0 of the image grid opens the source dialog, whose choice 1 must start the gallery
        // activity.
        choices.performItemClick(null, 1, 1);
        MultiImageSelectorActivity gallery = sys.until(5000, () -> sys.find(MultiImageSelectorActivity.class));
        ListView pics = Pages.find(gallery.getWindow().getDecorView(), ListView.class);
        pics.performItemClick(null, 0, 0);
        // Picks the first picture and confirms with the first Button Pages.find returns; the grid
        // must then hold one file.
        Pages.find(gallery.getWindow().getDecorView(), Button.class).performClick();
        sys.until(5000, () -> grid.getAllFile().size() == 1);

        Flow.click(create, R.id.rl_confirmLayout_createNotice);
        // The longer 15 s wait covers the picture's upload to the image store before the notice
        // itself is stored.
        JsonObject n = sys.until(15000, () -> Pages.row("notices", "title", "电梯保养"));
        assertEquals("6", n.get("noticeType").getAsString());
        JsonObject scope = n.getAsJsonArray("scope").get(0).getAsJsonObject();
        // The picked scope must be stored as unit 3, building B1 and room B1-101.
        assertEquals("3|B1|B1-101", scope.get("unitId").getAsString() + "|" + scope.get("buildingCode").getAsString()
                + "|" + scope.get("roomCode").getAsString());
        JsonArray images = n.getAsJsonArray("imageList");
        assertEquals(1, images.size());
        // The image list holds file hashes, each of which must exist in the stub's files store.
        assertNotNull(Pages.row("files", "hash", images.get(0).getAsString()));
        // The page hands over to a fresh notice list.
        NoticeFragment fresh = sys.until(5000, () -> {
            NoticeFragment f = Flow.page(sys, NoticeFragment.class);
            return f != list && Pages.screen(f.getView()).contains("电梯保养") ? f : null;
        });

        // Its page shows the picture from the image store; an edit keeps it.
        NoticeDetailFragment shown = detail(fresh, "电梯保养");
        GridView pictures = Flow.view(shown, R.id.gv_notice_detail);
        // Flow.downloaded checks that the image view got its picture from the image store.
        sys.until(10000, () -> pictures.getChildCount() == 1 && Flow.downloaded(pictures.getChildAt(0).findViewById(R.id.iv_shop_evaluate)));
        Flow.click(shown, R.id.rl_editLayout_noticeDetail);
        NoticeCreateFragment edit = Flow.page(sys, NoticeCreateFragment.class);
        PickImageGridView kept = Flow.view(edit, R.id.gv_pick_images);
        // The edit page must load the existing image into its grid before sending, so the edited
        // notice keeps one image.
        sys.until(10000, () -> kept.getAllFile().size() == 1);
        Flow.type(edit, R.id.frg_notice_create_title, "电梯保养(延期)");
        Flow.click(edit, R.id.rl_confirmLayout_createNotice);
        JsonArray after = sys.until(15000, () -> Pages.row("notices", "title", "电梯保养(延期)")).getAsJsonArray("imageList");
        assertEquals(1, after.size());
        assertNotNull(Pages.row("files", "hash", after.get(0).getAsString()));
    }

    @Test
    public void editCommentAndDelete() {
        NoticeFragment list = Pages.rows(sys, Pages.open(sys, main, NoticeFragment.class, null), 2);
        Pages.tap(list.mListView, index(list, "1栋消防演练"));
        NoticeDetailFragment other = Flow.page(sys, NoticeDetailFragment.class);
        sys.until(5000, () -> Pages.screen(other.getView()).contains("李四"));
        // Someone else's notice may be neither edited nor deleted.
        Flow.click(other, R.id.rl_editLayout_noticeDetail);
        Flow.toast(sys, s(R.string.notice_detail_edit_limit));
        Flow.click(other, R.id.rl_deleteLayout_noticeDetail);
        Flow.toast(sys, s(R.string.notice_detail_delete_limit));
        other.finish();

        // Our own notice: change its title; the scope stays as it was.
        NoticeDetailFragment own = detail(list, "停水通知");
        Flow.click(own, R.id.rl_editLayout_noticeDetail);
        NoticeCreateFragment edit = Flow.page(sys, NoticeCreateFragment.class);
        // The edit page must open with the notice's stored type already shown.
        assertEquals("通知投票", Flow.text(edit, R.id.tv_type_createNotice));
        Flow.type(edit, R.id.frg_notice_create_title, "停水通知(改期)");
        Flow.click(edit, R.id.rl_confirmLayout_createNotice);
        sys.until(5000, () -> "停水通知(改期)".equals(field("notices", "id", "401", "title")));
        // The scope's building code must still be empty after the edit, so the title change left
        // the scope alone.
        assertEquals("", Pages.row("notices", "id", "401").getAsJsonArray("scope").get(0).getAsJsonObject()
                .get("buildingCode").getAsString());

        // Reply to a resident's comment.
        NoticeFragment fresh = sys.until(5000, () -> {
            NoticeFragment f = Flow.page(sys, NoticeFragment.class);
            return f != list && Pages.screen(f.getView()).contains("停水通知(改期)") ? f : null;
        });
        NoticeDetailFragment again = detail(fresh, "停水通知(改期)");
        // The comment link is found by its label, which includes the count of two comments.
        Pages.click(again.getView().getRootView(), "评论(2)");
        NoticeCommentFragment comments = Flow.page(sys, NoticeCommentFragment.class);
        // The PullRefreshListView wraps the list; the wait returns the inner ListView once two
        // comments are loaded.
        AbsListView lv = sys.until(5000, () -> {
            ListView l = Flow.<PullRefreshListView>view(comments, R.id.lv_noticeComment).getListView();
            return Pages.data(l).getCount() == 2 ? l : null;
        });
        // Row 1 is the resident's comment, which must become the reply's parent 501.
        Pages.tap(lv, 1);
        ((android.widget.EditText) Flow.popup(sys, comments.getActivity(), R.id.et_content)).setText("已通知施工队");
        Flow.popup(sys, comments.getActivity(), R.id.tv_reply).performClick();
        sys.until(5000, () -> Pages.row("comments", "content", "已通知施工队") != null);
        assertEquals("501", field("comments", "content", "已通知施工队", "parentId"));
        assertEquals("yezhu11", field("comments", "content", "已通知施工队", "sendtouserid"));
        comments.finish();

        // Delete it after confirming; the list reloads without it.
        Flow.click(again, R.id.rl_deleteLayout_noticeDetail);
        // This page uses the platform AlertDialog, unlike the support-library dialog the other
        // test classes confirm.
        Pages.dialog(sys, AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sys.until(5000, () -> Pages.row("notices", "id", "401") == null);
        // The list must reload and no longer show the deleted title.
        sys.until(5000, () -> !Pages.screen(fresh.getView()).contains("停水通知"));
    }

    @Test
    public void olderPublishPage() {
        // Title, note and content come in as request extras, so the test only sets the dates and
        // the scope.
        Request r = new Request(NoticeSelectFragment.class).putExtra(NoticeSelectFragment.TITLE, "消防检查")
                .putExtra(NoticeSelectFragment.NOTE, "周六消防检查").putExtra(NoticeSelectFragment.CONTENT, "请配合入户检查");
        NoticeSelectFragment select = Pages.open(sys, main, NoticeSelectFragment.class, r);
        View bar = select.getView().getRootView();
        Pages.click(bar, s(R.string.notice_select_push));
        Flow.toast(sys, s(R.string.notice_select_settime_start_please));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        Flow.click(select, R.id.frg_notice_select_start_time);
        Flow.pickDate(sys, start);
        Pages.click(bar, s(R.string.notice_select_push));
        Flow.toast(sys, s(R.string.notice_select_settime_please));
        Flow.click(select, R.id.frg_notice_select_end_time);
        // An end date of today, before tomorrow's start, must be refused with the start tip.
        Flow.pickDate(sys, Calendar.getInstance());
        Pages.click(bar, s(R.string.notice_select_push));
        Flow.toast(sys, s(R.string.notice_select_start_tip2));
        // start moves to the day after tomorrow and becomes the end date, one day after the start
        // still set on the page.
        start.add(Calendar.DATE, 1);
        Flow.click(select, R.id.frg_notice_select_end_time);
        Flow.pickDate(sys, start);
        // Scope: the whole of unit 星河花园, picked on the scope page.
        Flow.click(select, R.id.frg_notice_select_area);
        NoticeUnitFragment units = Pages.rows(sys, Flow.page(sys, NoticeUnitFragment.class), 3);
        // Tapping the unit row's icon selects the whole unit instead of opening its buildings.
        Flow.row(sys, units.mListView, 1).findViewById(R.id.item_notice_unit_iv).performClick();
        Flow.click(units, R.id.tv_done_notice);
        sys.until(5000, () -> select.isVisible());
        Pages.click(bar, s(R.string.notice_select_push));
        JsonObject n = sys.until(5000, () -> Pages.row("notices", "title", "消防检查"));
        // Expected type 4, push flag 1 and send flag 0, joined into one string for a single
        // assertion.
        assertEquals("4|1|0", n.get("noticeType").getAsString() + "|" + n.get("isPush").getAsString() + "|"
                + n.get("isSend").getAsString());
        assertEquals("3", n.getAsJsonArray("scope").get(0).getAsJsonObject().get("unitId").getAsString());
        // A lookup of a missing title returns null, the value the waits above keep polling past.
        assertNull(Pages.row("notices", "title", "不存在"));
    }

    /**
     * Reads a string resource so the toast and label checks match the app's own strings.
     */
    private static String s(int id) {
        return Sys.app().getString(id);
    }

    /**
     * Linear search of the list's data for an exact title match; when no notice matches it fails
     * the test with an AssertionError instead of returning an index.
     */
    private int index(NoticeFragment list, String title) {
        for (int i = 0; i < Pages.data(list.mListView).getCount(); i++) {
            if (title.equals(((com.pelrolio.robot.models.bean.Notice) Pages.data(list.mListView).getItem(i)).title)) {
                return i;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    /**
     * Taps the notice, then waits until a detail page showing that title is found, so an earlier
     * detail page is not returned.
     */
    private NoticeDetailFragment detail(NoticeFragment list, String title) {
        Pages.tap(list.mListView, index(list, title));
        return sys.until(5000, () -> {
            NoticeDetailFragment f = Flow.page(sys, NoticeDetailFragment.class);
            return Pages.screen(f.getView()).contains(title) ? f : null;
        });
    }
}
