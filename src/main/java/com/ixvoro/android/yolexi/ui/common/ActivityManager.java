/*
 * Keeps one process-wide list of live BaseActivity screens, oldest at the head and the screen on
 * top at the tail, and starts new screens from the top one. BaseActivity appends in onCreate and
 * removes itself in onDestroy, and the finishing paths here take screens off the tail, removing
 * each before finishing it. IntentBuilder gathers a target, extras, animation, request code and
 * flags. Its start method then applies the login gate and an optional clear back to an existing
 * instance, and finally launches from the top activity or, with no screen listed, from the
 * application context.
 */
package com.ixvoro.android.yolexi.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.application.BaseApplication;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityManager {

    /**
     * Static, so every call shares one list. Its tail is the most recently created screen still
     * listed.
     */
    private final static LinkedList<BaseActivity> activityStack = new LinkedList<>();

    private static volatile ActivityManager instance = null;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance, and the second null test inside the lock stops two threads from each
     * creating one.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    private ActivityManager() {
    }

    public synchronized void addActivity(BaseActivity activity) {
        // Appends at the tail, so the new screen becomes the top one.
        activityStack.add(activity);
    }

    private boolean isStackEmpty() {
        // True when no screen is registered.
        return activityStack == null || activityStack.size() == 0;
    }

    /**
     * 结束顶部的activity
     */
    public synchronized void finishTopActivity() {
        if (activityStack.isEmpty()){
            return;
        }
        // With a single screen listed, nothing is finished, so this never closes the last listed
        // screen. With two or more, the tail is removed before finish, so it is already gone from
        // the list when its onDestroy runs.
        if (activityStack.size() > 1) {
            BaseActivity activity = activityStack.removeLast();
            activity.finish();
        }
    }

    public synchronized BaseActivity findActivity(Class cls) {
        // Scans from the head and returns the oldest listed screen whose class equals cls exactly,
        // or null. A subclass of cls does not match.
        if (!isStackEmpty()) {
            Iterator<BaseActivity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                BaseActivity activity = iterator.next();
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束所有的activity
     */
    public void finishAllActivities() {
        // This is the shared list itself. Removing index i while counting down leaves every index
        // below i unchanged, so screens are finished from the top down. Example with three
        // screens: indexes 2, 1 and 0 are removed and finished in that order.
        final LinkedList<BaseActivity> activities = getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            activityStack.remove(i);
            activity.finish();
        }
    }

    public LinkedList<BaseActivity> getActivities() {
        return activityStack;
    }

    /**
     * Collects launch options for one start. Defaults are no clear-top, animation type 0, request
     * code -1 for a plain start, no finishCurrent and no login check.
     */
    public static class IntentBuilder {
        Class targetClass;
        boolean clearTop;
        Bundle extras;
        ActivityManager manager;
        int animType = 0;
        int requestCode = -1;
        boolean finishCurrent;
        boolean requireLogin;

        public IntentBuilder(ActivityManager manager) {
            clearTop = false;
            this.manager = manager;
        }

        public IntentBuilder setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public IntentBuilder setClearTop(boolean clearTop) {
            this.clearTop = clearTop;
            return this;
        }

        public IntentBuilder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public IntentBuilder setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        /**
         * Starts the target for a result, delivered to the calling activity.
         */
        public IntentBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Finishes the calling (top) activity once the target is started.
         */
        public IntentBuilder finishCurrent(boolean finishCurrent) {
            this.finishCurrent = finishCurrent;
            return this;
        }

        /**
         * Without a valid login, LoginActivity is opened instead, with the target under "startActivity".
         */
        public IntentBuilder requireLogin(boolean requireLogin) {
            this.requireLogin = requireLogin;
            return this;
        }

        public void start() {
            if (targetClass == null) {
                return;
            }
            // Login gate: when the user is not logged in or the login has expired, any extras set
            // earlier are replaced by a new bundle holding only the target's class name, and
            // LoginActivity becomes the target.
            if (requireLogin && (!UserPrefs.getInstance().isLoggedIn() || UserPrefs.getInstance().isLoginExpired())) {
                extras = new Bundle();
                extras.putString("startActivity", ClassNames.nameOf(targetClass));
                targetClass = LoginActivity.class;
            }
            LinkedList<BaseActivity> activities = manager.getActivities();
            // Clear-top with an existing instance: every screen above the oldest instance of the
            // target is removed and finished, top first, and that instance is kept. Nothing new is
            // started and the extras are not delivered. Example: with list A, B, C and target A, C
            // and then B are finished.
            if (clearTop && activities != null && activities.size() > 0) {
                BaseActivity targetActivity = manager.findActivity(targetClass);
                if (targetActivity != null) {
                    // 结束目标页面之上的所有页面
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        BaseActivity activity = activities.get(i);
                        if (activity.equals(targetActivity)) {
                            return;
                        }
                        activityStack.remove(i);
                        activity.finish();
                    }
                    return;
                }
            }

            Intent intent = new Intent();
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Launching from the top screen keeps the target in the same task, and it receives a
            // result when requestCode is 0 or more.
            if (activities != null && activities.size() > 0) {
                BaseActivity currentActivity = activities.getLast();
                intent.setClass(currentActivity, targetClass);
                if (requestCode >= 0) {
                    currentActivity.startActivityForResult(intent, requestCode);
                } else {
                    currentActivity.startActivity(intent);
                }
                // Transition played by the top screen. Type 0, the default, enters from the right.
                // Values outside 0 to 5 keep the system transition.
                switch (animType) {
                    case 0:
                        currentActivity.overridePendingTransition(R.anim.right_enter,
                                R.anim.left_exit);
                        break;
                    case 1:
                        currentActivity.overridePendingTransition(R.anim.scale_enter,
                                R.anim.scale_exit);
                        break;
                    case 2:
                        currentActivity.overridePendingTransition(R.anim.fade_enter,
                                R.anim.fade_exit);
                        break;
                    case 3:
                        currentActivity.overridePendingTransition(R.anim.scale_translate_enter,
                                R.anim.scale_exit);
                        break;
                    case 4:
                        currentActivity.overridePendingTransition(R.anim.zoom_enter,
                                R.anim.zoom_exit);
                        break;
                    case 5:
                        currentActivity.overridePendingTransition(R.anim.bottom_enter,
                                R.anim.top_exit);
                }
                if (finishCurrent) {
                    // Removed from the list before finish, so the list's tail no longer points to
                    // the closing screen.
                    activityStack.remove(currentActivity);
                    currentActivity.finish();
                }
                Logger.info("ActivityManager", " activity list size = " + activities.size());
            } else {
                // With no screen to start from, the application context needs
                // FLAG_ACTIVITY_NEW_TASK. The request code, animation and finishCurrent do not
                // apply on this path.
                intent.setClass(BaseApplication.getInstance(), targetClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
        }
    }

    public static IntentBuilder newBuilder() {
        // Each call returns a fresh builder tied to the singleton.
        return new IntentBuilder(ActivityManager.getInstance());
    }
}
