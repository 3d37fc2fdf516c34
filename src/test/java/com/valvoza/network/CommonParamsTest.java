/*
 * Checks the parameters every request carries: the JSON body gains user_id and api_token only once
 * they are known, a token stored in the user table serves when none is set in memory, and
 * ParamsInterceptor puts its fields ahead of a form's own.
 */
package com.valvoza.network;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.network.params.ParamsInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    /**
     * UserManager holds the user statically, so each test clears it to leave the next one signed
     * out.
     */
    @After
    public void signOut() {
        UserManager.setUserId(null);
        UserManager.setApiToken(null);
    }

    @Test
    public void jsonBodiesCarryTheUserOnceKnown() {
        // Nothing is set for a guest, so neither user key appears.
        JSONObject guest = RetrofitManager.INSTANCE.buildCommonJson();
        assertFalse(guest.containsKey("user_id"));
        assertFalse(guest.containsKey("api_token"));

        UserManager.setUserId("u_1");
        UserManager.setApiToken("token_1");
        JSONObject signedIn = RetrofitManager.INSTANCE.buildCommonJson();
        assertEquals("u_1", signedIn.getString("user_id"));
        assertEquals("token_1", signedIn.getString("api_token"));
        assertEquals("6", signedIn.getString("client"));
    }

    @Test
    public void theStoredUsersTokenServesAfterARestart() {
        LoginUser user = new LoginUser();
        user.setRowId("1");
        user.setApi_token("saved_token");
        // With nothing set in UserManager, the token can only come from this saved row.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new UserTableMapping())
                .upgradeTable("user_table", Collections.singletonList(user));

        assertEquals("saved_token", RetrofitManager.INSTANCE.buildCommonJson().getString("api_token"));
    }

    @Test
    public void formPostsGetTheCommonParamsBeforeTheirFields() throws Exception {
        Map<String, String> common = Map.of("user_id", "u_2");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor.Builder().addParams(common).build()).build();
        // try-with-resources shuts the server down even when the assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            // The response is closed at once; only the request body that was sent matters.
            client.newCall(new Request.Builder().url(server.url("/"))
                    .post(new FormBody.Builder().add("phone", "123").build()).build()).execute().close();
            // The interceptor's field comes first, then the form's: user_id=u_2 followed by
            // phone=123, joined by &.
            assertEquals("user_id=u_2&phone=123", server.takeRequest().getBody().readUtf8());
        }
    }
}
