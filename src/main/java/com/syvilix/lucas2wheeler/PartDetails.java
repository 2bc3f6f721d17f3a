package com.syvilix.lucas2wheeler;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the number that MainActivity hands on, under the "header" extra as the title.
 */
public class PartDetails extends AppCompatActivity {

    protected String numberKey = "partnumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        setTitle(getIntent().getStringExtra("header"));
        TextView number = findViewById(R.id.number);
        number.setText(getIntent().getStringExtra(numberKey));
    }
}
