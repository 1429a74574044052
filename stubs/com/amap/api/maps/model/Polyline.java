// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps.model;

/** A line drawn on the map. */
public final class Polyline {
    private final Runnable remover;

    /** Made by AMap.addPolyline with the action that takes the line off the map. */
    public Polyline(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
