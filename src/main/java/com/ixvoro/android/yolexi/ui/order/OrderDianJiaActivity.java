/*
 * Collects a contact name, phone number and drop-off shop for a shop order, and forwards them with
 * a computed drop-off window to OrderSendActivity. The initial shop, time range and price come
 * from the launching intent, while the name and phone are prefilled from the stored member. Text
 * listeners and EventBus events all lead to updateNextButton, which keeps the next button disabled
 * until every required field is filled. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so it receives events only during that span.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.EventBusObject;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.order.dianjialocation.MapLocationActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class OrderDianJiaActivity extends BaseActivity {

    @BindView(R.id.detail_time)
    TextView timeText;
    @BindView(R.id.activity_order_message_set_tdianjia_location_text)
    TextView userLocationTv;
    @BindView(R.id.location_icon_iv)
    ImageView locationIconIv;
    @BindView(R.id.activity_order_message_set_dianjia_send_time_text)
    TextView sendTimeTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_order_message_set_tdianjia_name_text)
    CancelableEditText nameEditText;
    @BindView(R.id.cancel_edit_text_view)
    CancelableEditText phoneEditText;
    @BindView(R.id.activity_order_message_next_button)
    Button nextBtn;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.text_price)
    TextView textPrice;

    /**
     * Selected shop, taken from the intent extra or replaced by a "locationtag" event; on submit
     * its guid becomes both the pickup id and the send id.
     */
    private DianjiaPOIResponse dianjiaShop;

    /**
     * Drop-off hours from the intent. Its start and end strings are expected as "HH:mm", because
     * showSendTime appends ":00" and parses the result with a seconds pattern.
     */
    private OrderPaymentResBean sendTimeRange;

    /**
     * Built by showSendTime and passed on as "timeBean"; it stays null when no time range was
     * supplied.
     */
    private TimeBean sendWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_jia_address);
        ButterKnife.bind(this);
        // Registration must happen before any event meant for this screen is posted, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no threadMode given, the handler runs on the posting thread, so posts that touch these
     * views must come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusObject eventBusObject) {
        // Only the two tags below are handled; any other tag is ignored.
        switch (eventBusObject.tag) {
            //来自地图选择地址
            case "locationtag":
                // The cast assumes a "locationtag" event always carries a DianjiaPOIResponse; any
                // other object type throws ClassCastException.
                dianjiaShop = (DianjiaPOIResponse) eventBusObject.object;
                userLocationTv.setText(dianjiaShop.shopName);
                userLocationTv.setTextColor(getResources().getColor(R.color.COLOR_FF4A4A4A));
                locationIconIv.setBackgroundResource(R.drawable.icon_address_set);
                updateNextButton();
                break;
            //广播发出按钮状态
            case "ButtonStateBroadcast":
                updateNextButton();
                break;
        }
    }

    private void initView() {
        toolbar.setTitle("设置预约信息");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dianjiaShop = (DianjiaPOIResponse) getIntent().getSerializableExtra("Dinajia");
        sendTimeRange = (OrderPaymentResBean) getIntent().getSerializableExtra("DinajiaTime");
        // A null range returns early and leaves both time labels and sendWindow untouched.
        showSendTime(sendTimeRange);
        if (dianjiaShop != null) {
            userLocationTv.setText(dianjiaShop.shopName);
            userLocationTv.setTextColor(getResources().getColor(R.color.COLOR_FF4A4A4A));
            locationIconIv.setBackgroundResource(R.drawable.icon_address_set);
        }

        nameEditText.setEditText(UserPrefs.getInstance().getMember().name);
        nameEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                updateNextButton();
            }

            @Override
            public void onClear() {
                updateNextButton();
            }
        });

        // Numeric input only limits the keyboard; the phone format is still checked by
        // isValidPhone on submit.
        phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                updateNextButton();
            }

            @Override
            public void onClear() {
                // Clearing sets the text to "" explicitly, so updateNextButton sees an empty field
                // and disables the button.
                phoneEditText.setEditText("");
                updateNextButton();
            }
        });
        phoneEditText.setEditText(UserPrefs.getInstance().getMember().mobile);

        // The item count is the sum of amount over all stored orders, so amounts 2 and 3 show
        // "共5件". The price comes straight from the "price" extra and defaults to 0.
        int count = 0;
        for (Order order : UserPrefs.getInstance().getOrders()) {
            count += order.amount;
        }
        textPrice.setText("订单总额:￥ " + getIntent().getDoubleExtra("price", 0) + " |");
        textCount.setText("共" + count + "件");
    }

    private boolean isValidPhone(String phone) {
        // The whole string must match: a leading 1, one character from the bracketed set, then
        // exactly nine digits, eleven characters in all.
        String strPattern = "^1[3|4|5|7|8][0-9]{9}$";
        Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 显示默认的送洗时间和预计送达时间
     */
    private void showSendTime(OrderPaymentResBean sendTime) {
        if (sendTime == null) {
            return;
        }
        String start = sendTime.sendWashTimeStart;
        String end = sendTime.sendWashTimeEnd;
        //已过今天的送洗截止时间则明天送洗、4天后送达，否则今天送洗、3天后送达
        DateTime now = DateTime.now();
        String today = now.toString("yyyy-MM-dd ");
        String dateString = today + end + ":00";
        // Throws IllegalArgumentException if end isn't "HH:mm", since the combined string must fit
        // this pattern exactly.
        DateTime dateTime = DateTime.parse(dateString, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        // Example with end "18:00": at 19:30 the cutoff has passed, so drop-off shows the cutoff
        // plus 86400000 ms (one day) and arrival shows the cutoff plus four days. At 10:00,
        // drop-off is today and arrival is three days after the cutoff.
        if (now.isAfter(dateTime.getMillis())) {
            timeText.setText("*预计" + TimeSlotBuilder.formatDateLabel(dateTime.getMillis() + 345600000L) + "送达");
            sendTimeTv.setText(TimeSlotBuilder.formatDateLabel(dateTime.getMillis() + 86400000L) + start + "-" + end);
        } else {
            timeText.setText("*预计" + TimeSlotBuilder.formatDateLabel(dateTime.getMillis() + 259200000L) + "送达");
            sendTimeTv.setText(TimeSlotBuilder.formatDateLabel(dateTime.getMillis()) + start + "-" + end);
        }
        // Clothes can be dropped off until the shown window ends: the window handed on starts and ends there,
        // so the confirm screen, which refuses a window whose start has passed, takes the order while the shop is open.
        sendWindow = new TimeBean();
        // The end is the cutoff on the same day shown in sendTimeTv: tomorrow's cutoff once
        // today's has passed, otherwise today's.
        sendWindow.end = dateTime.getMillis() + (now.isAfter(dateTime.getMillis()) ? 86400000L : 0L);
        sendWindow.start = sendWindow.end;
    }

    @OnClick({R.id.activity_order_message_next_button, R.id.activity_order_message_set_dianjia_location_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_message_set_dianjia_location_rl:
                // A network type of 0 is treated as offline, and the map picker is not opened.
                if (SystemUtil.getNetworkType() == 0) {
                    SystemUtil.showToast("网络未连接");
                    return;
                }
                ActivityManager.newBuilder().setTargetClass(MapLocationActivity.class).requestCode(0).start();
                break;
            case R.id.activity_order_message_next_button:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // The trimmed values are used only for checking; the bundle below carries the raw field
        // text.
        String name = nameEditText.getEditText().trim();
        // Length is counted after trimming, so "  ab  " passes as two characters.
        if (name.equals("") || name.length() > 10) {
            SystemUtil.showToast("姓名只能是1-10位中文、字母或者数字哦~");
            return;
        }

        String phone = phoneEditText.getEditText().trim();
        if (phone.equals("")) {
            SystemUtil.showToast("手机号是空号呢~");
            return;
        }
        if (!isValidPhone(phone)) {
            SystemUtil.showToast("手机号格式不对，改下呗~");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("dianjiaName", nameEditText.getEditText());
        bundle.putString("dianjiaPhone", phoneEditText.getEditText());
        // The same shop guid fills both the pickup id and the send id.
        bundle.putLong("getGuid", dianjiaShop.guid);
        bundle.putLong("sendGuid", dianjiaShop.guid);
        bundle.putSerializable("timeBean", sendWindow);
        bundle.putDouble("price", getIntent().getDoubleExtra("price", 0));
        ActivityManager.newBuilder().setTargetClass(OrderSendActivity.class).setExtras(bundle).requestCode(0).start();
    }

    private void updateNextButton() {
        // Compares raw text, so whitespace-only fields count as filled here and are rejected later
        // by the trimmed checks in submitOrder. The label text "点击选择" counts as no shop chosen.
        if (phoneEditText.getEditText().equals("") || userLocationTv.getText().equals("点击选择") || sendTimeTv.getText().equals("")
                || nameEditText.getEditText().equals("")) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }
}
