/*
 * Checks the drawer's nine rows and what each one starts, and the share and gift buttons on the
 * three screens that have them; all of these use the Bazaar links. Started intents are taken one
 * at a time from Robolectric's queue, so each click is followed by its own next() before the next
 * click. The expected strings spell out what the store links must contain for this package.
 */
package ir.quarizo.nahiyehmoghadaseh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreAndDrawerTest {
    /**
     * Bazaar's web page for this app's package, which is the text every share button must send.
     */
    static final String PAGE = "https://cafebazaar.ir/app/ir.quarizo.nahiyehmoghadaseh";
    MainActivity activity;
    ListView drawer;

    @Before
    public void start() throws Exception {
        Recitations.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.right_drawer);
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String shared(Intent chooser) {
        // A share arrives as a chooser, so the text is read from the ACTION_SEND intent inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theDrawerListsNineRowsWithIconAndLabel() {
        int[] icons = {R.drawable.settings, R.drawable.pencil, R.drawable.star, R.drawable.share_variant,
                R.drawable.link, R.drawable.crown, R.drawable.telegram, R.drawable.notebook, R.drawable.help};
        assertEquals(9, drawer.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            // Passing null as the recycled view makes the adapter inflate a new row each time.
            View row = drawer.getAdapter().getView(i, null, drawer);
            ImageView icon = row.findViewById(R.id.imageViewIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertFalse(((TextView) row.findViewById(R.id.textViewName)).getText().toString().isEmpty());
        }
        View matn = drawer.getAdapter().getView(1, null, drawer);
        assertEquals(Constant.menu_matn, ((TextView) matn.findViewById(R.id.textViewName)).getText().toString());
    }

    @Test
    public void eachDrawerRowDoesItsJob() {
        // performItemClick works without a view and still calls the list's item click listener
        // with the position, which is also passed as the id.
        drawer.performItemClick(null, 0, 0);
        assertEquals(Setting_activity.class.getName(), next(activity).getComponent().getClassName());
        drawer.performItemClick(null, 1, 1);
        Intent matn = next(activity);
        assertEquals(Matn.class.getName(), matn.getComponent().getClassName());
        assertEquals(1, matn.getIntExtra("key", 0));
        drawer.performItemClick(null, 2, 2);
        Intent rate = next(activity);
        // Row 2 rates the app through Bazaar's ACTION_EDIT intent rather than a plain view.
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=ir.quarizo.nahiyehmoghadaseh", rate.getDataString());
        drawer.performItemClick(null, 3, 3);
        assertEquals(PAGE, shared(next(activity)));
        drawer.performItemClick(null, 4, 4);
        assertEquals("bazaar://collection?slug=by_author&aid=coders", next(activity).getDataString());
        String[] promoted = {"مجموعه نفیس عروج", "تلگرام پیشرفته", "زیارت عاشورای پیشرفته"};
        for (int i = 0; i < 3; i++) {
            // Rows 5 to 7 search Bazaar. getQueryParameter decodes q, so it is compared with the
            // plain names.
            drawer.performItemClick(null, 5 + i, 5 + i);
            Intent search = next(activity);
            assertEquals("bazaar", search.getData().getScheme());
            assertEquals(promoted[i], search.getData().getQueryParameter("q"));
        }
        drawer.performItemClick(null, 8, 8);
        // Row 8 opens the help dialog, and the dialog's OK button must dismiss it.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.okhelp).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void shareAndGiftOnEveryScreenOpenBazaar() {
        Activity[] screens = {activity,
                Robolectric.buildActivity(Matn.class, new Intent().putExtra("key", 1)).setup().get(),
                Robolectric.buildActivity(Setting_activity.class).setup().get()};
        for (Activity screen : screens) {
            // Each screen must keep its ad view invisible; imageView2 shares the page and
            // imageView opens the gift app.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.ad).getVisibility());
            screen.findViewById(R.id.imageView2).performClick();
            assertEquals(PAGE, shared(next(screen)));
            screen.findViewById(R.id.imageView).performClick();
            assertEquals("bazaar://details?id=powergram", next(screen).getDataString());
        }
    }

    @Test
    public void theTextPageShowsItsTitleAndFirstText() {
        // Key 1 selects the first text, so its title and text1 are shown while text2 stays gone.
        Matn matn = Robolectric.buildActivity(Matn.class, new Intent().putExtra("key", 1)).setup().get();
        assertEquals(Constant.menu_matn, ((TextView) matn.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, matn.findViewById(R.id.text1).getVisibility());
        assertEquals(View.GONE, matn.findViewById(R.id.text2).getVisibility());
        matn.findViewById(R.id.menu).performClick();
        assertTrue(matn.isFinishing());
    }
}
