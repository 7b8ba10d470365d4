/*
 * Immutable holder for one Server, set in the constructor and read back through getServer.
 */
package com.dalvovan.android.bus;

import com.dalvovan.android.models.vpn.Server;

public class ConnectedToServer {

    private final Server server;

    public ConnectedToServer(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }
}
