/*
 * Lists wallet transactions, each row showing service, description, amount, date, phone, reference
 * and a status badge. getView reads the History entry at the requested position from the list
 * given to the constructor and fills a fresh transaction row. It then styles the icon by keywords
 * in the service name and the badge by keywords in the status. Because every row is inflated anew,
 * a branch that leaves an icon or colour unset shows the layout's default, never another row's
 * leftover.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.History;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<History> {

    Context context;
    List<History> arrayListServices;



    public HistoryAdapter(Context context, List<History> arrayListServices) {
        super(context, R.layout.items_transaction_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_transaction_row, null, true);


        TextView username = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.title2);
        TextView amountTv = (TextView) view.findViewById(R.id.AmountTv);
        TextView statusTv = (TextView) view.findViewById(R.id.StatusTv);
        TextView dateTv = (TextView) view.findViewById(R.id.Data2);
        ImageView iconTv = (ImageView) view.findViewById(R.id.iconTv);

        TextView mTokenTv = (TextView) view.findViewById(R.id.title2B);
        TextView mPhoneTv = (TextView) view.findViewById(R.id.PhoneTvB);

        String date = arrayListServices.get(position).geteDate();
        String status = arrayListServices.get(position).geteStatus();
        String service = arrayListServices.get(position).geteService();
        String amount = arrayListServices.get(position).geteAmount();
        String desc = arrayListServices.get(position).geteDesc();
        String phone = arrayListServices.get(position).getePhone();
        String token = arrayListServices.get(position).geteRef();

        dateTv.setText(date);
        username.setText(service);
        // The amount gets a bare "N" prefix: "500" reads "N500".
        amountTv.setText("N" + amount);
        // The description is shown after a dash, so "Top up" reads "- Top up".
        description.setText("- " + desc);

        mPhoneTv.setText(phone);
        mTokenTv.setText(token);

        // The first matching branch wins, in this order, so "MTN Data Bonus" takes the wifi icon
        // and never reaches a later branch. Only three spellings are checked, so "dAta" misses.
        if (service.contains("data")||service.contains("Data")||service.contains("DATA")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_wifi_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorPrimary2));
        }else if(service.contains("mtn")||service.contains("glo")||service.contains("etisalat")||service.contains("airtel")){
            username.setText("Airtime");
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_local_phone_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorPink));
        }
        else if (service.contains("Electricity")||service.contains("electricity")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_electrical_services_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorGreen));
        }
        else if (service.contains("Cable Sub")||service.contains("Cable")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.baseline_live_tv_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorYellow));
        }
        else if (service.contains("Mannual Funding")||service.contains("Funding")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.ic_baseline_account_balance_wallet_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorV));
        }
        else if(service.contains("Bonus Deduction")){
            iconTv.setImageDrawable(getContext().getDrawable(R.drawable.ic_baseline_account_balance_wallet_24));
            iconTv.setColorFilter(getContext().getColor(R.color.colorRed));
        }


        // The check is case-sensitive: "Successful" gets green text on the light-blue badge, while
        // "successful" drops to the else branch.
        if(status.contains("Successful")){
            statusTv.setText(status);
            statusTv.setBackground(getContext().getDrawable(R.drawable.shape_new_with_boder_ligth_blue_color));
            statusTv.setTextColor(getContext().getColor(R.color.colorGreen));
        }
       else if(status.contains("Processing")||status.contains("processing")){
           statusTv.setText(status);
           statusTv.setBackground(getContext().getDrawable(R.drawable.shape_new_with_boder_ligth_red_color));

        }

        else {
            // Any other status, e.g. "Failed", shows red text on the red-bordered badge.
            statusTv.setText(status);
            statusTv.setBackground(getContext().getDrawable(R.drawable.shape_new_with_boder_ligth_red_color));
            statusTv.setTextColor(getContext().getColor(R.color.colorRed));
         }



        return  view;

    }
}
