/*
 * Startup screen that shows a splash image, sets up ads, billing, remote config and data loading,
 * then decides where to go next. All the work runs in onCreate in a fixed order: ad setup, a
 * one-time first-launch reward, billing and config fetch, a background data task, then checks of
 * the update and redirect configs held by ConfigManager. An enabled redirect shows a dialog and
 * returns early, so the activity waits on the user. Otherwise a two-second delay opens
 * MainActivity and closes the splash.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.purchase.MyBillingManager;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.server.config.redirect.RedirectModel;
import com.mivatia.bts.shimeji.server.config.update.UpdateModel;
import com.mivatia.bts.shimeji.server.data.DataLoadTask;
import com.mivatia.bts.shimeji.shield.ShieldLib;
import com.mivatia.bts.shimeji.ui.dialog.AppUpdateNotiDialog;
import com.mivatia.bts.shimeji.ui.dialog.RedirectDialog;
import com.mivatia.bts.shimeji.util.AppInfoUtil;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.MenuActionUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.NotSupportPlatformException;
import com.otaku.ad.waterfall.model.AdModel;

public class SplashActivity extends AppCompatActivity {

    private final String logTag = getClass().getSimpleName();

    /**
     * Kept so the anonymous dialog listeners and the delayed Runnable can start activities with
     * this activity as their context.
     */
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.k);

        // Writes the app signature hash from ShieldLib to the log at warning level.
        LogUtil.logWarning(logTag, "sign_: " + ShieldLib.getSignatureHash(this));

        // show splash image
        activityContext = this;
        Glide.with(this).load(R.drawable.G).into((ImageView) findViewById(R.id.a0));

        // init ad config
        try {
            // Registers two ad sources, admob and unity, each built from four string resources and
            // an empty final argument. If AdsManager rejects a platform, the trace is printed and
            // startup goes on.
            AdsManager.getInstance().init(this, false, new AdModel("admob",
                    getString(R.string.a),
                    getString(R.string.b),
                    getString(R.string.c),
                    getString(R.string.d),
                    ""), new AdModel("unity",
                    getString(R.string.O),
                    getString(R.string.N),
                    getString(R.string.P),
                    getString(R.string.Q),
                    ""));
        } catch (NotSupportPlatformException e) {
            e.printStackTrace();
        }

        // first launch: grant initial reward (once only)
        if (SharedPreferenceUtil.getInstance().getBooleanOrDefault("first_launch", true)) {

            SharedPreferenceUtil.getInstance().putBoolean("first_launch", false);

            SharedPreferenceUtil.getInstance().addCoins(20);
            SharedPreferenceUtil.getInstance().addSpins(3);
        }

        {
            MyBillingManager.getInstance().initialize(this);

            ConfigManager.getInstance().fetchConfigs(this);

            // Starts the background load with a listener that overrides nothing, so nothing here
            // waits on its result.
            DataLoadTask dataLoadTask = new DataLoadTask(this, new DataLoadTask.Listener() {
            });
            dataLoadTask.execute();

            final UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
            if (updateModel != null) {
                // The dialog is shown only when the update is enabled and the installed version
                // code is below the configured latest. For example, installed 5 with latest 7
                // shows the dialog, while 7 with 7 does not. This dialog does not stop the delayed
                // hand-off below.
                if (updateModel.isEnabled() && AppInfoUtil.getVersionCode(this) < updateModel.getLatestVersion()) {
                    AppUpdateNotiDialog appUpdateNotiDialog = new AppUpdateNotiDialog(updateModel, new AppUpdateNotiDialog.Listener() {
                        @Override
                        public void onUpdate() {
                            MenuActionUtil.getInstance(activityContext).rateApp();
                        }
                    });
                    appUpdateNotiDialog.show(getSupportFragmentManager(), "update");
                }
            }

            final RedirectModel redirectModel = ConfigManager.getInstance().getRedirect();
            if (redirectModel != null) {
                if (redirectModel.isEnabled()) {
                    RedirectDialog redirectDialog = new RedirectDialog(redirectModel, new RedirectDialog.Listener() {

                        @Override
                        public void onCancel() {
                            // Cancelling the redirect closes the splash without ever reaching
                            // MainActivity.
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            Uri uri = Uri.parse(redirectModel.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Opens the configured URL with ACTION_VIEW, and the splash stays open
                            // behind it.
                            activityContext.startActivity(intent);
                        }
                    });
                    redirectDialog.show(getSupportFragmentManager(), "redirect");
                    // Returning here skips the delayed hand-off, so MainActivity is reached only
                    // when no enabled redirect exists.
                    return;
                }
            }

            // Created on the main thread inside onCreate, so the Runnable runs on the main looper
            // after 2000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(activityContext, MainActivity.class);

                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }, 2000);
        }
    }
}
