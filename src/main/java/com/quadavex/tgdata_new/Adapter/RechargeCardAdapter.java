/*
 * Shows recharge-card plans as list rows with a plan name, a plan id badge and a network logo.
 * getView takes the RechargeCard at the requested position from the list given to the constructor,
 * fills a freshly inflated electricity-style row, and picks the logo from network_id.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.RechargeCard;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class RechargeCardAdapter extends ArrayAdapter<RechargeCard> {

    Context context;
    List<RechargeCard> arrayListServices;



    public RechargeCardAdapter(Context context, List<RechargeCard> arrayListServices) {
        super(context, R.layout.items_services_list_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_electricity_list_row, null, true);


        TextView providerTV = (TextView) view.findViewById(R.id.providerTV);
        TextView providerSubTV = (TextView) view.findViewById(R.id.providerSubTV);
        TextView abbreviation = (TextView) view.findViewById(R.id.abbreviation);
        ImageView iconTv = (ImageView) view.findViewById(R.id.iconIv);

        String eId = arrayListServices.get(position).getId();
        String provider = arrayListServices.get(position).getPlan();
        String description =arrayListServices.get(position).getNetwork_id();
        // This variable holds plan_id, and that is the value the abbreviation badge shows.
        String electricityid = arrayListServices.get(position).getPlan_id();
        String planid = arrayListServices.get(position).getPlan_id();


        providerTV.setText(provider);
        abbreviation.setText(electricityid);
        // The subtitle wraps the plan: plan "MTN 100" gives "The plan MTN 100".
        providerSubTV.setText("The plan " + provider);

        // network_id "1" gives the mtn icon and "2" the glo icon. Any other string, e.g. "3", gets
        // the generic call icon, and null throws NullPointerException.
        if(description.equals("1")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.mtn_ic));
        }else if(description.equals("2")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.glo_ic));
        }
        else {
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.call_blue_icon));
        }

        return  view;

    }
}
