// Stands in for the "waterfall" ads library's AdModel: one ad network and its ids.
package com.otaku.ad.waterfall.model;

public class AdModel {
    public final String network;
    public final String[] ids;

    public AdModel(String network, String id1, String id2, String id3, String id4, String id5) {
        this.network = network;
        this.ids = new String[] {id1, id2, id3, id4, id5};
    }
}
