// Stand-in server methods (see PlatformServer): the ADAS web service (J50, J51).
package stubserver;

class AdasService {
    static void register(final PlatformServer s) {
    }
}
