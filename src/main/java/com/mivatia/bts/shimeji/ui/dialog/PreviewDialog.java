/*
 * Previews a shimeji before the user spends coins on it. The dialog builds a live MascotView from
 * the given shimeji id and mascot mode, shows the coin balance and a fixed price of 20, and offers
 * ad, use and cancel buttons. Each button reports to the Listener and closes the dialog, except
 * that use with fewer than 20 coins shows a toast and leaves the dialog open. This class reads
 * coins from SharedPreferenceUtil but never subtracts them.
 */
package com.mivatia.bts.shimeji.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.lib.mascot.MascotConfig;
import com.mivatia.bts.shimeji.lib.mascot.MascotView;
import com.mivatia.bts.shimeji.util.DpPxConverter;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

@SuppressLint("ValidFragment")
public class PreviewDialog extends DialogFragment {


    public interface Listener {
        void onAd();

        void onUse();

        void onCancel();
    }

    private final String tag = this.getClass().getSimpleName();

    private int shimejiId;
    private int mascotMode;

    private Listener listener;

    /**
     * Used when the system restores the dialog after its screen is recreated. The listener is
     * lost then, so onCreate closes it.
     */
    public PreviewDialog() {
    }

    public PreviewDialog(int shimejiId, int mascotMode, Listener listener) {
        this.shimejiId = shimejiId;
        this.mascotMode = mascotMode;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
        // Not cancelable, so the user leaves through one of the three buttons, and each of them
        // tells the listener before dismissing.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.b);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.p, container, false);

        RelativeLayout previewPage = view.findViewById(R.id.e0);
        TextView coins = view.findViewById(R.id.b1);
        TextView price = view.findViewById(R.id.Z0);

        view.findViewById(R.id.k).setOnClickListener(v -> onCancelClicked());
        view.findViewById(R.id.J).setOnClickListener(v -> onUseClicked());
        view.findViewById(R.id.d).setOnClickListener(v -> onAdClicked());


        // A fresh ActiveShimeji is built from the id just for this preview and given scale 2.0
        // before MascotView reads it.
        ActiveShimeji activeShimeji = new ActiveShimeji(shimejiId);
        activeShimeji.setScale(2.0);

        MascotConfig mascotConfig = new MascotConfig(mascotMode, 0, 0);
        // The click listener is empty, so tapping the mascot in the preview does nothing.
        var mascotView = new MascotView(getContext(), activeShimeji, mascotConfig, new MascotView.MascotClickListener() {
            @Override
            public void onClick() {

            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Top margin is 24 dp converted to pixels for this device; width and height are then
        // replaced with the size MascotView computed, overriding WRAP_CONTENT.
        params.setMargins(0, (int) DpPxConverter.dpToPx(24.0F, getContext()), 0, 0);
        params.width = mascotView.width;
        params.height = mascotView.height;

        previewPage.addView(mascotView, params);

        coins.setText(getString(R.string.X, SharedPreferenceUtil.getInstance().getCoins()));
        // The price shown here and the threshold in onUseClicked are separate literals of 20;
        // change both together.
        price.setText(getString(R.string.S, 20));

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
        // Example: with 19 coins the toast shows and the dialog stays open; with 20 or more, onUse
        // runs and the dialog closes.
        if (SharedPreferenceUtil.getInstance().getCoins() < 20) {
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
