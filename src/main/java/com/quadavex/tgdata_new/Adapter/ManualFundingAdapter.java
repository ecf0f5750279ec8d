/*
 * Lists bank accounts for manual wallet funding, one row each with bank name, account number and
 * account name. getView reads the ManualFund entry at the requested position from the list given
 * to the constructor and copies its three strings, unformatted, into a freshly inflated row.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.ManualFund;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class ManualFundingAdapter extends ArrayAdapter<ManualFund> {

    Context context;
    List<ManualFund> arrayListServices;



    public ManualFundingAdapter(Context context, List<ManualFund> arrayListServices) {
        super(context, R.layout.row_manual_fund_list_items, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // This is the same layout given to super, inflated anew on each call, so no recycled row
        // text appears.
        View view = layoutInflater.inflate(R.layout.row_manual_fund_list_items, null, true);

        TextView bankTv = (TextView) view.findViewById(R.id.tt1);
        TextView noTv = (TextView) view.findViewById(R.id.acTV);
        TextView nameTV = (TextView) view.findViewById(R.id.aNTV);


        String bank = arrayListServices.get(position).getBank();
        String no =arrayListServices.get(position).getNo();
        String name = arrayListServices.get(position).getName();

        bankTv.setText(bank);
        noTv.setText(no);
        nameTV.setText(name);

        return  view;

    }
}
