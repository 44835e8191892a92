/*
 * Collects a withdrawal amount from the promoter's reward balance. The PromoterResponse passed
 * under "object" supplies the balance shown and kept in availableBalance, and the account display
 * comes from the stored member. The submit button's state follows whether the amount field holds
 * text, and the all-count button copies the whole balance into the field. Submitting checks the
 * amount against the balance and a minimum of 5 and, if it passes, opens PromoterCheckActivity
 * with the amount under "leftMoney".
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.left_money_tv)
    TextView leftMoneyTv;
    @BindView(R.id.withdrawals_account_tv)
    TextView withdrawalsAccountTv;
    @BindView(R.id.activity_withdrawals_sure_btn)
    Button sureBtn;
    @BindView(R.id.activity_login_edit_text)
    CancelableEditText amountEditText;

    /**
     * Created once in initView and given only the "leftMoney" key before being handed to the next
     * screen.
     */
    private Bundle params;
    /**
     * Set only when the intent carries a PromoterResponse, and read by both the all-count button
     * and submitWithdrawal.
     */
    private Double availableBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("提现");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extras bundle itself must be present, and only the bean inside it may be absent.
        PromoterResponse promoterBean = (PromoterResponse) getIntent().getExtras().getSerializable("object");
        params = new Bundle();
        if (promoterBean != null) {
            leftMoneyTv.setText(promoterBean.rewardBalance + "元");
            availableBalance = promoterBean.rewardBalance;
        }

        withdrawalsAccountTv.setText(UserPrefs.getInstance().getMember().aliPayAccountDisplay);

        amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEditText.setFiltersDigit(1);
        amountEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // With text the button turns pink and enabled, otherwise gray and disabled.
                // submitWithdrawal still runs its own checks, e.g. for a lone ".".
                if (!StringUtils.isEmpty(text)) {
                    sureBtn.setBackgroundResource(R.drawable.stroke_btn_pink_solid_pink);
                    sureBtn.setEnabled(true);
                } else {
                    sureBtn.setBackgroundResource(R.drawable.stroke_btn_gray_solid_gray);
                    sureBtn.setEnabled(false);
                }
            }

            @Override
            public void onClear() {
                // Clearing resets the button to the same disabled gray state as empty text.
                sureBtn.setBackgroundResource(R.drawable.stroke_btn_gray_solid_gray);
                sureBtn.setEnabled(false);
            }
        });
    }

    @OnClick({R.id.activity_withdrawals_sure_btn, R.id.all_count_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_withdrawals_sure_btn:
                submitWithdrawal();
                break;
            case R.id.all_count_btn:
                // Fills the field with Double.toString of the balance, e.g. 12.5 gives "12.5", and
                // nothing is sent until submit is tapped.
                amountEditText.setEditText(availableBalance.toString());
                break;
        }
    }

    private void submitWithdrawal() {
        // Checks run in order: empty (or a lone "."), above balance, below 5. An amount equal to
        // the balance, or exactly 5, passes.
        String amount = amountEditText.getEditText().trim();
        if (amount.isEmpty() || amount.equals(".")) {
            SystemUtil.showToast("必须输入提取金额哦~");
        } else if (Double.valueOf(amount) > availableBalance) {
            SystemUtil.showToast("您提取的金额大于您拥有的金额，请重试哦~");
        } else if (Double.valueOf(amount) < 5) {
            SystemUtil.showToast("每次提现必须大于5元哦~");
        } else {
            // The trimmed text goes on as typed, e.g. "05.0", not reformatted.
            params.putString("leftMoney", amount);
            ActivityManager.newBuilder().setTargetClass(PromoterCheckActivity.class).setExtras(params).start();
        }
    }


}
