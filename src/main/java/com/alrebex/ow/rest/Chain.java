/*
 * Declares the single call that moves a chain on to its next step.
 */
package com.alrebex.ow.rest;

public interface Chain {
    void proceed();
}
