/*
 * Chooses which variant the server list screen and adapter display.
 */
package com.calsazo.app.ui.servers

enum class ServerListMode {
    NORMAL, FAVORITE
}
