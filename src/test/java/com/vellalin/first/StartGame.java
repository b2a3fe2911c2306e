package com.vellalin.first;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game with Robolectric as its host: Android's part is to create MainActivity, and the
 * GL thread's, which Robolectric has not, is to call glgl's renderer. This class plays both, for
 * five seconds of frames, then closes the activity. Run it with mvn -q test -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // The device's decoder: the host knows the media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        glgl view = (glgl) ((ViewGroup) activity.findViewById(R.id.gl_container)).getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
        for (int frame = 0; frame < 300; frame++) {
            view.onDrawFrame(null);
        }
        controller.pause().stop().destroy();
    }
}
