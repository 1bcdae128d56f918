/*
 * These tests build the app's UserService from ProviderModule parts and call it against
 * StubServer. Each reply is read synchronously with toBlocking().single(). The tests check the
 * reply codes and data for a good login and its permission query, for a wrong password, and for an
 * unknown token.
 */
package com.pelrolio.robot.data;

import com.pelrolio.robot.App;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseResponse;
import com.talleno.greendao.Permission;
import com.talleno.lib.helper.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The app's own Retrofit services against the backend stand-in, reached through the host settings. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private UserService service;

    @Before
    public void setUp() {
        StubServer.start();
        ProviderModule p = App.getProviderModule();
        // The service is built with the same config manager, OkHttp client and Gson converter that
        // the app provides.
        service = App.getAPIModule().provideUserService(p.provideConfigManager(App.getApplication()),
                p.provideOkHttpClient(App.getApplication()), p.provideCustomGsonConverter(p.provideGson()));
    }

    @Test
    public void loginThroughUserService() {
        // The password is encrypted with Utils.encryptPassword before it is sent.
        BaseResponse<User> reply = service.login("zhangsan", Utils.encryptPassword("123456")).toBlocking().single();
        assertEquals("200", reply.getCode());
        assertNotNull(reply.getData().getToken());
        // The token from the login reply authorises the permission query.
        BaseResponse<List<Permission>> perms = service.queryUserPermission(reply.getData().getToken()).toBlocking().single();
        assertFalse(perms.getData().isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownTokenGetTheCodesTheAppHandles() {
        // A wrong password gets code 401, and an unknown token gets code 403.
        assertEquals("401", service.login("zhangsan", Utils.encryptPassword("654321")).toBlocking().single().getCode());
        assertEquals("403", service.queryUserPermission("no-such-token").toBlocking().single().getCode());
    }
}
