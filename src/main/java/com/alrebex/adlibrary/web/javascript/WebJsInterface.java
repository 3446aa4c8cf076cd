/*
 * Base for objects injected into a page, each naming its own JavaScript bridge.
 */
package com.alrebex.adlibrary.web.javascript;

/** An object a pooled web view exposes to its page's JavaScript under setBridgeName(). */
public abstract class WebJsInterface {
    public abstract String setBridgeName();
}
