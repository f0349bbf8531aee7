// Stand-in server methods (see PlatformServer): GPS platform accounts (J9-J12).
package stubserver;

class PlatformMethods {
    static void register(final PlatformServer s) {
    }
}
