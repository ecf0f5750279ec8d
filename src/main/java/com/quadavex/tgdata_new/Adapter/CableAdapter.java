/*
 * Builds one list row per Cable entry, showing its price, plan and service id, with a logo picked
 * from the service id. getView reads the entry at the requested position from the list given to
 * the constructor and fills a freshly inflated electricity-style row, so no row inherits another
 * row's icon or text.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Cable;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class CableAdapter extends ArrayAdapter<Cable> {

    Context context;
    List<Cable> arrayListServices;



    public CableAdapter(Context context, List<Cable> arrayListServices) {
        // getView below inflates a different row layout, so the layout passed here does not decide
        // how rows look.
        super(context, R.layout.items_services_list_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // A null root returns the row unattached for the ListView to attach. convertView is never
        // reused, so each row starts from the layout defaults.
        View view = layoutInflater.inflate(R.layout.items_electricity_list_row, null, true);


        TextView username = (TextView) view.findViewById(R.id.providerTV);
        TextView title2 = (TextView) view.findViewById(R.id.providerSubTV);
        TextView abbreviation = (TextView) view.findViewById(R.id.abbreviation);
        ImageView iconTv = (ImageView) view.findViewById(R.id.iconIv);

        String eId = arrayListServices.get(position).geteId();
        String cable = arrayListServices.get(position).getPlan();
        String description =arrayListServices.get(position).getServiceID();

        // The price gets a currency prefix: "1500" reads "NGN 1500", and a null price prints "NGN
        // null".
        username.setText("NGN "+arrayListServices.get(position).getPrice());
        abbreviation.setText(description);
        title2.setText(cable);

        // Every branch of the chain below sets the icon again, including the else branch, so this
        // first value is always replaced.
        iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_live_tv_24));

        // Matching is exact and case-sensitive: "dstv" gets the dstv drawable, while "DSTV" falls
        // to the generic TV icon. A null service id throws NullPointerException here.
        if(description.equals("dstv")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.dstv));
        }else if(description.equals("showmax")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.showmax));
        }else if(description.equals("gotv")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.gotv));
        }else if(description.equals("startimes")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.startimes));
        }else{
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_live_tv_24));
        }


        return  view;

    }
}
