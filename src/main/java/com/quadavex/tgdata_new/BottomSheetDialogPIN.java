package com.quadavex.tgdata_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * PIN sheet shown over a payment confirmation. The stored 4-digit passcode closes it and is kept
 * in PIN_GET; cancel abandons the purchase by closing the screen beneath.
 */
public class BottomSheetDialogPIN extends BottomSheetDialogFragment {

    /**
     * The last PIN entered correctly ("" until then).
     */
    public static String PIN_GET = "";

    private String pin = "";
    private TextView pinTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_pin_layout, container, false);

        TextView pinTitle = v.findViewById(R.id.pinTitle);
        pinTitle.setText("Enter your 4-digit PIN");
        pinTv = v.findViewById(R.id.xhPinTv);

        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
                R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            v.findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDigit(digit);
                }
            });
        }

        v.findViewById(R.id.btnclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pin = "";
                pinTv.setText("");
            }
        });

        v.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getActivity().finish();
            }
        });

        return v;
    }

    private void addDigit(String digit) {
        if (pin.length() >= 4) {
            return;
        }
        pin = pin + digit;
        pinTv.setText(pin.replaceAll(".", "*"));
        if (pin.length() == 4) {
            if (pin.equals(SharedPrefManager.getInstance(getContext()).getPassCode())) {
                PIN_GET = pin;
                dismiss();
            } else {
                Toast.makeText(getContext(), "Wrong PIN, try again", Toast.LENGTH_SHORT).show();
                pin = "";
                pinTv.setText("");
            }
        }
    }
}
