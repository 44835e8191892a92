/*
 * Keeps login flags, the encoded password, the member, an address and an order list in one private
 * SharedPreferences file through a lazily built singleton. The member, address and orders are
 * cached in fields: getters parse stored JSON only while the field is null, and setters write both
 * the field and the JSON. clearUserData removes the member, orders and password but keeps the
 * address and both flags.
 */
package com.ixvoro.android.yolexi.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.androidlibs.common.json.ClassNames;
import com.ixvoro.android.yolexi.application.BaseApplication;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class UserPrefs {

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * object.
     */
    private static volatile UserPrefs instance = null;
    private SharedPreferences preferences = null;

    private AddressBean address;
    private MemberBean member;
    private List<Order> orders;

    /**
     * Needs BaseApplication.getInstance() to be set already, so getInstance must not run before
     * the application object exists.
     */
    private UserPrefs() {
        preferences = BaseApplication.getInstance().getSharedPreferences("sp_name", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null)
                    instance = new UserPrefs();
            }
        }
        return instance;
    }


    public boolean isFirstLogin() {
        // Defaults to true when the key was never written.
        return preferences.getBoolean("first_log", true);
    }


    public void setFirstLogin(Boolean isFirst) {
        preferences.edit().putBoolean("first_log", isFirst).apply();
    }



    public boolean isLoginExpired() {
        // Defaults to false when unset.
        return preferences.getBoolean("expire_login_info", false);
    }


    public void setLoginExpired(Boolean expired) {
        preferences.edit().putBoolean("expire_login_info", expired).apply();
    }

    /**
     * 获取用户密码的摘要
     *
     * @return 用户密码的摘要 (StringUtils.encode), 密码本身不保存
     */
    public String getPassword() {
        // Null when nothing is stored or after clearUserData.
        return preferences.getString("password_info", null);
    }

    public void setPassword(String password) {
        preferences.edit().putString("password_info", StringUtils.encode(password)).apply();
    }

    /**
     * 获取登录的用户信息
     *
     * @return MemberBean 用户信息
     */
    public synchronized MemberBean getMember() {
        // If nothing is stored the field stays null, so each later call reads the preference
        // again.
        if (this.member != null) {
            return member;
        } else {
            String memberStr = preferences.getString("member_info", null);
            if (memberStr != null) {
                this.member = ClassNames.fromJson(memberStr, MemberBean.class);
            }
        }
        return member;
    }

    /**
     * 保存用户信息
     *
     * @param user 用户信息
     */
    public synchronized void setMember(MemberBean user) {
        this.member = user;
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null stores a null string, which SharedPreferences treats as removing the key.
        editor.putString("member_info", user != null ? ClassNames.toJson(user) : null);
        // commit writes synchronously, unlike the apply calls elsewhere in this class.
        editor.commit();
    }

    public void clearUserData() {
        member = null;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("member_info", null);
        editor.putString("order_info", null);
        editor.putString("password_info", null);
        editor.apply();
        // Runs after the apply above, so order_info ends up as the JSON of an empty list rather
        // than absent, and the cached list is empty.
        UserPrefs.getInstance().setOrders(new ArrayList<Order>());
    }

    /**
     * 是否已登录
     *
     * @return 是否已登录
     */
    public boolean isLoggedIn() {
        // Ignores isLoginExpired; any stored member counts as logged in.
        return getMember() != null;
    }

    public AddressBean getAddress() {

        if (this.address != null) {
            return address;
        } else {
            String addressStr = preferences.getString("address_info", null);
            if(addressStr != null) {
                this.address = ClassNames.fromJson(addressStr, AddressBean.class);
            }
        }

        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("address_info", address != null ? ClassNames.toJson(address) : null);
        editor.apply();
    }

    public List<Order> getOrders() {
        if (this.orders != null) {
            // Callers get this same list object; their changes stay in memory and reach storage
            // only through setOrders.
            return orders;
        } else {
            // An empty list is the result when order_info is absent.
            this.orders = new ArrayList<>();
            String orderStr = preferences.getString("order_info", null);

            if(orderStr != null) {
                this.orders = ClassNames.fromJson(orderStr, new TypeReference<List<Order>>() {
                });
            }
        }

        return orders;
    }

    public void setOrders(List<Order> orders) {
        // Null here makes the next getOrders build a new empty list.
        this.orders = orders;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("order_info", orders != null ? ClassNames.toJson(orders) : null);
        editor.apply();
    }
}
