package com.github.mzule.activityrouter.router;

/**
 * Registers the route tables of every module, as the router's annotation processor would generate.
 */
public final class RouterInit {
	public static final void init() {
		RouterMapping_agreement.map();
		RouterMapping_app.map();
		RouterMapping_opencity.map();
		RouterMapping_personcenter.map();
		RouterMapping_userlogin.map();
	}
}
