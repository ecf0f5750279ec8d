/*
 * Builds a price-comparison row per Pricing entry, showing network and plan size, the user, agent
 * and API prices side by side, and the plan type. getView takes the entry at the requested
 * position from the list given to the constructor and formats each field into a freshly inflated
 * row.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Pricing;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class PricingAdapter extends ArrayAdapter<Pricing> {

    Context context;
    List<Pricing> arrayListServices;


    public PricingAdapter(Context context, List<Pricing> arrayListServices) {
        super(context, R.layout.items_row_agent_benefit, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_row_agent_benefit, null, true);


        TextView servicesTv = (TextView) view.findViewById(R.id.servicesTv);
        TextView userPTv = (TextView) view.findViewById(R.id.userPTv);
        TextView agentTv = (TextView) view.findViewById(R.id.AgentTv);
        TextView APITv = (TextView) view.findViewById(R.id.APITv);
        TextView durationTv = (TextView) view.findViewById(R.id.durationTv);


        String unit = arrayListServices.get(position).geteUnit();
        // The type is bracketed with a leading space: "SME" becomes " (SME)" and is shown in
        // durationTv.
        String type =" (" + arrayListServices.get(position).geteType() + ")";
        String size = arrayListServices.get(position).geteSize();
        // Each of the three price tiers gets a bare "N" prefix, so "280" shows "N280".
        String userPrice ="N" + arrayListServices.get(position).geteUserPrice();
        String agentPrice ="N" + arrayListServices.get(position).geteAgentPrice();
        String APIPrice ="N" + arrayListServices.get(position).geteAPIPrice();

        String network =arrayListServices.get(position).getNetwork();


        String roundBC = size + unit;

        servicesTv.setText(network + " " + roundBC);

        userPTv.setText(userPrice);
        agentTv.setText(agentPrice);
        APITv.setText(APIPrice);
        durationTv.setText(type);

        return  view;

    }
}
