/*
 * Shows a clothes-check screen that pairs two string lists from the launching intent row by row.
 * It styles each left and right text with its own colour and size, then hands the rows to a
 * CheckListContentLayout.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;
import com.ixvoro.android.yolexi.ui.widget.CheckListContentLayout;
import com.ixvoro.android.yolexi.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:验衣单
 */
public class OrderVerifyClothesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_order_detail_llOrderDetail)
    CheckListContentLayout orderDetailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_verify_clothes);

        // Views are bound only after setContentView, so the layout's views exist when ButterKnife
        // looks them up.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("验衣信息");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was set on the line before, so it is not
        // null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The labels come from the "TAG1" extra and the values from "TAG2", matched by index. The
        // rows are filled only when both extras are present and the lists are the same length;
        // otherwise the layout gets no data.
        List<String> leftList = getIntent().getStringArrayListExtra("TAG1");
        List<String> rightList = getIntent().getStringArrayListExtra("TAG2");
        if (leftList != null && rightList != null && leftList.size() == rightList.size()) {
            fillGoodsList(leftList, rightList);
        }
    }

    /**
     * The left text is light grey and the right text dark grey. Both are 14dp, converted to pixels
     * by DisplayUtils, since AbsoluteSizeSpan's int constructor takes pixels. The spans cover the
     * whole string, so an empty string gets zero-length spans.
     */
    private void fillGoodsList(List<String> leftList, List<String> rightList) {
        List<OrderGoodsUIBean> beans = new ArrayList<>();
        // The i-th left string pairs with the i-th right string. Equal sizes were checked by the
        // caller, so rightList.get(i) stays in range.
        for (int i = 0; i < leftList.size(); i++) {
            OrderGoodsUIBean bean = new OrderGoodsUIBean();

            String left = leftList.get(i);
            String right = rightList.get(i);

            SpannableString leftSb = new SpannableString(left);
            leftSb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")),
                    0, left.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftSb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(this, 14.0F)),
                    0, left.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString rightSb = new SpannableString(right);
            rightSb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")),
                    0, right.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightSb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(this, 14.0F)),
                    0, right.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bean.leftContent = leftSb;
            bean.rightContent = rightSb;

            beans.add(bean);
        }

        // The full row list is handed over in one call, once, after all spans are set.
        orderDetailLayout.setData(beans);
    }

}
