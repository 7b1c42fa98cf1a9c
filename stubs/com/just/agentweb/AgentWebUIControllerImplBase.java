// Replacement for AgentWeb's AgentWebUIControllerImplBase (library not served): the UI
// controller the builder takes; the stand-in draws no dialogs of its own.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
