package app.openconnect.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the current connection state and notifies listeners of changes.
 */
public class OpenConnectStatus {
    /**
     * Registration order is notification order; a listener is held until the class unloads, since
     * nothing here removes it.
     */
    private static final List<StateListener> listeners = new ArrayList<>();

    private static int lastKnownState;
    private static String defaultUsername = "";
    private static String defaultPassword = "";
    private static boolean isErrorState;

    /**
     * Listeners are called while the class lock is held, so a listener that blocks stalls every
     * other state update.
     */
    public static synchronized void updateState(final int state) {
        // DISCONNECTED keeps a pending error flag; any other new state clears it
        if (state != OpenConnectEngine.DISCONNECTED && state != lastKnownState) {
            isErrorState = false;
        }
        lastKnownState = state;
        for (StateListener listener : listeners) {
            listener.updateState(state);
        }
    }

    public static synchronized void addStateListener(StateListener stateListener) {
        if (!listeners.contains(stateListener)) {
            listeners.add(stateListener);

            // State 0 counts as "nothing known yet", so a new listener only gets a replay once a
            // nonzero state has been set.
            if (lastKnownState != 0) {
                stateListener.updateState(lastKnownState);
            }
        }
    }

    public static String getDefaultUsername() {
        return defaultUsername;
    }

    public static void setDefaultUsername(String newDefaultUsername) {
        defaultUsername = newDefaultUsername;
    }

    public static String getDefaultPassword() {
        return defaultPassword;
    }

    public static void setDefaultPassword(String newDefaultPassword) {
        defaultPassword = newDefaultPassword;
    }

    public static synchronized boolean isIsErrorState() {
        return isErrorState;
    }

    /**
     * Lets a caller raise the flag that the next state other than DISCONNECTED, or a repeat of
     * the current one, clears again.
     */
    public static synchronized void setIsErrorState(boolean isErrorState) {
        OpenConnectStatus.isErrorState = isErrorState;
    }

    public interface StateListener {
        /**
         * Called when the state changed.
         *
         * @param state The new state.
         */
        void updateState(int state);
    }
}
