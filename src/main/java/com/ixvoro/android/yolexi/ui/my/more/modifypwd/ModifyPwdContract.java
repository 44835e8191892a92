/*
 * Pairs the password screen with its presenter. The view supplies a context and receives either a
 * response or an error, while the presenter takes the member code, the old and new passwords and a
 * platform tag.
 */
package com.ixvoro.android.yolexi.ui.my.more.modifypwd;

import com.ixvoro.android.yolexi.model.dto.response.ModifyPwdResponse;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

/**
 * 修改密码
 */

public interface ModifyPwdContract {
    interface ModifyPwdView extends ContextProvider<ModifyPwdPresenter> {
        void onModifyPwdResult(ModifyPwdResponse response);
        /**
         * errorCode is boxed, and the caller treats null as a failure that carries no code.
         */
        void onModifyPwdError(Integer errorCode, String message);
    }

    interface ModifyPwdPresenter {
        void modifyPwd(String code, String oldPwd, String newPwd, String platform);
    }
}
