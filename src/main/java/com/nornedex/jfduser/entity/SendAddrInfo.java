package com.nornedex.jfduser.entity;

import java.io.Serializable;

/**
 * 旧版发货人信息：即 com.nornedex.entity.SendAddrInfo。
 */
public class SendAddrInfo extends com.nornedex.entity.SendAddrInfo implements Serializable {
}
