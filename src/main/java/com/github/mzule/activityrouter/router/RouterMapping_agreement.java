/*
 * Passes Routers.map the route name "agree" with the AgreeActivty class, a null third argument and
 * an ExtraTypes whose transfer is null.
 */
package com.github.mzule.activityrouter.router;

import com.nornedex.agreement.AgreeActivty;

import java.util.Map;

public final class RouterMapping_agreement {
	public static final void map() {
		ExtraTypes extraTypes = null;
		Map<String, String> transfer = null;
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("agree", AgreeActivty.class, null, extraTypes);
	}
}
