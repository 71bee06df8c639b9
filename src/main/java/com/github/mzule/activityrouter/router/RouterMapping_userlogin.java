/*
 * Passes four routes to Routers.map in order: "phonecode" to GetPhoneCheckCode, "newphone" to
 * NewPhone, "originphone" to OriginPhone and "login" to UserLogin. Each call gets a fresh
 * ExtraTypes whose transfer is set to null, and a null third argument.
 */
package com.github.mzule.activityrouter.router;

import com.qualalia.userlogin.view.GetPhoneCheckCode;
import com.qualalia.userlogin.view.NewPhone;
import com.qualalia.userlogin.view.OriginPhone;
import com.qualalia.userlogin.view.UserLogin;

import java.util.Map;

public final class RouterMapping_userlogin {
	public static final void map() {
		ExtraTypes extraTypes = null;
		Map<String, String> transfer = null;
		// The mapped classes come from the com.qualalia.userlogin.view package, so this mapping
		// compiles only with that package present.
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("phonecode", GetPhoneCheckCode.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("newphone", NewPhone.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("originphone", OriginPhone.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("login", UserLogin.class, null, extraTypes);
	}
}
