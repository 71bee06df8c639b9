/*
 * Registers the three activity routes of the "app" group into the map ARouter passes in, keyed by
 * route path; each RouteMeta names the target activity class, a lowercase path and the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornedex.jfduser.index.OftenWay;
import com.nornedex.jfduser.index.OrderDetails;
import com.nornedex.jfduser.index.view.DriverComment;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are compared as exact strings, so callers must use "/app/DriverComment" with its
    // capitals, though the stored path is lowercase.
    atlas.put("/app/DriverComment", RouteMeta.build(RouteType.ACTIVITY, DriverComment.class, "/app/drivercomment", "app", null, -1, -2147483648));
    atlas.put("/app/OrderDetails", RouteMeta.build(RouteType.ACTIVITY, OrderDetails.class, "/app/orderdetails", "app", null, -1, -2147483648));
    atlas.put("/app/oftenway", RouteMeta.build(RouteType.ACTIVITY, OftenWay.class, "/app/oftenway", "app", null, -1, -2147483648));
  }
}
