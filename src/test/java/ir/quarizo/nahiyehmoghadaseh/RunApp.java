/*
 * Finds the launcher activity from the manifest's launch intent, starts it under Robolectric with
 * that intent, and prints the main screen's title, each row, the time text and the state of the
 * play button. It asserts nothing, so it fails only if startup or a view lookup throws.
 */
package ir.quarizo.nahiyehmoghadaseh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, under Robolectric, and prints what the main screen
 * shows. Not part of the test run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Recitations.install();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity declared for the launcher, so the
        // printout follows whichever activity the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("title: " + ((TextView) activity.findViewById(R.id.textView)).getText());
        RecyclerView list = activity.findViewById(R.id.main_list);
        // Only laid-out rows are children of the RecyclerView, so this prints the visible rows,
        // not every item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tarjome = row.findViewById(R.id.doa_tarjome);
            // The translation is added only when the row shows it, which follows the tarjome
            // setting.
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.doa_text)).getText()
                    + (tarjome.getVisibility() == View.VISIBLE ? " | " + tarjome.getText() : ""));
        }
        System.out.println("time: " + ((TextView) activity.findViewById(R.id.text)).getText());
        int icon = shadowOf(((ImageView) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
        System.out.println("play button: " + (icon == R.drawable.play_circle ? "play" : "pause"));
    }
}
