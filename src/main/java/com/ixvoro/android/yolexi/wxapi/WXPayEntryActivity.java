/*
 * The screen the WeChat SDK opens with a reply: onCreate hands the intent to IWXAPI, which calls
 * onReq or onResp, and every path ends by finishing the activity.
 */
package com.ixvoro.android.yolexi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvoro.android.yolexi.config.WxConfig;
import com.ixvoro.android.yolexi.util.BroadcastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的入口: 把支付结果码以 WeChatPayBroadcast 广播给 OrderPayActivity (0 成功, -1 失败, -2 取消)
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WxConfig.getAppId(), false);
        // When the SDK cannot handle the intent, no callback will follow, so the screen closes at
        // once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // 支付入口不处理微信发来的请求
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay replies are broadcast; a reply of any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            BroadcastUtils.sendFlagBroadcast(this, "WeChatPayBroadcast", resp.errCode);
        }
        finish();
    }
}
