/*
 * Runs the app's update check and, when a newer build is offered, the prompt, download and
 * install. checkUpdate sends the current version code to the server. The response becomes a
 * Handler message, so dialogs and toasts run on the thread that constructed this object.
 * Confirming with storage permission granted starts a background download, shown in a
 * ProgressDialog, which must carry this app's package name and signatures before it goes to the
 * package installer. Most endings post "upGrate" on the default EventBus, while declining a forced
 * update finishes the activity instead.
 */
package com.ixvoro.android.yolexi.util;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.model.dto.response.UpgradeResponse;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpgradeManager {

    private Context context;
    private Activity activity;
    private Handler handler;
    private String downloadUrl;
    /**
     * Set by showUpdateDialog to 8000 (forced) or 9000 (optional); it stays 0 until a dialog is
     * shown.
     */
    private int dialogType;
    private String newVersion;

    public UpgradeManager(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
        // The handler binds to the constructing thread's Looper, so this constructor must run on a
        // thread that has one, normally the main thread.
        this.handler = new UpgradeHandler(this);
        // Registration lets onEventMainThread receive "userCancel"; the endings below unregister
        // again.
        EventBus.getDefault().register(this);
    }


    public void checkUpdate() {
        try {
            // The catch exists only for the checked exception that requestUpdateInfo declares.
            requestUpdateInfo(SystemUtil.getVersionCode());
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if ("userCancel".equals(event)){
            EventBus.getDefault().post("upGrate");
        }
    }

    /**
     * upgrade  check version  Whether need upgrade or not
     */
    private void requestUpdateInfo(Integer version) throws NetworkErrorException {
        ApiProvider.getService().checkVersion(version).compose(ApiProvider.<UpgradeResponse>responseTransformer()).subscribe(new
                SimpleSubscriber<UpgradeResponse>(context) {
                    //To handle the request response
                    @Override
                    protected void onSuccess(UpgradeResponse upgradeResult) {

                        // isSuccess false means the server couldn't check the version. The message
                        // is toasted, and 2000 ends the flow without a dialog.
                        if (!upgradeResult.isSuccess) {
                            Log.i("UpgradeManager", "Fail to check version");
                            SystemUtil.showToast(upgradeResult.message);
                            Message msg = Message.obtain();
                            msg.what = 2000;
                            handler.sendMessage(msg);
                        } else {
                            if (upgradeResult.needUpdate) {

                                downloadUrl = upgradeResult.androidDownloadUrl;
                                newVersion = upgradeResult.androidLatestVersion;
                                Log.i("UpgradeManager", "Found new version -  " + SystemUtil.getVersionName());
                                Message msg = Message.obtain();
                                msg.what = 1000;
                                // arg1 carries the dialog type: 8000 when needForceUpdate is set,
                                // 9000 otherwise.
                                msg.arg1 = upgradeResult.needForceUpdate ? 8000 : 9000;
                                handler.sendMessage(msg);
                            } else {
                                SystemUtil.showToast(upgradeResult.message);
                                Log.i("UpgradeManager", "Is latest version -  " + SystemUtil.getVersionName());
                                Message msg = Message.obtain();
                                msg.what = 4000;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {

                        //if validate failed,then logout user
                        //如果判断失败,就跳转登录页面
                        EventBus.getDefault().post("upGrate");
                        EventBus.getDefault().unregister(UpgradeManager.this);
                        // Codes 403 and 1106 open LoginActivity and pass the class name of the
                        // last tracked activity under "startActivity". Other codes, or a null
                        // code, just end the flow.
                        if (code != null && (code == 403 || code ==1106)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(
                                    ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder()
                                    .setTargetClass(LoginActivity.class)
                                    .setExtras(bundle)
                                    .start();
                        }
                    }
                });
    }

    private File downloadApk(Context context, String url, String version, ProgressDialog bar) throws Exception {
        //To download the apk
        URL realUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        conn.setConnectTimeout(5 * 1000);
        // Progress is counted in kilobytes. A 2,500,000-byte body gives a max of 2441, and an
        // unknown length (-1) gives 0.
        bar.setMax(conn.getContentLength() / 1024);
        InputStream is = conn.getInputStream();
        //保存到指定目录下
        File apkFile = StorageUtils.getAppFile(context, "upgrade", "yolexi_" + version + ".apk");
        FileOutputStream fos = new FileOutputStream(apkFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] bytes = new byte[1024];
        int len = 0;
        int total = 0;
        try {
            // Copies in 1024-byte chunks and updates progress after each one. The finally block
            // closes the streams and disconnects even when a read or write throws.
            while ((len = bis.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                total = total + len;
                bar.setProgress(total / 1024);
            }
        } finally {
            fos.close();
            bis.close();
            is.close();
            conn.disconnect();
        }
        // The finished file is verified before it is returned. A mismatch deletes it and throws,
        // and startDownload reports that as a download failure.
        if (!isSignedAsThisApp(context, apkFile)) {
            apkFile.delete();
            throw new Exception("Downloaded package does not match the installed application");
        }
        return apkFile;
    }

    private boolean isSignedAsThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // Missing archive info, no signatures or a different package name each reject the file
        // before any comparison with the installed package.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, so they must
            // hold equal signatures in the same order.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showUpdateDialog(final int type) {
        // Stored so that onUpdateDismissed can tell a forced update from an optional one.
        dialogType = type;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置Title的内容
        builder.setTitle("");
        //设置Content来显示一个信息
        builder.setMessage("发现新版本，是否升级到新版本?");

        //设置一个PositiveButton
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This click starts the download only when the permission is already granted
                // (result 1). For 2 and 3, an explanation or system request is shown instead, and
                // this click starts nothing.
                if (1 == PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 5,
                        "该操作需要获取权限...")){
                    startDownload(context);
                }

            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining a forced update finishes the activity without posting "upGrate".
                // Declining an optional one posts it so listeners continue.
                if (type == 8000) {
                    EventBus.getDefault().unregister(UpgradeManager.this);
                    activity.finish();
                } else if (type == 9000) {
                    //if user choose later then unregister the event and send upgrateFinish
                    EventBus.getDefault().post("upGrate");
                    EventBus.getDefault().unregister(UpgradeManager.this);
                }
            }
        });

        //显示更新框
        AlertDialog dialog = builder.create();
        // Outside touches can't close the dialog. Button presses dismiss it rather than cancel it,
        // so the cancel listener below runs only for Back.
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog as declining does: a forced update closes the screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().unregister(UpgradeManager.this);
                onUpdateDismissed();
            }
        });
        dialog.show();
    }

    public void startDownload(Context context) {
        //unregist the event for download
        EventBus.getDefault().unregister(this);
        // The ProgressDialog is created and shown on the calling thread before the worker starts.
        // The worker then updates it through downloadApk.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("");
        pd.setCanceledOnTouchOutside(false);//点击外部不消失
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // The download saves through the context passed in, while installApk starts
                    // the installer with the field context.
                    File file = downloadApk(context, downloadUrl, newVersion, pd);
                    sleep(1000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = 3000;
                    // Every failure, a signature mismatch included, reaches the handler as 3000,
                    // so the toast and dismissal run on the handler's thread.
                    handler.sendMessage(msg);

                    Log.e("UpgradeManager", "Download new version - ", e);
                }
            }
        }.start();
    }


    /**
     * Static nested handler holding the manager directly; it dispatches the codes that
     * requestUpdateInfo and startDownload send.
     */
    private static class UpgradeHandler extends Handler {
        UpgradeManager manager;

        public UpgradeHandler(UpgradeManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    manager.showUpdateDialog(msg.arg1);
                    break;
                case 2000: // Failed to check version
                    // Unregisters before onUpdateDismissed. With no dialog shown, that method sees
                    // type 0 and posts "upGrate".
                    EventBus.getDefault().unregister(manager);
                    manager.onUpdateDismissed();
                    break;
                case 3000: // Failed to download new version
                    SystemUtil.showToast("");
                    // No unregister here, because startDownload already did it before downloading.
                    manager.onUpdateDismissed();
                    break;
                case 4000: //Is latest Version
                    // when already latest version ,send the event
                    EventBus.getDefault().post("upGrate");
                    EventBus.getDefault().unregister(manager);
                    break;
            }
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets the intent start from a non-Activity context. The file Uri and
        // package-archive MIME type route the file to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        //结束所有Activity
        ActivityManager.getInstance().finishAllActivities();
    }

    private void onUpdateDismissed() {
        // A forced update (8000) closes the activity. Any other type, including 0 when no dialog
        // was shown, posts "upGrate".
        if (dialogType == 8000) {
            activity.finish();
        } else {
            EventBus.getDefault().post("upGrate");
        }
    }

}
