// Stand-in for AgentWeb (com.just.agentweb): base of the web page's UI controller.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
