/*
 * Builds the settings screen. Each row is wired to a MenuActionUtil action, and rows are then
 * hidden or shown from the stored "vip" flag and from the remote config in ConfigManager. onCreate
 * wires the click listeners first, then requests a popup ad, sets up the toolbar and decides each
 * row's visibility. Visibility is decided only during creation, so a config change appears only
 * once the activity is created again.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.server.config.fb.Fanpage;
import com.mivatia.bts.shimeji.server.config.shopping.Shopping;
import com.mivatia.bts.shimeji.server.config.youtube.Youtube;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.MenuActionUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

public class SettingActivity extends AppCompatActivity {

  Toolbar toolbar;
  CollapsingToolbarLayout collapsingToolbar;
  final String logTag = getClass().getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.h);
    toolbar = findViewById(R.id.E0);
    collapsingToolbar = findViewById(R.id.M);

    // Each row's listener calls one of the open methods below. Rows j0 and g0 both end in
    // MenuActionUtil.openEarnCoin.
    findViewById(R.id.k0).setOnClickListener(view -> openHelp());

    findViewById(R.id.i0).setOnClickListener(view -> openPrivacyPolicy());

    findViewById(R.id.m0).setOnClickListener(view -> openMoreApps());

    findViewById(R.id.l0).setOnClickListener(view -> openFanpage());

    findViewById(R.id.o0).setOnClickListener(view -> openYoutube());

    findViewById(R.id.n0).setOnClickListener(view -> openShopping());

    findViewById(R.id.h0).setOnClickListener(view -> openFeedback());

    findViewById(R.id.j0).setOnClickListener(view -> openRemoveAds());

    findViewById(R.id.f0).setOnClickListener(view -> shareApp());

    findViewById(R.id.g0).setOnClickListener(view -> openPremium());

    // The popup listener does nothing on show or close, so the ad does not affect the settings
    // flow.
    AdsManager.getInstance().showPopup(this, new PopupAdsListener() {
      @Override
      public void onAdShown() {

      }

      @Override
      public void onAdClosed() {

      }
    });

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // A true "vip" flag hides the premium row g0. There is no else branch, so otherwise the row
    // keeps the visibility set in its layout.
    if (SharedPreferenceUtil.getInstance().getBoolean("vip")) {
      findViewById(R.id.g0).setVisibility(View.GONE);
    }


    // The title is a fixed literal rather than a string resource, so it is not translated.
    collapsingToolbar.setTitle("Settings");

    Fanpage fanpage = ConfigManager.getInstance().getFanpage();

    // The fanpage row shows only when the config object exists and is enabled, so a missing config
    // hides it. Both branches set visibility explicitly, so the layout's default does not matter.
    if (fanpage != null && fanpage.isEnabled()) {
      findViewById(R.id.l0).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.l0).setVisibility(View.GONE);
    }


    // The YouTube row follows the same rule as the fanpage row.
    Youtube youtube = ConfigManager.getInstance().getYoutube();
    if (youtube != null && youtube.isEnabled()) {
      findViewById(R.id.o0).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.o0).setVisibility(View.GONE);
    }

    // Shopping may come back null too, and hides its row the same way.
    Shopping shopping = ConfigManager.getInstance().getShopping();
    // When shopping is null the log prints "shop-: null". Otherwise it prints the link followed by
    // the enabled flag.
    LogUtil.log(logTag, "shop-: " + (shopping == null ? null : shopping.getLink() + " " + shopping.isEnabled()));
    if (shopping != null && shopping.isEnabled()) {
      findViewById(R.id.n0).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.n0).setVisibility(View.GONE);
    }

    // The more-apps row appears only for a non-empty list, the same list MoreAppsActivity shows.
    // This keeps that screen from opening empty.
    if (ConfigManager.getInstance().getMoreApps().size() > 0) {
      findViewById(R.id.m0).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.m0).setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow closes this screen. Any other item is left to the superclass.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Each open method fetches MenuActionUtil for this activity and delegates to it.
   */
  public void openPrivacyPolicy() {
    MenuActionUtil.getInstance(this)
        .openPrivacyPolicy();
  }

  /**
   * Both openRemoveAds and openPremium call openEarnCoin, so the two rows open the same action.
   */
  public void openRemoveAds() {
    MenuActionUtil.getInstance(this)
        .openEarnCoin();
  }

  public void openHelp() {
    MenuActionUtil.getInstance(this)
        .openHelp();
  }

  public void openShopping() {
    MenuActionUtil.getInstance(this)
        .openShop();
  }

  public void openYoutube() {
    MenuActionUtil.getInstance(this)
        .openYoutube();
  }

  public void shareApp() {
    MenuActionUtil.getInstance(this)
        .shareApp();
  }

  public void openFanpage() {
    MenuActionUtil.getInstance(this)
        .openFanpage();
  }

  public void openMoreApps() {
    MenuActionUtil.getInstance(this)
        .openMoreApps();
  }

  public void openPremium() {
    MenuActionUtil.getInstance(this)
        .openEarnCoin();
  }

  /**
   * Feedback is sent through MenuActionUtil.sendEmail rather than a screen of its own.
   */
  public void openFeedback() {
    MenuActionUtil.getInstance(this)
        .sendEmail();
  }
}
