/*
 * Resolves a ServerWrapper to a concrete Server and reports whether a given server can be
 * accessed.
 */
package com.dalvovan.android.models.profiles;

import com.dalvovan.android.models.vpn.Server;

public interface ServerDeliver {

    Server getServer (ServerWrapper serverType);
    boolean hasAccessToServer(Server server);
}
