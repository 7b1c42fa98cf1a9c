// Stand-in for the Tingyun APM agent (com.networkbench): the marker interface its build plugin put on
// traced activities and fragments (they hold a _nbs_trace field); nothing is called on it.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
