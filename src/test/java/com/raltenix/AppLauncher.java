/*
 * Boots the app's launcher activity under Robolectric against a local YouTube Data API server,
 * then waits until the folder list has rows. It prints the header and each row's name and item
 * count, then draws the window into a PNG. main runs the class through JUnitCore, so the same test
 * body works as a program, and the exit code is 0 only when it passes.
 */
package com.raltenix;

import static com.raltenix.TestSupport.text;
import static com.raltenix.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltenix.Common.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import stubs.YouTubeDataApiStandIn;

/**
 * Starts the app under Robolectric, its host here, as the launcher does, against the stand-ins;
 * prints what the screen shows once the folder list is there and saves a screenshot. Run by the
 * README's start command (stubs/with-stubs.sh mvn -q test-compile exec:exec), not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The VIDEOS_DATA environment variable picks the video data file; without it the sample
        // file is served.
        String videos = System.getenv().getOrDefault("VIDEOS_DATA", YouTubeDataApiStandIn.SAMPLE_VIDEOS.toString());
        // try-with-resources stops the local server when launch ends, even after a failed wait.
        try (YouTubeDataApiStandIn youTube = new YouTubeDataApiStandIn(Paths.get(videos))) {
            // The shared Retrofit builder must point at the local server before the activity
            // starts, so any video request goes there.
            ServiceGenerator.builder.setEndpoint(youTube.url());
            // The activity class comes from the package's launch intent rather than a fixed name,
            // so this starts whatever the manifest marks as launcher. setup() takes it through
            // create, start, resume and visible.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // The list view is waited for before its rows, since it may not exist until the folder
            // data arrives.
            waitFor(() -> activity.findViewById(R.id.rvChannleList) != null);
            RecyclerView list = activity.findViewById(R.id.rvChannleList);
            waitFor(() -> list.getChildCount() > 0);

            View window = activity.getWindow().getDecorView();
            System.out.println("Header: " + text(window, R.id.txtHeader));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + text(row, R.id.txtChannleName) + " | " + text(row, R.id.txtContaintsItem));
            }

            // NATIVE graphics mode makes draw produce real pixels. The bitmap takes the decor
            // view's full size, and PNG is lossless, so the quality value 100 has no effect.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            File file = new File("target/screenshot.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }
}
