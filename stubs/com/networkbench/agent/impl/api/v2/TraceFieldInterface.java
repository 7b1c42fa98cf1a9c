// Stand-in for the Tingyun APM agent (com.networkbench): marker interface (no implementer defines a method of it).
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
