/*
 * Fills the navigation drawer's list with nine icon rows and routes each tapped position to an
 * activity, a store action or a help dialog, picking the store through the shared Constant.market
 * value. Also reads and writes integer preferences in the private "setting" file, applies a
 * bundled font to text widgets, maps numeric ids to preference keys and checks whether a package
 * is installed. ShowDrawerItem needs an Activity context whose current layout holds the
 * right_drawer list, because it casts the context and looks the list up there.
 */
package ir.quarizo.nahiyehmoghadaseh.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.Matn;
import ir.quarizo.nahiyehmoghadaseh.R;
import ir.quarizo.nahiyehmoghadaseh.Setting_activity;


public class Setting {
    /**
     * One Links instance is created per Setting and serves every store-specific click of the
     * drawer.
     */
    Links lin = new Links();

    public void ShowDrawerItem(final Context context, final DrawerLayout drawer) {

        Vibrator vi = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Array order is the click contract: position i in the listener below runs the action for
        // row i, so reordering or inserting a row shifts every later action.
        ObjectItem[] ObjectItemData = new ObjectItem[]{
                new ObjectItem(R.drawable.settings,"تنظیمات"),
                new ObjectItem(R.drawable.pencil,Constant.menu_matn),       //// name program
                new ObjectItem(R.drawable.star,"امتیاز دهی به برنامه"),
                new ObjectItem(R.drawable.share_variant,"ارسال برنامه به دوستان"),
                new ObjectItem(R.drawable.link,"سایر برنامه ها"),
                new ObjectItem(R.drawable.crown ,"مجموعه نفیس عروج"),
                new ObjectItem(R.drawable.telegram ,"تلگرام پیشرفته"),
                new ObjectItem(R.drawable.notebook ,"زیارت عاشورای پیشرفته"),
                new ObjectItem(R.drawable.help ,"راهنما")
        };
        DrawerAdapter adapter = new DrawerAdapter(context,R.layout.drawer_item, ObjectItemData);
        // The cast throws ClassCastException for a non-Activity context, and the lookup returns
        // null if the current layout has no right_drawer view.
        ListView listViewItems = ((Activity) context).findViewById(R.id.right_drawer);
        listViewItems.setAdapter(adapter);
        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Separate ifs rather than else-if, but since i holds one value at most one branch
                // runs; positions above 8 do nothing. Each branch closes the end-side drawer
                // before acting.
                if(i==0) {
                    drawer.closeDrawer(Gravity.END);
                    Intent intentset=new Intent(context, Setting_activity.class);
                    context.startActivity(intentset);
                }

                if (i==1)  {
                    drawer.closeDrawer(Gravity.END);
                    Intent intentdoaMatn=new Intent(context, Matn.class);
                    intentdoaMatn.putExtra("key",1);
                    context.startActivity(intentdoaMatn);

                }
                if (i==2)  {
                    drawer.closeDrawer(Gravity.END);
                    // Constant.market picks the store as 1, 2 or 3; any other value leaves this
                    // row closing the drawer and doing nothing else. Rows 3 to 7 repeat the same
                    // three-way choice.
                    if(Constant.market==1) lin.rate_googleplay(context);
                    if(Constant.market==2) lin.rate_bazaar(context);
                    if(Constant.market==3) lin.rate_myket(context);

                }
                if (i==3)  {
                    drawer.closeDrawer(Gravity.END);
                    if(Constant.market==1) lin.share_googleplay(context);
                    if(Constant.market==2) lin.share_bazaar(context);
                    if(Constant.market==3) lin.share_myket(context);
                }
                if(i==4)  {
                    drawer.closeDrawer(Gravity.END);
                    if(Constant.market==1) lin.other_googleplay(context);
                    if(Constant.market==2) lin.other_bazaar(context);
                    if(Constant.market==3) lin.other_myket(context);
                }
                if(i==5)  {
                    drawer.closeDrawer(Gravity.END);
                    if(Constant.market==1) lin.orooj_googleplay(context);
                    if(Constant.market==2) lin.orooj_bazaar(context);
                    if(Constant.market==3) lin.orooj_myket(context);

                }
                if(i==6)  {
                    drawer.closeDrawer(Gravity.END);
                    if(Constant.market==1) lin.telegram_googleplay(context);
                    if(Constant.market==2) lin.telegram_bazaar(context);
                    if(Constant.market==3) lin.telegram_myket(context);
                }
                if(i==7)  {
                    drawer.closeDrawer(Gravity.END);
                    if(Constant.market==1) lin.ashura_googleplay(context);
                    if(Constant.market==2) lin.ashura_bazaar(context);
                    if(Constant.market==3) lin.ashura_myket(context);
                }
                if(i==8)  {
                    drawer.closeDrawer(Gravity.END);
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.helpdialog);
                    dialog.setCancelable(true);
                    TextView text=dialog.findViewById(R.id.texthelp);
                    // Loads "sans.ttf" from the asset root, while SetFont loads "font/sans.ttf";
                    // createFromAsset throws if the named asset is missing.
                    Typeface FontAll=Typeface.createFromAsset(context.getAssets(),"sans.ttf");
                    text.setTypeface(FontAll);
                    TextView ok=dialog.findViewById(R.id.okhelp);
                    // The ok view dismisses explicitly; setCancelable(true) also lets the back key
                    // or an outside touch close the dialog.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * commit() writes synchronously before returning, and its own success flag is ignored, so this
     * method returns true in every case that doesn't throw.
     */
    public Boolean WritePreference(Context context, String key,int value){
        SharedPreferences shared=context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared.edit();
        editor.putInt(key,value);
        editor.commit();
        return true;
    }

    public int ReadPreference(Context context, String key,int defalutvalue){
        // Opens the same "setting" file as WritePreference, so an int written there under a key
        // reads back here; defalutvalue comes back when the key is absent.
        SharedPreferences shared_ = context.getSharedPreferences("setting",Context.MODE_APPEND);
        return  shared_.getInt(key, defalutvalue);
    }

    /**
     * type selects the cast: 1 TextView, 2 Button, 3 EditText, 4 RadioButton; any other value
     * loads the font and changes nothing. A view that doesn't match its type throws
     * ClassCastException, and the typeface is loaded again on each call.
     */
    public void SetFont(Context context,View view ,int type)
    {
        Typeface FontAll=Typeface.createFromAsset(context.getAssets(),"font/sans.ttf");

        if(type==1){
            TextView text=(TextView) view;
            text.setTypeface(FontAll);
        }

        if(type==2){
            Button btn=(Button) view;
            btn.setTypeface(FontAll);
        }
        if(type==3){
            EditText editText=(EditText) view;
            editText.setTypeface(FontAll);
        }
        if(type==4){
            RadioButton radioButton=(RadioButton)view;
            radioButton.setTypeface(FontAll);
        }
    }
    /**
     * Only id 0 maps to a key, "madah"; every other id returns null, so callers must check before
     * using the result as a preference key.
     */
    public String KeyShared(int id)
    {
        String key=null;
        switch (id){
            case 0:
                key="madah";
                break;

        }
        return key;
    }

    public void FontForAll(Context context){
        // Passes the "SERIF" name with the same asset path SetFont uses, so both helpers draw on
        // one font file.
        Typefaceutil.overrideFont(context, "SERIF", "font/sans.ttf");
    }

    // is install packagge
    public static boolean isAppInstalled(Context context, String packageName) {
        // Flag 0 requests no extra metadata since only existence matters; NameNotFoundException is
        // the sole signal of absence and becomes false.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
