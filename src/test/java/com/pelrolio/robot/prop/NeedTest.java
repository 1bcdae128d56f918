/*
 * Exercises the property staff's work queues against the stub server: taking a repair order,
 * replying, liking and deleting on a resident review, refusing a passed authentication on spot
 * check, and approving or refusing house applications. setUp logs in the same account for every
 * test, and the stub is started once, so all tests share one store and each works on its own rows
 * by id. Results are checked both on screen through Pages and Flow and in the stub's stored rows
 * through field and Pages.row. The helpers reply and yes handle the reply popup and the confirming
 * alert dialog used by several steps.
 */
package com.pelrolio.robot.prop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.models.bean.QualityItem;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.house.HouseDetailFragment;
import com.pelrolio.robot.ui.fragment.house.HouseFragment;
import com.pelrolio.robot.ui.fragment.house.HouseListFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerDetailFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerFragment;
import com.pelrolio.robot.ui.fragment.need.QualityDetailFragment;
import com.pelrolio.robot.ui.fragment.need.QualityFragment;
import com.pelrolio.robot.ui.fragment.need.SuggesDetailFragment;
import com.pelrolio.robot.ui.fragment.need.SuggestionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

import static com.pelrolio.robot.prop.Pages.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Repair orders, resident reviews, authentication spot-check, house applications. */
@RunWith(RobolectricTestRunner.class)
public class NeedTest {
    /**
     * A new Sys and a logged-in main activity for each test; every page is opened from main.
     */
    private Sys sys;
    private MainActivity main;

    /**
     * Static so it survives the new instance JUnit creates for each test.
     */
    private static boolean started;

    @Before
    public void setUp() {
        // One store for the class: the methods use different rows.
        if (!started) {
            StubServer.start();
            started = true;
        }
        Flow.allowPermissions();
        sys = new Sys();
        // Every test in the class runs as this same account.
        main = Flow.login(sys, "zhangsan");
    }

    @After
    public void tearDown() {
        sys.shutdown();
        Flow.freshApp();
    }

    @Test
    public void repairOrderAcceptAndDial() {
        // The request carries type 1 as an extra, and the list must show three rows before the
        // first is tapped.
        SuggestionsFragment list = Pages.open(sys, main, SuggestionsFragment.class,
                new Request(SuggestionsFragment.class).putExtra("type", 1));
        Pages.tap(Pages.rows(sys, list, 3).mListView, 0);
        SuggesDetailFragment detail = Flow.page(sys, SuggesDetailFragment.class);
        sys.until(5000, () -> "13900000013".equals(Flow.text(detail, R.id.frg_sugges_detail_number)));
        Flow.click(detail, R.id.frg_sugges_detail_rob);
        // The accept step is taken as done once its button turns disabled; the stub's row 301 must
        // then hold status 2 and accepting user 1.
        sys.until(5000, () -> !Flow.<Button>view(detail, R.id.frg_sugges_detail_rob).isEnabled());
        assertEquals("2", field("complaints", "id", "301", "status"));
        assertEquals("1", field("complaints", "id", "301", "acceptUserId"));

        Flow.click(detail, R.id.frg_sugges_detail_call);
        assertEquals("tel:13900000013", Pages.external(sys, Intent.ACTION_DIAL));

        // Back on the list, the accepted order shows as being handled.
        detail.getActivity().finish();
        // The list must refresh after the detail closes; the pattern matches the row's fields
        // between |.
        sys.until(5000, () -> Pages.screen(list.getView()).contains("|电梯故障|处理中|"));
    }

