// Stand-in server methods (see PlatformServer): cars, search, live maps (J20, J25-J31, J33).
package stubserver;

class CarMethods {
    static void register(final PlatformServer s) {
    }
}
