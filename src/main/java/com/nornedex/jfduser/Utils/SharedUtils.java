package com.nornedex.jfduser.Utils;

/**
 * 旧版页面用的 SharedPreferences 工具，与 com.nornedex.utils.SharedUtils 相同。
 */
public class SharedUtils extends com.nornedex.utils.SharedUtils {
}
