/*
 * Sends implicit broadcasts through a Context. Each method builds a fresh Intent with the given
 * action and, in most cases, a Bundle of extras that a receiver reads back by key.
 */
package com.ixvoro.android.yolexi.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class BroadcastUtils
{
    /**
     * 发送一个简单Action的广播
     */
    public static void sendActionBroadcast(Context context, String action)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 发送一个带任意可序列化对象的广播
     */
    public static void sendObjectBroadcast(Context context, String action, Object object)
    {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The object is cast to Serializable here, so an object that doesn't implement it throws
        // ClassCastException before anything is sent. Receivers read it under the key "object".
        bundle.putSerializable("object", (Serializable) object);

        intent.setAction(action);
        intent.putExtras(bundle);

        context.sendBroadcast(intent);
    }

    /**
     * 发送带Flag的Object广播
     */
    public static void sendFlagObjectBroadcast(Context context, String action, Object object, int flag)
    {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The object's key is the flag's decimal text. E.g. flag 3 stores it under "3" next to the
        // int "flag" = 3, so a receiver reads the flag first to find the object.
        bundle.putSerializable(String.valueOf(flag), (Serializable) object);
        bundle.putInt("flag", flag);

        intent.setAction(action);
        intent.putExtras(bundle);

        context.sendBroadcast(intent);
    }

    /**
     * 发送带Flag的Int型广播
     */
    public static void sendFlagBroadcast(Context context, String action, int value)
    {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // Only the int travels, under the same "flag" key that the object variant uses.
        bundle.putInt("flag", value);

        intent.setAction(action);
        intent.putExtras(bundle);

        context.sendBroadcast(intent);
    }
}
