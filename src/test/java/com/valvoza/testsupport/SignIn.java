package com.valvoza.testsupport;

import com.valvoza.common.app.UserManager;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

/**
 * Signs a phone in through the app's own presenter, the SMS code read off the back end, and keeps
 * the user the way the app does for its requests.
 */
public final class SignIn {

    public static LoginResponse phone(String phone) {
        Backend.get();
        RecordingView sent = new RecordingView();
        new UserPresenter(sent).sendSmsCode(phone);
        sent.await(1);
        RecordingView view = new RecordingView();
        new UserPresenter(view).loginByPhoneCode(phone, Backend.get().smsCodeFor(phone));
        LoginResponse login = view.await(1).last(LoginResponse.class);
        UserManager.setUserId(String.valueOf(login.getData().getId()));
        UserManager.setApiToken(login.getData().getApiToken());
        return login;
    }

    public static void out() {
        UserManager.setUserId(null);
        UserManager.setApiToken(null);
    }
}
