/*
 * Shows an about screen as a dialog whose text view reads the version label, a space and the app's
 * version name. onCreate sets the dialog style, then onCreateView inflates the layout and fills in
 * the text. If the package lookup fails, the stack trace is printed and the view is returned with
 * that text as the layout has it.
 */
package com.mivatia.bts.shimeji.ui.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivatia.bts.shimeji.R;

public class AboutDialog extends DialogFragment {

    private TextView versionText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, in onCreate, before the dialog is built from it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.b);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.m, container, false);

        versionText = view.findViewById(R.id.a1);

        try {
            // Looks up this app by its own package name with no flags; versionName comes from the
            // PackageInfo that is returned.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(getContext().getString(R.string.V) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }
}
