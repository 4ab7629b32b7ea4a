/*
 * Shows a mascot received as a serialized copy, so every change is made on that copy and written
 * back with updateShimeji. The preview is a MascotView inside a layout, which plays in place at
 * scale 1.0 in mode 0. Unlocking runs through PreviewDialog, whose listener spends coins, shows a
 * rewarded ad or sends the user to earn coins. Each unlock updates the row, the buttons and any
 * running overlay.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.lib.ShimejiService;
import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;
import com.mivatia.bts.shimeji.lib.mascot.MascotView;
import com.mivatia.bts.shimeji.ui.dialog.PreviewDialog;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.RewardAdListener;

/**
 * A mascot's page (extra "extra_shimeji"): the mascot playing, a button that puts it on the
 * screen, and the previews of its two specials, each unlocked for 20 coins or a rewarded ad.
 */
public class ShimejiDetailActivity extends AppCompatActivity {

    private Shimeji shimeji;
    private Button specialButton;
    private Button special2Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimeji_detail);
        shimeji = (Shimeji) getIntent().getSerializableExtra("extra_shimeji");
        ((TextView) findViewById(R.id.detail_name)).setText(shimeji.getName());
        MascotView mascotView = new MascotView(this, new ActiveShimeji(shimeji.getId()),
                new MascotConfig(0, shimeji.getSpecialLock(), shimeji.getSpecial2Lock()), () -> {
        });
        // Sized from the mascot's first frame; a mascot without frames gets a 0 by 0 preview.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mascotView.width, mascotView.height);
        params.gravity = android.view.Gravity.CENTER;
        ((ViewGroup) findViewById(R.id.detail_preview)).addView(mascotView, params);
        specialButton = findViewById(R.id.special_button);
        special2Button = findViewById(R.id.special2_button);
        specialButton.setOnClickListener(v -> showPreview(1));
        special2Button.setOnClickListener(v -> showPreview(2));
        findViewById(R.id.add_button).setOnClickListener(v -> addToScreen());
        showLocks();
    }

    private void showLocks() {
        // A button stays enabled only while its lock is 1, so an unlocked special cannot be bought
        // again.
        specialButton.setEnabled(shimeji.getSpecialLock() == 1);
        special2Button.setEnabled(shimeji.getSpecial2Lock() == 1);
    }

    /**
     * mode 1 previews the first special, mode 2 the second.
     */
    private void showPreview(int mode) {
        new PreviewDialog(shimeji.getId(), mode, new PreviewDialog.Listener() {
            @Override
            public void onAd() {
                AdsManager.getInstance().showRewardedAd(ShimejiDetailActivity.this, new RewardAdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailed() {
                    }

                    // The special is unlocked only when the reward is granted; closing the ad or a
                    // failed ad leaves the lock in place.
                    @Override
                    public void onRewarded() {
                        unlockSpecial(mode);
                    }
                });
            }

            @Override
            public void onUse() {
                SharedPreferenceUtil.getInstance().subtractCoins(20);
                unlockSpecial(mode);
            }

            @Override
            public void onCancel() {
                startActivity(new Intent(ShimejiDetailActivity.this, EarnCoinActivity.class));
            }
        }).show(getSupportFragmentManager(), "preview");
    }

    private void unlockSpecial(int mode) {
        // Mode 1 clears the first lock; any other mode clears the second.
        if (mode == 1) {
            shimeji.setSpecialLock(0);
        } else {
            shimeji.setSpecial2Lock(0);
        }
        DBProxy.getInstance().updateShimeji(shimeji);
        showLocks();
        // The overlay reads the locks when it builds each window, so it needs a reload before
        // walks can turn into the new special.
        reloadOverlay();
    }

    /**
     * Stores a new active mascot and goes back to the main screen, whose list shows it.
     */
    private void addToScreen() {
        // The new row gets scale 1.0 and is not ground-only; addActiveShimeji fills in its id.
        DBProxy.getInstance().addActiveShimeji(new ActiveShimeji(shimeji.getId()));
        reloadOverlay();
        // CLEAR_TOP with SINGLE_TOP returns to a MainActivity already on the back stack and closes
        // the screens above it, instead of starting another one.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * A running overlay loads the active mascots again, so it shows the change.
     */
    private void reloadOverlay() {
        // When the enable_shimeji preference is off, no service is started, and the change only
        // waits in the database.
        if (SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji")) {
            startService(new Intent(this, ShimejiService.class).setAction("com.start.shimeji"));
        }
    }
}
