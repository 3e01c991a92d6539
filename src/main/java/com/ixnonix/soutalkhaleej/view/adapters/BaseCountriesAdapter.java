/*
 * Spinner-style adapter for CountryModel items. It starts empty and is filled through
 * ArrayAdapter's add methods. It shows each country's name, in white in the closed view and in the
 * layout's own color in the dropdown.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;

import java.util.ArrayList;

public class BaseCountriesAdapter extends ArrayAdapter<CountryModel> {

    public BaseCountriesAdapter(Context context) {
        // The backing list starts as a new empty ArrayList, so nothing shows until items are
        // added.
        super(context, R.layout.adapter_custom_array_adapter_item, new ArrayList<CountryModel>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        CountryModel item = getItem(position);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        // Replaces the toString text that super wrote, so CountryModel needs no toString for
        // display.
        tv.setText(item.getName());
        tv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        CountryModel item = getItem(position);

        TextView tvName = (TextView) view.findViewById(android.R.id.text1);
        // No color is set here, so dropdown rows keep the text color the layout defines.
        tvName.setText(item.getName());

        return view;
    }
}
