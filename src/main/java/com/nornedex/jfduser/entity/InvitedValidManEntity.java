package com.nornedex.jfduser.entity;

/**
 * 旧版邀请好友页的好友条目，与 com.nornedex.entity.InvitedValidManEntity 相同。
 */
public class InvitedValidManEntity extends com.nornedex.entity.InvitedValidManEntity {
}
