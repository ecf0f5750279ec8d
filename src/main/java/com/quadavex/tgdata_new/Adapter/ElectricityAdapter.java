/*
 * Shows electricity companies as list rows, each with a name, an abbreviation badge, a payment
 * subtitle and a logo. getView takes the Electricity entry at the requested position from the list
 * given to the constructor and fills a freshly inflated row. It then chooses the logo by matching
 * the entry's eId against fixed strings.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.Electricity;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class ElectricityAdapter extends ArrayAdapter<Electricity> {

    Context context;
    List<Electricity> arrayListServices;



    public ElectricityAdapter(Context context, List<Electricity> arrayListServices) {
        // getView inflates the electricity row layout rather than the one given here, so that
        // layout decides how rows look.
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

        String eId = arrayListServices.get(position).geteId();
        String provider = arrayListServices.get(position).getProvider();
        String description =arrayListServices.get(position).getAbbreviation();
        String electricityid = arrayListServices.get(position).getElectricityid();


        providerTV.setText(provider);
        abbreviation.setText(description);
        // The abbreviation is framed into the subtitle: "IE" gives "Postpaid and Prepaid IE
        // payment".
        providerSubTV.setText("Postpaid and Prepaid " + description + " payment");

        // eId is compared as an exact string. "3" picks kedco, while "03" or " 3" falls through to
        // the generic icon. Ids "1" through "10" each map to their own drawable. A null eId throws
        // NullPointerException.
        if(eId.equals("1")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.ikeja));
        }else if(eId.equals("2")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.eko));
        }
        else if(eId.equals("3")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.kedco));
        }
        else if(eId.equals("4")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.port));
        }
        else if(eId.equals("5")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.jos));
        }
        else if(eId.equals("6")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.ibedc));
        }
        else if(eId.equals("7")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.kaduna));
        }
        else if(eId.equals("8")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.abuja));
        }
        else if(eId.equals("9")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.enugu));
        }
        else if(eId.equals("10")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.becd));
        }else if(eId.equals("11")){
            // Id "11" and any unmatched id share the generic electrical-services icon.
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_electrical_services_24));
        }
        else{
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_electrical_services_24));
        }

        return  view;

    }
}
