/*
 * Sends a password change request. Both passwords are encoded, the call goes through the shared
 * response transformer, and the subscriber forwards success to the view's onModifyPwdResult and
 * failure to its onModifyPwdError. The view is held from construction and must supply a context
 * when modifyPwd runs.
 */
package com.ixvoro.android.yolexi.ui.my.more.modifypwd;

import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.ModifyPwdResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.StringUtils;

public class ModifyPwdPresenterImpl implements ModifyPwdContract.ModifyPwdPresenter {
    private ModifyPwdContract.ModifyPwdView view;

    public ModifyPwdPresenterImpl(ModifyPwdContract.ModifyPwdView view) {
        this.view = view;
    }

    @Override
    public void modifyPwd(String code, String oldPwd, String newPwd, String platform) {
        // The code and platform are sent unchanged; only the two passwords are encoded.
        ApiProvider.getService().modifyPassword(code, encodePassword(oldPwd), encodePassword(newPwd), platform)
                .compose(ApiProvider.<ModifyPwdResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<ModifyPwdResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(ModifyPwdResponse response) {
                        Logger.info("ModifyPwdPresenter", "onNext");
                        view.onModifyPwdResult(response);
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String message) {
                        Logger.error("ModifyPwdPresenter", message);
                        view.onModifyPwdError(errorCode, message);
                    }
                });
    }

    /**
     * Hashes the text, reverses the resulting string, then hashes that again, so neither the
     * password nor its single hash is sent. For example, if the first hash were "a1b2", the second
     * hash is taken of "2b1a".
     */
    private String encodePassword(String pwd) {
        pwd = StringUtils.hash(pwd);
        pwd = new StringBuilder(pwd).reverse().toString();
        pwd = StringUtils.hash(pwd);
        return pwd;
    }
}
