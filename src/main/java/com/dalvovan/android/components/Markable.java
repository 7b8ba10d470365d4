/*
 * Contract for items exposing translated coordinates, marker text, a secure-core flag and their
 * connectable servers.
 */
package com.dalvovan.android.components;

import com.dalvovan.android.models.vpn.Server;
import com.dalvovan.android.models.vpn.TranslatedCoordinates;

import java.util.List;

public interface Markable {
    TranslatedCoordinates getCoordinates();
    String getMarkerText();
    boolean isSecureCoreMarker();
    List<Server> getConnectableServers();
}
