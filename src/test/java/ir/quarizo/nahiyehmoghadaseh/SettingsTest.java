/*
 * Checks that Setting_activity shows the stored choices, that it saves each change to the
 * "setting" preferences, and that MainActivity picks the change up. The main screen is built after
 * the click, or else paused and resumed, because these tests see the main screen apply the
 * preferences only at those points. Each test builds the settings screen fresh on top of the
 * recitation durations.
 */
package ir.quarizo.nahiyehmoghadaseh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The seven font buttons, checked in order to show that exactly one of them is on.
     */
    static final int[] FONTS = {R.id.font1, R.id.font2, R.id.font3, R.id.font4, R.id.font5, R.id.font6, R.id.font7};
    Setting_activity settings;
    SharedPreferences shp;

    @Before
    public void start() throws Exception {
        Recitations.install();
        settings = Robolectric.buildActivity(Setting_activity.class).setup().get();
        shp = settings.getSharedPreferences("setting", 0);
    }

    boolean checked(int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    /**
     * Builds a fresh MainActivity, so its list reads the preferences as they are now.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithTheStoredChoices() {
        // With empty preferences the screen shows translation on, night off, the second font and
        // the first reciter.
        assertTrue(checked(R.id.switch1));
        assertFalse(checked(R.id.switch2));
        for (int font : FONTS)
            assertEquals(font == R.id.font2, checked(font));
        assertTrue(checked(R.id.madah1));
        assertFalse(checked(R.id.madah2));
    }

    @Test
    public void translationSwitchHidesTheMainListsTranslations() {
        settings.findViewById(R.id.switch1).performClick();
        // The switch starts on, so one click turns it off and stores 0.
        assertEquals(0, shp.getInt("tarjome", 1));
        View row = (View) MainActivityTest.rowText(main(), 0).getParent();
        assertEquals(View.GONE, row.findViewById(R.id.doa_tarjome).getVisibility());
    }

    @Test
    public void nightSwitchRepaintsThisScreenAtOnceAndTheMainScreenOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settings.findViewById(R.id.switch2).performClick();
        assertEquals(1, shp.getInt("night", 0));
        assertEquals(R.mipmap.app_bg_night,
                shadowOf(settings.findViewById(R.id.mainbackground).getBackground()).getCreatedFromResId());
        assertEquals(0xffffffff, ((TextView) settings.findViewById(R.id.temp1)).getCurrentTextColor());
        // This main screen was built before the switch was clicked, so only pausing and resuming
        // it makes it repaint.
        main.pause().resume();
        assertEquals(R.mipmap.app_bg_night,
                shadowOf(main.get().findViewById(R.id.mainbackground).getBackground()).getCreatedFromResId());
        assertEquals(settings.getResources().getColor(R.color.color4),
                ((ColorDrawable) main.get().findViewById(R.id.mainfooter).getBackground()).getColor());
    }

    @Test
    public void aFontButtonIsStoredPreviewedAndUsedByTheMainList() {
        // The fifth button stores its asset name, unchecks the other buttons, previews the font on
        // the sample text and reaches a newly built main list.
        settings.findViewById(R.id.font5).performClick();
        assertEquals("OsmanTaha.ttf", shp.getString("font_type", ""));
        for (int font : FONTS)
            assertEquals(font == R.id.font5, checked(font));
        assertTrue(MainActivityTest.font(settings.findViewById(R.id.testtext1)).endsWith("OsmanTaha.ttf"));
        assertTrue(MainActivityTest.font(MainActivityTest.rowText(main(), 0)).endsWith("OsmanTaha.ttf"));
    }

    @Test
    public void menuClosesTheScreen() {
        settings.findViewById(R.id.menu).performClick();
        assertTrue(settings.isFinishing());
    }
}
