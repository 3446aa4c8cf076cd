/*
 * Runnable whose run simply delegates to the subclass's execute.
 */
package app.ads;

public abstract class Task2 implements Runnable {
    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
