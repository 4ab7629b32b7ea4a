/*
 * Runs a nine-segment prize wheel that pays out coins. Spins are a stored count in
 * SharedPreferenceUtil: the spin button spends one and turns the wheel with a random round count
 * and index, and the selection callback adds coins equal to the segment index. The ad button,
 * while the daily quota lasts, shows a rewarded ad that adds one spin. The fragment observes
 * CoinChangeObservable from onCreateView to onDestroyView, so update() can refresh the coin text
 * whenever the observable notifies.
 */
package com.mivatia.bts.shimeji.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.observable.CoinChangeObservable;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.RewardAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class LuckyWheelFragment extends Fragment implements Observer {
    private LuckyWheelView wheelView;
    private TextView spinsText;

    private TextView coinText;

    /**
     * Raw list of LuckyItem; its size sets the range of pickRandomIndex.
     */
    private List luckyItems = new ArrayList<>();

    /**
     * Returns 0 to size minus 1, so 0 to 8 for the nine items. With an empty list, as before
     * onCreateView, nextInt(0) throws IllegalArgumentException.
     */
    private int pickRandomIndex() {
        return new Random().nextInt(luckyItems.size());
    }

    /**
     * nextInt(5) gives 0 to 4, so the round count passed to setRound is 5 to 9.
     */
    private int pickRandomRound() {
        return new Random().nextInt(5) + 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t, container, false);
        wheelView = view.findViewById(R.id.b0);
        spinsText = view.findViewById(R.id.c1);
        coinText = view.findViewById(R.id.J0);

        view.findViewById(R.id.G).setOnClickListener(v -> onSpinClicked());
        view.findViewById(R.id.L).setOnClickListener(v -> onAdSpinClicked());

        // Added here and deleted in onDestroyView, so the observer lives as long as the coin text
        // it writes to.
        CoinChangeObservable.getInstance().addObserver(this);

        spinsText.setText(getString(R.string.F, SharedPreferenceUtil.getInstance().getSpins()));
        coinText.setText("" + SharedPreferenceUtil.getInstance().getCoins());

        // Each segment gets a label and a color; the list starts afresh each time the view is built
        luckyItems = new ArrayList<>();
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.a = "0";
        luckyItem.d = Color.parseColor("#e00374");
        luckyItems.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.a = "1";
        luckyItem1.d = Color.parseColor("#092b84");
        luckyItems.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.a = "2";
        luckyItem2.d = Color.parseColor("#146acd");
        luckyItems.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.a = "3";
        luckyItem3.d = Color.parseColor("#15903f");
        luckyItems.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.a = "4";
        luckyItem4.d = Color.parseColor("#90c132");
        luckyItems.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.a = "5";
        luckyItem5.d = Color.parseColor("#feee36");
        luckyItems.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.a = "6";
        luckyItem6.d = Color.parseColor("#f49625");
        luckyItems.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.a = "7";
        luckyItem7.d = Color.parseColor("#ef5e1f");
        luckyItems.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.a = "8";
        luckyItem8.d = Color.parseColor("#ef1f41");
        luckyItems.add(luckyItem8);
        wheelView.setData(luckyItems);
        wheelView.setTouchEnabled(false);
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void a(int index) {
                // Each label equals its index, so the index doubles as the prize. Landing on index
                // 7 adds 7 coins, and index 0 adds none.
                SharedPreferenceUtil.getInstance().addCoins(index);
                coinText.setText("" + SharedPreferenceUtil.getInstance().getCoins());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CoinChangeObservable.getInstance().deleteObserver(this);
    }

    public void onSpinClicked() {
        if (SharedPreferenceUtil.getInstance().getSpins() > 0) {
            // The spin is deducted and its text refreshed before the wheel turns. Example: with 1
            // spin left the count drops to 0, and the next click shows the toast instead.
            SharedPreferenceUtil.getInstance().subtractSpins(1);
            spinsText.setText(getString(R.string.F, SharedPreferenceUtil.getInstance().getSpins()));
            wheelView.setRound(pickRandomRound());
            wheelView.d(pickRandomIndex());
        } else {
            Toast.makeText(getContext(), getString(R.string.v), Toast.LENGTH_SHORT).show();
        }
    }

    public void onAdSpinClicked() {
        // The quota is checked only before the ad is shown. Each reward adds one spin and then
        // raises the daily count by one, so one rewarded ad uses one unit of the quota. Closing
        // the ad without a reward changes nothing.
        if (SharedPreferenceUtil.getInstance().hasDailyQuotaLeft()) {
            AdsManager.getInstance().showRewardedAd(getActivity(), new RewardAdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailed() {
                    Toast.makeText(getContext(), getString(R.string.e), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewarded() {
                    Toast.makeText(getContext(), getString(R.string.l), Toast.LENGTH_SHORT).show();

                    SharedPreferenceUtil.getInstance().addSpins(1);
                    spinsText.setText(getString(R.string.F, SharedPreferenceUtil.getInstance().getSpins()));
                    SharedPreferenceUtil.getInstance().incrementDailyCount(1);
                }
            });
        } else {
            Toast.makeText(getContext(), getString(R.string.g), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        coinText.setText("" + SharedPreferenceUtil.getInstance().getCoins());
    }
}
