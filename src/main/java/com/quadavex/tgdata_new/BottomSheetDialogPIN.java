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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_pin_layout, container, false);

        TextView pinTitle = v.findViewById(R.id.pinTitle);
        pinTitle.setText("Enter your 4-digit PIN");

        new PinPad(v, pin -> {
            if (pin.equals(SharedPrefManager.getInstance(getContext()).getPassCode())) {
                PIN_GET = pin;
                dismiss();
            } else {
                Toast.makeText(getContext(), "Wrong PIN, try again", Toast.LENGTH_SHORT).show();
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
}
