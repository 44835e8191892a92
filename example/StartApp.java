import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.ui.guide.GuideActivity;
import com.ixvoro.android.yolexi.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The README's start example: starts the stub server and the app from its launcher activity under
 * Robolectric, does the host's part (a stored member, a location, the location permission), runs the
 * app to its main screen, prints the guide's (on a first run) and the last screen's class and texts,
 * and saves target/screen.png.
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *       [-Dmember=13800138000:123456] [-Dlocation=121.47,31.23]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        showStatusBar();
        AppDriver app = new AppDriver();
        Context context = RuntimeEnvironment.getApplication();
        String member = System.getProperty("member", "");
        if (member.contains(":")) {
            MemberBean bean = new MemberBean();
            bean.mobile = member.split(":")[0];
            bean.token = "token-of-an-earlier-login";
            UserPrefs.getInstance().setMember(bean);
            UserPrefs.getInstance().setPassword(member.split(":")[1]);
            UserPrefs.getInstance().setFirstLogin(false);
        }
        String location = System.getProperty("location", "");
        if (location.contains(",")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        }

        app.launch(WelcomeActivity.class, new Intent(context, WelcomeActivity.class));
        app.run(15000);
        if (app.current instanceof GuideActivity) {
            print(app);
            ((ViewPager) app.current.findViewById(R.id.vp_guide)).setCurrentItem(3);
            app.run(1000);
            app.current.findViewById(R.id.btn_login).performClick();
            app.run(15000);
        }
        if (location.contains(",")) {
            // the fix the app waits for arrives from the host's location provider
            app.locateAt(Double.parseDouble(location.split(",")[0]), Double.parseDouble(location.split(",")[1]));
            app.run(15000);
        }
        print(app);
        // Images load on Glide's threads, then fade in from their first drawing by the looper's clock.
        Thread.sleep(2000);
        app.run(1000);

        View screen = app.current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** A phone's status bar (Robolectric draws none by default), so that its insets reach the screens. */
    private static void showStatusBar() throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method forDisplay = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        Method setBehavior = systemUi.getDeclaredMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
        forDisplay.setAccessible(true);
        setBehavior.setAccessible(true);
        standard.setAccessible(true);
        setBehavior.invoke(forDisplay.invoke(null), standard.get(null));
    }

    private static void print(AppDriver app) {
        System.out.println("screen: " + app.current.getClass().getName());
        System.out.println("texts: " + app.texts());
    }
}
