// Stand-in server methods (see PlatformServer): alarms, subscriptions, monitoring settings (J38-J42).
package stubserver;

class AlarmMethods {
    static void register(final PlatformServer s) {
    }
}
