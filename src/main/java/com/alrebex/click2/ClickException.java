/*
 * A checked exception that carries only a message, and callers must catch or declare it.
 */
package com.alrebex.click2;

/** Thrown when an ad click cannot be carried out. */
public class ClickException extends Exception {
    public ClickException(String message) {
        super(message);
    }
}