    @Test
    public void reviewReplyLikeDeleteClear() {
        AnswerFragment list = Pages.open(sys, main, AnswerFragment.class, null);
        Pages.tap(Pages.rows(sys, list, 2).mListView, 0);
        AnswerDetailFragment d = Pages.rows(sys, Flow.page(sys, AnswerDetailFragment.class), 1);
        // The rendered header is kept and its texts read again later, so the waits expect the page
        // to update this same view.
        View header = d.mListView.getAdapter().getView(0, null, d.mListView);
        sys.until(5000, () -> "张三回复：已劝阻施工方".equals(Pages.text(header, R.id.answer_detail_wyanswer)));

        // Reply as the property to the review itself.
        header.findViewById(R.id.answer_detail_push).performClick();
        reply(d, "已安排夜间巡查");
        sys.until(5000, () -> "张三回复：已安排夜间巡查".equals(Pages.text(header, R.id.answer_detail_wyanswer)));
        assertEquals("已安排夜间巡查", field("eventReviews", "id", "303", "replyContent"));

        // Reply to a resident's comment: the new comment goes to the top, addressed to that resident.
        Pages.tap(d.mListView, 0);
        reply(d, "明天联系施工方");
        sys.until(5000, () -> Pages.row("comments", "content", "明天联系施工方") != null);
        assertEquals("503", field("comments", "content", "明天联系施工方", "parentId"));
        assertEquals("yezhu12", field("comments", "content", "明天联系施工方", "sendtouserid"));
        // Pages.data counts only comment rows, not the header: one comment at the start plus the
        // new reply makes 2.
        sys.until(5000, () -> Pages.data(d.mListView).getCount() == 2);
        // The names are coloured to read on the white row.
        Spanned shown = (Spanned) ((TextView) Pages.data(d.mListView).getView(0, null, d.mListView)).getText();
        // Two coloured spans are expected, one per name; each must reach a contrast ratio of at
        // least 4.5 against white, the WCAG AA level for normal text.
        ForegroundColorSpan[] names = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(2, names.length);
        for (ForegroundColorSpan name : names) {
            assertTrue(ColorUtils.calculateContrast(name.getForegroundColor(), Color.WHITE) >= 4.5);
        }

        // Like, then unlike.
        header.findViewById(R.id.answer_detail_zan).performClick();
        // Liking must add a praise row for the account; the second click must remove it again.
        sys.until(5000, () -> Pages.row("praises", "userAccount", "zhangsan") != null);
        Flow.toast(sys, "点赞成功");
        header.findViewById(R.id.answer_detail_zan).performClick();
        sys.until(5000, () -> Pages.row("praises", "userAccount", "zhangsan") == null);

        // A resident's comment is not ours to delete; our own one is.
        String ownId = field("comments", "content", "明天联系施工方", "id");
        // With the new comment at the top, position 1 is the resident's comment 503; deleting it
        // must fail and keep the row.
        Pages.press(d.mListView, 1);
        yes();
        Flow.toast(sys, "删除失败");
        assertTrue(Pages.row("comments", "id", "503") != null);
        // Position 0 is our own comment; deleting it must remove its stub row and leave one
        // comment in the list.
        Pages.press(d.mListView, 0);
        yes();
        sys.until(5000, () -> Pages.row("comments", "id", ownId) == null && Pages.data(d.mListView).getCount() == 1);

        // Clear our own property reply.
        header.findViewById(R.id.answer_detail_wyanswer).performLongClick();
        yes();
        sys.until(5000, () -> "".equals(field("eventReviews", "id", "303", "replyContent")));
    }

    @Test
    public void authenticationSpotCheckRefuse() {
        QualityFragment list = Pages.open(sys, main, QualityFragment.class, null);
        // The list holds the reviewed applications (status 2), among them one passed.
        Pages.rows(sys, list, 1);
        // Count before the refusal; the refused application must drop out, leaving n - 1 rows.
        int n = Pages.data(list.mListView).getCount();
        int row = 0;
        // The row is found by name because its position in the list is not fixed.
        while (!"黄先生".equals(((QualityItem) Pages.data(list.mListView).getItem(row)).getName())) {
            row++;
        }
        Pages.tap(list.mListView, row);
        QualityDetailFragment d = Flow.page(sys, QualityDetailFragment.class);
        sys.until(5000, () -> Pages.screen(d.getView()).contains("黄先生"));
        Flow.click(d, R.id.frg_quality_detail_refuse);
        // Refusing must set the stub's row 203 to status 6 with the preset reason in remark3.
        sys.until(5000, () -> "6".equals(field("applications", "id", "203", "status")));
        assertEquals("认证信息不符", field("applications", "id", "203", "remark3"));
        sys.until(5000, () -> Pages.data(list.mListView).getCount() == n - 1);
    }

