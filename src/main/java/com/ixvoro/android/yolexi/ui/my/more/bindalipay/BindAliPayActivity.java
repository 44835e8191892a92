/*
 * Lets the member see or bind the Alipay account used for payouts, with the menu item's title
 * acting as a two-state mode switch. If the cached member already has a display account, initView
 * asks the presenter to query it and the menu shows 换绑; otherwise both fields open editable and
 * the menu shows 确定. Tapping 换绑 clears and unlocks the fields, and tapping 确定 validates them and
 * calls bindAliPayAccount. The presenter reports both the query and the bind through
 * onAliPayAccountResult, which locks the fields, writes the display account back to UserPrefs and
 * switches the title back to 换绑.
 */
package com.ixvoro.android.yolexi.ui.my.more.bindalipay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.AliPayAccountResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝账户绑定
 */

public class BindAliPayActivity extends BaseActivity implements BindAliPayContract.BindAliPayView {
    @BindView(R.id.activity_bind_alipay_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_bind_alipay_etName)
    EditText etName;
    @BindView(R.id.activity_bind_alipay_etAliAccount)
    EditText etAliAccount;
    @BindView(R.id.activity_bind_alipay_tvHint)
    TextView tvHint;
    /**
     * Stays null until onCreateOptionsMenu runs, so the text watchers and the result callback
     * check for null because they can fire before the menu exists.
     */
    private MenuItem saveMenuItem;
    /**
     * Created in initView and released in onDestroy, so onDestroy depends on onCreate having
     * reached initView.
     */
    private BindAliPayContract.BindAliPayPresenter presenter;
    private UserPrefs config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void initView() {
        //设置Toolbar名字
        toolbar.setTitle("支付宝账户绑定");
        // The toolbar must be installed as the action bar before getSupportActionBar is called on
        // the next line.
        setSupportActionBar(toolbar);
        //设置导航按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        config = UserPrefs.getInstance();
        presenter = new BindAliPayPresenterImpl(this);
        // A non-null display account means an account is already bound, so the fields are filled
        // by the query result and stay disabled; otherwise the hint, keyboard and editable fields
        // are shown at once.
        if (config.getMember().aliPayAccountDisplay != null) {
            presenter.queryAliPayAccount(config.getMember().code);
        } else {
            showKeyboard();
            tvHint.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
            etAliAccount.setEnabled(true);
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disables the item as soon as this field becomes empty; afterTextChanged then
                // re-checks both fields together.
                if (saveMenuItem != null) {
                    if (s.length() == 0) {
                        saveMenuItem.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (saveMenuItem != null) {
                    // Both fields must be non-empty: a name with an empty account leaves the item
                    // disabled.
                    if (etName.getText().length() > 0 && etAliAccount.getText().length() > 0) {
                        saveMenuItem.setEnabled(true);
                    } else {
                        saveMenuItem.setEnabled(false);
                    }
                }
            }
        });

        etAliAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (saveMenuItem != null) {
                    if (s.length() == 0) {
                        saveMenuItem.setEnabled(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (saveMenuItem != null) {
                    if (etName.getText().length() > 0 && etAliAccount.getText().length() > 0) {
                        saveMenuItem.setEnabled(true);
                    } else {
                        saveMenuItem.setEnabled(false);
                    }
                }
            }
        });

    }


    /**
     * 初始化菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn_save, menu);
        saveMenuItem = menu.findItem(R.id.menu_save);
        // Uses the same check as initView, so the first menu mode matches the initial state of the
        // fields.
        if (config.getMember().aliPayAccountDisplay != null) {
            saveMenuItem.setTitle("换绑");
        } else {
            saveMenuItem.setTitle("确定");
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 根据输入设置菜单是否可用
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after onCreateOptionsMenu has set saveMenuItem, and applies the same both-fields
        // rule as the watchers.
        if (etName.getText().length() > 0 && etAliAccount.getText().length() > 0) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 菜单点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_save:
                // In 换绑 mode the tap only unlocks the form for a new account and switches to 确定;
                // nothing is sent until the next tap.
                if ("换绑".equals(saveMenuItem.getTitle())) {
                    tvHint.setVisibility(View.VISIBLE);
                    etName.setText("");
                    etName.setEnabled(true);
                    etAliAccount.setText("");
                    etAliAccount.setEnabled(true);
                    saveMenuItem.setTitle("确定");
                    showKeyboard();
                } else if ("确定".equals(saveMenuItem.getTitle())) {
                    // A one-character name is rejected before the account format is checked.
                    if (etName.getText().length() < 2) {
                        SystemUtil.showToast("姓名不能少于2个字哦~");
                    } else {
                        Matcher matcher;
                        if (etAliAccount.getText().toString().contains("@")) {
                            matcher = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(etAliAccount.getText());
                        } else {
                            matcher = Pattern.compile("^1[3-9][0-9]{9}$").matcher(etAliAccount.getText());
                        }
                        if (!matcher.matches()) {
                            SystemUtil.showToast("支付宝账号格式不对哦~");
                        } else {
                            // Sends the member code with both values trimmed; the outcome comes
                            // back through onAliPayAccountResult.
                            presenter.bindAliPayAccount(config.getMember().code, etName.getText().toString().trim(), etAliAccount.getText().toString().trim());
                        }
                    }
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Uses etName's window token, which serves the whole window.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    private void showKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etName, 0);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onAliPayAccountResult(AliPayAccountResponse response) {
        // Handles both the initial query and a new bind, since both report through this callback.
        if (response.isSuccess) {
            //绑定成功(或已绑定)
            tvHint.setVisibility(View.INVISIBLE);
            etName.setEnabled(false);
            etAliAccount.setEnabled(false);
            etName.setText(response.name);
            etAliAccount.setText(response.alipayAccountDisplay);
            // Saving the display account makes the next visit take the query branch in initView
            // and start in 换绑 mode.
            MemberBean bean = config.getMember();
            bean.aliPayAccountDisplay = response.alipayAccountDisplay;
            config.setMember(bean);
            // Only a form in 确定 mode is switched; when the menu is not yet created the title is
            // set later by onCreateOptionsMenu from the updated member.
            if (saveMenuItem != null && "确定".equals(saveMenuItem.getTitle()))
                saveMenuItem.setTitle("换绑");

        } else {
            //绑定失败
            SystemUtil.showToast(response.message);
        }
        // The keyboard is hidden whether or not the call succeeded.
        hideKeyboard();
    }
}
