/*
 * Plays one of four recorded recitations and keeps a list of items, loaded from a local database,
 * in step with the audio. onCreate builds the player and loads the items. On first run it copies
 * the packaged database from assets before loading. It then starts a task that runs every second.
 * While audio plays, that task rebuilds the list and calls gotoLine, which matches the playback
 * time against a subtitle asset to find the list position to scroll to. The player and the play
 * button are static and shared by these methods, and mplayer must run again whenever the player is
 * released.
 */
package ir.quarizo.nahiyehmoghadaseh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.onesignal.OneSignal;

import ir.quarizo.nahiyehmoghadaseh.database.DBAdapter;
import ir.quarizo.nahiyehmoghadaseh.database.Doa;
import ir.quarizo.nahiyehmoghadaseh.database.Rc_doaAdapter;
import ir.quarizo.nahiyehmoghadaseh.utils.Constant;
import ir.quarizo.nahiyehmoghadaseh.utils.Links;
import ir.quarizo.nahiyehmoghadaseh.utils.Setting;
import ir.quarizo.nahiyehmoghadaseh.utils.Typefaceutil;
import ir.quarizo.nahiyehmoghadaseh.utils.Utilities;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Source of the reciter choice (preference 0) and the night flag, both read through
     * ReadPreference.
     */
    Setting setting = new Setting();
    Context context = this;
    TextView text;
    /**
     * List position matched to the current playback time; written only by gotoLine.
     */
    public static int PlayingItemPost;
    /**
     * Value PlayingItemPost held before gotoLine last changed it.
     */
    public static int PerPlayingItmPost;
    SharedPreferences shpSettinh;
    /**
     * Set in startUpdateTimeTask and used by gotoLine to open the subtitle assets.
     */
    static AssetManager assetManager;
    Vibrator vib;
    /**
     * True for two seconds after a first back press; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    static RecyclerView main_ls;
    List<Doa> doa_itm;
    DBAdapter db;
    Typeface font;
    /**
     * Replaced by mplayer after each release, so callers must read this field again rather than
     * keep an old reference.
     */
    public static MediaPlayer mp;
    public static ImageView play;
    private Utilities utils;
    Rc_doaAdapter adapter;
    DrawerLayout drawer;
    Links lin = new Links();

    /**
     * Uses hh:mm:ss only when the whole-hour count is above 1, otherwise total minutes and
     * seconds; e.g. 125000 ms gives 02:05 and 7384000 ms (2 h 3 min 4 s) gives 02:03:04.
     */
    public static String miliSecondFormat(int milliseconds) {
        return TimeUnit.MILLISECONDS.toHours(milliseconds) > 1 ? String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1))

                : String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1));
    }

    public Handler mHandler = new Handler();
    /**
     * Playback sync loop; while the player is paused or stopped it updates nothing and only
     * reschedules itself.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mp.isPlaying()) {
                //refreshdata
                refreshDisplay();
                //gotoline
                gotoLine();
                // Shows the formatted position followed by the raw millisecond value.
                text.setText(miliSecondFormat(mp.getCurrentPosition()) + "   " + mp.getCurrentPosition());

            }
            // Reposts itself until onDestroy removes it, so polling continues while paused or stopped.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Maps the current playback position to a list position through the subtitle asset and scrolls
     * the list there.
     */
    private void gotoLine() {
        int nowPlayingTime = mp.getCurrentPosition();
        try {
            long time = nowPlayingTime;
            InputStream is = null;
            // The subtitle file of the reciter chosen in settings (preference 0, 1 to 4).
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 1)
                is = assetManager.open(Constant.sub1);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 2)
                is = assetManager.open(Constant.sub2);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 3)
                is = assetManager.open(Constant.sub3);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 4)
                is = assetManager.open(Constant.sub4);

            // The whole subtitle asset is read into memory on every call, which happens once a
            // second during playback.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset.
            String template = new String(buffer);
            String searchText = utils.milliSecondsToTimer(time);
            Matcher regexMatcher = null;
            // Tags are named by the timer string; (?s) lets the captured text span the line breaks
            // around the number.
            Pattern regex = Pattern.compile("(?s)<" + searchText + ">\\s(.*)</" + searchText + ">");
            regexMatcher = regex.matcher(template);
            // step back one second at a time until a subtitle tag matches
            while (!regexMatcher.find()) {
                // Each step subtracts 1000 ms, so a position between tags resolves to the nearest
                // earlier tag; e.g. 5400 ms tries the timer text of 5400, then 4400, then 3400.
                time = time - 1000;
                searchText = utils.milliSecondsToTimer(time);
                regex = Pattern.compile("(?s)<" + searchText + ">\\s(.*)</" + searchText + ">");
                regexMatcher = regex.matcher(template);
            }

            for (int index = 1; index <= regexMatcher.groupCount(); index++) {
                // The captured text is a list position; line breaks are stripped and trim removes
                // spaces before parsing, and a non-numeric body throws NumberFormatException,
                // which this catch does not handle.
                String ls_pos = regexMatcher.group(index).replaceAll("\\n", "");
                int item_pos_num = Integer.valueOf(ls_pos.trim());

                // Keeps the previous position before recording the new one.
                PerPlayingItmPost=PlayingItemPost;
                PlayingItemPost=item_pos_num;
                ((LinearLayoutManager)main_ls.getLayoutManager()).scrollToPositionWithOffset(item_pos_num, 20);

            }
        } catch (IOException ioe) {
            // Only I/O failures are reported, as a long toast with the exception text.
            Toast.makeText(getApplicationContext(), "" + ioe.toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Typefaceutil.overrideFont(getApplicationContext(), "SERIF", "sans.ttf");
        //read setting
        shpSettinh = getSharedPreferences("setting", MODE_PRIVATE);
        //keep on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Font change
        setting.FontForAll(context);
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //pushe
        Pushe.initialize(this, true);
        // Notifications that arrive while the app is in front are shown as system notifications,
        // and the subscription is dropped when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        //menu
        drawer = findViewById(R.id.drawer_layout);
        setting.ShowDrawerItem(context, drawer);
        //استارت قسمت پلییر
        startUpdateTimeTask(context);
        //menu
        ImageView menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the right edge.
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        //نام درگاه
        setting.SetFont(context, findViewById(R.id.textView), 1);
        main_ls = findViewById(R.id.main_list);
        //font header footer
        font = Typeface.createFromAsset(getAssets(), "sans.ttf");
        //create database
        db = new DBAdapter(getBaseContext());

        utils = new Utilities();
        // text, utils and mp are assigned after startUpdateTimeTask is called. This is fine
        // because the first run is posted 100 ms later on the same main thread and cannot start
        // before onCreate returns.
        text = findViewById(R.id.text);

        //prepare player
        mplayer();
        main_ls.setVerticalScrollbarPosition(RecyclerView.SCROLLBAR_POSITION_LEFT);
        db.open();
        //get item in database
        doa_itm = db.getAllItem();
        // An empty result means the packaged database has not been copied yet. It is copied from
        // assets into the app's database directory and queried again.
        if (doa_itm.size() == 0) {
            try {
                String DB_PATH = getDatabasePath(Constant.database_name).getParent();

                CopyDB(getAssets().open(Constant.database_name),
                        new FileOutputStream(DB_PATH + "/" + Constant.database_name));
                Log.i("morteza", "database copy shod");
                //get item in databse
                doa_itm = db.getAllItem();
                refreshDisplay();
            } catch (FileNotFoundException e) {
                // On a copy failure the error is only logged and refreshDisplay is not called
                // here, so the list is first built in onResume.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            refreshDisplay();
        }
        //btn
        play = findViewById(R.id.play);
        final ImageView stop = findViewById(R.id.stop);
        // Toggles between start and pause; the icon shows the action the next tap will take.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vib.vibrate(50);
                if (!mp.isPlaying()) {
                    mp.start();
                    play.setImageResource(R.drawable.pause_circle);
                } else {
                    mp.pause();
                    play.setImageResource(R.drawable.play_circle);
                }
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vib.vibrate(50);
                // Only acts while playing; a paused player is left at its position. The player is
                // released and rebuilt at the start of the recitation.
                if (mp.isPlaying()) {

                    mp.stop();
                    mp.reset();
                    // After release this instance cannot be reused, so mplayer builds a new one at
                    // position zero.
                    mp.release();

                    play.setImageResource(R.drawable.play_circle);
                    mplayer();

                }
            }
        });
        final ImageView zoomin = findViewById(R.id.zoomin);
        final ImageView zoomout = findViewById(R.id.zoomout);
        zoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vib.vibrate(50);
                // Each tap raises the stored size by one from a default of 12 and rebuilds the
                // list.
                shpSettinh.edit().putInt("font_size", shpSettinh.getInt("font_size", 12) + 1).apply();
                refreshDisplay();
            }
        });
        zoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vib.vibrate(50);
                // The size never drops below 5: a tap at 5 does nothing, and a tap at 6 makes it
                // 5.
                if (shpSettinh.getInt("font_size", 12) > 5) {
                    shpSettinh.edit().putInt("font_size", shpSettinh.getInt("font_size", 12) - 1).apply();
                    refreshDisplay();
                }
            }
        });
        // Constant.market picks the store build: 1 shows the ad view, while 2 and 3 hide it; any
        // other value leaves the layout default.
        if (Constant.market == 1)
            findViewById(R.id.ad).setVisibility(View.VISIBLE);
        if (Constant.market == 2)
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
        if (Constant.market == 3)
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
        // Share and gift links follow the same store value; with a value outside 1 to 3 a tap does
        // nothing.
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.market == 1)
                    lin.share_googleplay(context);
                if (Constant.market == 2)
                    lin.share_bazaar(context);
                if (Constant.market == 3)
                    lin.share_myket(context);
            }
        });
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.market == 1)
                    lin.gift_googleplay(context);
                if (Constant.market == 2)
                    lin.gift_bazaar(context);
                if (Constant.market == 3)
                    lin.gift_myket(context);
            }
        });
        //setting
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vib.vibrate(50);
                // Changes made there are applied in onResume when this screen comes back.
                startActivity(new Intent(context, Setting_activity.class));
            }
        });

    }


    /**
     * Creates a fresh player for the recitation of the reciter chosen in settings (1 to 4).
     */
    private void mplayer() {
        // Completion events come back to onCompletion on this activity.
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        AssetFileDescriptor pointer = null;
        try {

            // Preference 0 defaults to 1 when unset, and the same value selects the subtitle asset
            // in gotoLine, so audio and subtitle stay paired.
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 1)
                pointer = context.getResources().openRawResourceFd(R.raw.mirdamad);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 2)
                pointer = context.getResources().openRawResourceFd(R.raw.meisam);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 3)
                pointer = context.getResources().openRawResourceFd(R.raw.akraf);
            if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 4)
                pointer = context.getResources().openRawResourceFd(R.raw.farahmand);

            // A raw resource sits inside the package file, so the start offset and length select
            // just its segment; the descriptor may be closed once setDataSource returns.
            mp.setDataSource(pointer.getFileDescriptor(), pointer.getStartOffset(), pointer.getLength());
            pointer.close();

            // Preparation is synchronous, so the player can start as soon as mplayer returns.
            mp.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the asset manager for gotoLine and schedules the first poll 100 ms out; later runs
     * repost themselves.
     */
    public void startUpdateTimeTask(Context con) {
        assetManager = con.getAssets();
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Builds a new adapter from doa_itm on every call, so every row is bound again; during
     * playback this runs once a second.
     */
    public void refreshDisplay() {

        if (adapter == null) {
            adapter = new Rc_doaAdapter(context, doa_itm);
            main_ls.setLayoutManager(new LinearLayoutManager(this));
            main_ls.setAdapter(adapter);
        } else {
            // The first visible position is taken before the adapter is swapped and restored
            // afterwards, so a rebuild keeps the reader's place.
            int index = ((LinearLayoutManager) main_ls.getLayoutManager()).findFirstVisibleItemPosition();
            adapter = new Rc_doaAdapter(context, doa_itm);
            main_ls.setAdapter(adapter);
            main_ls.getLayoutManager().scrollToPosition(index);
        }

        RecyclerView.ItemAnimator animator = main_ls.getItemAnimator();
        // Change animations are turned off for the rebound rows.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }


    //copy database
    public void CopyDB(InputStream inputStream,
                       OutputStream outputStream) throws IOException {
        //---copy 1K bytes at a time---
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; this method closes both streams.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing the callback stops the self-reposting poll, which would otherwise keep calling
        // the released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the static flag in Setting_activity is set, the player is released and rebuilt so
        // that mplayer reads the reciter preference again. The flag is then cleared so the rebuild
        // happens once per change, and refreshDisplay runs in both branches.
        if (Setting_activity.changemadah) {
            if (mp != null) {
                mp.stop();
                mp.reset();
                mp.release();
                play.setImageResource(R.drawable.play_circle);
                mplayer();
            }

                refreshDisplay();

            Setting_activity.changemadah = false;
        } else
            refreshDisplay();
        // A night value of 0, the default, selects the day background and footer colour; any other
        // value selects the night ones.
        if(setting.ReadPreference(context,"night",0)==0)
        {
            findViewById(R.id.mainbackground).setBackgroundResource(R.mipmap.app_bg);
            findViewById(R.id.mainfooter).setBackgroundColor(getResources().getColor(R.color.color2));

        } else
        {
            findViewById(R.id.mainbackground).setBackgroundResource(R.mipmap.app_bg_night);
            findViewById(R.id.mainfooter).setBackgroundColor(getResources().getColor(R.color.color4));
        }

    }

    @Override
    public void onBackPressed() {

        // A second press within two seconds of the first stops any playback and then leaves as
        // usual.
        if (doubleBackToExitPressedOnce) {
            if (mp != null && mp.isPlaying())
                mp.stop();
            super.onBackPressed();
            return;
        }

        // The first press only arms the flag and shows a toast; the delayed task below disarms it
        // after 2000 ms.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this,
                "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f.",
                Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The finished player is paused and rewound to 0 instead of going idle, so the next tap on
        // play restarts the recitation without preparing again.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            play.setImageResource(R.drawable.play_circle);
            mediaPlayer.seekTo(0);
        }
    }
}
