/*
 * Plays the game through MainActivity under Robolectric. start() builds the activity, takes the
 * glgl view from its container and calls the renderer callbacks itself, then touch and tap scale
 * design-unit points to the screen and draw a frame after each event. Each test seeds state in the
 * shared "SaveData" preferences before start() and reads back what the game saved, while
 * SoundPoolRecorder lets it count the sounds played by resource. start() must run before any touch
 * or sound count, since the view, controller and recorded pool are set only then.
 */
package com.vellalin.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The game's rules, played through MainActivity as the host runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.SoundPoolRecorder.class)
public class GameTest {
    /** Keeps the pool that SoundPlayer loads its sounds into, so a test can ask what it played. */
    @Implements(SoundPool.class)
    public static class SoundPoolRecorder extends ShadowSoundPool {
        /**
         * Static so a test reaches it without holding the shadow, and overwritten on every load,
         * so it ends up holding the pool of the most recent load.
         */
        static ShadowSoundPool pool;

        @Implementation
        protected int load(Context context, int resId, int priority) {
            // Recording happens before delegating, so the normal sound id still comes back to the
            // caller.
            pool = this;
            return super.load(context, resId, priority);
        }
    }

    /**
     * These are the preferences the game reads at start and writes when it saves, which makes them
     * the tests' way both to seed and to inspect state.
     */
    private final SharedPreferences data =
            RuntimeEnvironment.getApplication().getSharedPreferences("SaveData", Context.MODE_PRIVATE);
    private MediaPlayer bgm;
    private ActivityController<MainActivity> controller;
    private glgl game;
    private View banner;

    @Before
    public void hostKnowsTheMedia() {
        // Every media source reports a 1000 ms length and no preparation delay, so the music
        // player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeps the last MediaPlayer created, which the music test then checks through its life
        // cycle.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> bgm = player);
    }

    private void seed(String key, int value) {
        // commit() writes synchronously, so the value is stored before the activity starts and
        // reads it.
        data.edit().putInt(key, value).commit();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The cast holds only while the game view is the first child of gl_container.
        game = (glgl) ((ViewGroup) controller.get().findViewById(R.id.gl_container)).getChildAt(0);
        banner = controller.get().findViewById(R.id.adView);
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        // No GL thread runs here, so the callbacks are called by hand with null GL objects, sized
        // to the display, and one frame is drawn.
        game.onSurfaceCreated(null, null);
        game.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
        game.onDrawFrame(null);
    }

