/*
 * One step that receives the chain it runs in and may call proceed on it.
 */
package com.alrebex.ow.rest;

public interface Interceptor {
    void intercept(Chain chain);
}
