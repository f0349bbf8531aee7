// Stand-in server methods (see PlatformServer): car and company reports (J43-J49).
package stubserver;

class ReportMethods {
    static void register(final PlatformServer s) {
    }
}
