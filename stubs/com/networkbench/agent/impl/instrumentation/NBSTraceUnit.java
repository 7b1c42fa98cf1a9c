// Stand-in for the Tingyun APM agent (com.networkbench): the trace holder type of the injected _nbs_trace fields.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
