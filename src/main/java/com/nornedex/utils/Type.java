package com.nornedex.utils;

/**
 * 意见反馈的类型，由反馈页传给 presenter 和 model；目前调用方只传递它，不读取任何成员。
 */
public class Type {
}
