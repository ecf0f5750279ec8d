/*
 * Renders purchased data-card tokens as list rows with card name, username, amount, date and the
 * PIN details. getView takes the DataCard at the requested position from the list given to the
 * constructor and writes its fields into a freshly inflated token row. Several fields appear twice
 * under different labels.
 */
package com.quadavex.tgdata_new.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadavex.tgdata_new.Model.DataCard;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class DataCardTokenAdapter extends ArrayAdapter<DataCard> {

    Context context;
    List<DataCard> arrayListServices;


    public DataCardTokenAdapter(Context context, List<DataCard> arrayListServices) {
        super(context, R.layout.items_tokens_row, arrayListServices);

        this.context = context;
        this.arrayListServices = arrayListServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.items_tokens_row, null, true);


        TextView StatusTv = (TextView) view.findViewById(R.id.StatusTv);
        TextView AmountTv = (TextView) view.findViewById(R.id.AmountTv);
        TextView Data2 = (TextView) view.findViewById(R.id.Data2);
        TextView title2 = (TextView) view.findViewById(R.id.title2);
        TextView iconTv = (TextView) view.findViewById(R.id.iconTv);

        TextView mTokesTv = (TextView) view.findViewById(R.id.mTokes2);
        TextView mNumber2 = (TextView) view.findViewById(R.id.mNumber2);
        TextView mAddss2 = (TextView) view.findViewById(R.id.mAddss);


        String status = arrayListServices.get(position).getUsername();
        // The product value doubles as the amount, so product "200" shows "NGN 200" here and
        // "Product : 200" further down.
        String amount = "NGN " + arrayListServices.get(position).getProduct();
        String description = arrayListServices.get(position).getCard_name();
        String date = arrayListServices.get(position).getTransaction_date();

        String Token_pin =arrayListServices.get(position).getPin();
        String Token_price =arrayListServices.get(position).getProduct();
        String Token_value =arrayListServices.get(position).getLoad_pin();
        String Token_units1 =arrayListServices.get(position).getCheck_balance();

        StatusTv.setText(description);
        title2.setText(status);
        AmountTv.setText(amount);
        Data2.setText(date);
        // The username fills both title2 and iconTv.
        iconTv.setText(status);

        mTokesTv.setText("PIN : " + Token_pin);
        mNumber2.setText("Product : " + Token_price);
        // Load and check-balance text share one line, e.g. "Load PIN : x Check Balance : y". A
        // null field prints as "null".
        mAddss2.setText("Load PIN : " + Token_value + " Check Balance : " + Token_units1);


        return  view;

    }
}
