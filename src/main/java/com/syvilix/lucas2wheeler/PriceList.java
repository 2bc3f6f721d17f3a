package com.syvilix.lucas2wheeler;

import androidx.appcompat.app.AppCompatActivity;

/** Titled by its label in the manifest; the first commit holds nothing of what it shows. */
public class PriceList extends AppCompatActivity {
}
