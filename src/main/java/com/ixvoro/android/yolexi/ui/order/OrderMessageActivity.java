/*
 * Collects a pickup ("take") address, a delivery ("send") address and a pickup time slot, then
 * starts OrderSendActivity with them. Addresses come from three places: the member's default
 * address when its city matches the stored current address, the first address returned by
 * listAddresses when a location text is still empty, and broadcasts handled by StateReceiver. Time
 * slots are fetched for the take address, split into parallel date and time lists by
 * TimeSlotBuilder, and shown in an OptionsPickerView. Picking a slot sends "ButtonStateBroadcast",
 * which re-evaluates the next button. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.TimeResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.DateBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.address.AddAddressActivity;
import com.ixvoro.android.yolexi.ui.my.address.ChooseAddressActivity;
import com.ixvoro.android.yolexi.ui.widget.pickerview.OptionsPickerView;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.BroadcastUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageActivity extends BaseActivity {

    @BindView( R.id.toolbar )
    Toolbar toolbar;
    @BindView( R.id.activity_order_message_set_take_name_text )
    TextView takeNameText;
    @BindView( R.id.activity_order_message_set_take_location_text )
    TextView takeLocationText;
    @BindView( R.id.icon_top_location )
    ImageView iconTopLocation;
    @BindView( R.id.activity_order_message_set_send_name_text )
    TextView sendNameText;
    @BindView( R.id.activity_order_message_set_send_location_text )
    TextView sendLocationText;
    @BindView( R.id.icon_bottom_location )
    ImageView iconBottomLocation;
    @BindView( R.id.activity_order_message_set_take_time_text )
    TextView takeTimeText;
    @BindView( R.id.icon_time )
    ImageView iconTime;
    @BindView( R.id.time_text )
    TextView timeText;
    @BindView( R.id.activity_order_message_set_time_layout )
    RelativeLayout takeTimeBtn;
    @BindView( R.id.activity_order_message_set_take_location_layout )
    RelativeLayout takeLocBtn;
    @BindView( R.id.activity_order_message_set_send_location_layout )
    RelativeLayout sendLocBtn;
    @BindView( R.id.activity_order_message_next_button )
    Button nextBtn;
    @BindView( R.id.text_price )
    TextView textPrice;
    @BindView( R.id.text_count )
    TextView textCount;

    /**
     * These two lists run in parallel: timeList.get(i) holds the slots for dateList.get(i). Both
     * are replaced on every successful slot fetch.
     */
    private ArrayList<DateBean> dateList;
    private ArrayList<ArrayList<TimeBean>> timeList;
    /**
     * Stays null until the first slot fetch succeeds and is recreated on each later fetch.
     * onKeyDown checks it for null.
     */
    private OptionsPickerView pickerView;

    private StateReceiver stateReceiver;

    /**
     * The take and send addresses can point to the same AddressBean object. Their guids are read
     * when the next button is pressed.
     */
    private AddressBean takeAddress;
    private AddressBean sendAddress;

    /**
     * Loaded in initView. When the default address is deleted, it is changed here and saved back
     * through UserPrefs.
     */
    private MemberBean member;
    /**
     * Stays null until a slot is picked. It is forwarded as "timeBean".
     */
    private TimeBean selectedTime;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order_message );
        ButterKnife.bind( this );

        initView();
        registerStateReceiver();
        fillDefaultAddress( takeLocationText, sendLocationText );
    }

    private void initView() {

        toolbar.setTitle( "填写上门地址" );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateList = new ArrayList<>();
        timeList = new ArrayList<>();
        member = UserPrefs.getInstance().getMember();

        // Adds up the amount field of every stored order. For example, amounts 2 and 3 display
        // "共5件".
        int amountSum = 0;
        List<Order> orderList = UserPrefs.getInstance().getOrders();
        for ( Order order : orderList ) {
            amountSum += order.amount;
        }

        // A missing "price" extra defaults to 0 and displays as "0.0".
        textPrice.setText( "订单总额￥: " + getIntent().getDoubleExtra( "price", 0 ) + " |" );
        textCount.setText( "共" + amountSum + "件" );
    }

    /**
     * Runs only when both passed views are non-null. The default address is used only when a
     * stored current address exists and its city equals the default's city. In that case take and
     * send are both set to the same default bean.
     */
    private void fillDefaultAddress( final TextView takeText, final TextView sendText ) {
        if ( takeText != null && sendText != null ) {

            if ( member.defaultAddressBean != null ) {
                if ( UserPrefs.getInstance().getAddress() != null && member.defaultAddressBean.city.equals( UserPrefs.getInstance().getAddress().city ) ) {
                    takeLocationText.setVisibility( TextView.VISIBLE );
                    sendLocationText.setVisibility( TextView.VISIBLE );
                    String detail = member.defaultAddressBean.detailAddress;
                    // A null detailAddress yields empty text. Otherwise city, county and detail
                    // are joined with no separators.
                    String detailAddress = detail == null ? "" : member.defaultAddressBean.city + member.defaultAddressBean.county + detail;
                    takeLocationText.setText( detailAddress );
                    sendLocationText.setText( detailAddress );

                    String takeName = member.defaultAddressBean.name + " " + member.defaultAddressBean.mobile;
                    takeNameText.setText( takeName );
                    takeNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
                    iconTopLocation.setBackgroundResource( R.drawable.icon_address_set );

                    sendNameText.setText( takeName );
                    iconBottomLocation.setBackgroundResource( R.drawable.icon_address_set );
                    sendNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
                    takeAddress = member.defaultAddressBean;
                    sendAddress = member.defaultAddressBean;
                }
            }
        }

        // The address fetch is always attempted. A null member or stored address, or a
        // NetworkErrorException, is caught here and only printed.
        try {
            fetchAddressByCode( UserPrefs.getInstance().getMember().code, UserPrefs.getInstance().getAddress().city );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the take side as either filled or empty. The empty state clears the name text, which
     * updateNextButtonState treats as unfilled.
     */
    private void refreshTakeAddress() {
        if ( takeAddress != null ) {
            iconTopLocation.setBackgroundResource( R.drawable.icon_address_set );
            takeLocationText.setVisibility( TextView.VISIBLE );
            String detail = takeAddress.detailAddress;
            String detailAddress = detail == null ? "" : takeAddress.city + takeAddress.county + detail;
            takeLocationText.setText( detailAddress );

            String takeName = takeAddress.name + " " + takeAddress.mobile;
            takeNameText.setText( takeName );
            takeNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
        } else {
            iconTopLocation.setBackgroundResource( R.drawable.icon_address_set_inactive );
            takeLocationText.setVisibility( TextView.GONE );
            takeNameText.setText( "" );
            takeNameText.setTextColor( getResources().getColor( R.color.COLOR_FF9B9B9B ) );
        }
        // Called after every change to the take side so the next button matches the current state.
        updateNextButtonState();
    }

    /**
     * Mirror of refreshTakeAddress for the send side, using the bottom icon and send texts.
     */
    private void refreshSendAddress() {
        if ( sendAddress != null ) {
            iconBottomLocation.setBackgroundResource( R.drawable.icon_address_set );
            sendLocationText.setVisibility( TextView.VISIBLE );
            String detail = sendAddress.detailAddress;
            String detailAddress = detail == null ? "" : sendAddress.city + sendAddress.county + detail;
            sendLocationText.setText( detailAddress );

            String sendName = sendAddress.name + " " + sendAddress.mobile;
            sendNameText.setText( sendName );
            sendNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
        } else {
            iconBottomLocation.setBackgroundResource( R.drawable.icon_address_set_inactive );
            sendLocationText.setVisibility( TextView.GONE );
            sendNameText.setText( "" );
            sendNameText.setTextColor( getResources().getColor( R.color.COLOR_FF9B9B9B ) );
        }
        updateNextButtonState();
    }

    private void registerStateReceiver() {
        stateReceiver = new StateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Registers the three actions that StateReceiver switches on. Any other action is ignored
        // by the switch.
        intentFilter.addAction( "ButtonStateBroadcast" );
        intentFilter.addAction( "DataChangeStateBroadcast" );
        intentFilter.addAction( "DataDeleteBroadcast" );
        registerReceiver( stateReceiver, intentFilter );
    }

    private void showTimePicker() {
        pickerView = new OptionsPickerView<>( this );
        // Starts on the first date and its first slot, with cyclic scrolling turned off on all
        // three wheels.
        pickerView.setPicker( dateList, timeList, true );
        pickerView.setCyclic( false, false, false );
        pickerView.setSelectOptions( 0, 0 );
        pickerView.setTextSize( 18.0F );
        pickerView.setOnOptionsSelectListener( new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1, int options2, int options3 ) {
                // options1 indexes the date and options2 the slot within that date. For example, 1
                // and 2 select the third slot of the second date. The time text becomes the date
                // text followed by the slot text, and timeText shows that date's sendDate.
                // options3 is not read.
                String dateText = dateList.get( options1 ).getPickerViewText();
                String pickedTime = timeList.get( options1 ).get( options2 ).getPickerViewText();
                selectedTime = timeList.get( options1 ).get( options2 );
                takeTimeText.setText( dateText + pickedTime );
                takeTimeText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
                timeText.setVisibility( View.VISIBLE );
                iconTime.setBackgroundResource( R.drawable.icon_time_set );
                timeText.setText( "*预计" + dateList.get( options1 ).sendDate + "送达" );
                // The button state is refreshed through a broadcast to this activity's own
                // StateReceiver rather than by a direct call.
                BroadcastUtils.sendActionBroadcast( OrderMessageActivity.this, "ButtonStateBroadcast" );
            }
        } );
    }

    /**
     * Requests the member's addresses for the given city through ApiProvider's response
     * transformer. A ProgressSubscriber receives the result.
     */
    public void fetchAddressByCode( String memberCode, String city ) throws NetworkErrorException {
        ApiProvider.getService()
                .listAddresses( memberCode, city )
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<List<AddressBean>>( this ) {
                    @Override
                    protected void onSuccess( List<AddressBean> addressBeanList ) {
                        // Only the first address is used, and only when at least one location text
                        // is still empty, so a default address already shown is kept. A null or
                        // empty list changes nothing.
                        if ( addressBeanList != null && addressBeanList.size() != 0 ) {
                            AddressBean addressBean = addressBeanList.get( 0 );
                            takeLocationText.setVisibility( TextView.VISIBLE );
                            sendLocationText.setVisibility( TextView.VISIBLE );
                            if ( takeLocationText.getText().length() == 0 || sendLocationText.getText().length() == 0 ) {
                                iconTopLocation.setBackgroundResource( R.drawable.icon_address_set );
                                iconBottomLocation.setBackgroundResource( R.drawable.icon_address_set );
                                takeNameText.setText( addressBean.name + " " + addressBean.mobile );
                                takeNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
                                sendNameText.setText( addressBean.name + " " + addressBean.mobile );
                                sendNameText.setTextColor( getResources().getColor( R.color.main_tab_font_pressed ) );
                                takeLocationText.setText( addressBean.city + addressBean.county + addressBean.detailAddress );
                                sendLocationText.setText( addressBean.city + addressBean.county + addressBean.detailAddress );
                                takeAddress = addressBean;
                                sendAddress = addressBean;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message ) {
                        Logger.error( "OrderMessageActivity", message );
                        SystemUtil.showToast( message );
                        if ( code != null && ( code == 403 || code == 1106 ) ) {
                            Bundle bundle = new Bundle();
                            bundle.putString( "startActivity", ClassNames.nameOf( ActivityManager.getInstance().getActivities().getLast().getClass() ) );
                            ActivityManager.newBuilder().setTargetClass( LoginActivity.class ).setExtras( bundle ).start();
                        }
                    }
                } );
    }

    /**
     * Handles the three actions registered in registerStateReceiver by updating the take and send
     * state and re-rendering it.
     */
    class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            switch ( intent.getAction() ) {
                case "ButtonStateBroadcast":
                    updateNextButtonState();
                    break;

                case "DataChangeStateBroadcast":
                    // Flag 1 carries a new take address under key "1", and flag 2 carries a send
                    // address under key "2". Either is accepted only when its city equals the
                    // stored current city. When the other side is still empty it gets the same
                    // bean, so choosing a take address first fills both sides.
                    if ( intent.getIntExtra( "flag", 0 ) == 1 ) {
                        if ( UserPrefs.getInstance().getAddress() != null && ( ( AddressBean ) intent.getSerializableExtra( "1" ) ).city.equals( UserPrefs.getInstance().getAddress().city ) ) {
                            takeAddress = ( AddressBean ) intent.getSerializableExtra( "1" );
                            refreshTakeAddress();
                            if ( sendAddress == null ) {
                                sendAddress = takeAddress;
                                refreshSendAddress();
                            }
                        }
                    } else if ( intent.getIntExtra( "flag", 0 ) == 2 ) {
                        if ( UserPrefs.getInstance().getAddress() != null && ( ( AddressBean ) intent.getSerializableExtra( "2" ) ).city.equals( UserPrefs.getInstance().getAddress().city ) ) {
                            sendAddress = ( AddressBean ) intent.getSerializableExtra( "2" );
                            refreshSendAddress();
                            if ( takeAddress == null ) {
                                takeAddress = sendAddress;
                                refreshTakeAddress();
                            }
                        }
                    }
                    break;

                // The deleted address is matched by guid. A matching default address is cleared on
                // the member and persisted, and any matching side is set to null. Both sides are
                // then re-rendered, which also re-evaluates the next button.
                case "DataDeleteBroadcast":
                    AddressBean deletedAddress = ( AddressBean ) intent.getSerializableExtra( "object" );
                    if ( member.defaultAddressBean != null && member.defaultAddressBean.guid == deletedAddress.guid ) {
                        member.defaultAddressBean = null;
                        UserPrefs.getInstance().setMember( member );
                    }
                    if ( takeAddress != null && deletedAddress.guid == takeAddress.guid ) {
                        takeAddress = null;
                    }
                    if ( sendAddress != null && deletedAddress.guid == sendAddress.guid ) {
                        sendAddress = null;
                    }
                    refreshTakeAddress();
                    refreshSendAddress();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, before super.onDestroy runs.
        unregisterReceiver( stateReceiver );
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // While the picker is showing, back only dismisses it and bypasses the superclass key
        // handling, so the activity stays open.
        if ( keyCode == KeyEvent.KEYCODE_BACK && pickerView != null && pickerView.isShowing() ) {
            pickerView.dismiss();
            return false;
        } else {
            return super.onKeyDown( keyCode, event );
        }
    }

    @OnClick( {R.id.activity_order_message_set_send_location_layout, R.id.activity_order_message_next_button, R.id.activity_order_message_set_take_location_layout, R.id.activity_order_message_set_time_layout} )
    public void onClick( View view ) {
        switch ( view.getId() ) {
            // The send side passes "send" = 2. It opens ChooseAddressActivity with the current
            // send address, which may be null, when the member has a default or a send address is
            // set. Otherwise it opens AddAddressActivity with flag 1. Both use request code 0.
            case R.id.activity_order_message_set_send_location_layout:
                Bundle bundle = new Bundle();
                bundle.putInt( "send", 2 );
                if ( member.defaultAddressBean != null || sendAddress != null ) {
                    bundle.putSerializable( "chooseBean", sendAddress );
                    ActivityManager.newBuilder().setTargetClass( ChooseAddressActivity.class ).setExtras( bundle ).requestCode( 0 ).start();
                } else {
                    bundle.putInt( "flag", 1 );
                    ActivityManager.newBuilder().setTargetClass( AddAddressActivity.class ).setExtras( bundle ).requestCode( 0 ).start();
                }
                break;

            // Reads the guids of both addresses, so it relies on both being set. The button is
            // enabled only when the name and time texts are filled. The original price extra is
            // passed on unchanged.
            case R.id.activity_order_message_next_button:
                Bundle sendBundle = new Bundle();
                sendBundle.putSerializable( "timeBean", selectedTime );
                sendBundle.putLong( "getGuid", takeAddress.guid );
                sendBundle.putLong( "sendGuid", sendAddress.guid );
                sendBundle.putDouble( "price", getIntent().getDoubleExtra( "price", 0 ) );
                ActivityManager.newBuilder().setTargetClass( OrderSendActivity.class ).setExtras( sendBundle ).requestCode( 0 ).start();
                break;

            // Same as the send branch but passes "send" = 1 and uses takeAddress.
            case R.id.activity_order_message_set_take_location_layout:
                Bundle takeBundle = new Bundle();
                takeBundle.putInt( "send", 1 );
                if ( member.defaultAddressBean != null || takeAddress != null ) {
                    takeBundle.putSerializable( "chooseBean", takeAddress );
                    ActivityManager.newBuilder().setTargetClass( ChooseAddressActivity.class ).setExtras( takeBundle ).requestCode( 0 ).start();
                } else {
                    takeBundle.putInt( "flag", 1 );
                    ActivityManager.newBuilder().setTargetClass( AddAddressActivity.class ).setExtras( takeBundle ).requestCode( 0 ).start();
                }
                break;

            // Time slots depend on the take address, so without one only a toast is shown. The
            // fetch uses the take address's guid.
            case R.id.activity_order_message_set_time_layout:
                if ( takeAddress == null ) {
                    Toast.makeText( this, "请先输入地址", Toast.LENGTH_LONG ).show();
                } else {
                    try {
                        fetchTimeSlots( takeAddress.guid );
                    } catch ( NetworkErrorException e ) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void updateNextButtonState() {
        // The button is enabled only when the take name, send name and pickup time texts all
        // differ from "" under equals.
        if ( takeNameText.getText().equals( "" ) || sendNameText.getText().equals( "" ) || takeTimeText.getText().equals( "" ) ) {
            nextBtn.setEnabled( false );
        } else {
            nextBtn.setEnabled( true );
        }
    }

    /**
     * On success the lists are replaced, filled by TimeSlotBuilder from the response, and the
     * picker is rebuilt and shown, so every tap triggers a fresh request. Failure handling matches
     * fetchAddressByCode.
     */
    public void fetchTimeSlots( long addressGuid ) throws NetworkErrorException {
        ProgressSubscriber<List<TimeResponse>> subscriber = new ProgressSubscriber<List<TimeResponse>>( this ) {
            @Override
            protected void onSuccess( List<TimeResponse> list ) {
                dateList = new ArrayList<>();
                timeList = new ArrayList<>();

                TimeSlotBuilder.fillTimeSlots( dateList, timeList, list );
                showTimePicker();
                pickerView.show();
            }

            @Override
            protected void onFailure(Integer code, String message ) {
                SystemUtil.showToast( message );
                Logger.error( "OrderMessageActivity", message );
                if ( code != null && ( code == 403 || code == 1106 ) ) {
                    Bundle bundle = new Bundle();
                    bundle.putString( "startActivity", ClassNames.nameOf( ActivityManager.getInstance().getActivities().getLast().getClass() ) );
                    ActivityManager.newBuilder().setTargetClass( LoginActivity.class ).setExtras( bundle ).start();
                }
            }
        };

        // The request goes through the same response transformer as the address fetch.
        ApiProvider.getService()
                .listFetchTimes( addressGuid )
                .compose(ApiProvider.responseTransformer())
                .subscribe( subscriber );
    }
}
