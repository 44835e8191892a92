package com.ixvoro.android.yolexi;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.first.HomePageFragment;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.MyInfoFragment;
import com.ixvoro.android.yolexi.ui.my.MyInfoLogInFragment;
import com.ixvoro.android.yolexi.ui.my.MyInfoLogOutFragment;
import com.ixvoro.android.yolexi.ui.my.promoter.PromoterActivity;
import com.ixvoro.android.yolexi.ui.my.promoter.PromoterMainFragment;
import com.ixvoro.android.yolexi.ui.my.promoter.PromoterRegisterFragment;
import com.ixvoro.android.yolexi.ui.order.list.MyOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens with the extras it reads, and every fragment is added: a layout
 *  or a binder that misses a view fails here. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenAndFragmentInflatesAndBinds() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("13800138000");
        AddressBean city = new AddressBean();
        city.city = "上海市";
        UserPrefs.getInstance().setAddress(city);

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            Intent intent = new Intent().setClassName(info.packageName, info.name);
            extras(intent);
            Activity screen = app.launch(Class.forName(info.name).asSubclass(Activity.class), intent);
            assertNotNull(info.name, screen.getWindow().getDecorView());
        }

        add(app.launch(MainActivity.class, new Intent()), R.id.main_activity_fragment, new HomePageFragment(),
                new MyOrderFragment(), new MyInfoFragment(), new MyInfoLogInFragment(), new MyInfoLogOutFragment());
        add(app.launch(PromoterActivity.class, new Intent()), R.id.fragment_view, new PromoterMainFragment(),
                new PromoterRegisterFragment());
    }

    private static void add(FragmentActivity host, int container, Fragment... fragments) {
        for (Fragment fragment : fragments) {
            host.getSupportFragmentManager().beginTransaction().add(container, fragment).commitNow();
            assertNotNull(fragment.getClass().getName(), fragment.getView());
        }
    }

    /** The extras the screens read, as the screens that open them hand them on. */
    private static void extras(Intent intent) {
        AddressBean address = new AddressBean();
        address.guid = 1;
        address.name = "张三";
        address.mobile = "13800138000";
        address.city = "上海市";
        address.county = "徐汇区";
        address.detailAddress = "漕溪北路 1 号";
        TimeBean time = new TimeBean();
        time.start = System.currentTimeMillis() + 3600000L;
        time.end = time.start + 3600000L;
        time.showTime = "";
        OrderPaymentResBean sendTime = new OrderPaymentResBean();
        sendTime.sendWashTimeStart = "09:00";
        sendTime.sendWashTimeEnd = "18:00";
        intent.putExtra("title", "").putExtra("url", "about:blank").putExtra("flag", 1).putExtra("send", 1)
                .putExtra("price", 100.0).putExtra("totalPrice", 100.0).putExtra("object", address)
                .putExtra("chooseBean", address).putExtra("guid", 1L).putExtra("orderId", 1L)
                .putExtra("orderStatus", 0).putExtra("payMethod", 0).putExtra("message", "")
                .putExtra("timeBean", time).putExtra("getGuid", 1L).putExtra("sendGuid", 1L)
                .putExtra("resGuid", 1L).putExtra("resGuidType", 0).putExtra("mobile", "13800138000")
                .putExtra("leftMoney", "10.0").putExtra("Dinajia", new DianjiaPOIResponse())
                .putExtra("DinajiaTime", sendTime);
        String screen = intent.getComponent().getClassName();
        if (screen.contains("promoter")) {
            intent.putExtra("object", new PromoterResponse());
        } else if (screen.endsWith("OrderFinishActivity")) {
            intent.putExtra("flag", "OrderPayActivity").putExtra("orderPayPrice", 100.0)
                    .putExtra("expressFee", 0.0).putExtra("orderTotalPrice", 100.0);
        }
    }
}
