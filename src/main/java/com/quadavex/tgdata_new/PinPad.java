package com.quadavex.tgdata_new;

import android.view.View;
import android.widget.TextView;

/**
 * The 4-digit keypad of the passcode screens and the PIN sheet (btn0..btn9, btnclear, xhPinTv):
 * it shows the keyed digits as stars and hands on each complete entry, then starts over.
 */
class PinPad {

    interface OnPin {
        void onPin(String pin);
    }

    private final TextView pinTv;
    private String pin = "";

    PinPad(View root, final OnPin listener) {
        pinTv = root.findViewById(R.id.xhPinTv);
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
                R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            root.findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pin = pin + digit;
                    pinTv.setText(pin.replaceAll(".", "*"));
                    if (pin.length() == 4) {
                        String entered = pin;
                        clear();
                        listener.onPin(entered);
                    }
                }
            });
        }
        root.findViewById(R.id.btnclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });
    }

    private void clear() {
        pin = "";
        pinTv.setText("");
    }
}
