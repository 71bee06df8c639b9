/*
 * Passes the single route name "city" to Routers.map with the City activity, a null third argument
 * and an ExtraTypes holding a null transfer.
 */
package com.github.mzule.activityrouter.router;

import com.nornedex.opencity.City;

import java.util.Map;

public final class RouterMapping_opencity {
	public static final void map() {
		ExtraTypes extraTypes = null;
		Map<String, String> transfer = null;
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("city", City.class, null, extraTypes);
	}
}
