/*
 * Offers to unlock a shimeji for 30 coins, showing its thumbnail through Glide beside the user's
 * coin balance. The ad and cancel buttons always report to the Listener and close the dialog. The
 * use button reports and closes only when the balance is at least 30; otherwise it shows a toast
 * and stays open. The shimeji and listener come from the two-argument constructor, and this class
 * subtracts no coins.
 */
package com.mivatia.bts.shimeji.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

@SuppressLint("ValidFragment")
public class UnlockShimejiDialog extends DialogFragment {
    public interface Listener {
        void onAd();

        void onUse();

        void onCancel();
    }

    private final String tag = this.getClass().getSimpleName();

    private Shimeji shimeji;

    private Listener listener;

    /**
     * Package-private view references, assigned in onCreateView and null before it runs.
     */
    TextView coinsText;
    ImageView shimejiImage;
    TextView priceText;

    /**
     * Used when the system restores the dialog after its screen is recreated. The listener is
     * lost then, so onCreate closes it.
     */
    public UnlockShimejiDialog() {
    }

    public UnlockShimejiDialog(Shimeji shimeji, Listener listener) {
        this.shimeji = shimeji;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.b);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.r, container, false);

        coinsText = view.findViewById(R.id.b1);
        shimejiImage = view.findViewById(R.id.X);
        priceText = view.findViewById(R.id.Z0);

        view.findViewById(R.id.k).setOnClickListener(v -> onCancelClicked());
        view.findViewById(R.id.J).setOnClickListener(v -> onUseClicked());
        view.findViewById(R.id.d).setOnClickListener(v -> onAdClicked());


        coinsText.setText(getString(R.string.X, SharedPreferenceUtil.getInstance().getCoins()));
        // The 30 shown here and the 30 checked in onUseClicked are separate literals that must
        // stay equal.
        priceText.setText(getString(R.string.S, 30));
        // Reads shimeji without a null check, so the dialog needs the two-argument constructor; a
        // restored instance is dismissed in onCreate instead.
        Glide.with(getContext())
                .load(shimeji.getThumb())
                .into(shimejiImage);

        return view;
    }

    public void onAdClicked() {
        listener.onAd();
        dismiss();
    }

    public void onCancelClicked() {
        listener.onCancel();
        dismiss();
    }

    public void onUseClicked() {
        // Example: 29 coins gives the toast and keeps the dialog open; 30 calls onUse and closes
        // it.
        if (SharedPreferenceUtil.getInstance().getCoins() < 30) {
            Toast.makeText(getContext(), getString(R.string.s), Toast.LENGTH_SHORT).show();
        } else {
            listener.onUse();
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
