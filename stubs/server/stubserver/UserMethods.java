// Stand-in server methods (see PlatformServer): register, password, WeChat, profile and settings (J4-J7, J13-J19).
package stubserver;

class UserMethods {
    static void register(final PlatformServer s) {
    }
}
