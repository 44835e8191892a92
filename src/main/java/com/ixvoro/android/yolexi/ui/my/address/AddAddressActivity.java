/*
 * Collects a new address, validates it and posts it to the server through ApiProvider. onCreate
 * binds the views and calls initViews, which reads the cached member, prefills the phone, sets up
 * the default-address checkbox from the "send" extra and calls loadCities. The city picker is only
 * built in that request's success callback, so pickerView stays null until the tree has loaded.
 * Confirming a picker choice stores selectedCity and selectedCounty and shows them in
 * provinceEdit, which submit checks before it calls addAddress. On success the server's reply
 * becomes an AddressBean that is merged into the in-memory member when its city matches the cached
 * current city, then broadcast, and the screen closes.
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
import android.widget.LinearLayout;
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
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.address.city.CityAddressUtil;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The member, the two picker lists and the picked city and county are fields because the picker
 * listener and the network callbacks read and write them after initViews has returned.
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * 要用到ButterKnife，页面所有控件都会生成一个BindView注解
     * 在Activity的onCreate阶段调用ButterKnife.bind(this)这样
     */

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //姓名输入框
    @BindView(R.id.activity_add_address_username_edit)
    CancelableEditText usernameEdit;
    //手机号码输入框
    @BindView(R.id.activity_add_address_phone_edit)
    CancelableEditText phoneEdit;
    //城市输入框
    @BindView(R.id.activity_add_address_province_edit)
    TextView provinceEdit;
    //地址输入框
    @BindView(R.id.activity_add_address_address_text)
    CancelableEditText addressText;
    //设置为默认地址的复选框
    @BindView(R.id.activity_register_checkbox)
    CheckBox checkbox;
    // 设置为默认地址的容器，根据send参数决定是否显示
    @BindView(R.id.default_address_ll)
    LinearLayout defaultAddressLl;
    //文本输入框监听
    private CancelableEditText.OnTextChangeListener textChangeListener;

    /**
     * 城市选择
     */
    //城市的选择器
    private OptionsPickerView pickerView;
    // 城市选择器的城市
    private ArrayList<String> cityList;
    //城市选择器的区县
    private ArrayList<ArrayList<String>> countyList;
    // 用户选择的城市
    private String selectedCity;
    // 用户选择的区县
    private String selectedCounty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        //把当前的activity绑定到ButterKnife上，这样所有@BindView注解的控件就都可以初始化
        ButterKnife.bind(this);//ButterKnife需要，用于注解绑定控件
        // 初始化各种控件
        initViews();
    }


    /**
     * 功能：初始化
     */
    private void initViews() {
        //初始化toolbar
        toolbar.setTitle(getString(R.string.activity_address_message_title_text));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // setSupportActionBar has to come first, or getSupportActionBar on the next line has no
        // toolbar to configure.
        setSupportActionBar(toolbar);
        // 显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 输入框的监听器（空实现）
        textChangeListener = new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onClear() {

            }
        };
        //从登陆缓存中读取对象
        member = UserPrefs.getInstance().getMember();
        // send为1或2时隐藏“设为默认地址”选项并默认勾选，否则显示该选项
        int send = getIntent().getIntExtra("send", 0);
        if ((send == 1) || (send == 2)) {
            defaultAddressLl.setVisibility(View.GONE);
            // The box is hidden but checked, so every save from these two entry points sends
            // isDefault as true.
            checkbox.setChecked(true);

        } else {
            defaultAddressLl.setVisibility(View.VISIBLE);
        }
        usernameEdit.setListener(textChangeListener);//设置输入框后面x的监听
        phoneEdit.setListener(textChangeListener);//设置输入框后面x的监听
        addressText.setListener(textChangeListener);//设置输入框后面x的监听
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE); //设置手机号码输入框使用电话键盘
        // member is dereferenced here, so this screen expects a logged-in member in UserPrefs.
        phoneEdit.setEditText(member.mobile);//手机号码填充
        // 创建一个存放所有城市和区县的列表
        cityList = new ArrayList<>();
        // Both lists are created before loadCities so its callback can fill them in place; the
        // picker listener reads countyList with the same index as cityList, so the two must stay
        // parallel.
        countyList = new ArrayList<>();
        //初始化所有城市
        try {
            // The lists are filled and the picker is built only in the subscriber's onSuccess, not
            // here.
            loadCities();
        } catch (NetworkErrorException e) {
            // The exception is only printed, so pickerView stays null and tapping the city row
            // does nothing.
            e.printStackTrace();
        }
    }

    /**
     * 根据输入的资料，进行提交验证
     */
    private void submit() {
        // 验证用户名
        String userName = usernameEdit.getEditText().trim();//去掉姓名输入的两边空格
        // The trimmed name must be 1 to 10 characters, so an 11-character name is rejected. Each
        // check shows a toast and returns, so only the first failing field is reported.
        if (userName.equals("") || userName.length() > 10) {
            SystemUtil.showToast("姓名只能是1-10位中文、字母或者数字哦~");
            return;
        }

        // 手机号
        String phoneNum = phoneEdit.getEditText().trim();
        // Emptiness is tested first so an empty field gets its own message rather than the format
        // one.
        if (phoneNum.equals("")) {
            SystemUtil.showToast("手机号是空号呢~");
            return;
        } else if (!isValidPhone(phoneNum)) {
            SystemUtil.showToast("手机号格式不对，改下呗~");
            return;
        }

        // 所在城市
        String city = provinceEdit.getText().toString().trim();
        // The city text is only ever filled by the picker listener, so a non-empty value means
        // selectedCity and selectedCounty have been set.
        if (city.equals("")) {
            SystemUtil.showToast("城市空着的，好寂寞~");
            return;
        }

        // 详细地址
        String address = addressText.getEditText().trim();
        // A three-character address is rejected and a four-character one passes.
        if (address.equals("") || address.length() < 4) {
            SystemUtil.showToast("详细地址不能太短，至少四个字哟");
            return;
        }
        // 设为默认地址
        boolean isDefault = checkbox.isChecked();

        // 发送请求
        try {
            // The phone has passed isValidPhone before Long.valueOf turns it into the long the
            // request takes.
            addAddress(member.code, userName, Long.valueOf(phoneNum), selectedCity, selectedCounty, address, isDefault);
        } catch (NetworkErrorException e) {
            // The exception is only printed; the user sees no toast.
            e.printStackTrace();
        }
    }

    /**
     * 功能：保存地址添加
     */
    public void addAddress(final String memberCode,//会员code
                           String name,//添加人姓名
                           long mobile,//电话
                           String city,//所在城市
                           String county,//所在县区
                           String detailAddress,//详细地址
                           boolean isDefault)//是否在默认地址
            throws NetworkErrorException {
        // Sends the fields with the member's code. ProgressSubscriber, built with this activity,
        // receives either onSuccess with the AddAddressResponse or onFailure with an error code
        // and a message.
        ApiProvider.getService()
                .addAddress(memberCode, name, mobile, city, county, detailAddress, isDefault)
                .compose(ApiProvider.responseTransformer()).subscribe(new ProgressSubscriber<AddAddressResponse>(this) {
            @Override
            protected void onSuccess(AddAddressResponse response) {
                // A reply can arrive with isSuccess false; only the server message is shown and
                // the form stays open for changes.
                if (!response.isSuccess) {
                    Toast.makeText(AddAddressActivity.this, response.message, Toast.LENGTH_LONG).show(); //如果还在此Activity上，还提示弹出内容
                } else {
                    // 更新内存中的member
                    AddressBean address = new AddressBean();
                    // The bean is built from the server's reply, not from the form, so it holds
                    // what the server saved; mobile goes through String.valueOf into the bean.
                    address.city = response.city;
                    address.name = response.name;
                    address.isDefault = response.isDefault;
                    address.county = response.county;
                    address.mobile = String.valueOf(response.mobile);
                    address.detailAddress = response.detailAddress;
                    address.memberCode = response.memberCode;
                    address.isDefault = response.isDefault;
                    address.guid = response.guid;
                    // The new address replaces the member's default only when it is flagged
                    // default and its city equals the cached current address's city; a default in
                    // another city leaves defaultAddressBean as it was.
                    if (address.isDefault && address.city.equals(UserPrefs.getInstance().getAddress().city)) {
                        member.defaultAddressBean = address;
                    }

                    // 添加到addList中
                    if (member.addressBeanList == null) {
                        member.addressBeanList = new ArrayList<>();
                    }
                    // Only addresses in the cached current city join the in-memory list; the
                    // others are still saved on the server and still broadcast below.
                    if (address.city.equals(UserPrefs.getInstance().getAddress().city)) {
                        member.addressBeanList.add(address);
                    }
                    SystemUtil.showToast("保存成功");
                    // 发送广播
                    BroadcastUtils.sendFlagObjectBroadcast(AddAddressActivity.this, "DataChangeStateBroadcast", address, getIntent().getIntExtra("send", 0));
                    finish();
                }
            }

            @Override
            protected void onFailure(Integer errorCode, String message) {
                //输出日志
                Logger.error("RXSubscriber", message);
                // Every failure shows the same generic toast; a null errorCode still logs and
                // toasts but never opens the login screen.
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
     * 手机验证
     */
    private boolean isValidPhone(String mobile) {
        // Needs exactly 11 digits, with 1 first and 3 to 9 second: "13000000000" passes, while a
        // second digit of 2, ten digits or a leading "+86" fail, because matches() must consume
        // the whole string.
        String telRegex = "^1[3-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(telRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }


    /**
     * 加载所有的城市
     */
    public void loadCities() throws NetworkErrorException {

        // The whole canton tree is fetched each time this screen is created; onSuccess fills the
        // lists and then builds the picker.
        ApiProvider.getService()
                .getCantonTree()
                .compose(ApiProvider.responseTransformer()).subscribe(new ProgressSubscriber<List<CityAddressResponse>>(AddAddressActivity.this) {
            @Override
            protected void onSuccess(List<CityAddressResponse> cityAddressResponseList) {
                // "flag" defaults to 3 when it is absent. A value of 2 fills every city, and 1
                // fills only entries matching the cached current city. Any other value leaves both
                // lists empty, but the picker is still built.
                int state = getIntent().getIntExtra("flag", 3);
                if (state == 2) {
                    //获取全部城市列表数据
                    CityAddressUtil.fillCityAddresses(cityList, countyList, cityAddressResponseList);
                }
                if (state == 1) {
                    //按当前城市名称获取城市列表数据
                    CityAddressUtil.fillCityAddressesByName(cityList, countyList, cityAddressResponseList,
                            UserPrefs.getInstance().getAddress().city);
                }
                // Runs only after the lists are filled, which is why pickerView is null before the
                // tree arrives.
                showCityPicker();
            }

            @Override
            protected void onFailure(Integer errorCode, String message) {
                // Unlike the save path, a failure here shows the server's own message.
                SystemUtil.showToast(message);
                //输出日志
                Logger.error("RXSubscriber", message);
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
     * 显示选择城市的picker
     */
    private void showCityPicker() {
        // Each call builds a new picker that replaces any earlier one.
        pickerView = new OptionsPickerView(AddAddressActivity.this);
        // 设置省市数据
        pickerView.setPicker(cityList, countyList, true);
        pickerView.setTitle("选择城市");
        pickerView.setCyclic(false, false, false);
        // Preselects the first city and its first county.
        pickerView.setSelectOptions(0, 0);
        pickerView.setTextSize(18.0f);
        // 监听onOptionsSelect
        pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // options1 indexes cityList and option2 indexes that city's county list.
            // options3 is ignored because the picker has two levels. The label joins both names
            // with no separator.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 用户选择的省市
                selectedCity = cityList.get(options1);
                selectedCounty = countyList.get(options1).get(option2);
                // 在界面显示用户选择的省市
                provinceEdit.setText(selectedCity + selectedCounty);
            }
        });
    }


    /**
     * 用butterknife自带的注解绑定一个点击事件
     */
    @OnClick({R.id.save, R.id.choose_city_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存按钮，提交资料
            case R.id.save:
                // The broadcast below is sent right after submit returns, whatever the validation
                // result.
                submit();
                //发送数据完成的广播
                BroadcastUtils.sendActionBroadcast(AddAddressActivity.this, "DataFinishStateBroadcast");
                break;
            // 选择城市的布局
            case R.id.choose_city_layout:
                // 先进行软键盘的收回，在展示滑动列表
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 系统级服务：InputMethodManager 提供了管理系统输入法的一套api
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // 城市数据加载完成前选择器尚未创建
                if (pickerView != null) {
                    pickerView.show();
                }
                break;

            default:
        }
    }


    /**
     * 重写返回按钮的监听，如果有城市选择列表就消掉
     */
    @Override
    public void onBackPressed() {
        // 如果选择城市列表开着，就关闭
        if (pickerView != null && pickerView.isShowing()) {
            // Back first closes an open picker; only a press with no picker showing reaches
            // BaseActivity's handling.
            pickerView.dismiss();
            return;
        }
        super.onBackPressed();
    }

    //已登录的会员
    private MemberBean member;
}
