/*
 * Asks the user whether to update, with a title and message taken from an UpdateModel that the
 * caller passes in along with a Listener. Only the two-argument constructor gives a usable dialog:
 * onCreate closes the dialog when the listener is null, and onCreateDialog reads the model without
 * a null check. The negative button just closes the dialog. The positive one calls onUpdate first
 * and then closes it.
 */
package com.mivatia.bts.shimeji.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.server.config.update.UpdateModel;

public class AppUpdateNotiDialog extends DialogFragment {

    public interface Listener {
        void onUpdate();
    }

    /**
     * Set only by the two-argument constructor; onCreateDialog reads its title and message.
     */
    private UpdateModel updateModel;
    private Listener listener;

    public AppUpdateNotiDialog() {
    }

    /**
     * Restored by the system after its screen is recreated, the dialog has lost its model and
     * listener. The new screen offers it again where its flow does, so this one closes unbuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.b);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the builder puts it into the dialog through setView.
        View view = inflater.inflate(R.layout.n, null);

        TextView title = view.findViewById(R.id.D0);
        TextView message = view.findViewById(R.id.C0);

        title.setText(updateModel.getTitle());
        message.setText(updateModel.getMessage());

        // Both button labels are string resources; neither button passes the model or the button
        // index on to the listener.
        builder.setView(view).setNegativeButton(getString(R.string.h), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        }).setPositiveButton(getString(R.string.U), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onUpdate();
                dismiss();
            }
        });

        return builder.create();
    }

    public AppUpdateNotiDialog(UpdateModel updateModel, Listener listener) {
        this.updateModel = updateModel;
        this.listener = listener;
    }
}
