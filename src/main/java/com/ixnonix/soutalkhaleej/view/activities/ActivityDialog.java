/*
 * Shows a dialog-style screen with the text from the intent's message extra and an OK button that
 * closes it.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;

public class ActivityDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which the text view shows as empty text.
        String message = getIntent().getStringExtra("message");

        setContentView(R.layout.dialoglayout);

        TextView tv = (TextView) findViewById(R.id.text);
        tv.setText(message);

        Button dialogButton = (Button) findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                finish();
            }
        });
    }
}
