/*
 * Carries one catalogue row between the database, the screens and the overlay; being Serializable
 * lets it travel whole as the extra_shimeji intent extra. Its fields match the mascot table's
 * columns one to one, and DBProxy reads and writes all of them together. A new field therefore
 * needs a column, a put in mascotValues and a read in queryShimejis.
 */
package com.mivatia.bts.shimeji.data.model;

import java.io.Serializable;

/**
 * A mascot of the catalogue. Locks are 1 while locked and 0 once unlocked. Setters return this so
 * calls can be chained.
 */
public class Shimeji implements Serializable {

    /**
     * The catalogue's id, which is also the key of the mascot's frames and the value active
     * mascots point at.
     */
    private int id;
    private String name;
    private String category;
    private String thumb;
    private String url;
    private int locked;
    /**
     * ShimejiDetailActivity changes this from 1 to 0 when the first special is unlocked, and
     * special2Lock likewise for the second.
     */
    private int specialLock;
    private int special2Lock;
    private String created;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public int getLocked() {
        return locked;
    }

    public int getSpecialLock() {
        return specialLock;
    }

    public int getSpecial2Lock() {
        return special2Lock;
    }

    public String getCreated() {
        return created;
    }

    public Shimeji setId(int id) {
        this.id = id;
        return this;
    }

    public Shimeji setName(String name) {
        this.name = name;
        return this;
    }

    public Shimeji setCategory(String category) {
        this.category = category;
        return this;
    }

    public Shimeji setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public Shimeji setUrl(String url) {
        this.url = url;
        return this;
    }

    public Shimeji setLocked(int locked) {
        this.locked = locked;
        return this;
    }

    public Shimeji setSpecialLock(int specialLock) {
        this.specialLock = specialLock;
        return this;
    }

    public Shimeji setSpecial2Lock(int special2Lock) {
        this.special2Lock = special2Lock;
        return this;
    }

    public Shimeji setCreated(String created) {
        this.created = created;
        return this;
    }
}
