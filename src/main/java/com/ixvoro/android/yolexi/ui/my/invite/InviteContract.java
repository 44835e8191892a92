package com.ixvoro.android.yolexi.ui.my.invite;

import android.graphics.Bitmap;

import com.ixvoro.android.yolexi.ui.base.ContextProvider;

public interface InviteContract {

    /**
     * The view only has to supply a context for the presenter.
     */
    interface InviteView extends ContextProvider<InvitePresenter> {
    }

    interface InvitePresenter {

        /**
         * scene is a SendMessageToWX.Req scene, shareCode replaces %s in the share title, and thumb
         * becomes the message thumbnail.
         */
        void share(int scene, String shareCode, String shareCodeUrl, Bitmap thumb);

    }

}
