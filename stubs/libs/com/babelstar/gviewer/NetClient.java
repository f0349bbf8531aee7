// Stand-in for babelstar gviewer's NetClient (the video server's client library): keeps its started state and the directory server it is pointed at.
package com.babelstar.gviewer;

public class NetClient {
    private static boolean sInitialized;
    private static String sDirSvrHost;
    private static int sDirSvrPort;

    public static synchronized void Initialize() { sInitialized = true; }

    public static synchronized void UnInitialize() {
        sInitialized = false;
        sDirSvrHost = null;
    }

    public static synchronized void SetDirSvr(String host, String lanHost, int port, int lanPort) {
        sDirSvrHost = host;
        sDirSvrPort = port;
    }

    public static synchronized boolean isInitialized() { return sInitialized; }

    /** "host:port" of the directory server, or null when none is set. */
    public static synchronized String getDirSvr() {
        return sDirSvrHost == null ? null : sDirSvrHost + ":" + sDirSvrPort;
    }
}
