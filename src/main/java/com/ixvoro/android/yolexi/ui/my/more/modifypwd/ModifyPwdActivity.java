/*
 * Lets a signed-in member change their password. Two masked fields feed a watcher that enables the
 * toolbar save item only while both fields hold text, and a check box switches both fields between
 * masked and visible. Saving checks the new password's length, then hands the member code, both
 * trimmed passwords and a platform tag to a presenter, which calls back with either a result or an
 * error. On success the new code and token are stored in user preferences and the screen closes;
 * codes 403 and 1106 send the user to the login screen.
 */
package com.ixvoro.android.yolexi.ui.my.more.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.ModifyPwdResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;

/**
 * 修改密码Activity
 */

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdContract.ModifyPwdView {
    @BindView(R.id.activity_modify_pwd_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_modify_pwd_etOldPwd)
    CancelableEditText etOldPwd;
    @BindView(R.id.activity_modify_pwd_etNewPwd)
    CancelableEditText etNewPwd;
    @BindView(R.id.activity_modify_pwd_cbShowPwd)
    CheckBox cbShowPwd;

    /**
     * Created in initViews, so it exists before any menu tap can reach modifyPwd.
     */
    private ModifyPwdContract.ModifyPwdPresenter presenter;

    /**
     * Set in onCreateOptionsMenu and null until then, which is why the watcher checks it first.
     */
    private MenuItem saveMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("修改密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter = new ModifyPwdPresenterImpl(this);

        etOldPwd.setListener(pwdWatcher);
        etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etOldPwd.showKeyboard();
        etNewPwd.setListener(pwdWatcher);
        etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Re-checks the save item on every text change in either field. For example, old "abc" with an
     * empty new field keeps it disabled, and typing one character into the new field enables it.
     * Length rules are not checked here but on save.
     */
    private CancelableEditText.OnTextChangeListener pwdWatcher = new CancelableEditText.OnTextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            if (saveMenuItem != null) {
                if (StringUtils.isEmpty(etOldPwd.getEditText())
                        || StringUtils.isEmpty(etNewPwd.getEditText())) {
                    saveMenuItem.setEnabled(false);
                } else {
                    saveMenuItem.setEnabled(true);
                }
            }
        }

        @Override
        public void onClear() {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn_save, menu);
        saveMenuItem = menu.findItem(R.id.menu_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item starts out disabled whenever the menu is prepared; only the watcher turns
        // it on.
        saveMenuItem.setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_save:
                // Length is measured after trimming and must be 6 to 30 inclusive. "  secret "
                // trims to 6 characters and passes, while "abc12" (5 characters) shows the
                // invalid-password toast and nothing is sent.
                if (etNewPwd.getEditText().trim().length() < 6 ||
                        etNewPwd.getEditText().trim().length() > 30) {
                    SystemUtil.showToast(getString(R.string.activity_login_new_password_invalid_text));
                }else{
                    // The same trimmed text is sent, so leading and trailing spaces never reach
                    // the request; "android" is passed as the platform value.
                    presenter.modifyPwd(UserPrefs.getInstance().getMember().code,
                            etOldPwd.getEditText().trim(),
                            etNewPwd.getEditText().trim(),
                            "android");
                }
                break;
            default:
                // Any other item, such as the up button, goes to the base class's handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @OnClick(R.id.activity_modify_pwd_cbShowPwd)
    public void onClick() {
        // Both fields always switch together, following the box's state after the click.
        if (cbShowPwd.isChecked()) {
            etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etOldPwd.setEditTextSelection();
            etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etNewPwd.setEditTextSelection();
        } else {
            etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etOldPwd.setEditTextSelection();
            etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etNewPwd.setEditTextSelection();
        }
    }

    @Override
    public void onModifyPwdResult(ModifyPwdResponse response) {
        // On success the stored member keeps its other fields but takes its code and token from
        // the response, so later requests use the values returned after the change; then the
        // screen closes.
        if (response.isSuccess) {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_toast_succeed),
                    "修改密码成功");
            MemberBean bean = UserPrefs.getInstance().getMember();
            bean.code = response.code;
            bean.token = response.token;
            UserPrefs.getInstance().setMember(bean);
            onBackPressed();
        } else {
            // A response that is not a success shows its message and leaves the screen open so the
            // user can try again.
            SystemUtil.showToast(response.message);
        }
    }

    /**
     * Every error is shown and logged. Only codes 403 and 1106 also open the login screen, and the
     * null check prevents an unboxing exception when no code came back.
     */
    @Override
    public void onModifyPwdError(Integer errorCode, String message) {
        SystemUtil.showToast(message);
        Logger.error("ModifyPwdActivity", message);
        // 登录状态失效时跳转到登录页
        if (errorCode != null && (errorCode == 403 ||
                errorCode == 1106)) {
            // The class name of the last entry in ActivityManager's list is passed to the login
            // screen under "startActivity".
            Bundle bundle = new Bundle();
            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
        }
    }

    @Override
    public Context getContext() {
        // The presenter builds its progress subscriber from this context.
        return this;
    }
}
