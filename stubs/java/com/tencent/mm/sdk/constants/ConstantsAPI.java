/* STAND-IN for the WeChat SDK (not served): behaves as a phone without WeChat installed. See README. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