    /** Sends a touch at a point in design units, then draws a frame. */
    private void touch(int action, float x, float y) {
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        // Scaling by screen over design size puts a point at the same place on any display: a
        // design x of half DEVWIDTH lands at half the screen width.
        game.onTouchEvent(MotionEvent.obtain(0, 0, action,
                x * metrics.widthPixels / glgl.DEVWIDTH, y * metrics.heightPixels / glgl.DEVHEIGHT, 0));
        game.onDrawFrame(null);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void startAndOpenUpgrades() {
        start();
        // The first tap leaves the title for play, and the second opens the upgrade screen, where
        // the banner shows.
        tap(520, 500);
        tap(100, 100);
    }

    /** Holds the nozzle at mid-screen until the game saves its next wave; returns the frames held. */
    private int holdUntilSaved() {
        // Clearing first makes a stored "point" mean a fresh save; the 3000-frame cap ends the
        // hold if no save comes.
        data.edit().clear().commit();
        int frames = 1;
        touch(MotionEvent.ACTION_DOWN, 540, 1995);
        for (; !data.contains("point") && frames < 3000; frames++) {
            game.onDrawFrame(null);
        }
        touch(MotionEvent.ACTION_UP, 540, 1995);
        return frames;
    }

    private int plays(int sound) {
        // Fails if no sound has loaded yet, because pool is still null.
        return SoundPoolRecorder.pool.getResourcePlaybacks(sound).size();
    }

    @Test
    public void startPlaysTheLoopingMusicWhileResumed() {
        start();
        assertTrue(bgm.isPlaying());
        assertTrue(bgm.isLooping());
        controller.pause();
        assertFalse(bgm.isPlaying());
        controller.stop().destroy();
        // END shows that destroying the activity released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());
    }

    @Test
    public void titleStartOpensPlay() {
        start();
        for (int frame = 0; frame < 100; frame++) {
            game.onDrawFrame(null);
        }
        // A hundred idle title frames save nothing, so "point" can only come from the tap.
        assertFalse(data.contains("point"));
        tap(520, 500);
        assertTrue(data.contains("point"));
    }

    @Test
    public void holdingCatchesDustForOnePlusCoinLevelEach() {
        seed("uprange", 99);
        seed("upcoin", 2);
        start();
        tap(520, 500);
        int frames = holdUntilSaved();
        assertTrue(plays(R.raw.coin9) > 0);
        // With coin level 2 each catch is worth 1 + 2 = 3, so the points are three times the coin9
        // plays.
        assertEquals(3 * plays(R.raw.coin9), data.getInt("point", 0));
        // One jump3 sound plays per 50 frames held, counting the first, so a 120-frame hold gives
        // (120 + 49) / 50 = 3.
        assertEquals((frames + 49) / 50, plays(R.raw.jump3));
    }

    @Test
    public void plusBuysAtARisingCostAndBackHidesTheBanner() {
        seed("point", 60);
        startAndOpenUpgrades();
        assertEquals(View.VISIBLE, banner.getVisibility());
        tap(600, 900);
        tap(600, 900);
        // Sixty points pay for two buys, and the third tap cannot pay, so it plays blip.
        assertEquals(2, plays(R.raw.pup));
        assertEquals(0, plays(R.raw.blip));
        tap(600, 900);
        assertEquals(1, plays(R.raw.blip));
        tap(1000, 200);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void holdingOnTheEarthShakesItAwayAndBackReturnsToUpgrades() {
        seed("point", 9999999);
        startAndOpenUpgrades();
        tap(300, 1900);
        assertEquals(View.GONE, banner.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 550, 1600);
        for (int frame = 0; frame < 600; frame++) {
            game.onDrawFrame(null);
        }
        touch(MotionEvent.ACTION_UP, 550, 1600);
        tap(100, 100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The earth took no points, so it opens again.
        tap(300, 1900);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void levelsAndPointsComeBackAndCostsFollowTheLevels() {
        seed("uprange", 1);
        seed("upcoin", 2);
        seed("point", 39);
        start();
        // Clearing after start shows that the levels and points were read at start and written
        // back when play began.
        data.edit().clear().commit();
        tap(520, 500);
        assertEquals(1, data.getInt("uprange", 0));
        assertEquals(2, data.getInt("upcoin", 0));
        assertEquals(39, data.getInt("point", 0));
        tap(100, 100);
        tap(600, 900);
        // The next range level costs more than the 39 points left, so the tap only plays blip.
        assertEquals(0, plays(R.raw.pup));
        assertEquals(1, plays(R.raw.blip));
    }

    @Test
    public void pointsArePinnedAtTheTop() {
        seed("uprange", 99);
        seed("point", 999999999);
        start();
        tap(520, 500);
        holdUntilSaved();
        assertTrue(SoundPoolRecorder.pool.wasResourcePlayed(R.raw.coin9));
        // Points stay at 999999999 although coins were caught.
        assertEquals(999999999, data.getInt("point", 0));
    }

    @Test
    public void sellingRefundsTheLoweredCost() {
        seed("uprange", 1);
        startAndOpenUpgrades();
        tap(450, 900);
        // The refund of 20 buys one spawn level at 20, and then no fall level at 20.
        tap(600, 1150);
        tap(600, 1650);
        // One sell, one buy and one refused buy, each marked by its own sound.
        assertEquals(1, plays(R.raw.pdwn));
        assertEquals(1, plays(R.raw.pup));
        assertEquals(1, plays(R.raw.blip));
    }

    @Test
    public void tradesThatCannotBeMadePlayNg() {
        seed("upspown", 99);
        seed("upcoin", 3);
        seed("point", 2990);
        startAndOpenUpgrades();
        // Spawn at its cap, coin short of its 3100, range down from 0, and the "?" short.
        tap(600, 1150);
        tap(600, 1400);
        tap(450, 900);
        tap(300, 1900);
        assertEquals(4, plays(R.raw.blip));
        assertEquals(0, plays(R.raw.pup) + plays(R.raw.pdwn));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void pullAndPowerIgnoreTapsUntilRangeIsBought() {
        seed("point", 1000);
        startAndOpenUpgrades();
        // Neither row answers before a range level is bought, so these two taps make no sound at
        // all.
        tap(600, 400);
        tap(450, 650);
        assertEquals(0, plays(R.raw.pup) + plays(R.raw.pdwn) + plays(R.raw.blip));
        tap(600, 900);
        tap(600, 400);
        assertEquals(2, plays(R.raw.pup));
    }
}
