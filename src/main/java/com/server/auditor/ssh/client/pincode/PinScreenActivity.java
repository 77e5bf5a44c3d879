/*
 * Single-screen PIN prompt: the OK button compares the typed text with the stored app PIN and
 * finishes at once, so each try ends the screen. Leaving by back also yields RESULT_CANCELED,
 * Android's default result.
 */
package com.server.auditor.ssh.client.pincode;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

/** Asks for the app PIN (action "pin_screen_action_confirm_4"): RESULT_OK only for the right one. */
public class PinScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_screen);
        EditText pin = findViewById(R.id.pin_input);
        findViewById(R.id.pin_ok).setOnClickListener(v -> {
            String pinCode = AppSettings.getInstance().getPinCode();
            // With no PIN stored nothing matches, not even an empty entry.
            boolean confirmed = pinCode != null && pinCode.equals(pin.getText().toString());
            setResult(confirmed ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
    }
}
