/*
 * AppPresenter passes this shared, stateless zero-argument function to kotlin.Lazy. Every invoke
 * builds a new VersionChecker, so presenters that share INSTANCE never share a checker.
 */
package com.valvoza.xebusiness.presenter.app;

import com.valvoza.xebusiness.push.VersionChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VersionServiceProvider extends Lambda<VersionChecker> implements Function0<VersionChecker> {

	public static final VersionServiceProvider INSTANCE = new VersionServiceProvider();

	VersionServiceProvider() {
		super(0);
	}

	@Override
	public final VersionChecker invoke() {
		return new VersionChecker();
	}
}
