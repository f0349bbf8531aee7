// Stand-in for Fresco's PipelineDraweeControllerBuilder (its native loader cannot start here): builds a controller naming a URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;
import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri mUri;

    public PipelineDraweeControllerBuilder setUri(Uri uri) { mUri = uri; return this; }
    public PipelineDraweeControllerBuilder setUri(String uri) { mUri = uri == null ? null : Uri.parse(uri); return this; }

    public DraweeController build() {
        final Uri uri = mUri;
        return new DraweeController() {
            @Override
            public Uri getUri() { return uri; }
        };
    }
}
