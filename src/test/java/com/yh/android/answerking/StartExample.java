/*
 * Runs the app's real start under Robolectric with native graphics, so views draw into an actual
 * bitmap. Two local HTTP servers answer for the game and city-id services, and their base URLs
 * reach the app through the answer.api.base and cityid.api.base system properties. Background work
 * posts its results to the main looper, which runs them only when the test idles it, so both waits
 * sleep and then idle. The servers are stopped in finally whether or not the run succeeds.
 */
package com.yh.android.answerking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.answer.HomeActivity;
import com.special.answer.SplashActivity;
import com.special.gamebase.user.UserSession;
import com.special.stubserver.CityIdServer;
import com.special.stubserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README): does only the host's part. It starts the stand-in servers on
 * 127.0.0.1, launches SplashActivity as the launcher would, lets it reach HomeActivity, prints
 * what the screen shows and saves a PNG of it (target/home.png). Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        GameServer gameServer = new GameServer();
        gameServer.start();
        CityIdServer cityIdServer = new CityIdServer();
        cityIdServer.start();
        // Set before any activity is built, so the URLs are in place for the first request.
        System.setProperty("answer.api.base", gameServer.baseUrl());
        System.setProperty("cityid.api.base", cityIdServer.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // SplashActivity logs in to the game server before it opens HomeActivity.
            for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
                // At most 100 rounds of 50 ms, about 5 s: the sleep gives the background login
                // time to answer, and idle() then runs what it posted to the main thread, until
                // SplashActivity finishes.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The intent SplashActivity started; it is handed on unchanged so HomeActivity gets
            // the same extras.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("SplashActivity logged in as " + UserSession.getInstance().getToken()
                    + " and opened " + next.getComponent().getClassName());
            // visible() attaches the view tree to a window and makes it visible before it is
            // measured and drawn.
            Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
            // A fixed 2 s (20 rounds of 100 ms) with no end condition, for HomeActivity's requests
            // to be answered and shown.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = home.getWindow().getDecorView();
            // requests() lists server calls in arrival order; index 0 is the login SplashActivity
            // made, so index 1 is HomeActivity's first.
            System.out.println("HomeActivity's first request: " + gameServer.requests().get(1));
            System.out.println("HomeActivity shows:");
            print(root, "  ");
            // Measures and lays out the tree at exactly 1080 by 1920 pixels, the size of the
            // bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path can be changed with -Dstart.png; the default target/home.png is relative to
            // the working directory.
            String png = System.getProperty("start.png", "target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
        } finally {
            gameServer.stop();
            cityIdServer.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each visible TextView, or subclass such as Button,
     * with non-empty text; a view that is not VISIBLE is skipped with all its children. The indent
     * is passed on unchanged, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
