// Stand-in for Fresco's DraweeController (its native loader cannot start here): names the image a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {
    Uri getUri();
}
