/*
 * Bottom grid menu item. It adds nothing to the top item and only forwards the icon id and the
 * name.
 */
package com.nornedex.entity;

/**
 * 个人中心下方格子菜单的一项，与上方格子的一项相同：图标（drawable 资源 id）和名称。
 */
public class PersonalCenterBottomGridItem extends PersonalCenterTopGridItem {
    public PersonalCenterBottomGridItem(int id, String name) {
        super(id, name);
    }
}
