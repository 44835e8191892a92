/*
 * Turns a class into its full name for a "startActivity" extra and back again; toClass yields null
 * when the name is null or names no class that can be found.
 */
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

    /**
     * 给类登记一个名字: 这里的名字就是类的全名, 无需登记
     */
    public static void setClassName(String name, Class type) {
    }
}
