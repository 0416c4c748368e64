package ru.velrefen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.stubserver.StubServer;

/**
 * The program's start on its host, Robolectric: starts the replacement backend, points the app's
 * router at it, boots the app from its manifest, launches the LAUNCHER activity, lets the main
 * looper run until the app settles, then prints the screen it shows and saves a screenshot
 * (target/start.png). Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StubServer server = Backend.start();
        System.out.println("Backend: " + server.url() + " (tenant " + StubServer.TENANT_PHONE + " / " + StubServer.TENANT_PASSWORD + ")");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = settle(launch);
        print(activity);
        Backend.stop(server);
    }

    /** Follows the activities the app starts until none is started for two seconds (of its time and of real time); its clock stands while the backend answers. */
    static Activity settle(final Intent intent) throws ClassNotFoundException, InterruptedException {
        return settleFrom(start(intent));
    }

    /** Lets the app run from the given screen on, following the activities it starts. */
    static Activity settleFrom(Activity activity) throws ClassNotFoundException, InterruptedException {
        for (int quiet = 0; quiet < 20; quiet++) {
            Backend.await(() -> !Backend.calling()); // the backend answers on OkHttp's threads, in real time
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100); // so do the app's timers on other threads
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
                quiet = 0;
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(final Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(final Activity activity) throws Exception {
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(final View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
