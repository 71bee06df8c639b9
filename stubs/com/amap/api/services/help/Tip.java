// Stand-in for the AMap search SDK's input tip; the app only names the type in its listener.
package com.amap.api.services.help;

public class Tip {
}
