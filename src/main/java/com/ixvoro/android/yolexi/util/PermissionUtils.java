/*
 * Wraps the runtime-permission flow for an Activity or a support Fragment. Each method checks the
 * permission, then does one of three things: reports it granted, shows an optional explanation
 * dialog before asking again, or asks the system straight away. The int result only tells the
 * caller which branch ran. The user's actual answer to a system request arrives later, with the
 * given requestCode, through the onRequestPermissionsResult callback of whichever activity or
 * fragment asked. Declining the Activity variant's explanation dialog posts the string
 * "userCancel" on the default EventBus, which UpgradeManager listens for.
 */
package com.ixvoro.android.yolexi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请工具类
 */
public class PermissionUtils
{
    /**
     * 功能：申请权限。
     * 参数：1.activity   2.权限名称   3.requestCode    4.说明信息
     * 返回：1-有权限  2-展示说明  3-没有权限
     */
    public static int requestPermission(final Activity activity, final String permission, final int requestCode, String message)
    {
        /**
         * 1.判断有没有权限
         */
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
        {
            /**
             * 2.判断是否需要 向用户解释，为什么要申请该权限
             */
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            {
                /**
                 * 3.弹出窗口：让用户选择是否授权
                 */
                if (message != null)
                {
                    // The dialog can't be closed by Back, so the user must pick a button. It is
                    // shown asynchronously, and the method returns 2 before either button is
                    // pressed.
                    new AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton
                            ("", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // 再次申请权限
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                                }
                            }).setNegativeButton("", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {   //取消发送消息
                            // String subscribers on the default EventBus receive this;
                            // UpgradeManager turns it into "upGrate".
                            EventBus.getDefault().post("userCancel");
                        }
                    }).show();

                }
                else
                {
                    // 再次申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
                // Returned for both the dialog path and the no-message path, so 2 doesn't tell
                // whether a system request has already been made.
                return 2;
            }
            else
            {
                /**
                 * 4.执行申请权限
                 */
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                // This branch covers a first request as well as a permission refused with "don't
                // ask again". In the second case the system may deny without showing anything.
                return 3;
            }
        }
        else
        //有权限
        {
            // Nothing is requested when the permission is already granted, so callers can act at
            // once on 1.
            return 1;
        }
    }

    /**
     * 功能：(针对Fragment's)申请权限。
     * 参数：1.fragment   2.权限名称   3.requestCode    4.说明信息
     * 返回：1-有权限  2-展示说明  3-没有权限
     */
    public static int requestFragmentPermission(final Fragment fragment, final String permission, final int requestCode, String message)
    {
        // fragment.getActivity() must be non-null, so the fragment has to be attached when this is
        // called.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
        //无权限
        {
            if (fragment.shouldShowRequestPermissionRationale(permission))
            {
               /*
               弹框
               */
                if (message != null)
                {
                    // Requests go through fragment.requestPermissions so that the result reaches
                    // the fragment's own callback.
                    new AlertDialog.Builder(fragment.getActivity()).setMessage(message).setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            fragment.requestPermissions(new String[]{permission}, requestCode);
                        }
                    }).setNegativeButton("", null).show();
                }
                else
                //无对话框
                {
                    fragment.requestPermissions(new String[]{permission}, requestCode);
                }
                // Unlike the Activity variant, the negative button has no listener here, so
                // declining just closes the dialog and posts no event.
                return 2;
            }
            else
            //没有弹出对话框，直接去申请权限
            {
                fragment.requestPermissions(new String[]{permission}, requestCode);
                return 3;
            }
        }
        else
        //有权限
        {
            return 1;
        }
    }


}
