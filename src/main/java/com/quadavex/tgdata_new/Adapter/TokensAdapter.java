/*
 * Turns a list of TokenL records into list rows: the adapter keeps the list passed to its
 * constructor, and for each position getView builds a row from the items_tokens_row layout and
 * copies seven of the record's fields into its text views, putting fixed labels in front of some
 * of them.
 */
package com.quadavex.tgdata_new.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadavex.tgdata_new.Model.TokenL;
import com.quadavex.tgdata_new.R;

import java.util.List;

public class TokensAdapter extends ArrayAdapter<TokenL> {

    Context context;
    /**
     * The same list is handed to the ArrayAdapter superclass, so the row count the superclass
     * reports matches the rows getView reads here by position.
     */
    List<TokenL> arrayListServices;
    public TokensAdapter(@NonNull Context context, List<TokenL> arrayList2) {
        super(context, R.layout.items_tokens_row, arrayList2);
        this.context = context;
        this.arrayListServices = arrayList2;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        @SuppressLint("ViewHolder") View view = layoutInflater.inflate(R.layout.items_tokens_row, null, true);

        TextView title = view.findViewById(R.id.StatusTv);
        TextView unitPrice = view.findViewById(R.id.AmountTv);
        TextView data = view.findViewById(R.id.Data2);
        TextView dataSize = view.findViewById(R.id.title2);
        TextView statusData = view.findViewById(R.id.iconTv);
        TextView meterNo = view.findViewById(R.id.mTokes2);
        TextView meterType = view.findViewById(R.id.mNumber2);
        TextView address = view.findViewById(R.id.mAddss);

        String eCustomerName = arrayListServices.get(position).geteCustomerName();
        String eUnitPrice = arrayListServices.get(position).geteUnit_price();
        String eStatus = arrayListServices.get(position).geteStatus();
        String eDate = arrayListServices.get(position).geteTransaction_date();
        String eToken = arrayListServices.get(position).geteToken();
        String eBusinessUnit = arrayListServices.get(position).geteBusinessUnit();
        String eCustomerAddress = arrayListServices.get(position).geteCustomerAddress();

        title.setText(eStatus);
        dataSize.setText(eCustomerName);
        // Labels are joined by string concatenation, so a unit price of "500" shows as "NGN 500"
        // and a null value shows as "NGN null".
        unitPrice.setText("NGN "+eUnitPrice);
        data.setText(eDate);
        statusData.setText(eCustomerName);
        meterNo.setText("Token : "+eToken);
        meterType.setText("Business Unit : "+eBusinessUnit);
        address.setText("Address : "+eCustomerAddress);

        return view;

    }
}
