/*
 * Loads one row of the active table, shows it on a seek bar and a check box, and writes both back
 * only when save is pressed; leaving any other way discards the changes. Progress maps to scale in
 * steps of 0.1, and the same mapping feeds both the label and the stored value.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.ShimejiService;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

/**
 * Edits an active mascot (extra "active_id"): its size, from 0.5 to 2 times, and whether it stays
 * on the ground. Saving reloads a running overlay.
 */
public class EditShimejiActivity extends AppCompatActivity {

    private ActiveShimeji activeShimeji;
    private SeekBar sizeSeek;
    private CheckBox groundCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shimeji);
        activeShimeji = DBProxy.getInstance().getActiveShimeji(getIntent().getIntExtra("active_id", -1));
        TextView sizeText = findViewById(R.id.size_text);
        sizeSeek = findViewById(R.id.size_seek);
        groundCheck = findViewById(R.id.ground_check);
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeText.setText(sizeLabel());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Reverses scale(): 1.0 gives (1.0 − 0.5) × 10 = 5, and rounding snaps an in-between scale
        // to the nearest step, so 1.25 becomes 8 and saves as 1.3.
        sizeSeek.setProgress((int) Math.round((activeShimeji.getScale() - 0.5) * 10));
        // A seek bar already at the stored value fires no change, so the label is set here too.
        sizeText.setText(sizeLabel());
        groundCheck.setChecked(activeShimeji.isGroundOnly());
        findViewById(R.id.save_button).setOnClickListener(v -> save());
    }

    private double scale() {
        // Progress 0 is 0.5 and each step adds 0.1, so progress 15 gives 2.0.
        return 0.5 + sizeSeek.getProgress() / 10.0;
    }

    private String sizeLabel() {
        // Rounding hides floating-point noise: progress 2 gives 0.7 × 100, shown as 70%.
        return "Size: " + Math.round(scale() * 100) + "%";
    }

    private void save() {
        activeShimeji.setScale(scale());
        activeShimeji.setGroundOnly(groundCheck.isChecked());
        DBProxy.getInstance().updateActiveShimeji(activeShimeji);
        // Only a running overlay is restarted; the service reloads every active mascot, so this
        // one shows its new size and ground mode.
        if (SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji")) {
            startService(new Intent(this, ShimejiService.class).setAction("com.start.shimeji"));
        }
        finish();
    }
}
