// Stand-in for Amap's CameraUpdate: a change of the camera, worked out against the map's current camera and size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        /** The new camera, or null while the map has no size yet and the change needs one. */
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
