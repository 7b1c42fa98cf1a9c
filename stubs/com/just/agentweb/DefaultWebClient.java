// Replacement for AgentWeb's DefaultWebClient (library not served): only the choice of how
// links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
