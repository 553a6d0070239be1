/*
 * Checks the player controls on MainActivity, how the list follows the subtitle tags, the release
 * of the player when the screen goes away, and switching the reciter from settings. Playback time
 * moves only with Robolectric's main looper clock. run() advances that clock, which both plays the
 * shadow media player forward and fires the activity's once-a-second task. The player is reached
 * through the static MainActivity.mp, so each test reads it after the click that uses it.
 */
package ir.quarizo.nahiyehmoghadaseh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        Recitations.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the resource id the play button's drawable was made from: play_circle means paused
     * or stopped, and pause_circle means playing.
     */
    int playIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPausesAndTheIconFollows() {
        activity.findViewById(R.id.play).performClick();
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.pause_circle, playIcon());
        activity.findViewById(R.id.play).performClick();
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.play_circle, playIcon());
    }

    @Test
    public void stopReturnsToTheStart() {
        activity.findViewById(R.id.play).performClick();
        run(3000);
        // After 3 s of play, stop must both pause the player and seek it back to 0, not only pause
        // it.
        activity.findViewById(R.id.stop).performClick();
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(0, MainActivity.mp.getCurrentPosition());
        assertEquals(R.drawable.play_circle, playIcon());
    }

    @Test
    public void theListFollowsTheLastSubtitleTagOnceASecond() {
        activity.findViewById(R.id.play).performClick();
        // sub.txt has tags at 0:02 (row 1) and 0:04 (row 2), none at 0:03
        run(3500);
        // At 3.5 s the clock task last ran at 3 s, so the time text starts with 00:03, and the
        // last tag passed, at 0:02, selects row 1.
        assertTrue(((TextView) activity.findViewById(R.id.text)).getText().toString().startsWith("00:03"));
        assertEquals(1, MainActivity.PlayingItemPost);
        // Idling lets the list rebind before the highlighted row is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) activity.findViewById(R.id.main_list)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(20, row.getTop());
        assertEquals(activity.getResources().getColor(R.color.playing), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void theEndRewindsToTheStart() {
        activity.findViewById(R.id.play).performClick();
        // 25 s is past the 24 s that Recitations gives the first raw file, so completion has
        // already rewound the player and restored the play icon.
        run(25000);
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(0, MainActivity.mp.getCurrentPosition());
        assertEquals(R.drawable.play_circle, playIcon());
    }

    @Test
    public void leavingTheScreenReleasesThePlayerAndStopsTheClock() {
        activity.findViewById(R.id.play).performClick();
        MediaPlayer player = MainActivity.mp;
        // Runs the whole pause, stop and destroy path; END is the shadow's state after the player
        // is released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // the once-a-second task is a runnable posted to mHandler, which Handler keeps as message 0
        assertFalse(activity.mHandler.hasMessages(0));
    }

    @Test
    public void reciterTwoChosenInSettingsPlaysAndFollowsItsOwnFiles() throws Exception {
        // Pausing first makes the later resume the step that sees Setting_activity.changemadah and
        // loads the second reciter's file.
        controller.pause();
        Setting_activity settings = Robolectric.buildActivity(Setting_activity.class).setup().get();
        settings.findViewById(R.id.madah2).performClick();
        assertEquals(2, settings.getSharedPreferences("setting", 0).getInt("madah", 0));
        assertTrue(Setting_activity.changemadah);
        controller.resume();
        assertEquals(Recitations.source(R.raw.meisam), shadowOf(MainActivity.mp).getDataSource());
        activity.findViewById(R.id.play).performClick();
        // meisam_sub.txt: 0:03 is row 1 (sub.txt would give row 2 at 0:04)
        run(4500);
        assertEquals(1, MainActivity.PlayingItemPost);
    }

    @Test
    public void timeTextShowsHoursOnlyPastTheFirstHour() {
        // Minutes stay two digits up to the hour mark, so 3600000 ms is still 60:00. Hours appear
        // only past that mark, as when 7200000 gives 02:00:00.
        assertEquals("01:15", MainActivity.miliSecondFormat(75000));
        assertEquals("60:00", MainActivity.miliSecondFormat(3600000));
        assertEquals("02:00:00", MainActivity.miliSecondFormat(7200000));
    }
}
