/*
 * Lists plans as rows of description, price and validity. getView reads the Smile entry at the
 * requested position from the list given to the constructor and fills a freshly inflated row.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Smile;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class SmileAdapter extends ArrayAdapter<Smile> {

    Context context;
    List<Smile> arrayListServices;

    public SmileAdapter(Context context, List<Smile> arrayListServices) {
        super(context, R.layout.items_smile_list_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_smile_list_row, null, true);


        TextView desc = view.findViewById(R.id.DescTV);
        TextView amount = view.findViewById(R.id.PriceTv);
        TextView duration = view.findViewById(R.id.DurationTv);

        String descS = arrayListServices.get(position).getDescription();
        String amountS = arrayListServices.get(position).getPrice();
        String durationS = arrayListServices.get(position).getValidity();

        desc.setText(descS);
        // The price gets an "N" prefix with no space: "5000" shows "N5000".
        amount.setText("N" + amountS);
        duration.setText(durationS);

        return view;

    }
}
