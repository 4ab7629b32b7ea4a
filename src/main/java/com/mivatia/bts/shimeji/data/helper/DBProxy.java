/*
 * Wraps one SQLite file, shimeji.db, behind a process-wide instance that init creates and
 * getInstance hands out. Catalogue rows come in through insertMascot and change through
 * updateShimeji. Frames are written as a whole list in one transaction and read back as Sprites
 * keyed by index. Active rows get ids from SQLite, and the overlay later uses those ids as window
 * keys. Every query closes its cursor before returning, so callers never hold one.
 */
package com.mivatia.bts.shimeji.data.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.mivatia.bts.shimeji.data.model.ActiveShimeji;
import com.mivatia.bts.shimeji.data.model.Shimeji;
import com.mivatia.bts.shimeji.lib.mascot.Sprites;
import com.mivatia.bts.shimeji.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the catalogue the server lists, each mascot's frames (stored encrypted),
 * and the mascots the user put on the screen. init must run first (the application does it).
 */
public class DBProxy extends SQLiteOpenHelper {

    private static DBProxy instance;

    private DBProxy(Context context) {
        super(context, "shimeji.db", null, 1);
    }

    public static void init(Context context) {
        // Keeps the application context, so the helper, which lives as long as the process, never
        // holds on to an activity that was passed in.
        instance = new DBProxy(context.getApplicationContext());
    }

