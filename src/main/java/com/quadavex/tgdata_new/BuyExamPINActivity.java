/*
 * Screen for choosing an exam PIN quantity; the continue button only shows a not-available toast,
 * so nothing is bought here.
 */
package com.quadavex.tgdata_new;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BuyExamPINActivity extends AppCompatActivity {

    private EditText et_quaitity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_exam_pinactivity);


        et_quaitity = findViewById(R.id.et_quaitity);
        // A click on the quantity field opens a chooser rather than relying on typed input.
        findViewById(R.id.et_quaitity).setOnClickListener(view -> QuantityDialog());
        //buttons
        findViewById(R.id.btn_continue).setOnClickListener(view -> {

            Toast toast = Toast.makeText(this, "This services is not available right now !", Toast.LENGTH_SHORT);
            toast.show();

        });
    }

    /**
     * Lists the Constants.quantity strings, and the tapped index i writes that same string into
     * et_quaitity; for example, tapping the third item writes Constants.quantity[2].
     */
    private void QuantityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Quantity");
        builder.setItems(Constants.quantity, (dialogInterface, i) -> {
            et_quaitity.setText(Constants.quantity[i]);
        }).show();
    }
}
