/*
 * Passes three routes to Routers.map in order: "baseinfo" to BasePersonalInfo, "person" to
 * PersonalCenter and "redcan" to RedPackCanUse. Each route gets its own freshly built ExtraTypes
 * whose transfer is set to null, plus a null third argument.
 */
package com.github.mzule.activityrouter.router;

import com.nornedex.personalcenter.view.BasePersonalInfo;
import com.nornedex.personalcenter.view.PersonalCenter;
import com.nornedex.personalcenter.view.RedPackCanUse;

import java.util.Map;

public final class RouterMapping_personcenter {
	public static final void map() {
		ExtraTypes extraTypes = null;
		Map<String, String> transfer = null;
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("baseinfo", BasePersonalInfo.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("person", PersonalCenter.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("redcan", RedPackCanUse.class, null, extraTypes);
	}
}
