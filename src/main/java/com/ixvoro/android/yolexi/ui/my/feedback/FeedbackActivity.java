/*
 * Collects a feedback text, checks its trimmed length, and hands it with the stored member's
 * mobile number to a FeedbackContract presenter, which answers through showResult. onCreate binds
 * the views and then calls initView, which creates the presenter, so the presenter exists before
 * any click can reach it. onDestroy calls the presenter's destroy after the activity's own
 * teardown.
 */
package com.ixvoro.android.yolexi.ui.my.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.FeedbackView {

    /**
     * Null until initView runs from onCreate; onDestroy calls destroy on it without a check, so it
     * relies on onCreate having completed.
     */
    FeedbackContract.FeedbackPresenter presenter;

    @BindView(R.id.activity_feedback_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_feedback_etFeedback)
    EditText etFeedback;
    @BindView(R.id.activity_feedback_btnSend)
    Button btnSend;

//    在虚拟按键弹出的时候可以让页面整体上移或者下移
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Must come after setContentView, because the @BindView ids are looked up in the inflated
        // layout; before this call toolbar, etFeedback and btnSend are still null.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void initView() {
        toolbar.setTitle("意见反馈");
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar on the previous
        // line has installed it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the mode set at the top of onCreate: ALWAYS_VISIBLE opens the keyboard when the
        // screen appears, and ADJUST_PAN is kept alongside it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The presenter is given this view, so its answers come back through showResult and
        // getContext.
        presenter = new FeedbackPresenterImpl(this);

    }

    @OnClick(R.id.activity_feedback_btnSend)
    public void onClick() {
        // The length is counted after trimming: 300 characters pass, 301 get the toast, and an
        // empty or blank box never reaches the presenter.
        String feedback = etFeedback.getText().toString().trim();
        if (feedback.length() > 0 && feedback.length() <= 300) { // 检查内容长度
            /*友盟统计*/
            MobclickAgent.onEvent(this, "FeedBackSend");
            // getMember is read without a null check, so a member must already be stored in
            // UserPrefs when the send button is pressed.
            presenter.sendFeedback(UserPrefs.getInstance().getMember().mobile, feedback);
        } else {
            SystemUtil.showToast("请输入1-300个文字");
        }
    }

    @Override
    public void showResult(boolean isSucceed) {
        if (isSucceed) {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_toast_succeed), "反馈成功");
            // The box is cleared only on success; after a failure the text stays so it can be sent
            // again.
            etFeedback.setText("");
            //等反馈发送成功后，关闭键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_error), "反馈失败");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
