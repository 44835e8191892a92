/*
 * Shows an order detail screen with pickup, time, delivery and message sections, with stop and
 * next buttons. onCreate inflates the layout, has ButterKnife fill the annotated fields and click
 * handler, and installs the toolbar as the action bar with an up arrow. onClick closes the screen
 * for the stop button and does nothing for the next button.
 */
package com.ixvoro.android.yolexi.ui.order.backwash;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

public class BackWashingActivity extends BaseActivity {

  /**
   * The fields are package-private and not final because the generated unbinder in this package
   * assigns them and later sets them to null.
   */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.item_llOrderDetail)
  OrderListContentLayout itemLlOrderDetail;
  @BindView(R.id.take_name_text)
  TextView takeNameText;
  @BindView(R.id.take_location_text)
  TextView takeLocationText;
  @BindView(R.id.location_layout)
  RelativeLayout locationLayout;
  @BindView(R.id.activity_order_message_set_take_time_text)
  TextView takeTimeText;
  @BindView(R.id.set_time_layout)
  RelativeLayout setTimeLayout;
  @BindView(R.id.time_text)
  TextView timeText;
  @BindView(R.id.send_name_text)
  TextView sendNameText;
  @BindView(R.id.activity_order_message_set_send_location_text)
  TextView sendLocationText;
  @BindView(R.id.activity_order_message_set_send_location_layout)
  RelativeLayout sendLocationLayout;
  @BindView(R.id.activity_detail_text)
  TextView activityDetailText;
  @BindView(R.id.message_layout)
  RelativeLayout messageLayout;
  @BindView(R.id.activity_order_message_stop_button)
  Button messageStopButton;
  @BindView(R.id.activity_order_message_next_button)
  Button messageNextButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_back_washing);
    // Must come after setContentView, because binding looks up the ids in the inflated layout.
    ButterKnife.bind(this);
    // This looks up the same toolbar that binding just stored in the toolbar field.
    setSupportActionBar(findViewById(R.id.toolbar));
    // After setSupportActionBar, getSupportActionBar returns the installed toolbar, so the call
    // chain has a bar to act on.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Both button ids route here through the generated unbinder's listeners, so the branch below
   * picks the action by id.
   */
  @OnClick({R.id.activity_order_message_stop_button, R.id.activity_order_message_next_button})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.activity_order_message_stop_button:
        finish();
        break;
      case R.id.activity_order_message_next_button:
        break;
    }
  }
}
