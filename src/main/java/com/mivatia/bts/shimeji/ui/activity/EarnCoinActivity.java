/*
 * Shows a screen with a toolbar, a banner and popup ad, and three tabs of coin-related fragments
 * paged in a ViewPager. onCreate binds the views and requests the ads. It then installs the
 * toolbar as the action bar with an up arrow, hands the fragment list to EarnPagerAdapter and
 * links the tabs to the pager. The up arrow simply finishes the activity.
 */
package com.mivatia.bts.shimeji.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.ui.adapter.EarnPagerAdapter;
import com.mivatia.bts.shimeji.ui.fragment.BuyCoinsFragment;
import com.mivatia.bts.shimeji.ui.fragment.LuckyWheelFragment;
import com.mivatia.bts.shimeji.ui.fragment.SubscriptionFragment;
import com.google.android.material.tabs.TabLayout;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.util.ArrayList;

public class EarnCoinActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_coin);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        toolbar = findViewById(R.id.toolbar);
        AdsManager.getInstance().showBanner(this, findViewById(R.id.ad_container));
        // The popup listener does nothing on close or on failure, so the screen behaves the same
        // whether or not the ad shows.
        AdsManager.getInstance().showPopup(this, new PopupAdsListener() {
            @Override
            public void onClosed() {
            }

            @Override
            public void onFailed() {
            }
        });
        toolbar.setTitle(getString(R.string.earn_coins));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // This order sets the page order: lucky wheel first, then subscription, then buy coins.
        // setupWithViewPager takes each tab's title from the adapter.
        ArrayList fragments = new ArrayList<>();
        fragments.add(new LuckyWheelFragment());
        fragments.add(new SubscriptionFragment());
        fragments.add(new BuyCoinsFragment());
        EarnPagerAdapter pagerAdapter = new EarnPagerAdapter(this,
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishing returns to whatever screen opened this one, and the event is still passed on
        // to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
