/*
 * Settings screen that loads stored preferences into its switches and radio buttons when it opens,
 * then writes each change back as the user taps. Night mode recolours the page once on startup and
 * again whenever its switch flips. The translation switch stores a 0 or 1. One of seven typeface
 * assets is picked and previewed on a sample text, and one of four madah options is stored through
 * the Setting helper and flagged in a static field. Share and gift actions are chosen by
 * Constant.market.
 */
package ir.quarizo.nahiyehmoghadaseh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.utils.Constant;
import ir.quarizo.nahiyehmoghadaseh.utils.Links;
import ir.quarizo.nahiyehmoghadaseh.utils.Setting;

/**
 * Listeners are attached only after the controls are restored from storage, so restoring them does
 * not write preferences back or recolour the page.
 */
public class Setting_activity extends AppCompatActivity {
    Context context;
    /**
     * Assigned in onCreate before any listener is attached; every handler below writes through
     * this same instance.
     */
    SharedPreferences shpSettinh;
    Setting setting = new Setting();
    Links lin = new Links();
    /**
     * Static, so it outlives this activity and is shared across the process. Each madah handler
     * sets it to true, and nothing in this class sets it back to false.
     */
    public static boolean changemadah = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        context = this;
        // createFromAsset throws a RuntimeException if the asset path does not exist, which would
        // stop onCreate here. This typeface is applied only to the title view.
        Typeface FontAll = Typeface.createFromAsset(getAssets(), "font/sans.ttf");
        // The helper is called with the activity context before any view is styled below.
        setting.FontForAll(context);
        TextView title = findViewById(R.id.textView);
        title.setTypeface(FontAll);
        // The file name "setting" must match wherever else these keys are read.
        shpSettinh = getSharedPreferences("setting", MODE_PRIVATE);
        ImageView back = findViewById(R.id.menu);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing "night" value reads as 0, so the day look is the default. The same five labels
        // are recoloured in the night listener further down, so both places must change together.
        if (setting.ReadPreference(context, "night", 0) == 0) {
            LinearLayout back_ground = findViewById(R.id.mainbackground);
            // Day mode sets a plain colour, while night mode sets an image resource. Switching
            // between them replaces the previous background entirely.
            back_ground.setBackgroundColor(Color.WHITE);

            TextView temp = findViewById(R.id.temp1);
            temp.setTextColor(Color.BLACK);
            TextView temp2 = findViewById(R.id.temp2);
            temp2.setTextColor(Color.BLACK);
            TextView temp3 = findViewById(R.id.temp3);
            temp3.setTextColor(Color.BLACK);
            TextView temp4 = findViewById(R.id.temp4);
            temp4.setTextColor(Color.BLACK);
            TextView temp5 = findViewById(R.id.temp5);
            temp5.setTextColor(Color.BLACK);
        } else {
            LinearLayout back_ground = findViewById(R.id.mainbackground);
            back_ground.setBackgroundResource(R.mipmap.app_bg_night);

            TextView temp = findViewById(R.id.temp1);
            temp.setTextColor(Color.WHITE);
            TextView temp2 = findViewById(R.id.temp2);
            temp2.setTextColor(Color.WHITE);
            TextView temp3 = findViewById(R.id.temp3);
            temp3.setTextColor(Color.WHITE);
            TextView temp4 = findViewById(R.id.temp4);
            temp4.setTextColor(Color.WHITE);
            TextView temp5 = findViewById(R.id.temp5);
            temp5.setTextColor(Color.WHITE);
        }

        // Market 1 shows the ad label. Markets 2 and 3 hide it with INVISIBLE, which keeps its
        // space in the layout. Any other value leaves the visibility set in the layout.
        if (Constant.market == 1) {
            TextView txt = findViewById(R.id.ad);
            txt.setVisibility(View.VISIBLE);
        }

        if (Constant.market == 2) {
            TextView txt = findViewById(R.id.ad);
            txt.setVisibility(View.INVISIBLE);
        }
        if (Constant.market == 3) {
            TextView txt = findViewById(R.id.ad);
            txt.setVisibility(View.INVISIBLE);
        }

