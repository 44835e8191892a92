package com.ixvoro.android.androidlibs.common.util;

/**
 * 类名的编码与还原: 页面类写成全名放进 "startActivity" 参数, 登录后再还原成类
 */
public class ClassNames {

    public static String nameOf(Class type) {
        return type.getName();
    }

    public static Class toClass(String name, Class<?> type) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | NullPointerException e) {
            return null;
        }
    }
}
