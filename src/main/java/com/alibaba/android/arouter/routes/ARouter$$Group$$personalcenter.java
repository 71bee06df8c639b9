/*
 * Adds the one MyOrder activity route of the "personalcenter" group; the root class for that
 * module maps the group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornedex.personalcenter.MyOrder;

import java.util.Map;

public class ARouter$$Group$$personalcenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital letters, while the path inside RouteMeta is lowercase.
    atlas.put("/personalcenter/MyOrder", RouteMeta.build(RouteType.ACTIVITY, MyOrder.class, "/personalcenter/myorder", "personalcenter", null, -1, -2147483648));
  }
}
