// Stand-in for the OpenConnect (AnyConnect) engine of OpenConnect for Android (its native libopenconnect thread): no tunnel, no native code; it only reports engine states through OpenConnectStatus.
package app.openconnect.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one OpenConnect connection and reports its states through OpenConnectStatus.updateState
 * with the numbers below. start() reports CONNECTING at once, then AUTHENTICATING and CONNECTED
 * from a message posted on the main looper. Without a server it raises the error flag and
 * reports DISCONNECTED. stop() clears the flag and reports DISCONNECTED. All calls are made on
 * the main thread.
 */
public class OpenConnectEngine {

    public static final int CONNECTING = 1;
    public static final int AUTHENTICATING = 2;
    public static final int CONNECTED = 5;
    /** OpenConnectStatus keeps its error flag across this state. */
    public static final int DISCONNECTED = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable established = this::established;

    private boolean started;
    private boolean connecting;
    private String server;
    private String username;
    private String lastError;

    /**
     * Starts a connection to server with the given credentials. A running connection is replaced
     * without a DISCONNECTED report.
     */
    public void start(String server, String username, String password) {
        mainHandler.removeCallbacks(established);
        started = true;
        this.server = server;
        this.username = username;
        if (server == null || server.trim().isEmpty()) {
            connecting = false;
            lastError = "OpenConnect: no server to connect to";
            OpenConnectStatus.setIsErrorState(true);
            OpenConnectStatus.updateState(DISCONNECTED);
            return;
        }
        lastError = null;
        connecting = true;
        OpenConnectStatus.updateState(CONNECTING);
        mainHandler.post(established);
    }

    /** Ends the connection; reports DISCONNECTED when start() was called before. */
    public void stop() {
        mainHandler.removeCallbacks(established);
        connecting = false;
        if (started) {
            started = false;
            OpenConnectStatus.setIsErrorState(false);
            OpenConnectStatus.updateState(DISCONNECTED);
        }
    }

    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

    /** What the last failed start() reported, or null. */
    public String getLastError() {
        return lastError;
    }

    private void established() {
        if (connecting) {
            connecting = false;
            OpenConnectStatus.updateState(AUTHENTICATING);
            OpenConnectStatus.updateState(CONNECTED);
        }
    }
}
