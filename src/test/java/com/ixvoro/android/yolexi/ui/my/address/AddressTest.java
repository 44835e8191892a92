/*
 * Covers address management, adding, editing, deleting, and choosing an address for an order.
 * setUp logs in a member, keeps the member code for server lookups, and stores a located address
 * whose city is 上海市 in UserPrefs. The helpers fill the add form, drive the city picker, build
 * intents from name and value pairs, and fetch the seeded address as the app sees it. Results come
 * from the stub server's address store, its member record, the screen's views, and broadcasts
 * recorded by Robolectric, which lastBroadcast reads.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Addresses.Address;

/** Addresses: manage from the My tab, add, edit and delete, choose for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private AppDriver app;
    private Context context;
    /**
     * The logged-in member's code, used to filter the server's addresses.
     */
    private String code;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
        code = app.loginAs("13800138000").code;
        // Sets the located city that the add screen uses when it is opened from the choose flow.
        AddressBean located = new AddressBean();
        located.city = "上海市";
        UserPrefs.getInstance().setAddress(located);
    }

    private View view(int id) {
        return app.current.findViewById(id);
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so this suits only lists short
     * enough to be fully on screen.
     */
    private View row(int index) {
        return ((RecyclerView) view(R.id.address_list)).getChildAt(index);
    }

    /** Opens the city picker, takes its first city and the county at this index. */
    private String[] pickCounty(int county) throws Exception {
        // Opens the city picker. It then sets the county column by value without scrolling and
        // reads the city column's displayed values before submitting, because the picker is closed
        // after submit.
        app.click(R.id.choose_city_layout);
        ((NumberPicker) view(R.id.options2)).setValue(county);
        String[] cities = ((NumberPicker) view(R.id.options1)).getDisplayedValues();
        app.click(R.id.btnSubmit);
        return cities;
    }

    /**
     * A county below zero skips the picker and leaves the city as the form already has it. The
     * fields are filled in form order before save is pressed.
     */
    private void fillAndSave(String name, String mobile, int county, String detail) throws Exception {
        app.type(R.id.activity_add_address_username_edit, name);
        app.type(R.id.activity_add_address_phone_edit, mobile);
        if (county >= 0) {
            pickCounty(county);
        }
        app.type(R.id.activity_add_address_address_text, detail);
        app.click(R.id.save);
    }

    /**
     * Takes extras as alternating name and value. An Integer uses the int putExtra and anything
     * else is cast to Serializable. For example, intent(X, "flag", 2) adds one int extra named
     * flag. An odd count of extras, or a non-serializable value, throws an exception.
     */
    private Intent intent(Class<?> screen, Object... extras) {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
            }
        }
        return intent;
    }

    /** The seeded address as the app's lists hand it on. */
    private AddressBean seeded() {
        return AppDriver.bean(app.server.addresses.of(code, null).get(0));
    }

    @Test
    public void manageFromTheMyTabListsOpensEditAndAddAndReloadsOnReturn() throws Exception {
        app.launch(MainActivity.class, new Intent(context, MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_rlAddress);
        assertTrue(app.current instanceof ManagerAddressActivity);
        // The seeded address lists name and mobile on one line and the full address on another.
        // Its row shows the default badge.
        assertTrue(app.texts().contains("演示用户 13800138000"));
        assertTrue(app.texts().contains("上海市徐汇区漕溪北路88号"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.text_def).getVisibility());

        row(0).performClick();
        app.run(10000);
        // Tapping a row opens ChangeAddressActivity with that address as the "object" extra.
        assertTrue(app.current instanceof ChangeAddressActivity);
        assertEquals(seeded().guid, ((AddressBean) app.current.getIntent().getSerializableExtra("object")).guid);
        app.back();

        app.click(R.id.add_address_btn);
        assertTrue(app.current instanceof AddAddressActivity);
        // From the manager, the add screen gets flag 2. After saving, the list reloads with the
        // new address in row 1 without the default badge.
        assertEquals(2, app.current.getIntent().getIntExtra("flag", 0));
        fillAndSave("李四", "13912345678", 2, "张杨路500号");
        assertTrue(app.current instanceof ManagerAddressActivity);
        assertTrue(app.texts().contains("李四 13912345678"));
        assertEquals(View.GONE, row(1).findViewById(R.id.text_def).getVisibility());

        // Emptying the server and relaunching shows the blank layout in place of the list.
        app.server.addresses.all.clear();
        app.launch(ManagerAddressActivity.class, intent(ManagerAddressActivity.class, "flag", 2));
        app.run(10000);
        assertEquals(View.VISIBLE, view(R.id.blank_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.address_list).getVisibility());
    }

    @Test
    public void addChecksEachFieldThenSavesTheNewDefault() throws Exception {
        app.launch(AddAddressActivity.class, intent(AddAddressActivity.class, "flag", 2));
        app.run(10000);
        // With flag 2 the default option is shown, and the phone field is prefilled with the
        // logged-in mobile.
        assertEquals(View.VISIBLE, view(R.id.default_address_ll).getVisibility());
        assertEquals("13800138000", ((CancelableEditText) view(R.id.activity_add_address_phone_edit)).getEditText());
        // Each row holds a name, a mobile, the detail text and the toast expected for it. The
        // first row sets no city, so the city check fires. Later rows pick county 0 so that only
        // the named field is wrong.
        String[][] refused = {
                {"李四", "13912345678", "张杨路500号", "城市空着的，好寂寞~"},
                {"", "13912345678", "张杨路500号", "姓名只能是1-10位中文、字母或者数字哦~"},
                {"李四", "", "张杨路500号", "手机号是空号呢~"},
                {"李四", "12912345678", "张杨路500号", "手机号格式不对，改下呗~"},
                {"李四", "1|912345678", "张杨路500号", "手机号格式不对，改下呗~"},
                {"李四", "13912345678", " 5号 ", "详细地址不能太短，至少四个字哟"},
        };
        for (String[] form : refused) {
            // The reference comparison with refused[0] marks the first row, which skips the
            // picker.
            fillAndSave(form[0], form[1], form == refused[0] ? -1 : 0, form[2]);
            assertEquals(form[3], app.toast());
            // After each refusal the server still holds only the seeded address, and the screen
            // stays open.
            assertEquals(1, app.server.addresses.all.size());
            assertFalse(app.current.isFinishing());
        }

        app.click(R.id.choose_city_layout);
        // The picker offers five cities.
        assertArrayEquals(new String[]{"上海市", "杭州市", "南京市", "北京市", "天津市"}, ((NumberPicker) view(R.id.options1)).getDisplayedValues());
        // Back closes the open picker without finishing the activity, and the picker's columns
        // leave the view tree.
        app.current.onBackPressed();
        assertFalse(app.current.isFinishing());
        assertTrue(view(R.id.options1) == null);

        ((CheckBox) view(R.id.activity_register_checkbox)).setChecked(true);
        fillAndSave("李四", "13912345678", 2, "张杨路500号");
        assertEquals("保存成功", app.toast());
        assertTrue(app.current.isFinishing());
        // The new address comes first in the server's list for the city and is the default. The
        // seeded one is no longer the default, and the member's default address points at the new
        // one.
        List<Address> held = app.server.addresses.of(code, "上海市");
        assertEquals("李四", held.get(0).name);
        assertEquals("浦东新区", held.get(0).county);
        assertTrue(held.get(0).isDefault);
        assertFalse(held.get(1).isDefault);
        assertEquals(held.get(0), app.server.members.byMobile.get("13800138000").defaultAddress);

        // Once saving has finished the activity, back leaves it finishing.
        app.current.onBackPressed();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void editKeepsTheDefaultAndDeleteAfterConfirmSendsTheDeletedAddress() throws Exception {
        app.launch(ChangeAddressActivity.class, intent(ChangeAddressActivity.class, "object", seeded()));
        app.run(10000);
        // The edit form is prefilled from the passed address, with city and county shown together
        // as one text.
        assertEquals("演示用户", ((CancelableEditText) view(R.id.activity_modify_address_username_edit)).getEditText());
        assertEquals("13800138000", ((CancelableEditText) view(R.id.activity_modify_address_phone_edit)).getEditText());
        assertTrue(app.texts().contains("上海市徐汇区"));
        assertEquals("漕溪北路88号", ((CancelableEditText) view(R.id.activity_modify_address_address_text)).getEditText());
        assertTrue(app.texts().contains("该地址为默认地址"));
        app.type(R.id.activity_modify_address_username_edit, "王五");
        // Saving a renamed address updates the same server entry and keeps it the default.
        app.click(R.id.save);
        assertTrue(app.current.isFinishing());
        Address held = app.server.addresses.of(code, null).get(0);
        assertEquals("王五", held.name);
        assertTrue(held.isDefault);

        app.launch(ChangeAddressActivity.class, intent(ChangeAddressActivity.class, "object", seeded()));
        app.run(10000);
        app.click(R.id.delete_btn);
        // The delete confirmation's confirm text sits on the button with the cancel id, so
        // clicking that button confirms.
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_alert_btnCancel);
        assertEquals("确定", confirm.getText().toString());
        app.click(R.id.dialog_custom_alert_btnCancel);
        // Deleting the only address empties the server and clears the member's default. The
        // broadcast carries the deleted address, whose guid matches the one read before the
        // delete.
        assertTrue(app.server.addresses.all.isEmpty());
        assertNull(app.server.members.byMobile.get("13800138000").defaultAddress);
        Intent deleted = lastBroadcast("DataDeleteBroadcast");
        assertEquals(held.guid, ((AddressBean) deleted.getSerializableExtra("object")).guid);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void chooseForAnOrderMarksTheChosenSendsTheRowAndAddsInTheCurrentCity() throws Exception {
        AddressBean chosen = seeded();
        // Two more addresses are added: one in the located city and one in another city.
        app.server.addresses.all.add(address("赵六", "上海市", "黄浦区"));
        app.server.addresses.all.add(address("钱七", "杭州市", "西湖区"));
        app.launch(ChooseAddressActivity.class, intent(ChooseAddressActivity.class, "send", 2, "chooseBean", chosen));
        app.run(10000);
        // Two of the three addresses are listed, the two in the located city. The row matching
        // chooseBean shows its check mark.
        assertEquals(2, ((RecyclerView) view(R.id.address_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.check_image).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.check_image).getVisibility());
        row(1).findViewById(R.id.click_layout).performClick();
        app.run(10000);
        // The tapped row goes out in a DataChangeStateBroadcast with flag 2, the same value as the
        // "send" extra, and the bean under the key "2". The screen then finishes.
        Intent picked = lastBroadcast("DataChangeStateBroadcast");
        assertEquals(2, picked.getIntExtra("flag", 0));
        assertEquals("赵六", ((AddressBean) picked.getSerializableExtra("2")).name);
        assertTrue(app.current.isFinishing());

        // The returned instance is kept so the test can later check that adding an address also
        // finishes the choose screen.
        ChooseAddressActivity choose = app.launch(ChooseAddressActivity.class, intent(ChooseAddressActivity.class, "send", 2, "chooseBean", chosen));
        app.run(10000);
        app.click(R.id.add_address_btn);
        assertTrue(app.current instanceof AddAddressActivity);
        // Opened from the choose flow, the add screen hides the default option but has it already
        // ticked. The picker offers only the located city.
        assertEquals(View.GONE, view(R.id.default_address_ll).getVisibility());
        assertTrue(((CheckBox) view(R.id.activity_register_checkbox)).isChecked());
        assertArrayEquals(new String[]{"上海市"}, pickCounty(0));
        // The county is already picked, so the form is saved with -1 to avoid reopening the
        // picker.
        fillAndSave("孙八", "15912345678", -1, "南京东路100号");
        assertTrue(choose.isFinishing());
        assertTrue(app.current.isFinishing());
        Intent added = lastBroadcast("DataChangeStateBroadcast");
        assertEquals(2, added.getIntExtra("flag", 0));
        AddressBean bean = (AddressBean) added.getSerializableExtra("2");
        // The new address is broadcast like a chosen row: with the located city, the county at
        // index 0 of that city, and stored as the default.
        assertEquals("上海市", bean.city);
        assertEquals("黄浦区", bean.county);
        assertTrue(app.server.addresses.find(bean.guid).isDefault);
    }

    private Address address(String name, String city, String county) {
        Address address = new Address();
        // The guid is 2000 plus the current count, so addresses added one after another get
        // different guids as long as nothing is removed in between.
        address.guid = 2000 + app.server.addresses.all.size();
        address.memberCode = code;
        address.name = name;
        address.mobile = "13612345678";
        address.city = city;
        address.county = county;
        address.detailAddress = "人民路1号";
        return address;
    }

    /**
     * Walks the recorded broadcasts from newest to oldest, so the latest match wins. Having none
     * fails the test with an AssertionError.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no " + action);
    }
}
