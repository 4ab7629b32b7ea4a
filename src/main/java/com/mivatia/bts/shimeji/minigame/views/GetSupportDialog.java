/*
 * Modal fragment dialog that offers three choices: pay coins, watch an ad, or cancel. The caller
 * passes a type (0, 1 or 2) that picks the message text, and a Listener that does the real work.
 * Each button calls one listener method and then dismisses the dialog. The dialog itself only
 * checks the coin balance against the cost of 5 shown in the hint; callers subtract the coins.
 */
package com.mivatia.bts.shimeji.minigame.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

public class GetSupportDialog extends DialogFragment {
    private Listener listener;
    private TextView messageText;
    private TextView hintText;
    private int type;

    /**
     * Used when the system restores the dialog after its screen is recreated. The listener is
     * lost then, so onCreate closes it.
     */
    public GetSupportDialog() {
    }

    public GetSupportDialog(int type, Listener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
        // Not cancelable, so back presses and outside touches leave it open and only the three
        // buttons close it.
        setCancelable(false);
        setStyle(STYLE_NORMAL, R.style.a);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o, container, false);
        messageText = view.findViewById(R.id.Q0);
        hintText = view.findViewById(R.id.Z0);

        view.findViewById(R.id.K).setOnClickListener(view1 -> onWatchAdClick());
        view.findViewById(R.id.d).setOnClickListener(view1 -> onCancelClick());
        view.findViewById(R.id.J).setOnClickListener(view1 -> onExchangeClick());

        // The hint is formatted with 5, the same cost that onExchangeClick checks.
        hintText.setText(getString(R.string.T, 5));

        // Any type other than 0, 1 or 2 leaves the message text as inflated from the layout.
        switch (type) {
            case 0:
                messageText.setText(getString(R.string.k));
                break;
            case 1:
                messageText.setText(getString(R.string.m));
                break;
            case 2:
                messageText.setText(getString(R.string.n));
                break;
        }

        return view;
    }

    public void onCancelClick() {
        listener.onCancel();
        dismiss();
    }

    public void onExchangeClick() {
        // With too few coins it shows a toast and returns without dismissing, so the player can
        // pick another option.
        if (SharedPreferenceUtil.getInstance().getCoins() < 5) {
            Toast.makeText(getContext(), getString(R.string.w), Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onExchange();
        dismiss();
    }

    public void onWatchAdClick() {
        listener.onWatchAd();
        dismiss();
    }

    public interface Listener {
        void onExchange();

        void onCancel();

        void onWatchAd();
    }
}
