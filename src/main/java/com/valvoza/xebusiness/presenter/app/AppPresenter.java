/*
 * The presenter builds its version checker and push-token uploader lazily, on first use. It hands
 * each of them the view callback kept by BasePresenter. checkVersion forwards the given version
 * name to the checker, and initPush starts the device-token upload.
 */
package com.valvoza.xebusiness.presenter.app;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.push.PushTokenUploader;
import com.valvoza.xebusiness.push.VersionChecker;
import com.valvoza.xebusiness.service.BasePresenter;

/**
 * 版本检查与推送初始化
 */
public final class AppPresenter extends BasePresenter {

	/**
	 * LazyKt.lazy without a mode argument synchronizes initialization, so each presenter creates
	 * at most one checker even if called from several threads.
	 */
	private final kotlin.Lazy versionService = kotlin.LazyKt.lazy(VersionServiceProvider.INSTANCE);

	private final kotlin.Lazy pushService = kotlin.LazyKt.lazy(PushServiceProvider.INSTANCE);

	public AppPresenter(ApiView baseViewDataCallback) {
		super(baseViewDataCallback);
	}

	private VersionChecker getVersionService() {
		return (VersionChecker) versionService.getValue();
	}

	private PushTokenUploader getPushService() {
		return (PushTokenUploader) pushService.getValue();
	}

	/**
	 * 版本检查
	 */
	public void checkVersion(String versionName) {
		getVersionService()
				.checkVersion(versionName, getBaseViewDataCallback(), "");
	}

	/**
	 * 详见{@link PushTokenUploader}
	 */
	public void initPush() {
		getPushService()
				.uploadDeviceToken(getBaseViewDataCallback(), "");
	}
}
