/*
 * A plain mutable holder that DBProxy fills from and writes to the active table; the catalogue
 * mascot is fixed at construction because it has no setter.
 */
package com.mivatia.bts.shimeji.data.model;

/**
 * A mascot on the screen: its own id, the catalogue mascot it shows, the scale it is drawn at,
 * and whether it stays on the ground.
 */
public class ActiveShimeji {

    /**
     * Stays 0 until DBProxy.addActiveShimeji stores the object and sets the generated id.
     */
    private int id;
    private int shimejiId;
    /**
     * 1.0 draws the frames at their stored size.
     */
    private double scale = 1.0;
    private boolean groundOnly;

    public ActiveShimeji(int shimejiId) {
        this.shimejiId = shimejiId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShimejiId() {
        return shimejiId;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public boolean isGroundOnly() {
        return groundOnly;
    }

    public void setGroundOnly(boolean groundOnly) {
        this.groundOnly = groundOnly;
    }
}
