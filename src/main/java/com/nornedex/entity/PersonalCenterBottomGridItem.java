package com.nornedex.entity;

/**
 * 个人中心格子菜单的一项：图标（drawable 资源 id）和名称。
 */
public class PersonalCenterBottomGridItem {
    private final int id;
    private final String name;

    public PersonalCenterBottomGridItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
