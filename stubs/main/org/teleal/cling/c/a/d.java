// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.a;

import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.c.d.p;

/** ActionInvocation: an action's name and its input and output arguments, as strings. */
public class d {
    private final p service;
    private final String action;
    private final Map<String, String> input = new HashMap<String, String>();
    private final Map<String, String> output = new HashMap<String, String>();

    public d(p service, String action) {
        this.service = service;
        this.action = action;
    }

    public p getService() {
        return service;
    }

    public String getAction() {
        return action;
    }

    public String getInput(String name) {
        return input.get(name);
    }

    public void setInput(String name, String value) {
        input.put(name, value);
    }

    public String getOutput(String name) {
        return output.get(name);
    }

    public void setOutput(String name, String value) {
        output.put(name, value);
    }
}
