/*
 * Runs the home screen: a three-column grid of active shimejis from DBProxy, a coin count, an
 * on/off switch for the overlay service, and buttons that open other screens or menus. onResume
 * reloads the coin count, sets the switch from the stored "enable_shimeji" flag and rebuilds the
 * list, so changes made elsewhere show when the user comes back. Starting the overlay needs the
 * draw-over-apps permission. checkOverlayPermission sends the user to system settings when it is
 * missing, and onActivityResult stores the outcome and starts ShimejiService. While the activity
 * lives it also observes CoinChangeObservable to refresh the coin text.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.ShimejiService;
import com.mivatia.bts.shimeji.minigame.views.MenuActivity;
import com.mivatia.bts.shimeji.observable.CoinChangeObservable;
import com.mivatia.bts.shimeji.ui.adapter.ActiveShimejiAdapter;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.MenuActionUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.otaku.ad.waterfall.AdsManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements Observer {
    private final String tag = this.getClass().getSimpleName();
    private Context context;
    RecyclerView recyclerView;
    Switch enableSwitch;
    TextView coinsText;

    /**
     * Replaced by a new list from DBProxy on each refresh, and the new adapter is given that list.
     */
    private ArrayList shimejis = new ArrayList();

    /**
     * Builds a fresh adapter each time instead of updating the old one, so the whole grid redraws
     * with the current rows.
     */
    private void refreshShimejiList() {
        shimejis = DBProxy.getInstance().getActiveShimejis();
        ActiveShimejiAdapter activeShimejiAdapter = new ActiveShimejiAdapter(
                shimejis, new ActiveShimejiAdapter.Listener() {
            @Override
            public void onAddClick() {
                // Without the overlay permission the list screen is not opened. The user is sent
                // to settings instead and has to tap again after granting it.
                if (checkOverlayPermission()) {
                    Intent intent = new Intent(context, ShimejiListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onEditClick(ActiveShimeji m) {
                Intent intent = new Intent(context, EditShimejiActivity.class);
                intent.putExtra("active_id", m.getId());
                startActivity(intent);
            }

            @Override
            public void onRemoveClick(ActiveShimeji m) {
                // The row is removed from the database first, so the refreshed grid no longer
                // shows it. After that the service gets a remove action carrying the same id.
                DBProxy.getInstance().removeActiveShimeji(m);
                refreshShimejiList();
                // Notify service
                Intent service = new Intent(context, ShimejiService.class);
                service.setAction("com.remove.shimeji");
                service.putExtra("active_id", m.getId());
                startService(service);
            }
        });
        recyclerView.setAdapter(activeShimejiAdapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code that checkOverlayPermission uses. On return the stored flag is set
        // to match the actual permission, whatever the switch showed, and a granted permission
        // starts the overlay.
        if (requestCode == 3) {
            if (!Settings.canDrawOverlays(this)) {
                // permission not granted...
                SharedPreferenceUtil.getInstance().putBoolean("enable_shimeji", false);
            } else {
                SharedPreferenceUtil.getInstance().putBoolean("enable_shimeji", true);
                startService(new Intent(context, ShimejiService.class).setAction("com.start.shimeji"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Asks OneSignal to request notification permission. The outcome is not used here.
        OneSignal.getNotifications().requestPermission(false, Continue.none());
        recyclerView = findViewById(R.id.recycler_view);
        enableSwitch = findViewById(R.id.enable_switch);
        coinsText = findViewById(R.id.coins_text);
        coinsText.setOnClickListener((v) -> {
            openEarnCoinActivity();
        });
        View settingButton = findViewById(R.id.setting_button);
        settingButton.setOnClickListener((v) -> {
            openSettings();
        });
        View menuPrimary = findViewById(R.id.menu_primary_button);
        menuPrimary.setOnClickListener((v) -> {
            openMenuPrimary();
        });
        View menuActivity = findViewById(R.id.minigame_button);
        menuActivity.setOnClickListener((v) -> {
            openMenuActivity();
        });
        View menuSecondary = findViewById(R.id.menu_secondary_button);
        menuSecondary.setOnClickListener((v) -> {
            openMenuSecondary();
        });
        // Registered here and removed in onDestroy, so update runs on coin changes for the whole
        // life of the activity, not only while it is visible.
        CoinChangeObservable.getInstance().addObserver(this);
        // Load ads container
        AdsManager.getInstance().showBanner(this, findViewById(R.id.ad_container));
        coinsText.setText("" + SharedPreferenceUtil.getInstance().getCoins());
        // Only the layout manager is set here. The adapter is attached by refreshShimejiList,
        // which runs from onResume.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoinChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        coinsText.setText("" + SharedPreferenceUtil.getInstance().getCoins());
        // The listener is detached before setChecked so that restoring the saved state does not
        // fire it and start or stop the service again.
        enableSwitch.setOnCheckedChangeListener(null);
        enableSwitch.setChecked(false);
        boolean enableShimeji = SharedPreferenceUtil.getInstance().getBoolean("enable_shimeji");
        if (enableShimeji) {
            enableSwitch.setChecked(true);
        } else {
            enableSwitch.setChecked(false);
        }
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.logVerbose(tag, "onCheckedChanged " + isChecked);
                SharedPreferenceUtil.getInstance().putBoolean("enable_shimeji", isChecked);
                // The flag is saved as true even without permission. onActivityResult later
                // rewrites it to match the permission and starts the service once granted.
                if (isChecked) {
                    if (checkOverlayPermission()) {
                        startService(new Intent(context, ShimejiService.class).setAction("com.start.shimeji"));
                    }
                } else {
                    // Turning the switch off stops the service outright, whether or not the
                    // permission was ever granted.
                    stopService(new Intent(context, ShimejiService.class).setAction("com.stop.shimeji"));
                }
            }
        });
        refreshShimejiList();
    }
    /**
     * Returns true only if the app may draw over other apps. Otherwise it opens the system page
     * for this package with request code 3 and returns false, and the caller must wait for
     * onActivityResult.
     */
    public boolean checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 3);
            return false;
        }
        return true;
    }
    public void openEarnCoinActivity() {
        Intent intent = new Intent(this, EarnCoinActivity.class);
        startActivity(intent);
    }
    @Override
    public void update(Observable o, Object arg) {
        coinsText.setText("" + SharedPreferenceUtil.getInstance().getCoins());
    }
    public void openMenuPrimary() {
        // MenuActionUtil builds and shows the menus, and this screen only triggers them.
        MenuActionUtil.getInstance(this).showPrimaryMenu();
    }
    public void openMenuSecondary() {
        MenuActionUtil.getInstance(this).showSecondaryMenu();
    }
    public void openMenuActivity() {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }
    public void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }
}
