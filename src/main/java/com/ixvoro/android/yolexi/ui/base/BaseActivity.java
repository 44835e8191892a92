/*
 * Base for the app's screens that keeps ActivityManager's list in step with each screen's
 * lifecycle and reports every resume and pause to the analytics agent. The back key and the
 * toolbar's home button both end in onBackPressed, which also asks ActivityManager to finish its
 * top entry.
 */
package com.ixvoro.android.yolexi.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.StatusBarUtils;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Every subclass registers with ActivityManager in onCreate, after the status-bar flag and its
 * tint.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS first appeared in KitKat, so older releases skip it and only get
        // the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        StatusBarUtils.tintStatusBar(this, getResources().getColor(R.color.style_color_primary_dark));
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the list's last entry, the screen on top, is also
        // finished. When only one screen is listed, finishTopActivity leaves it open.
        ActivityManager.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        // A finished screen leaves the list, so its last entry stays the screen on top.
        ActivityManager.getInstance().getActivities().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
