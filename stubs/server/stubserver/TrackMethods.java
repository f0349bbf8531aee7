// Stand-in server methods (see PlatformServer): tracks, photos, video, offline maps (J32, J34-J37).
package stubserver;

class TrackMethods {
    static void register(final PlatformServer s) {
    }
}
