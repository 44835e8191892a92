package com.ixvoro.android.yolexi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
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
    /** Intents the app sent to other apps (dial, browser, ...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppDriver() throws Exception {
        server = StubServer.start();
        server.reset();
        // Robolectric keeps the app's statics from one test to the next: lay them anew.
        setStatic(UserPrefs.class, "instance", null);
        setStatic(SystemUtil.class, "cachedNetworkType", -1);
        setStatic(EventBus.class, "defaultInstance", null);
        ActivityManager.getInstance().getActivities().clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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

    /** Drags a list up with a finger, slowly (no fling), until its end is in view, then runs the app. */
    public Activity dragToEnd(RecyclerView list) throws Exception {
        int x = list.getWidth() / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++, time += 4000) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_MOVE, x, list.getHeight() * 0.5f, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_MOVE, x, list.getHeight() * 0.2f, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 3000, MotionEvent.ACTION_UP, x, list.getHeight() * 0.2f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return run(10000);
    }

    /** Runs the app for up to the given time, opening the screens it starts; stops once quiet. */
    public Activity run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // What is due runs; a task that posts itself again (an animation stepping with the clock)
            // runs once a pass while the clock moves on with the time that passed, as on a phone.
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                answerPermissionRequest(next);
                quietSince = System.currentTimeMillis();
            } else if (next != null && next.getComponent() == null) {
                outside.add(next);
            } else if (next != null) {
                launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                quietSince = System.currentTimeMillis();
            } else if (current.isFinishing() && returnToOpenScreen()) {
                quietSince = System.currentTimeMillis();
            } else if (server.busy() || requestRunning() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            Thread.sleep(10);
        }
        return current;
    }

    /** Whether a request of the app is under way on RxJava's io threads (its first call may take long to reach the server). */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("RxIoScheduler") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** A finished screen is destroyed and the topmost open one below it comes back (restarted, resumed). */
    private boolean returnToOpenScreen() {
        if (controllers.size() < 2) {
            return false;
        }
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        while (controllers.size() > 1 && controllers.get(controllers.size() - 1).get().isFinishing()) {
            controllers.remove(controllers.size() - 1).destroy();
        }
        ActivityController<?> below = controllers.get(controllers.size() - 1);
        current = below.get();
        below.restart().resume();
        return true;
    }

    /** Presses the back key on the current screen, then runs the app until it is quiet. */
    public Activity back() throws Exception {
        current.onBackPressed();
        return run(10000);
    }

    /** Signs the seeded member with this mobile in on the server and stores its login answer as PasswordActivity does. */
    public MemberBean loginAs(String mobile) {
        Gson gson = new Gson();
        MemberResponse result = gson.fromJson(gson.toJson(server.members.signIn(server.members.byMobile.get(mobile))),
                MemberResponse.class);
        MemberBean bean = new MemberBean();
        bean.code = result.code;
        bean.name = result.name;
        bean.token = result.token;
        bean.mobile = result.mobile;
        bean.aliPayAccountDisplay = result.alipayAccountDisplay;
        bean.defaultAddressBean = result.defaultAddress;
        bean.isPromoter = result.isPromoter;
        bean.shareCode = result.shareCode;
        UserPrefs.getInstance().setMember(bean);
        UserPrefs.getInstance().setLoginExpired(false);
        return bean;
    }

    /** The address as the app's screens hand it on (AddressBean). */
    public static AddressBean bean(stub.Addresses.Address address) {
        AddressBean bean = new AddressBean();
        bean.guid = address.guid;
        bean.memberCode = address.memberCode;
        bean.name = address.name;
        bean.mobile = address.mobile;
        bean.city = address.city;
        bean.county = address.county;
        bean.detailAddress = address.detailAddress;
        bean.isDefault = address.isDefault;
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

    /** Clicks the view with this id on the current screen or a dialog shown on it, then runs the app until it is quiet. */
    public Activity click(int id) throws Exception {
        View view = current.findViewById(id);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; view == null && i >= 0; i--) {
            view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
        }
        view.performClick();
        return run(10000);
    }

    /** Types the text into the edit field with this id (or the one inside the view with this id). */
    public void type(int id, String text) {
        View view = current.findViewById(id);
        while (!(view instanceof EditText)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((EditText) view).setText(text);
    }

    /** The text of the latest toast (for a toast with its own view, the texts in it), or null. */
    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    /** The system's permission dialog: grants what the host granted, refuses the rest, and answers as the system does. */
    private void answerPermissionRequest(Intent request) {
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = current.checkSelfPermission(permissions[i]);
        }
        Intent answer = new Intent();
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions);
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The texts of the visible TextViews (buttons included) of the current screen, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the visible TextViews within this view (a list row, a dialog), in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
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
