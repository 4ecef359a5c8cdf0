// Stand-in for AgentWeb (com.just.agentweb): the base of a WebChromeClient middleware.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
