/*
 * Runs DataLoadTask.doInBackground against StubServer, then counts the mascots DBProxy holds. One
 * test points the server at a hand-made catalogue through the stub.server.data property and
 * restores the property afterwards. The other changes the default locale.
 */
package com.mivatia.bts.shimeji.server.data;

import static org.junit.Assert.assertEquals;

import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.data.helper.DBProxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

public class DataLoadTaskTest extends RobolectricCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entryWithAMissingFieldEndsTheListKeepingTheEntriesBefore() throws Exception {
        StubServer.start();
        String served = System.getProperty("stub.server.data");
        Path data = folder.getRoot().toPath();
        // configs.json is copied unchanged, so only contents.json differs from the usual data.
        Files.copy(Paths.get(served, "configs.json"), data.resolve("configs.json"));
        // %1$d reuses the id in the name, so entry 2 is M2, and the %s slot holds the lock field,
        // left empty for entry 3.
        String entry = "{\"id\": %d, \"name\": \"M%1$d\", \"category\": \"c\", \"thumb\": \"t\", \"url\": \"u\","
                + " %s\"special_lock\": 1, \"special2_lock\": 1, \"created\": \"2024-01-01\"}";
        Files.writeString(data.resolve("contents.json"), "[" + String.format(entry, 1, "\"lock\": 0, ") + ", "
                + String.format(entry, 2, "\"lock\": 1, ") + ", " + String.format(entry, 3, "") + ", "
                + String.format(entry, 4, "\"lock\": 0, ") + "]");
        // Restored in finally, so later tests get the usual data even if the task throws.
        System.setProperty("stub.server.data", data.toString());
        try {
            new DataLoadTask(RuntimeEnvironment.getApplication(), new DataLoadTask.Listener() {
            }).doInBackground();
        } finally {
            System.setProperty("stub.server.data", served);
        }
        // Entries 1 and 2 are stored, entry 3, which lacks lock, ends the list, and entry 4 after
        // it is dropped.
        assertEquals(2, DBProxy.getInstance().getShimejis().size());
        assertEquals("M2", DBProxy.getInstance().getShimeji(2).getName());
        assertEquals(1, DBProxy.getInstance().getShimeji(2).getLocked());
    }

    @Test
    public void aDeviceShowingOtherDigitsStillSendsATokenTheServerAccepts() throws Exception {
        StubServer.start();
        Locale device = Locale.getDefault();
        // ar-EG formats numbers with other digits, yet the server must still accept the token and
        // all five mascots must load.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            new DataLoadTask(RuntimeEnvironment.getApplication(), new DataLoadTask.Listener() {
            }).doInBackground();
        } finally {
            Locale.setDefault(device);
        }
        assertEquals(5, DBProxy.getInstance().getShimejis().size());
    }
}
