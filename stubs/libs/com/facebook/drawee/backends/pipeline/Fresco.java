// Stand-in for Fresco's entry point (its native loader cannot start here): nothing to start; hands out controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static boolean sInitialized;

    public static void initialize(Context context) { sInitialized = true; }

    public static boolean hasBeenInitialized() { return sInitialized; }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
