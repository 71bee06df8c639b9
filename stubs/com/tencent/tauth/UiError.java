// Stand-in for the QQ sign-in SDK's error value (the stand-in never reports one).
package com.tencent.tauth;

public class UiError {
}