    @Test
    public void houseApplicationsValidityAndRefusal() {
        HouseFragment house = Pages.open(sys, main, HouseFragment.class, null);
        // Tab 0 holds the pending applications; two are expected.
        HouseListFragment pending = Pages.rows(sys, Flow.tab(sys, house, R.id.frg_need_viewpager, 0), 2);

        // A tenant gets a validity date between today+2 days and 5 years less a day.
        Pages.tap(pending.mListView, 1);
        HouseDetailFragment tenant = Flow.page(sys, HouseDetailFragment.class);
        sys.until(5000, () -> Pages.screen(tenant.getView()).contains("陈租客"));
        Flow.click(tenant, R.id.tv_pass);
        // sys.until returns the lambda's value once it is not null, here the date dialog found by
        // its class-name tag.
        DialogFragment picker = sys.until(5000, () -> (DialogFragment) tenant.getFragmentManager()
                .findFragmentByTag(SlideDateTimePicker.DateTimeDialogFragment.class.getName()));
        DatePicker dp = picker.getDialog().findViewById(R.id.dp_date_time);
        // Worked bounds: if today is the 10th, min is the 12th and max is the 9th of the same
        // month five years on.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DATE, 2);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 5);
        max.add(Calendar.DATE, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(min.getTime()), day.format(dp.getMinDate()));
        assertEquals(day.format(max.getTime()), day.format(dp.getMaxDate()));
        // Picks the day before min, below the allowed range; the expected stored value is still
        // the min day, so the chosen date must come back as min.
        dp.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH) - 1);
        picker.getDialog().findViewById(R.id.tv_date_time_ok).performClick();
        sys.until(5000, () -> "5".equals(field("applications", "id", "202", "status")));
        // validTime is read as epoch milliseconds and must fall at the last second of the chosen
        // day.
        long valid = Long.parseLong(field("applications", "id", "202", "validTime"));
        assertEquals(day.format(min.getTime()) + " 23:59:59", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(valid));
        Pages.closed(sys, tenant);

        // A refusal needs a reason; a preset one is sent with the typed text.
        sys.until(5000, () -> Pages.data(pending.mListView).getCount() == 1);
        Pages.tap(pending.mListView, 0);
        // Returns null until a new HouseDetailFragment showing the owner is found, so the tenant
        // page is not mistaken for it.
        HouseDetailFragment owner = sys.until(5000, () -> {
            HouseDetailFragment f = Flow.page(sys, HouseDetailFragment.class);
            return f != tenant && Pages.screen(f.getView()).contains("刘先生") ? f : null;
        });
        Flow.click(owner, R.id.call_owner);
        assertEquals("tel:13900000012", Pages.external(sys, Intent.ACTION_DIAL));
        Flow.click(owner, R.id.tv_refuse);
        // Flow.popup returns a view inside the refusal popup; its root view reaches the popup's
        // other widgets.
        View pop = Flow.popup(sys, owner.getActivity(), R.id.house_popup_confirm).getRootView();
        pop.findViewById(R.id.house_popup_confirm).performClick();
        // Confirming with neither a preset nor a typed reason must only show a toast, leaving the
        // stub's status at 1.
        Flow.toast(sys, "请选择或填写拒绝原因");
        assertEquals("1", field("applications", "id", "201", "status"));
        GridView reasons = pop.findViewById(R.id.house_reasons_grid);
        reasons.performItemClick(null, 0, 0);
        ((android.widget.EditText) pop.findViewById(R.id.house_popup_refuse)).setText("请补充房产证");
        pop.findViewById(R.id.house_popup_confirm).performClick();
        sys.until(5000, () -> "6".equals(field("applications", "id", "201", "status")));
        // The stored remark is the first preset reason and the typed text joined by a comma.
        assertEquals("姓名与登记信息不符,请补充房产证", field("applications", "id", "201", "remark3"));

        // Refusing it again is answered 451, which closes the page.
        Pages.closed(sys, owner);
        house.getActivity().finish();
        HouseFragment again = Pages.open(sys, main, HouseFragment.class, null);
        // The house page is reopened so tab 1, the processed applications, loads again from the
        // stub.
        HouseListFragment done = Flow.tab(sys, again, R.id.frg_need_viewpager, 1);
        sys.until(5000, () -> Pages.screen(done.getView()).contains("刘先生"));
        int row = 0;
        // The row is found by id 201 because its position in the processed list is not fixed.
        while (!"201".equals(((QualityItem) Pages.data(done.mListView).getItem(row)).getId())) {
            row++;
        }
        Pages.tap(done.mListView, row);
        HouseDetailFragment refused = sys.until(5000, () -> {
            HouseDetailFragment f = Flow.page(sys, HouseDetailFragment.class);
            return f != owner && Pages.screen(f.getView()).contains("刘先生") ? f : null;
        });
        Flow.click(refused, R.id.tv_refuse);
        ((android.widget.EditText) Flow.popup(sys, refused.getActivity(), R.id.house_popup_refuse)).setText("重复");
        Flow.popup(sys, refused.getActivity(), R.id.house_popup_confirm).performClick();
        // The second refusal of 201 must be answered with the already-handled toast, and the page
        // must close itself.
        Flow.toast(sys, "该申请已被处理");
        Pages.closed(sys, refused);
    }

    /**
     * Waits for the reply popup by its content field, types the text and taps send; the caller
     * must have opened the popup first.
     */
    private void reply(AnswerDetailFragment d, String text) {
        View pop = Flow.popup(sys, d.getActivity(), R.id.et_content).getRootView();
        ((android.widget.EditText) pop.findViewById(R.id.et_content)).setText(text);
        pop.findViewById(R.id.tv_reply).performClick();
    }

    /**
     * Confirms the open support-library AlertDialog with its positive button; the caller must have
     * opened one.
     */
    private void yes() {
        android.support.v7.app.AlertDialog dlg = Pages.dialog(sys, android.support.v7.app.AlertDialog.class);
        dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
