/*
 * Passes nine route names to Routers.map, each paired with an activity class, a null third
 * argument and its own ExtraTypes. Every route repeats one block: build a fresh ExtraTypes, set
 * transfer to null, store it with setTransfer, then call map.
 */
package com.github.mzule.activityrouter.router;

import com.nornedex.jfduser.MainActivity;
import com.nornedex.jfduser.StartActivity;
import com.nornedex.jfduser.index.OftenWay;
import com.nornedex.jfduser.index.OrderDetails;
import com.nornedex.jfduser.index.view.AddTheWay;
import com.nornedex.jfduser.index.view.DriverComment;
import com.nornedex.jfduser.index.view.EditTheWay;
import com.nornedex.jfduser.index.view.OrderPayType;
import com.nornedex.jfduser.index.view.SelectAddress;

import java.util.Map;

public final class RouterMapping_app {
	public static final void map() {
		ExtraTypes extraTypes = null;
		Map<String, String> transfer = null;
		// A new ExtraTypes is built for each route, so no two routes share one; adding a route
		// means copying the whole four-line block, not only the map call.
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("way", OftenWay.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("orderdetails", OrderDetails.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("addway", AddTheWay.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("driveradvice", DriverComment.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("editway", EditTheWay.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("paytype", OrderPayType.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		// The key is a string separate from the class name: "selectaddr" maps to SelectAddress, so
		// renaming the class leaves the key unchanged.
		Routers.map("selectaddr", SelectAddress.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("main", MainActivity.class, null, extraTypes);
		extraTypes = new ExtraTypes();
		transfer = null;
		extraTypes.setTransfer(transfer);
		Routers.map("start", StartActivity.class, null, extraTypes);
	}
}
