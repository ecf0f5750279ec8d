/*
 * Shows a customer-service bottom sheet with three contact options: a WhatsApp group link, a
 * WhatsApp chat with a prefilled message, and the phone dialer. Each option starts its intent and
 * then dismisses the sheet. The sheet's layout is inflated in onCreateView, where the three rows
 * get their listeners.
 */
package com.quadavex.tgdata_new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDialog extends BottomSheetDialogFragment {
    private String ContactPhone;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_customres_services_layout, container, false);

        LinearLayout gd = v.findViewById(R.id.whatsApp);
        LinearLayout wt = v.findViewById(R.id.whatsAppChat);
        LinearLayout dc = v.findViewById(R.id.DirectCall);

        getContactPhone();


        gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsAppGroup();
                dismiss();
            }
        });

        wt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsAppChat();
                dismiss();
            }
        });

        dc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogCall();
                dismiss();
            }
        });


        return v;
    }



    private void openDialogCall() {

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Uri u = Uri.parse("tel:+2348000000000");

        Intent i = new Intent(Intent.ACTION_DIAL, u);

        try {
            startActivity(i);
        }catch (SecurityException | ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_LONG).show();
        }
    }

    private void getContactPhone() {


    }

    private void openWhatsAppGroup() {


        String link = Constants.WHTP_GROUP;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        // The chooser lets the user pick which app opens the group link; its title is empty.
        startActivity(Intent.createChooser(i, ""));


    }

    private void openWhatsAppChat() {


        String url = "https://api.whatsapp.com/send?phone=%s&text=%s";
        String to = "+2348000000000";
        String message = "Hi iam From ExampleApp";

        // String.format puts the number and message into the two %s slots of the chat URL, in that
        // order.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url, to, message)));
        startActivity(sendIntent);
    }
}
