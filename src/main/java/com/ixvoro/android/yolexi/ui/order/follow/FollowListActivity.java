/*
 * Order-tracking screen: it reads the order guid and two detail lists from the launching intent,
 * asks a LogisticsPresenter for the order's logistics entries on each resume, and shows them
 * through FollowListAdapter. Row actions come back through onStatusAction. That method either
 * offers to phone the collection point or customer service, or opens the clothes-verification,
 * bill-trace or comment screen with extras built from this screen's intent. initViews must run in
 * onCreate before onResume, since onResume uses the presenter it creates.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.LogisticsDetailMessage;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.order.billtrace.BillTraceActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderVerifyClothesActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:订单跟踪页面
 */

public class FollowListActivity extends BaseActivity implements FollowListAdapter.OnStatusActionListener, LogisticsContract.LogisticsView {
	@BindView(R.id.activity_follow_list_toolbar)
	Toolbar toolbar;
	@BindView(R.id.activity_follow_list_recyclerView)
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private FollowListAdapter adapter;
	private LogisticsContract.LogisticsPresenter presenter;
	/**
	 * Two string lists taken from the intent extras orderDetailOne and orderDetailTwo; they are
	 * only forwarded to the clothes-verification screen.
	 */
	private List<String> detailOne, detailTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_list);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		toolbar.setTitle("订单跟踪");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//Two lists of details of the order
		detailOne = getIntent().getStringArrayListExtra("orderDetailOne");
		detailTwo = getIntent().getStringArrayListExtra("orderDetailTwo");

		// The presenter is given this activity as its LogisticsView.
		presenter = new LogisticsPresenterImpl(this);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new FollowListAdapter(this);
		adapter.setStatusListener(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//The order guid is used to query the order flow details
		long guid = getIntent().getLongExtra("guid", 0);
		presenter.loadLogistics(guid);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showLogisticsDetails(List<LogisticsDetailMessage> list) {
		// A null result is ignored, so the previously shown entries stay on screen.
		if (list != null) {
			adapter.setItems(list);
		}
	}

	@Override
	public void onStatusAction(int statusType, final LogisticsDetailMessage message) {
		// statusType selects the action: 0 calls the collection point, 1 calls customer service, 2
		// opens clothes verification, 3 opens the bill trace and 4 opens the comment screen; any
		// other value does nothing.
		switch (statusType) {
			case 0://Collection Point
				final CustomAlertDialog dialog = new CustomAlertDialog(this);
				dialog.show();
				dialog.setMessage("是否要联系收衣点？")
					  .setOkButton("是", new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
							  Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + message.shopMobile));
							  // ACTION_CALL places the call directly and needs the CALL_PHONE
							  // permission; without it a toast is shown and the dialog stays open
							  // so the user can cancel.
							  if (android.support.v4.app.ActivityCompat.checkSelfPermission(FollowListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								  SystemUtil.showToast("已经禁止获取拨打电话权限");
							  } else {
								  startActivity(intent);
								  dialog.dismiss();
							  }
						  }
					  })
					  .setCancelButton("否", null);
				break;
			case 1://Customer Service
				final CustomAlertDialog serviceDialog = new CustomAlertDialog(this);
				serviceDialog.show();
				serviceDialog.setMessage("是否要联系客服？").setOkButton("是", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + message.customerServicePhone));
						if (android.support.v4.app.ActivityCompat.checkSelfPermission(FollowListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							SystemUtil.showToast("已经禁止获取拨打电话权限");
							return;
						} else {
							startActivity(intent);
							serviceDialog.dismiss();
						}
					}
				}).setCancelButton("否", null);
				break;
			case 2://Verify clothes
				Bundle checkBundle = new Bundle();
				// getStringArrayListExtra returns ArrayList, so these casts hold; a missing extra
				// passes null.
				checkBundle.putStringArrayList("TAG1", (ArrayList<String>) detailOne);
				checkBundle.putStringArrayList("TAG2", (ArrayList<String>) detailTwo);
				ActivityManager.newBuilder().setTargetClass(OrderVerifyClothesActivity.class).setExtras(checkBundle).start();
				break;
			case 3:
				//bill trace
				Bundle bundle = new Bundle();
				// The bill-trace screen gets the same guid this screen loads, again 0 if the extra
				// is absent.
				bundle.putLong("guid", getIntent().getLongExtra("guid", 0));
				ActivityManager.newBuilder().setTargetClass(BillTraceActivity.class).setExtras(bundle).start();
				break;
			case 4://Comment
				// Already-commented entries only show a toast instead of opening the comment
				// screen.
				if (message.hasCommented) {
					SystemUtil.showToast("已经评论过，无需继续评论");
				} else {
					Bundle commentBundle = new Bundle();
					// The comment screen is keyed by the resGuid and resGuidType extras, not by
					// the order guid, and each defaults to 0.
					commentBundle.putLong("guid", getIntent().getLongExtra("resGuid", 0));
					commentBundle.putInt("type", getIntent().getIntExtra("resGuidType", 0));
					ActivityManager.newBuilder().setTargetClass(OrderCommentActivity.class).setExtras(commentBundle).start();
				}
				break;
		}
	}

}
