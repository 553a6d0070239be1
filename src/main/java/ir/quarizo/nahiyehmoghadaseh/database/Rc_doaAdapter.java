/*
 * Binds the prayer lines to list rows and styles each row from settings that are read once, when
 * the adapter is built, so a change on the settings screen shows only in a newly built adapter.
 * onCreateViewHolder inflates a row and keeps its two text views in a ViewHolder, and
 * onBindViewHolder fills them. A row is marked when its position equals the static
 * MainActivity.PlayingItemPost, which is read only at bind time, so the rows must be rebound for
 * the mark to move.
 */
package ir.quarizo.nahiyehmoghadaseh.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.MainActivity;
import ir.quarizo.nahiyehmoghadaseh.R;

import java.util.List;

/**
 * Rows of the prayer text in the font, size and translation setting stored in the "setting"
 * preferences; the row at MainActivity.PlayingItemPost is marked as the one being recited.
 */
public class Rc_doaAdapter extends RecyclerView.Adapter<Rc_doaAdapter.ViewHolder> {
    Context context;
    List<Doa> doa_itm;
    Typeface font;
    int font_size;
    boolean tarjome;
    boolean night;

    public Rc_doaAdapter(Context context, List<Doa> doa_itm) {
        this.context = context;
        this.doa_itm = doa_itm;
        // On a first start these defaults apply: size 12, translation shown (1) and day colors
        // (0). Any nonzero stored int turns a flag on.
        SharedPreferences shpSettinh = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        font = Typeface.createFromAsset(context.getAssets(), shpSettinh.getString("font_type", "Neirizi.ttf"));
        font_size = shpSettinh.getInt("font_size", 12);
        tarjome = shpSettinh.getInt("tarjome", 1) != 0;
        night = shpSettinh.getInt("night", 0) != 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView tarjome;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.doa_text);
            tarjome = view.findViewById(R.id.doa_tarjome);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.doa_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Doa doa = doa_itm.get(position);
        boolean playing = position == MainActivity.PlayingItemPost;
        // The marked row has a light background, so its text stays dark even at night.
        int textColor = night && !playing ? Color.WHITE : Color.BLACK;
        // Holders are recycled, so every bind sets the background, including back to transparent;
        // otherwise a reused holder would keep the playing highlight.
        holder.itemView.setBackgroundColor(playing ? context.getResources().getColor(R.color.playing) : Color.TRANSPARENT);
        holder.text.setText(doa.text);
        holder.text.setTypeface(font);
        // setTextSize(float) takes sp, so the stored 12 becomes 12 sp on both text views.
        holder.text.setTextSize(font_size);
        holder.text.setTextColor(textColor);
        holder.tarjome.setText(doa.tarjome);
        holder.tarjome.setTextSize(font_size);
        holder.tarjome.setTextColor(textColor);
        holder.tarjome.setVisibility(tarjome ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return doa_itm.size();
    }
}
