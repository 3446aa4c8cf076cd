/*
 * Calls o on the k_2 in holder.f with the a of the j_2 in holder.e; every mode takes the same
 * action.
 */
package com.vungle.warren;

public final class ConfigRunnable implements Runnable {

    public final io.adjoe.protection.y_2 holder;

    public final int mode;


    @Override
    public final void run() {
        switch(mode) {
            case 0:
                ((k_2) this.holder.f).o(((j_2) this.holder.e).a);
                return;
            default:
                ((k_2) this.holder.f).o(((j_2) this.holder.e).a);
                return;
        }
    }

    public ConfigRunnable(io.adjoe.protection.y_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;

    }
}
