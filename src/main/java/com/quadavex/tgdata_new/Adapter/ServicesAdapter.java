/*
 * Builds a data-plan row per Services entry with size, unit, type, user price and validity.
 * getView pulls the entry at the requested position from the list given to the constructor and
 * formats it into a freshly inflated services row. Only the user price is shown.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Services;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class ServicesAdapter extends ArrayAdapter<Services> {

    Context context;
    List<Services> arrayListServices;



    public ServicesAdapter(Context context, List<Services> arrayListServices) {
        super(context, R.layout.items_services_list_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_services_list_row, null, true);


        TextView sizeTv = (TextView) view.findViewById(R.id.sizeTv);
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        TextView durationTv = (TextView) view.findViewById(R.id.durationTv);


        String unit = arrayListServices.get(position).geteUnit();
        String type =" (" + arrayListServices.get(position).geteType() + ")";
        String size = arrayListServices.get(position).geteSize();
        // The user price gets the "NGN " prefix, so "300" gives "NGN 300". The validity days are
        // shown raw.
        String price ="NGN " + arrayListServices.get(position).geteUserPrice();
        String duration =arrayListServices.get(position).geteDays();

        sizeTv.setText(size + unit + type);
        priceTv.setText(price);
        durationTv.setText(duration);


        return  view;

    }
}
