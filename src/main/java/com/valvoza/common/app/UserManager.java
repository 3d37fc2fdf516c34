package com.valvoza.common.app;

import android.text.TextUtils;

import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;

import java.util.List;

/**
 * The signed-in user of this session; a guest has no user id. The token kept in user_table
 * serves when none was set in this session.
 */
public final class UserManager {

    private static UserManager instance = new UserManager();

    private static String userId;

    private static String apiToken;

    public static UserManager getInstance() {
        return instance;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        UserManager.userId = userId;
    }

    public static String getApiToken() {
        return apiToken;
    }

    public static void setApiToken(String apiToken) {
        UserManager.apiToken = apiToken;
    }

    public String getSavedApiToken() {
        if (ValvozaApplication.getGlobalContext() == null) {
            return null;
        }
        DatabaseHelper helper = DatabaseHelper.getInstance(ValvozaApplication.getGlobalContext(), new UserTableMapping());
        List<LoginUser> users = helper.query("user_table", "select * from user_table", null);
        return users.size() == 1 && !TextUtils.isEmpty(users.get(0).getApi_token()) ? users.get(0).getApi_token() : null;
    }
}
