/*
 * Shows PlayerItem entries in a spinner-style view, using the adapter_live_streaming_item layout
 * for both the closed view and the dropdown rows. Each row's text comes from
 * PlayerItemUtils.getTitle rather than the item's toString. Dropdown rows are always painted with
 * black text.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

import java.util.List;

public class BaseAdapterPlayerItems extends ArrayAdapter<PlayerItem> {

    protected Context context;

    public BaseAdapterPlayerItems(Context context, List<PlayerItem> datalist) {
        super(context, R.layout.adapter_live_streaming_item, datalist);

        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the row and writes the item's toString into it. The next lines
        // overwrite that with the title, which needs the layout's TextView to carry
        // android.R.id.text1.
        View v = super.getView(position, convertView, parent);

        TextView tvDisplay = (TextView) v.findViewById(android.R.id.text1);
        tvDisplay.setText(PlayerItemUtils.getTitle(getItem(position)));

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        TextView tvDisplay = (TextView) view.findViewById(android.R.id.text1);
        // The color is set on every call because dropdown rows use the same layout as the closed
        // view.
        tvDisplay.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        tvDisplay.setText(PlayerItemUtils.getTitle(getItem(position)));

        return view;
    }

}
