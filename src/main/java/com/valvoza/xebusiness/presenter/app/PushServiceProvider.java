/*
 * AppPresenter passes this shared, stateless zero-argument function to kotlin.Lazy. Every invoke
 * builds a new PushTokenUploader, so presenters that share INSTANCE do not share an uploader.
 */
package com.valvoza.xebusiness.presenter.app;

import com.valvoza.xebusiness.push.PushTokenUploader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PushServiceProvider extends Lambda<PushTokenUploader> implements Function0<PushTokenUploader> {

	public static final PushServiceProvider INSTANCE = new PushServiceProvider();

	PushServiceProvider() {
		// Arity 0 matches Function0.
		super(0);
	}

	@Override
	public final PushTokenUploader invoke() {
		return new PushTokenUploader();
	}
}
