package com.server.auditor.ssh.client;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. The editors, pickers and the proxy dialog all live in content_frame.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new LauncherFragment())
                    .commit();
        }
    }
}
