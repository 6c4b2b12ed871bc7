/*
 * Empty screen that only inflates the activity_crop layout when it is created.
 */
package com.dornevo.picselector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
    }
}
