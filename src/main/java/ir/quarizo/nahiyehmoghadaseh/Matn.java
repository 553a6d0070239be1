/*
 * Shows a text page under the shared header. When the launching intent's "key" extra is 1 or
 * absent, the title becomes Constant.menu_matn, the bundled font is applied, and text1 is shown in
 * place of text2. The header's menu button acts as back, and the ad view plus the share and gift
 * buttons follow Constant.market the same way as on the main screen.
 */
package ir.quarizo.nahiyehmoghadaseh;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.utils.Constant;
import ir.quarizo.nahiyehmoghadaseh.utils.Links;
import ir.quarizo.nahiyehmoghadaseh.utils.Setting;

public class Matn extends AppCompatActivity {
    Setting setting = new Setting();
    Links lin = new Links();
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matn);
        Bundle bundle = getIntent().getExtras();
        Typeface FontAll=Typeface.createFromAsset(getAssets(), "font/sans.ttf");

        // getInt falls back to 1 when the extra is missing, so a missing key also takes this
        // branch; any other value leaves the layout as inflated.
        if (bundle.getInt("key",1)==1) {
            ((TextView) findViewById(R.id.textView)).setText(Constant.menu_matn);
            ((TextView) findViewById(R.id.textView)).setTypeface(FontAll);

            ((TextView) findViewById(R.id.text1)).setTypeface(FontAll);
            findViewById(R.id.text1).setVisibility(View.VISIBLE);
            findViewById(R.id.text2).setVisibility(View.GONE);

        }
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Store value 1 shows the ad view, while 2 and 3 hide it.
        if (Constant.market==1)
            findViewById(R.id.ad).setVisibility(View.VISIBLE);
          if (Constant.market==2)
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
            if (Constant.market==3)
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
        // The link helper is chosen by the same store value; values outside 1 to 3 make the tap do
        // nothing.
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.market==1)
                    lin.share_googleplay(context);
                if (Constant.market==2)
                    lin.share_bazaar(context);
                if (Constant.market==3)
                    lin.share_myket(context);
            }
        });
    findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Constant.market==1)
                lin.gift_googleplay(context);
            if (Constant.market==2)
                lin.gift_bazaar(context);
            if (Constant.market==3)
                lin.gift_myket(context);
        }
    });
}

}
