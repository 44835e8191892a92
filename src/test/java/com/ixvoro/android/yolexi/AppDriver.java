package com.ixvoro.android.yolexi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.MemberBean;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * Drives the app as a phone would under Robolectric: starts each activity the app asks for,
 * runs the main looper while answers of the stub server arrive, and reads the screen.
 */
public class AppDriver {

    public final StubServer server;
    public Activity current;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppDriver() throws Exception {
        server = StubServer.start();
        server.reset();
        freshProcess();
    }

    /** Robolectric keeps static fields between tests: the app's singletons start anew as in a new process. */
    private static void freshProcess() throws Exception {
        for (Field field : new Field[]{UserPrefs.class.getDeclaredField("instance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        ActivityManager.getInstance().getActivities().clear();
        SystemUtil.detectNetworkType();
    }

    /** Starts an activity above the current one, which is paused and stopped as on a phone. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (!controllers.isEmpty()) {
            controllers.get(controllers.size() - 1).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        return controller.get();
    }

    /** Runs the app for up to the given time, opening the screens it starts; stops once quiet. */
    public Activity run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            closeFinished();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                answerPermissionRequest();
                quietSince = System.currentTimeMillis();
            } else if (next != null) {
                launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                quietSince = System.currentTimeMillis();
            } else if (server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            Thread.sleep(10);
        }
        return current;
    }

    /** A finished screen is destroyed and the one below it comes back (restarted, resumed). */
    private void closeFinished() {
        if (!current.isFinishing() || controllers.size() < 2) {
            return;
        }
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        while (controllers.size() > 1 && controllers.get(controllers.size() - 1).get().isFinishing()) {
            controllers.remove(controllers.size() - 1).destroy();
        }
        ActivityController<?> below = controllers.get(controllers.size() - 1);
        current = below.get();
        below.restart().resume();
    }

    /** Signs the seeded member with this mobile in on the server and stores it as a login would. */
    public MemberBean loginAs(String mobile) {
        stub.Members.Member member = server.members.byMobile.get(mobile);
        server.members.signIn(member);
        MemberBean bean = new MemberBean();
        bean.code = member.code;
        bean.mobile = member.mobile;
        bean.name = member.name;
        bean.token = member.token;
        bean.shareCode = member.shareCode;
        bean.isPromoter = member.isPromoter;
        UserPrefs.getInstance().setMember(bean);
        UserPrefs.getInstance().setLoginExpired(false);
        return bean;
    }

    /** The host's part of locating: grants the location permission, turns location on, sets a fix at this place. */
    public void locateAt(double lng, double lat) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Clicks the view with this id on the current screen, then runs the app until it is quiet. */
    public Activity click(int id) throws Exception {
        current.findViewById(id).performClick();
        return run(10000);
    }

    /** The system's permission dialog: grants what the host granted, refuses the rest. */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = current.checkSelfPermission(request.requestedPermissions[i]);
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The texts of the visible TextViews (buttons included) of the current screen, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
