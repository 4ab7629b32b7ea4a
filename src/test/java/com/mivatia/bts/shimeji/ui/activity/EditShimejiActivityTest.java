/*
 * Checks that the mascot editor reads an active mascot's scale into its size controls and writes
 * the edited size and ground setting back to the database. The test stores a mascot and an active
 * instance at scale 0.5, then opens EditShimejiActivity with that instance's id in "active_id". It
 * checks the seek bar and label, moves the bar, ticks the ground box and saves. It then reads the
 * record back through DBProxy and expects the activity to be finishing.
 */
package com.mivatia.bts.shimeji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;
import com.mivatia.bts.shimeji.data.model.ActiveShimeji;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EditShimejiActivityTest extends RobolectricCase {

    @Test
    public void saveStoresSizeAndGroundOnly() {
        storeMascot(1, "Red Bean", 0, false);
        ActiveShimeji active = new ActiveShimeji(1);
        active.setScale(0.5);
        DBProxy.getInstance().addActiveShimeji(active);
        // The id is read after addActiveShimeji runs, so the extra carries whatever id the record
        // holds once it is stored.
        Intent intent = new Intent().putExtra("active_id", active.getId());
        try (ActivityController<EditShimejiActivity> controller = Robolectric.buildActivity(EditShimejiActivity.class, intent).setup()) {
            EditShimejiActivity activity = controller.get();
            SeekBar size = activity.findViewById(R.id.size_seek);
            // Scale 0.5 must show as progress 0 and the label "Size: 50%", so half size sits at
            // the bottom of the bar's range.
            assertEquals(0, size.getProgress());
            assertEquals("Size: 50%", ((TextView) activity.findViewById(R.id.size_text)).getText().toString());
            // Progress 15 is expected to save as scale 2.0. Together with 0 mapping to 0.5, this
            // pins two points of the bar-to-scale mapping.
            size.setProgress(15);
            ((CheckBox) activity.findViewById(R.id.ground_check)).setChecked(true);
            activity.findViewById(R.id.save_button).performClick();
            ActiveShimeji saved = DBProxy.getInstance().getActiveShimeji(active.getId());
            assertEquals(2.0, saved.getScale(), 1e-9);
            assertTrue(saved.isGroundOnly());
            assertTrue(activity.isFinishing());
        }
    }
}
