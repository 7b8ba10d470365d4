// Stand-in for the OpenVPN engine of OpenVPN for Android (its management thread and native openvpn process): no tunnel, no native code; it only reports engine states.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one OpenVPN connection for the wrapper service. start() reports CONNECTING at once and
 * CONNECTED from a message posted on the main looper; a profile without a host reports ERROR.
 * stop() reports DISCONNECTED. All calls are made on the main thread.
 */
public class OpenVpnEngine {

    public enum State { CONNECTING, CONNECTED, DISCONNECTED, ERROR }

    public interface StateListener {
        /** message names the server, or says what went wrong; it may be null. */
        void onStateChanged(State state, String message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable established = this::established;

    private StateListener listener;
    private VpnProfile profile;
    private boolean connecting;

    /**
     * Starts a connection to the profile's server. A running connection is replaced without a
     * DISCONNECTED report.
     */
    public void start(VpnProfile profile, StateListener listener) {
        mainHandler.removeCallbacks(established);
        this.listener = listener;
        this.profile = profile;
        if (profile == null || !profile.isUsable()) {
            connecting = false;
            report(State.ERROR, "OpenVPN: the profile names no server");
            return;
        }
        connecting = true;
        report(State.CONNECTING, profile.toString());
        mainHandler.post(established);
    }

    /** Ends the connection; reports DISCONNECTED when start() was called before. */
    public void stop() {
        mainHandler.removeCallbacks(established);
        connecting = false;
        profile = null;
        report(State.DISCONNECTED, null);
        listener = null;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    private void established() {
        if (connecting) {
            connecting = false;
            report(State.CONNECTED, profile.toString());
        }
    }

    private void report(State state, String message) {
        if (listener != null) {
            listener.onStateChanged(state, message);
        }
    }
}
