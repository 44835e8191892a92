/*
 * Shows the stored member's invitation code and a QR image built from a URL template, copies the
 * code to the clipboard, and opens a share dialog whose choice is passed to WxSharePresenter.
 * onCreate inflates the layout, binds the view fields through ButterKnife and then runs initViews,
 * which creates the image loader and presenter that the clicks depend on. Member data is read from
 * the UserPrefs singleton when the screen opens and again at share time.
 */
package com.ixvoro.android.yolexi.ui.my.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ImageLoader;
import com.ixvoro.android.yolexi.ui.widget.ShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * 我的邀请码
 */
public class InviteActivity extends BaseActivity implements InviteContract.InviteView {

    /**
     * These fields are package-private so the binder can assign them; they are null before
     * ButterKnife.bind runs and after unbind.
     */
    @BindView(R.id.activity_invite_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_invite_tvInviteCode)
    TextView tvInviteCode;
    @BindView(R.id.activity_invite_tvCopyCode)
    TextView tvCopyCode;
    @BindView(R.id.activity_invite_btnInvite)
    Button btnInvite;
    @BindView(R.id.activity_invite_ivQRCode)
    ImageView ivQRCode;

    private ImageLoader qrCodeLoader;
    /**
     * Built with this activity as its view, so the presenter gets its context back through
     * getContext.
     */
    private InviteContract.InvitePresenter presenter;

    private String invitationCode;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must follow setContentView, since the lookups search the inflated layout and
        // throw on a missing id.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("我的邀请码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        qrCodeLoader = new ImageLoader(this);
        presenter = new WxSharePresenter(this);

        // Without a stored member, the code view keeps its layout text and no QR image is
        // requested.
        if (UserPrefs.getInstance().getMember() != null) {
            userId = UserPrefs.getInstance().getMember().code;
            invitationCode = UserPrefs.getInstance().getMember().shareCode;
            // Each placeholder is swapped for a member value, e.g. code "1001" and shareCode
            // "AB12" turn "%userId%" into "1001" and "%invitationCode%" into "AB12".
            // String.replace throws on a null replacement, so both member fields must be set.
            String qrCodeUrl = UrlConfig.getQrSpreadUrl()
                    .replace("%userId%", userId)
                    .replace("%invitationCode%", invitationCode);
            qrCodeLoader.loadBlankImage(qrCodeUrl, ivQRCode);
            tvInviteCode.setText(invitationCode);
        }

        // 前两个字符与其余文字使用不同的颜色和字号
        SpannableString copyCodeText = new SpannableString(tvCopyCode.getText());
        // The spans cover characters 0–1 and 2 to the end of the layout label, so the label needs
        // at least two characters. For a six-character label, indices 0–1 get common_light_blue at
        // 26sp and indices 2–5 get COLOR_FF9B9B9B at 10sp.
        copyCodeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The one-argument AbsoluteSizeSpan takes pixels, so 26sp here and 10sp below are
        // converted with spToPx.
        copyCodeText.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 26)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        copyCodeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_FF9B9B9B)),
                2, tvCopyCode.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyCodeText.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 10)),
                2, tvCopyCode.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCopyCode.setText(copyCodeText);
    }

    @OnClick({R.id.activity_invite_tvCopyCode, R.id.activity_invite_btnInvite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_invite_tvCopyCode:
                // ClipboardManager from android.content and ClipData need API 11, so API 10 and
                // below only get a "system version too low" toast.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    SystemUtil.showToast("您的手机系统版本过低，不支持剪贴板复制功能");
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the code view shows: the member's shareCode when one was
                    // loaded, otherwise the layout text.
                    clipboard.setPrimaryClip(ClipData.newPlainText("data", tvInviteCode.getText().toString()));
                    SystemUtil.showToast("复制成功");
                }
                break;
            case R.id.activity_invite_btnInvite:
                // Each of the dialog's three choices maps to one SendMessageToWX scene: timeline,
                // session or favorite.
                ShareDialog dialog = new ShareDialog(this)
                        .setListener(new ShareDialog.ShareListener() {
                            @Override
                            public void onShareTimeline() {
                                shareWithScene(SendMessageToWX.Req.WXSceneTimeline);
                            }

                            @Override
                            public void onShareSession() {
                                shareWithScene(SendMessageToWX.Req.WXSceneSession);
                            }

                            @Override
                            public void onShareFavorite() {
                                shareWithScene(SendMessageToWX.Req.WXSceneFavorite);
                            }
                        });
                dialog.show();
                break;
        }
    }

    private void shareWithScene(int scene) {
        // The member is checked again at share time; if none is stored, a "please log in again"
        // toast is shown and nothing is sent.
        if (UserPrefs.getInstance().getMember() == null) {
            SystemUtil.showToast("请尝试重新登录...");
            return;
        }
        // The link and the code for the title are read from the current member.
        String shareInviteCodeUrl = UrlConfig.getShareInviteUrl()
                .replace("%code%", UserPrefs.getInstance().getMember().code)
                .replace("%sharecode%", UserPrefs.getInstance().getMember().shareCode);
        // The launcher icon is scaled to a 120×120 thumbnail for the share message, and then the
        // decoded icon is recycled.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap thumb = Bitmap.createScaledBitmap(icon, 120, 120, true);
        icon.recycle();
        // The presenter puts shareCode into the title placeholder and runs its own WX availability
        // checks.
        presenter.share(scene, UserPrefs.getInstance().getMember().shareCode, shareInviteCodeUrl, thumb);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
