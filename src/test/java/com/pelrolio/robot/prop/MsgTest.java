/*
 * Walks through the three tabs of the message page against the stub server: system messages,
 * authentication tasks and complaint tasks. Each tab is taken from the view pager by index and its
 * list waited on for a given row count. Opening a task row must show its detail, mark the list row
 * as viewed and set isView to 1 in the stub's matching row.
 */
package com.pelrolio.robot.prop;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.MsgFragment;
import com.pelrolio.robot.ui.fragment.msg.SystemFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthDetaillFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.pelrolio.robot.prop.Pages.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System messages, authentication task messages, complaint task messages, in the message tabs. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    @Test
    public void messageTabs() {
        // The class holds a single test, so it starts the stub server, grants permissions and
        // builds its Sys inline, with no setUp or tearDown.
        StubServer.start();
        Flow.allowPermissions();
        Sys sys = new Sys();
        MainActivity main = Flow.login(sys, "zhangsan");
        MsgFragment msg = Pages.open(sys, main, MsgFragment.class, null);

        // System messages for everyone and for this user.
        SystemFragment system = Pages.rows(sys, Flow.tab(sys, msg, R.id.frg_msg_viewpager, 0), 2);
        sys.until(5000, () -> Pages.screen(system.getView()).contains("系统将于今晚23:00升级维护")
                && Pages.screen(system.getView()).contains("您的账号已开通车场管理权限"));

        // An authentication task opens the application, read only, and counts as viewed.
        TaskAuthFragment auth = Pages.rows(sys, Flow.tab(sys, msg, R.id.frg_msg_viewpager, 1), 1);
        // The expected text puts | between the row's fields, so room and viewed state are matched
        // as one string.
        sys.until(5000, () -> Pages.screen(auth.getView()).contains("1栋102|未查看|"));
        Pages.tap(auth.mListView, 0);
        TaskAuthDetaillFragment apply = Flow.page(sys, TaskAuthDetaillFragment.class);
        sys.until(5000, () -> Pages.screen(apply.getView()).contains("13900000031"));
        // After the detail opened, the list row must show the viewed state and the stub's row 201
        // must hold isView 1.
        assertTrue(Pages.screen(auth.getView()).contains("1栋102|已查看|"));
        assertEquals("1", field("authTasks", "id", "201", "isView"));
        apply.getActivity().finish();

        // A complaint task opens the complaint, read only, and counts as viewed.
        TaskFragment tasks = Pages.rows(sys, Flow.tab(sys, msg, R.id.frg_msg_viewpager, 2), 2);
        // startsWith pins the unviewed elevator complaint as the first of the two rows, which is
        // the row tapped next.
        sys.until(5000, () -> Pages.screen(tasks.getView()).startsWith("电梯故障|未查看|"));
        Pages.tap(tasks.mListView, 0);
        TaskDetailFragment task = Flow.page(sys, TaskDetailFragment.class);
        sys.until(5000, () -> "13900000013".equals(Flow.text(task, R.id.frg_message_detail_number)));
        assertTrue(Flow.text(task, R.id.frg_message_detail_owner).contains("王业主"));
        assertEquals("1", field("tasks", "id", "301", "isView"));
    }
}
