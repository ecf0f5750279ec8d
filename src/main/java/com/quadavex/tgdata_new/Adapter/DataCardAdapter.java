/*
 * Turns each DtCard into a data-plan row showing size, price and validity. getView reads the entry
 * at the requested position from the list given to the constructor and fills a newly inflated row,
 * so nothing carries over from earlier rows.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.DtCard;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class DataCardAdapter extends ArrayAdapter<DtCard> {

    Context context;
    List<DtCard> arrayListServices;



    public DataCardAdapter(Context context, List<DtCard> arrayListServices) {
        super(context, R.layout.items_services_list_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // This is the same layout passed to super, inflated fresh on every call.
        View view = layoutInflater.inflate(R.layout.items_services_list_row, null, true);


        TextView sizeTv = (TextView) view.findViewById(R.id.sizeTv);
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        TextView durationTv = (TextView) view.findViewById(R.id.durationTv);


        String size = arrayListServices.get(position).getDescription();
        String sizeType = arrayListServices.get(position).getPlan();
        // The currency prefix turns a price of "500" into "NGN 500".
        String price ="NGN "+arrayListServices.get(position).getPrice();
        String duration =arrayListServices.get(position).getValidity();


        // Description and plan are joined with one space, so "1.5" and "GB" read "1.5 GB".
        sizeTv.setText(size + " " + sizeType);
        priceTv.setText(price);
        durationTv.setText(duration);

        return  view;

    }
}