        // The share target depends on the market value at the time of the tap. A value outside 1
        // to 3 makes the tap do nothing.
        ImageView image2 = findViewById(R.id.imageView2);
        image2.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (Constant.market == 1)
                    lin.share_googleplay(context);
                if (Constant.market == 2)
                    lin.share_bazaar(context);
                if (Constant.market == 3)
                    lin.share_myket(context);
            }
        });

        // Works like the share button above but calls the gift actions, with the same market
        // numbers and the same silent no-op for other values.
        ImageView image = findViewById(R.id.imageView);
        image.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (Constant.market == 1)
                    lin.gift_googleplay(context);
                if (Constant.market == 2)
                    lin.gift_bazaar(context);
                if (Constant.market == 3)
                    lin.gift_myket(context);
            }
        });


        final SwitchCompat sw = findViewById(R.id.switch1);
        final SwitchCompat sw2 = findViewById(R.id.switch2);
        final RadioButton font1 = findViewById(R.id.font1);
        final RadioButton font2 = findViewById(R.id.font2);
        final RadioButton font3 = findViewById(R.id.font3);
        final RadioButton font4 = findViewById(R.id.font4);
        final RadioButton font5 = findViewById(R.id.font5);
        final RadioButton font6 = findViewById(R.id.font6);
        final RadioButton font7 = findViewById(R.id.font7);
        final TextView test = findViewById(R.id.testtext1);

        // Every font and madah button is styled with the same argument 4 through the helper.
        setting.SetFont(context, font1, 4);
        setting.SetFont(context, font2, 4);
        setting.SetFont(context, font3, 4);
        setting.SetFont(context, font4, 4);
        setting.SetFont(context, font5, 4);
        setting.SetFont(context, font6, 4);
        setting.SetFont(context, font7, 4);


        // The default of 1 means the switch starts on when nothing is stored. Any nonzero stored
        // value also counts as on, because only 0 turns it off.
        if (shpSettinh.getInt("tarjome", 1) == 0) {
            sw.setChecked(false);
        } else {
            sw.setChecked(true);
        }

        // Read straight from shpSettinh here, while the startup colouring above goes through
        // setting.ReadPreference with the same key and default.
        if (shpSettinh.getInt("night", 0) == 0) {
            sw2.setChecked(false);

        } else {
            sw2.setChecked(true);
        }

        // With no stored value, "Neirizi.ttf" is used, so font2 starts checked. A stored name that
        // matches none of the seven leaves every font button unchecked, but the preview below
        // still tries to load it.
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("AlQalamQuran.ttf"))
            font1.setChecked(true);
        // Each check re-reads the preference, and the checks are separate ifs rather than an else
        // chain. At most one can match, because the seven names are distinct.
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("Neirizi.ttf"))
            font2.setChecked(true);
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("Mj_Cordoba.ttf"))
            font3.setChecked(true);
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("Mj_Moshfegh.ttf"))
            font4.setChecked(true);
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("OsmanTaha.ttf"))
            font5.setChecked(true);
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("PDMS_Saleem.ttf"))
            font6.setChecked(true);
        if (shpSettinh.getString("font_type", "Neirizi.ttf").equals("QuranTaha.ttf"))
            font7.setChecked(true);

        // The stored name is an asset path at the root of assets, with no folder prefix unlike
        // "font/sans.ttf". It must name an existing asset, or createFromAsset throws and the
        // screen fails to open.
        Typeface arabi = Typeface.createFromAsset(getAssets(), shpSettinh.getString("font_type", "Neirizi.ttf"));
        test.setTypeface(arabi);


        // Stores 1 when on and 0 when off, matching the read above. apply() updates the in-memory
        // values at once and writes to disk in the background.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    shpSettinh.edit().putInt("tarjome", 1).apply();

                } else {
                    shpSettinh.edit().putInt("tarjome", 0).apply();

                }
            }
        });


        // Stores the choice and recolours the page at once, using the same background and label
        // colours as the matching startup branch. For example, turning it on stores 1, sets the
        // night image and makes all five labels white.
        sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shpSettinh.edit().putInt("night", 1).apply();
                    LinearLayout back_ground = findViewById(R.id.mainbackground);
                    back_ground.setBackgroundResource(R.mipmap.app_bg_night);

                    TextView temp = findViewById(R.id.temp1);
                    temp.setTextColor(Color.WHITE);
                    TextView temp2 = findViewById(R.id.temp2);
                    temp2.setTextColor(Color.WHITE);
                    TextView temp3 = findViewById(R.id.temp3);
                    temp3.setTextColor(Color.WHITE);
                    TextView temp4 = findViewById(R.id.temp4);
                    temp4.setTextColor(Color.WHITE);
                    TextView temp5 = findViewById(R.id.temp5);
                    temp5.setTextColor(Color.WHITE);
                } else {
                    shpSettinh.edit().putInt("night", 0).apply();
                    LinearLayout back_ground = findViewById(R.id.mainbackground);
                    back_ground.setBackgroundColor(Color.WHITE);
                    TextView temp = findViewById(R.id.temp1);
                    temp.setTextColor(Color.BLACK);
                    TextView temp2 = findViewById(R.id.temp2);
                    temp2.setTextColor(Color.BLACK);
                    TextView temp3 = findViewById(R.id.temp3);
                    temp3.setTextColor(Color.BLACK);
                    TextView temp4 = findViewById(R.id.temp4);
                    temp4.setTextColor(Color.BLACK);
                    TextView temp5 = findViewById(R.id.temp5);
                    temp5.setTextColor(Color.BLACK);
                }
            }
        });

        // Each font handler checks its own button and clears the other six, saves that asset name,
        // and loads the same asset for the preview. Tapping an already chosen font still rewrites
        // the preference and reloads the typeface.
        font1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(true);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                // This string must equal the one compared at startup, or the button will not be
                // re-checked next time the screen opens.
                shpSettinh.edit().putString("font_type", "AlQalamQuran.ttf").apply();
                // context is this activity, so context.getAssets() is the same asset manager used
                // in onCreate.
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "AlQalamQuran.ttf");
                test.setTypeface(arabi);
            }
        });


        // Same pattern as font1 for the default font. Its string matches the fallback used when
        // nothing is stored.
        font2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(true);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSettinh.edit().putString("font_type", "Neirizi.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "Neirizi.ttf");
                test.setTypeface(arabi);
            }
        });


        // Same pattern as font1. The name saved and the name loaded must stay identical.
        font3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(true);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSettinh.edit().putString("font_type", "Mj_Cordoba.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "Mj_Cordoba.ttf");
                test.setTypeface(arabi);
            }
        });


        // Same pattern as font1, for the fourth asset.
        font4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(true);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSettinh.edit().putString("font_type", "Mj_Moshfegh.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "Mj_Moshfegh.ttf");
                test.setTypeface(arabi);
            }
        });


        // Same pattern as font1, for the fifth asset.
        font5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(true);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSettinh.edit().putString("font_type", "OsmanTaha.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "OsmanTaha.ttf");
                test.setTypeface(arabi);
            }
        });

        // Same pattern as font1, for the sixth asset.
        font6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(true);
                font7.setChecked(false);
                shpSettinh.edit().putString("font_type", "PDMS_Saleem.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "PDMS_Saleem.ttf");
                test.setTypeface(arabi);
            }
        });


        // Same pattern as font1, for the seventh asset.
        font7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(true);
                shpSettinh.edit().putString("font_type", "QuranTaha.ttf").apply();
                Typeface arabi = Typeface.createFromAsset(context.getAssets(), "QuranTaha.ttf");
                test.setTypeface(arabi);
            }
        });


        // Four madah buttons, stored as the numbers 1 to 4 under the key returned by
        // setting.KeyShared(0), read and written only through the helper.
        final RadioButton madah1 = findViewById(R.id.madah1);
        final RadioButton madah2 = findViewById(R.id.madah2);
        final RadioButton madah3 = findViewById(R.id.madah3);
        final RadioButton madah4 = findViewById(R.id.madah4);
        setting.SetFont(context, madah1, 4);
        setting.SetFont(context, madah2, 4);
        setting.SetFont(context, madah3, 4);
        setting.SetFont(context, madah4, 4);

        // With no stored value the default 1 checks madah1. For example, a stored 3 checks only
        // madah3, while a stored value outside 1 to 4 leaves all four unchecked.
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 1)
            madah1.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 2)
            madah2.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 3)
            madah3.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 4)
            madah4.setChecked(true);


        madah1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the fonts, exclusivity depends on each handler clearing the other three
                // buttons. The stored number 1 to 4 must match the order of the buttons checked at
                // startup above.
                madah1.setChecked(true);
                madah2.setChecked(false);
                madah3.setChecked(false);
                madah4.setChecked(false);
                // The value is written before the flag is raised. Code that sees changemadah as
                // true can therefore read the new number through the same key.
                setting.WritePreference(context, setting.KeyShared(0), 1);
                changemadah = true;
            }
        });


        // Same as madah1, but stores 2 and checks only the second button.
        madah2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(true);
                madah3.setChecked(false);
                madah4.setChecked(false);
                setting.WritePreference(context, setting.KeyShared(0), 2);
                changemadah = true;
            }
        });


        // Same as madah1, but stores 3 and checks only the third button.
        madah3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(false);
                madah3.setChecked(true);
                madah4.setChecked(false);
                setting.WritePreference(context, setting.KeyShared(0), 3);
                changemadah = true;
            }
        });


        // Same as madah1, but stores 4 and checks only the fourth button.
        madah4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(false);
                madah3.setChecked(false);
                madah4.setChecked(true);
                setting.WritePreference(context, setting.KeyShared(0), 4);
                changemadah = true;
            }
        });
    }
}
