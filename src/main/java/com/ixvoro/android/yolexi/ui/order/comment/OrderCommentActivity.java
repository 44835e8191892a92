/*
 * Collects a three-part star rating and a written review for one order, submits them through the
 * presenter, and then sends the user back to the order detail screen. onCreate binds the views,
 * creates the presenter and reads the intent extras once. The "guid" long in those extras
 * identifies the order in both the submit call and the success handling. The button handler checks
 * the input locally and the presenter calls back onCommentSubmitted. On success an EventBus post
 * goes out before the detail screen is started.
 */
package com.ixvoro.android.yolexi.ui.order.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends BaseActivity implements OrderCommentContract.View {
    @BindView(R.id.activity_comment_rbSpeed)
    RatingBar rbSpeed;
    @BindView(R.id.activity_comment_rbAttitude)
    RatingBar rbAttitude;
    @BindView(R.id.activity_comment_rbClean)
    RatingBar rbClean;
    @BindView(R.id.activity_comment_etComment)
    EditText etComment;
    @BindView(R.id.activity_comment_btnEvaluate)
    Button btnEvaluate;
    @BindView(R.id.activity_comment_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_comment_tvCommentRequire)
    TextView tvCommentRequire;

    private OrderCommentContract.Presenter presenter;
    private Bundle intentExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, which keeps the focused
        // comment box visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        presenter = new OrderCommentPresenter(this);
        intentExtras = getIntent().getExtras();

        initView();
    }

    private void initView() {
        toolbar.setTitle("评价");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This listener checks only the lower bound: the hint hides at 10 or more
                // characters, even past the 300 that onClick rejects.
                if (s.length() >= 10) {
                    tvCommentRequire.setVisibility(View.GONE);
                } else {
                    tvCommentRequire.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.activity_comment_btnEvaluate)
    public void onClick() {
        // A RatingBar reports 0 until a star is chosen, so all three categories must be rated
        // before the text is checked.
        if (rbSpeed.getRating() != 0 && rbAttitude.getRating() != 0 && rbClean.getRating() != 0) {
            String etCommentStr = etComment.getText().toString();
            // Accepts 10 to 300 characters inclusive: 9 shows the toast, 10 and 300 pass, and 301
            // shows the toast.
            if (etCommentStr.isEmpty() || etCommentStr.length() < 10 || etCommentStr.length() > 300) {
                SystemUtil.showToast("请输入10-300个字");
                return;
            }

            // The int casts drop fractions, so a 3.5-star rating is sent as 3.
            presenter.submit(intentExtras.getLong("guid"), (int) rbSpeed.getRating(), (int) rbAttitude.getRating(), (int) rbClean.getRating(), etCommentStr);
        } else {
            SystemUtil.showToast("陛下，赐予我们星级赐予我们力量吧~");
        }
    }

    @Override
    public void onCommentSubmitted(boolean success) {
        SystemUtil.showToast(success ? "提交成功" : "提交失败");
        if (success) {
            // When the detail screen's instance is on ActivityManager's list, the order guid is
            // posted as the event. Otherwise a bean with orderStatus 85 and payStatus -1 is posted
            // instead.
            if (ActivityManager.getInstance().getActivities()
                    .contains(ActivityManager.getInstance().findActivity(OrderDetailActivity.class))) {
                EventBus.getDefault().post(intentExtras.getLong("guid"));
            } else {
                OrderListResultResBean data = new OrderListResultResBean();
                data.orderStatus = 85;
                data.payStatus = -1;
                EventBus.getDefault().post(data);
            }
            Bundle data = new Bundle();
            data.putLong("guid", intentExtras.getLong("guid"));
            // Starts the detail screen for the same guid with the clear-top option set.
            ActivityManager.newBuilder().setTargetClass(OrderDetailActivity.class).setExtras(data).setClearTop(true).start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
