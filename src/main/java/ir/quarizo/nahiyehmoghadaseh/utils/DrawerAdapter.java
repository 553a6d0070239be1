/*
 * Turns each drawer item into a row of the given layout, with the item's image resource in the
 * icon view and its name in the label view.
 */
package ir.quarizo.nahiyehmoghadaseh.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.quarizo.nahiyehmoghadaseh.R;

/**
 * Drawer rows: each item's icon and label in the given row layout.
 */
public class DrawerAdapter extends ArrayAdapter<ObjectItem> {
    int layoutResourceId;

    public DrawerAdapter(Context context, int layoutResourceId, ObjectItem[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a null convertView inflates a new one; both
        // views are set again on every call.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        ObjectItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.imageViewIcon)).setImageResource(item.image);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(item.itemName);
        return convertView;
    }
}
