/*
 * Shows a vertical list of apps taken from ConfigManager's more-apps list. A banner and a popup ad
 * are requested when the screen is created, and the up arrow closes it. All setup happens once in
 * onCreate. The list is read a single time, so it does not refresh while the screen stays open.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.server.config.ConfigManager;
import com.mivatia.bts.shimeji.ui.adapter.MoreAppsAdapter;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity {

  RecyclerView recyclerView;
  Toolbar toolbar;
  private Context context;
  /**
   * The tag comes from the runtime class's simple name, so log lines are grouped under this
   * activity's name.
   */
  private final String logTag = getClass().getSimpleName();
  private MoreAppsAdapter adapter;
  RelativeLayout adContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;
    setContentView(R.layout.g);
    recyclerView = findViewById(R.id.c0);
    adContainer = findViewById(R.id.t0);
    toolbar = findViewById(R.id.E0);
    // The banner is requested as soon as the layout is set, before the toolbar is configured.
    AdsManager.getInstance().showBanner(this, findViewById(R.id.u0));
    // Both popup callbacks are empty, so showing or closing the popup leaves the screen unchanged.
    AdsManager.getInstance().showPopup(this, new PopupAdsListener() {
      @Override
      public void onAdShown() {

      }

      @Override
      public void onAdClosed() {

      }
    });
    //Toolbar

    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
    // exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    // size() is called with no null check, so getMoreApps must return a list, even if it is empty.
    ArrayList apps = ConfigManager.getInstance().getMoreApps();
    LogUtil.log(logTag, "apps_size: " + apps.size());
    adapter = new MoreAppsAdapter(context, apps);
    recyclerView.setAdapter(adapter);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home id is the up arrow, and finishing returns to the previous screen. The call still
    // falls through to the superclass, whose result is returned.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();

  }
}
