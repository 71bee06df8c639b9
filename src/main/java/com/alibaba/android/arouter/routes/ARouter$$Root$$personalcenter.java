/*
 * Links the group name "personalcenter" to the class that holds that group's routes, so the
 * group's routes can be reached from the name alone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$personalcenter implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // 映射关系添加，key -- > 分组
    // 这里value值是一个类对象，类对象可以实例化并且是IRouteGroup接口的实现类
    routes.put("personalcenter", ARouter$$Group$$personalcenter.class);
  }
}
