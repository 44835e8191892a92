/*
 * Edits or deletes one saved address, passed in as the serializable "object" extra. initViews
 * finishes at once when that extra is missing; otherwise it fills the form from the address, seeds
 * selectedCity and selectedCounty with its current values and loads the canton tree, from which
 * the picker is built for the address's own city. Saving validates the form and calls
 * updateAddress, whose success updates the cached member. Deleting goes through a confirmation
 * dialog to deleteAddress, which clears the cached default if it matched and broadcasts the
 * removed bean. The address field read at start is the record that each later step updates or
 * deletes.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.BroadcastUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.AddAddressResponse;
import com.ixvoro.android.yolexi.model.dto.response.CityAddressResponse;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.address.city.CityAddressUtil;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;
import com.ixvoro.android.yolexi.ui.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeAddressActivity extends BaseActivity {



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_modify_address_username_edit)
    CancelableEditText usernameEdit;
    @BindView(R.id.activity_modify_address_phone_edit)
    CancelableEditText phoneEdit;
    @BindView(R.id.activity_add_address_province_edit)
    TextView provinceEdit;
    @BindView(R.id.activity_modify_address_address_text)
    CancelableEditText addressText;
    @BindView(R.id.activity_register_checkbox)
    CheckBox checkbox;
    @BindView(R.id.def_address_tv)
    TextView defAddressTv;

    // 城市的选择器
    private OptionsPickerView pcvCity;
    // 城市选择器的城市
    private ArrayList<String> options1Items;
    //城市选择器的区县
    private ArrayList<ArrayList<String>> options2Items;
    // 用户选择的城市
    private String selectedCity;
    // 用户选择的区县
    private String selectedCounty;

    /**
     * The address being edited: its guid and memberCode identify the record in updateAddress,
     * loadCities filters by its city, and the delete dialog passes it to deleteAddress.
     */
    private AddressBean address;


    /**
     * initViews may finish the activity before anything loads when the address extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 功能：初始化
     */
    private void initViews() {
        toolbar.setTitle("修改地址");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // getSerializableExtra returns null when the extra is absent, which is handled on the next
        // line.
        address = (AddressBean) getIntent().getSerializableExtra("object");
        if (address == null) {
            SystemUtil.showToast("获取数据失败，请重试");
            // The return is needed because finish does not stop this method, and the code below
            // dereferences address.
            finish();
            return;
        }
        // For the current default the checkbox is hidden and checked, so a save keeps it the default.
        if (address.isDefault) {
            checkbox.setVisibility(View.GONE);
            checkbox.setChecked(true);
            // For a non-default address the checkbox keeps its layout state, so the user chooses
            // whether to make it the default.
            defAddressTv.setText("该地址为默认地址");
        }

        CancelableEditText.OnTextChangeListener listener = new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onClear() {

            }
        };

        usernameEdit.setListener(listener);
        phoneEdit.setListener(listener);
        addressText.setListener(listener);

        // Name and mobile are trimmed before they are shown; detailAddress is shown as stored.
        usernameEdit.setEditText(address.name.trim());
        phoneEdit.setEditText(address.mobile.trim());
        // This is the same city+county label the picker writes, so the city check in submitChanges
        // passes without the picker being opened.
        provinceEdit.setText(address.city + address.county);
        addressText.setEditText(address.detailAddress);
        // Seeded from the existing address so a save that never touches the picker resends the
        // current city and county.
        selectedCity = address.city;
        selectedCounty = address.county;
        // 创建一个存放所有城市和区县的列表
        options1Items = new ArrayList<String>();
        // The listener indexes options2Items with the options1 index, so the two lists must stay
        // parallel.
        options2Items = new ArrayList<ArrayList<String>>();
        //初始化所有城市
        try {
            // The picker is built only in this request's success callback; until then pcvCity is
            // null.
            loadCities();
        } catch (NetworkErrorException e) {
            // The exception is only printed, so the city row stays inert.
            e.printStackTrace();
        }
    }

    /**
     * 验证手机号
     */
    private boolean isValidPhone(String mobile) {
        // Same rule as on the add screen: 11 digits, 1 first, then 3 to 9, with the whole string
        // matched.
        String telRegex = "^1[3-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(telRegex,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    /**
     * 提交修改数据
     */
    private void submitChanges(){
        // 验证用户名
        String userName = usernameEdit.getEditText().trim();
        // Only emptiness is checked here; any non-empty trimmed name passes.
        if (userName.equals("")) {
            SystemUtil.showToast("姓名只能是1-10位中文、字母或者数字哦~");
            return;
        }

        // 手机号
        String phoneNum = phoneEdit.getEditText().trim();
        if (phoneNum.equals("")) {
            SystemUtil.showToast("手机号是空号呢~");
            return;
        } else if (!isValidPhone(phoneNum)) {
            SystemUtil.showToast("手机号格式不对，改下呗~");
            return;
        }

        // 所在城市
        String city = provinceEdit.getText().toString().trim();
        if (city.equals("")) {
            SystemUtil.showToast("城市空着的，好寂寞~");
            return;
        }

        // 详细地址
        String address = addressText.getEditText().trim();
        // Any non-empty trimmed address passes here.
        if (address.equals("")) {
            SystemUtil.showToast("详细地址不能太短，至少四个字哟");
            return;
        }
        // 设为默认地址
        boolean isDefault = checkbox.isChecked();
        // 发送请求
        try {
            // this.address is the bean being edited, while the local address is the new detail
            // text; the phone is sent as the trimmed String.
            updateAddress(this.address.guid, this.address.memberCode, userName, phoneNum, selectedCity, selectedCounty, address, isDefault);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：保存地址修改
     */
    public void updateAddress(long guid,//地址guid
                              String memberCode,
                              String name,//添加人姓名
                              String mobile,//电话
                              String city,//所在城市
                              String county,//所在县区
                              String detailAddress,//详细地址
                              boolean isDefault)//是否在默认地址
            throws NetworkErrorException {
        // modifyAddress is keyed by the existing guid, so the server updates that record rather
        // than creating a new one.
        ApiProvider.getService()
                .modifyAddress(guid,memberCode, name, mobile, city, county, detailAddress, isDefault)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<AddAddressResponse>(this) {
                    @Override
                    protected void onSuccess(AddAddressResponse response) {
                        if (!response.isSuccess) {
                            Toast.makeText(ChangeAddressActivity.this, response.message, Toast.LENGTH_LONG).show(); //如果还在此Activity上，还提示弹出内容
                        } else {
                            // 更新内存中的member
                            MemberBean member = UserPrefs.getInstance().getMember();
                            AddressBean address = new AddressBean();
                            address.city = response.city;
                            address.name = response.name;
                            address.isDefault = response.isDefault;
                            address.county = response.county;
                            address.mobile = String.valueOf(response.mobile);
                            address.detailAddress = response.detailAddress;
                            address.memberCode = response.memberCode;
                            address.isDefault = response.isDefault;
                            address.guid = response.guid;

                            // A default result replaces the member's default; a non-default one is
                            // appended to addressBeanList, which is created first if it is null.
                            if (address.isDefault){
                                member.defaultAddressBean = address;
                            } else {
                                // 添加到addList中
                                if (member.addressBeanList == null) {
                                    member.addressBeanList = new ArrayList<>();
                                }
                                member.addressBeanList.add(address);
                            }

                            SystemUtil.showToast("保存成功");
                            // The screen closes only after a successful save; a failed one leaves
                            // the form open.
                            ChangeAddressActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String message) {
                        // Every failure logs and shows the generic toast; codes 403 and 1106 also
                        // open LoginActivity.
                        Logger.error("RXSubscriber", message);
                        SystemUtil.showToast("保存失败，请重试");
                        //如果异常是403 重新登陆的话提示 并跳转登陆页面
                        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
                            //创建一个Bundle 把需要startActivity 的类名传到解析方去使用
                            Bundle bundle = new Bundle();
                            //添加一个startActivity 的key 参数是 Class类名（全引用）
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            //存入bundle 含有startActivity 的key,并指定intent class
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    /**
     * The request pairs the address guid with the cached member's code, not with
     * addressBean.memberCode.
     */
    public void deleteAddress(final AddressBean addressBean) throws NetworkErrorException {
        ApiProvider.getService().deleteAddress(addressBean.guid, UserPrefs.getInstance().getMember().code)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(this) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // The server message is logged before isSuccess is checked, whatever the
                        // outcome.
                        Logger.info("ChangeAddressActivity", response.message);
                        if (!response.isSuccess) {
                            SystemUtil.showToast(response.message);
                        } else {
                            // 因为只有一个默认地址 所以直接拿 addressBean 的 guid 与 缓存对象的 guid 匹配
                            // 删除掉默认地址
                            if (UserPrefs.getInstance().getMember().defaultAddressBean != null
                                    && addressBean.guid == UserPrefs.getInstance().getMember().defaultAddressBean.guid) {
                                MemberBean member = UserPrefs.getInstance().getMember();
                                member.defaultAddressBean = null;
                                // Only this path writes the member back with setMember;
                                // updateAddress and addAddress change the fetched member object
                                // without calling it.
                                UserPrefs.getInstance().setMember(member);
                            }
                            // 广播地址删除成功
                            SystemUtil.showToast("删除成功");
                            // Receivers get the deleted bean, so they can match it by guid against
                            // their own lists.
                            BroadcastUtils.sendObjectBroadcast(ChangeAddressActivity.this,"DataDeleteBroadcast",addressBean);
                            // 删除成功
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String message) {
                        Logger.error("ChangeAddressActivity", message);
                        // With a null errorCode the failure is only logged, and the user sees no
                        // toast.
                        if (errorCode != null) {
                            SystemUtil.showToast(message);
                            //如果异常是403 重新登陆的话提示 并跳转登陆页面
                            if (errorCode == 403 || errorCode == 1106) {
                                //创建一个Bundle 把需要startActivity 的类名传到解析方去使用
                                Bundle bundle = new Bundle();
                                //添加一个startActivity 的key 参数是 Class类名（全引用）
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                //存入bundle 含有startActivity 的key,并指定intent class
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }
                    }
                });
    }

    /**
     * 加载所有的城市
     */
    public void loadCities() throws NetworkErrorException {

        ApiProvider.getService()
                .getCantonTree()
                .compose(ApiProvider.responseTransformer()).subscribe(new ProgressSubscriber<List<CityAddressResponse>>(ChangeAddressActivity.this) {
            @Override
            protected void onSuccess(List<CityAddressResponse> cityAddressResponseList) {
                // This screen reads no flag extra; the lists are always filled by name, using the
                // edited address's city.
                CityAddressUtil.fillCityAddressesByName(options1Items, options2Items, cityAddressResponseList, address.city);

                showCityPicker();
            }

            @Override
            protected void onFailure(Integer errorCode, String message) {
                Logger.error("RXSubscriber", message);
                SystemUtil.showToast(message);
                //如果异常是403 重新登陆的话提示 并跳转登陆页面
                if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
                    //创建一个Bundle 把需要startActivity 的类名传到解析方去使用
                    Bundle bundle = new Bundle();
                    //添加一个startActivity 的key 参数是 Class类名（全引用）
                    bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                    //存入bundle 含有startActivity 的key,并指定intent class
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
            }
        });
    }

    /**
     * 添加城市选择器
     */
    private void showCityPicker() {
        // Each call builds a new picker that replaces any earlier one.
        pcvCity = new OptionsPickerView(this);
        // 设置省市数据
        pcvCity.setPicker(options1Items, options2Items, true);
        pcvCity.setTitle("选择城市");
        pcvCity.setCyclic(false, false, false);
        // The wheels start at the first city and county, not at the address's current ones.
        pcvCity.setSelectOptions(0, 0);
        pcvCity.setTextSize(18.0f);
        // 监听onOptionsSelect
        pcvCity.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // options1 picks the city and options2 picks its county; options3 is unused.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // 用户选择的省市
                selectedCity = options1Items.get(options1);
                selectedCounty = options2Items.get(options1).get(options2);
                // 在界面显示用户选择的省市
                provinceEdit.setText(selectedCity + selectedCounty);
            }
        });
    }



    @OnClick({R.id.save, R.id.choose_city_layout, R.id.delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存按钮，提交所有资料
            case R.id.save:
                // Unlike the add screen, saving here sends no broadcast; only a successful delete
                // does.
                submitChanges();
                break;
            // 选择城市的布局
            case R.id.choose_city_layout:
                // 先进行软键盘的收回，在展示滑动列表
                InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // 城市数据加载完成前选择器尚未创建
                if (pcvCity != null) {
                    pcvCity.show();
                }
                break;
            // 删除按钮
            case R.id.delete_btn:
                // The dialog is shown before its message and buttons are set. The button labelled
                // with app_sure_text, passed through setCancelButton, runs the delete; the
                // app_cancel_text button gets a null listener.
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.show();
                dialog.setMessage("确认删除所选地址")
                        .setCancelButton(getString(R.string.app_sure_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    deleteAddress(address);
                                } catch (NetworkErrorException e) {
                                    e.printStackTrace();
                                }
                                // The dialog closes right after the delete is started, before its
                                // result arrives.
                                dialog.dismiss();
                            }
                        })
                        .setOkButton(getString(R.string.app_cancel_text), null);
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // 如果选择城市列表开着，就关闭
        if (pcvCity != null && pcvCity.isShowing()) {
            // Back first closes an open picker; only a press with no picker showing reaches
            // BaseActivity's handling.
            pcvCity.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
