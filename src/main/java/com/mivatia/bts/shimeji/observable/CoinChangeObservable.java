/*
 * One lazily created Observable that sends a coin value to its observers; notifyCoinChange calls
 * setChanged first because notifyObservers sends nothing unless the object is marked changed.
 */
package com.mivatia.bts.shimeji.observable;

import java.util.Observable;

public class CoinChangeObservable extends Observable {

    private CoinChangeObservable() {
    }

    private static CoinChangeObservable instance;

    public static CoinChangeObservable getInstance() {
        if (instance == null) {
            instance = new CoinChangeObservable();
        }
        return instance;
    }

    public void notifyCoinChange(int data) {
        setChanged();
        notifyObservers(data);
    }

}