    public static DBProxy getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The mascot id is the catalogue's own id, not one generated here, so insertMascot and
        // updateShimeji can address rows by it; the three lock columns hold Shimeji's 1 or 0
        // values.
        db.execSQL("CREATE TABLE mascot (id INTEGER PRIMARY KEY, name TEXT, category TEXT, thumb TEXT, url TEXT,"
                + " lock INTEGER, special_lock INTEGER, special2_lock INTEGER, created TEXT)");
        // The composite key lets a frame be stored again under the same mascot and index, which
        // insertMascotBitmaps relies on to replace a frame rather than duplicate it.
        db.execSQL("CREATE TABLE frame (mascot_id INTEGER, image_index INTEGER, data BLOB,"
                + " PRIMARY KEY (mascot_id, image_index))");
        // AUTOINCREMENT keeps SQLite from handing out an id again after its row is deleted, so an
        // id held by an overlay window never comes to name a different active mascot.
        db.execSQL("CREATE TABLE active (id INTEGER PRIMARY KEY AUTOINCREMENT, mascot_id INTEGER,"
                + " scale REAL, ground_only INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A mascot already stored keeps its row, so a new listing neither duplicates it nor locks
     * again what the user unlocked.
     */
    public void insertMascot(Shimeji mascot) {
        ContentValues values = mascotValues(mascot);
        // mascotValues leaves id out so that updates cannot change it; only this insert sets it.
        values.put("id", mascot.getId());
        getWritableDatabase().insertWithOnConflict("mascot", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void updateShimeji(Shimeji mascot) {
        // Rewrites every column except id from the object, so the caller passes the whole stored
        // mascot, not a partly filled one; when no row has that id, nothing changes.
        getWritableDatabase().update("mascot", mascotValues(mascot), "id = ?", new String[]{"" + mascot.getId()});
    }

    public ArrayList<Shimeji> getShimejis() {
        return queryShimejis(null, null);
    }

    /**
     * Returns null when no mascot has this id.
     */
    public Shimeji getShimeji(int id) {
        ArrayList<Shimeji> found = queryShimejis("id = ?", new String[]{"" + id});
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * True once the mascot's frames are stored.
     */
    public boolean isAvailable(int id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM frame WHERE mascot_id = ?", new String[]{"" + id})) {
            // COUNT(*) always yields one row, so a mascot with no frames gives 0 and false.
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    /**
     * Stores each frame, in order, as an encrypted PNG under its image index.
     */
    public void insertMascotBitmaps(int mascotId, List<Bitmap> bitmaps) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes the frames land together: if encoding or an insert throws,
        // endTransaction runs without setTransactionSuccessful, and every frame of this call is
        // rolled back.
        db.beginTransaction();
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("mascot_id", mascotId);
                // The list position becomes the image index, so the first bitmap is index 0, the
                // frame MascotView takes its size from.
                values.put("image_index", i);
                values.put("data", BitmapUtil.bitmapToEncryptedPng(bitmaps.get(i)));
                db.insertWithOnConflict("frame", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Sprites getSprites(int mascotId) {
        Sprites sprites = new Sprites();
        // Rows come back in no set order, but each frame is keyed by image_index, so order does
        // not matter; a mascot without frames gives an empty Sprites.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT image_index, data FROM frame WHERE mascot_id = ?", new String[]{"" + mascotId})) {
            while (c.moveToNext()) {
                sprites.put(c.getInt(0), BitmapUtil.decryptToBitmap(c.getBlob(1)));
            }
        }
        return sprites;
    }

    public ArrayList<ActiveShimeji> getActiveShimejis() {
        return queryActive(null, null);
    }

    /**
     * Returns null when no active mascot has this id.
     */
    public ActiveShimeji getActiveShimeji(int id) {
        ArrayList<ActiveShimeji> found = queryActive("id = ?", new String[]{"" + id});
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Stores a new active mascot and gives it its id.
     */
    public void addActiveShimeji(ActiveShimeji active) {
        // insert returns the new row id, or -1 when the insert fails, and that value is narrowed
        // to int.
        active.setId((int) getWritableDatabase().insert("active", null, activeValues(active)));
    }

    public void updateActiveShimeji(ActiveShimeji active) {
        getWritableDatabase().update("active", activeValues(active), "id = ?", new String[]{"" + active.getId()});
    }

    public void removeActiveShimeji(ActiveShimeji active) {
        getWritableDatabase().delete("active", "id = ?", new String[]{"" + active.getId()});
    }

    private ContentValues mascotValues(Shimeji mascot) {
        ContentValues values = new ContentValues();
        values.put("name", mascot.getName());
        values.put("category", mascot.getCategory());
        values.put("thumb", mascot.getThumb());
        values.put("url", mascot.getUrl());
        values.put("lock", mascot.getLocked());
        values.put("special_lock", mascot.getSpecialLock());
        values.put("special2_lock", mascot.getSpecial2Lock());
        values.put("created", mascot.getCreated());
        return values;
    }

    private ArrayList<Shimeji> queryShimejis(String selection, String[] args) {
        ArrayList<Shimeji> list = new ArrayList<>();
        // The positions in this projection are the indexes read below, so adding or moving a
        // column means changing both; rows come sorted by id, and a null selection returns the
        // whole table.
        try (Cursor c = getReadableDatabase().query("mascot", new String[]{"id", "name", "category", "thumb", "url",
                "lock", "special_lock", "special2_lock", "created"}, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new Shimeji().setId(c.getInt(0)).setName(c.getString(1)).setCategory(c.getString(2))
                        .setThumb(c.getString(3)).setUrl(c.getString(4)).setLocked(c.getInt(5))
                        .setSpecialLock(c.getInt(6)).setSpecial2Lock(c.getInt(7)).setCreated(c.getString(8)));
            }
        }
        return list;
    }

    private ContentValues activeValues(ActiveShimeji active) {
        ContentValues values = new ContentValues();
        values.put("mascot_id", active.getShimejiId());
        values.put("scale", active.getScale());
        // SQLite has no boolean type, so ground_only is stored as 1 or 0, and queryActive reads
        // only 1 as true.
        values.put("ground_only", active.isGroundOnly() ? 1 : 0);
        return values;
    }

    private ArrayList<ActiveShimeji> queryActive(String selection, String[] args) {
        ArrayList<ActiveShimeji> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("active", new String[]{"id", "mascot_id", "scale", "ground_only"},
                selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                ActiveShimeji active = new ActiveShimeji(c.getInt(1));
                active.setId(c.getInt(0));
                active.setScale(c.getDouble(2));
                active.setGroundOnly(c.getInt(3) == 1);
                list.add(active);
            }
        }
        return list;
    }
}
