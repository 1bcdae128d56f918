package com.pelrolio.robot.ui;

import com.pelrolio.robot.Flow;
import com.pelrolio.robot.R;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        StubServer.start();
        Flow.allowPermissions();
    }


    @Test
    public void loginOpensMainPage() {
        Sys sys = new Sys();
        MainActivity main = Flow.login(sys, "zhangsan");
        assertNotNull(main);
    }
}
