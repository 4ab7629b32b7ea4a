/*
 * Lists shimejis from DBProxy in a filterable RecyclerView. Tapping a locked item opens an unlock
 * dialog. An unlocked item opens the detail screen only when DBProxy reports it as available.
 * onCreate sets up ads, the toolbar and the layout manager, but the adapter is built in onResume
 * through loadShimejis, so the list is reloaded from the database each time the screen comes back.
 * The query field is shared between the search listener and loadShimejis, so the latest text
 * survives a reload.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.ui.adapter.ShimejiAdapter;
import com.mivatia.bts.shimeji.ui.dialog.UnlockShimejiDialog;
import com.mivatia.bts.shimeji.util.InternetConnectionUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.listener.RewardAdListener;

import java.util.ArrayList;

public class ShimejiListActivity extends AppCompatActivity {

  RecyclerView recyclerView;
  private final String logTag = getClass().getSimpleName();
  private ShimejiAdapter adapter;
  private Context context;
  Toolbar toolbar;
  private SearchView searchView;
  private String query = "";

  /**
   * The offline toast is only a warning: the list is still read from DBProxy, and each call
   * replaces the previous adapter with a new one.
   */
  private void loadShimejis() {
    if (!InternetConnectionUtil.isConnected(this)) {
      Toast.makeText(this, getString(R.string.u),
          Toast.LENGTH_SHORT).show();
    }
    ArrayList<Shimeji> shimejis = DBProxy.getInstance()
        .getShimejis();
    adapter = new ShimejiAdapter(shimejis, new ShimejiAdapter.Listener() {
      @Override
      public void onItemClick(int index, Shimeji shimeji) {
        // A locked value of 1 opens the dialog, and the return below keeps a locked item from
        // reaching the detail screen. Any other value goes on to the availability check.
        if (shimeji.getLocked() == 1) {
          UnlockShimejiDialog dialog = new UnlockShimejiDialog(shimeji,
              new UnlockShimejiDialog.Listener() {
                @Override
                public void onAd() {
                  // A watched ad unlocks as the coins do, without taking them.
                  AdsManager.getInstance().showRewardedAd(ShimejiListActivity.this, new RewardAdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onRewarded() {
                      // Only a granted reward unlocks the item. A closed or failed ad leaves it
                      // locked.
                      unlock();
                    }
                  });
                }

                @Override
                public void onUse() {
                  // The unlock is saved to the database before the 30 coins are subtracted.
                  unlock();
                  SharedPreferenceUtil.getInstance()
                      .subtractCoins(30);
                }

                // The unlock is saved and the adapter is told about the change.
                private void unlock() {
                  // Setting 0 clears the value tested above, so the next tap on this item takes
                  // the detail path.
                  shimeji.setLocked(0);
                  DBProxy.getInstance()
                      .updateShimeji(shimeji);
                  // The refresh starts at the tapped row, so that row redraws with its new lock
                  // state.
                  adapter.notifyItemRangeChanged(index, adapter.getItemCount());
                }

                @Override
                public void onCancel() {
                  // Cancelling the dialog opens EarnCoinActivity instead of simply closing.
                  Intent intent = new Intent(context,
                      EarnCoinActivity.class);
                  startActivity(intent);
                }
              });
          dialog.show(getSupportFragmentManager(), "unlock");
          return;
        }
        // An unlocked item must also pass isAvailable for its id. If it fails, toast r is shown
        // and nothing opens.
        if (DBProxy.getInstance()
            .isAvailable(shimeji.getId())) {
          Intent intent = new Intent(context, ShimejiDetailActivity.class);
          // The whole Shimeji object travels as the "extra_shimeji" extra, so the detail screen
          // receives it without another database lookup.
          intent.putExtra("extra_shimeji", shimeji);
          startActivity(intent);
        } else {
          Toast.makeText(context, getString(R.string.r),
              Toast.LENGTH_SHORT).show();
        }

      }
    });

    recyclerView.setAdapter(adapter);
    // A search typed before leaving the screen still applies on return.
    if (!query.isEmpty()) {
      adapter.getFilter().filter(query);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below can find the views.
    setContentView(R.layout.j);
    context = this;
    recyclerView = findViewById(R.id.d0);
    toolbar = findViewById(R.id.E0);
    AdsManager.getInstance()
        .showBanner(this, findViewById(R.id.u0));
    AdsManager.getInstance()
        .showPopup(this, new PopupAdsListener() {
          @Override
          public void onAdShown() {

          }

          @Override
          public void onAdClosed() {

          }
        });
    //Toolbar

    toolbar.setTitle(getString(R.string.D));

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    LinearLayoutManager manager = new LinearLayoutManager(this);
    // No adapter is attached here. It is attached in onResume, which always runs after onCreate.
    recyclerView.setLayoutManager(manager);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.a, menu);
    MenuItem item = menu.findItem(R.id.a);
    // The item's action view must be an androidx SearchView, or this cast fails.
    searchView = (SearchView) item.getActionView();
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        searchView.requestFocus();
      }
    });
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        // Submitting filters right away with the submitted text. Returning false leaves the
        // SearchView's default handling in place.
        adapter.getFilter().filter(s);
        Log.i("Minato", "onQueryTextSubmit: " + s);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // query is stored before the delayed task is posted, so the task filters by whatever text
        // is current when it runs.
        query = s;
        Handler h = new Handler();
        h.removeCallbacksAndMessages(null);
        // Each change posts its own task 400 ms later, and each task reads query when it fires.
        // For example, typing "a" then "b" within 400 ms makes both tasks filter by "ab".
        h.postDelayed(new Runnable() {
          @Override
          public void run() {
            adapter.getFilter().filter(query);
          }
        }, 400);
        Log.i("Minato", "onQueryTextChange: " + s);
        return false;
      }
    });
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The list is rebuilt on every resume, including the first one after onCreate, so unlocks and
    // database changes appear when the screen returns.
    loadShimejis();
  }
}
