// A plain stand-in for the AMap SDK (called members only), not a renderer.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

/** A marker on the map, shown as a tappable child view of the MapView. */
public final class Marker {
    private final View view;
    private Object object;

    /** Made by AMap.addMarker with the marker's view. */
    public Marker(View view) {
        this.view = view;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
