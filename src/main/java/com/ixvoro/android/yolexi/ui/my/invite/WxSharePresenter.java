/*
 * Sends the invite as a WX webpage message for the requested scene. The constructor creates the
 * IWXAPI from the view's context. share checks that the app is installed and supports the API,
 * refuses timeline shares below a minimum client API level, and registers the app id once. It then
 * builds and sends the request on an IO thread and reports a false result on the main thread.
 */
package com.ixvoro.android.yolexi.ui.my.invite;

import android.graphics.Bitmap;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.WxConfig;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxSharePresenter implements InviteContract.InvitePresenter {

    private InviteContract.InviteView view;
    private IWXAPI wxApi;
    /**
     * Becomes true only after registerApp succeeds, so a failed registration is tried again on the
     * next share.
     */
    private boolean registered;

    public WxSharePresenter(InviteContract.InviteView view) {
        this.view = view;
        wxApi = WXAPIFactory.createWXAPI(view.getContext(), WxConfig.getAppId(), false);
    }

    @Override
    public void share(final int scene, final String shareCode, final String shareCodeUrl, final Bitmap thumb) {
        if (!isWxAvailable()) {
            SystemUtil.showToast("未检测到微信");
            return;
        }
        // Only timeline shares are held to this minimum: a client reporting 0x21020000 is refused,
        // while session and favorite shares skip the check.
        if (SendMessageToWX.Req.WXSceneTimeline == scene && wxApi.getWXAppSupportAPI() < 0x21020001) {
            SystemUtil.showToast("微信版本不支持发送朋友圈");
            return;
        }

        registerApp();
        // Building the message and calling sendReq run on the IO scheduler; the result is observed
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareCodeUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // A null shareCode makes replace throw, so the catch shows the failure toast and
                    // nothing is emitted.
                    msg.title = view.getContext().getResources().getString(R.string.wx_share_title_text).replace("%s", shareCode);
                    msg.description = view.getContext().getResources().getString(R.string.wx_share_description_text);
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = scene;
                    // The boolean from sendReq is the single value emitted, and the subscriber
                    // below turns false into a failure toast.
                    subscriber.onNext(wxApi.sendReq(req));
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtil.showToast("分享失败");
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (!result) {
                            SystemUtil.showToast("分享失败");
                        }
                    }
                });
    }

    /**
     * After the first successful registration, repeat calls return at once.
     */
    private void registerApp() {
        // 已注册
        if (registered) {
            return;
        }
        // wxApi.registerApp(String appId) 返回值：成功或失败
        if (wxApi.registerApp(WxConfig.getAppId())) {
            registered = true;
        }
    }

    private boolean isWxAvailable() {
        // Both the install check and the API-support check must pass.
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

}
