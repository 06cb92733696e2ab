package com.melrania.VitalImagingCentre;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the code of the centre whose booking button was pressed. The centre screens send it as a
 * String under Intent.EXTRA_TEXT.
 */
public class BookRequest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView centre = new TextView(this);
        centre.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        setContentView(centre);
    }
}
