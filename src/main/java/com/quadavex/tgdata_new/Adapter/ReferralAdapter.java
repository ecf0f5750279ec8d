/*
 * Lists referred users by name, one per row. getView reads the Referrel entry at the requested
 * position from the list given to the constructor and puts its name into a freshly inflated row.
 * Because the list is passed to super, the number of rows follows that list's size.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Referrel;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class ReferralAdapter extends ArrayAdapter<Referrel> {

    Context context;
    List<Referrel> arrayListServices;



    public ReferralAdapter(Context context, List<Referrel> arrayListServices) {
        super(context, R.layout.items_referal, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_referal, null, true);


        TextView userTv = (TextView) view.findViewById(R.id.userTv);

        // The name is shown as-is, with no prefix or formatting.
        String user = arrayListServices.get(position).geteName();

        userTv.setText(user);

        return  view;

    }
}
