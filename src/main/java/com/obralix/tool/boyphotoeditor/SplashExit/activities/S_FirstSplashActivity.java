/*
 * Shows the first start layout; a tap on btnStart opens S_SecondSplashActivity on top of this
 * screen, which is not finished.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obralix.tool.boyphotoeditor.R;

/**
 * Start screen opened by the splash; its one button opens the home screen.
 */
public class S_FirstSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_first_splash);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no finish() after the start, so Back from the home screen returns here.
                startActivity(new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class));
            }
        });
    }
}
