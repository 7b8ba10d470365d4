// Stand-in for the ConfigParser of the OpenVPN for Android engine (the device VPN engine, not available here): reads the options the stand-in engine uses.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an OpenVPN client config, one option per line ("remote HOST [PORT [PROTO]]", "port N",
 * "proto P", ...). Comments (# or ;) and inline blocks such as &lt;ca&gt;...&lt;/ca&gt; are
 * skipped. convertProfile() turns what was read into a VpnProfile.
 */
public class ConfigParser {

    /** Option name to the argument lists of each line that set it, in file order. */
    private final Map<String, List<List<String>>> options = new HashMap<>();

    /**
     * Quoted arguments are split on spaces here, and the contents of inline blocks such as <ca>
     * are dropped, unlike the OpenVPN for Android parser, which keeps quoted text whole and inline
     * contents as values.
     */
    public void parseConfig(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        String inlineBlock = null;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (inlineBlock != null) {
                if (line.equalsIgnoreCase("</" + inlineBlock + ">")) {
                    inlineBlock = null;
                }
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                inlineBlock = line.substring(1, line.length() - 1);
                continue;
            }
            String[] words = line.split("\\s+");
            String name = words[0].toLowerCase(Locale.ROOT);
            if (name.startsWith("--")) {
                name = name.substring(2);
            }
            List<String> args = new ArrayList<>(Arrays.asList(words).subList(1, words.length));
            List<List<String>> lines = options.get(name);
            if (lines == null) {
                lines = new ArrayList<>();
                options.put(name, lines);
            }
            lines.add(args);
        }
    }

    /**
     * The first "remote" gives the host (and its port and protocol when it names them); "port"
     * and "proto" give the defaults for a remote without them.
     */
    public VpnProfile convertProfile() {
        String host = null;
        String port = VpnProfile.DEFAULT_PORT;
        String proto = VpnProfile.DEFAULT_PROTO;

        List<String> portArgs = lastArgs("port");
        if (portArgs != null && !portArgs.isEmpty()) {
            port = portArgs.get(0);
        }
        List<String> protoArgs = lastArgs("proto");
        if (protoArgs != null && !protoArgs.isEmpty()) {
            proto = protoArgs.get(0);
        }

        List<List<String>> remotes = options.get("remote");
        if (remotes != null && !remotes.isEmpty()) {
            List<String> remote = remotes.get(0);
            if (!remote.isEmpty()) {
                host = remote.get(0);
            }
            if (remote.size() > 1) {
                port = remote.get(1);
            }
            if (remote.size() > 2) {
                proto = remote.get(2);
            }
        }
        return new VpnProfile(host, port, proto);
    }

    private List<String> lastArgs(String name) {
        List<List<String>> lines = options.get(name);
        return lines == null || lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }
}
