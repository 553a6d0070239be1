/*
 * Drives MainActivity under Robolectric and checks the list on first start, the zoom buttons, the
 * drawer and the exit on back press. Each test registers the recitation durations and then builds
 * a fresh activity, so every test starts from the stored defaults. The static helpers read a row's
 * text view, its size in sp and its font family, and other test classes reuse them.
 */
package ir.quarizo.nahiyehmoghadaseh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // The durations are registered before the activity is built, so any player it prepares
        // finds a known duration.
        Recitations.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static TextView rowText(MainActivity activity, int position) {
        // Running the pending main-thread work lets the list lay out first;
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.main_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.doa_text);
    }

    static float sp(TextView text) {
        // getTextSize is in pixels, and dividing by scaledDensity gives sp back; for example, 13
        // sp at a scaledDensity of 2 is 26 px and reads as 13.
        return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
    }

    static String font(TextView text) {
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndFillsTheList() {
        assertTrue(activity.getDatabasePath(Constant.database_name).exists());
        RecyclerView list = activity.findViewById(R.id.main_list);
        assertEquals(12, list.getAdapter().getItemCount());
        TextView text = rowText(activity, 0);
        assertEquals("بند ۱: متن نمونه", text.getText().toString());
        assertEquals(12f, sp(text), 0.01f);
        assertTrue(font(text).endsWith("Neirizi.ttf"));
        View tarjome = ((View) text.getParent()).findViewById(R.id.doa_tarjome);
        assertEquals(View.VISIBLE, tarjome.getVisibility());
    }

    @Test
    public void zoomChangesTheFontSizeAndStopsAtFive() {
        SharedPreferences shp = activity.getSharedPreferences("setting", 0);
        activity.findViewById(R.id.zoomin).performClick();
        assertEquals(13, shp.getInt("font_size", 0));
        assertEquals(13f, sp(rowText(activity, 0)), 0.01f);
        // One zoom-in takes the default 12 to 13, and ten zoom-outs would reach 3. Ending at 5
        // therefore shows the lower bound, both in the stored value and in the rebound row.
        for (int i = 0; i < 10; i++)
            activity.findViewById(R.id.zoomout).performClick();
        assertEquals(5, shp.getInt("font_size", 0));
        assertEquals(5f, sp(rowText(activity, 0)), 0.01f);
    }

    @Test
    public void menuOpensTheDrawerAndSettingOpensSettings() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.menu).performClick();
        // the drawer slides in as frames are drawn, which Robolectric leaves to the test
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        activity.findViewById(R.id.setting).performClick();
        assertEquals(Setting_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() {
        // The first press only warns with a toast. After 2.1 s the two-second window has passed,
        // so the second press warns again and opens a new window, and the third press, inside that
        // window, finishes the activity.
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
