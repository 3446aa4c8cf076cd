/*
 * Completes init for a q0_2 holder. Id 0 calls configure with the holder's callback and true; any
 * other id reports init error 39 to that callback.
 */
package com.vungle.warren;

public final class InitCallbackRunnable implements Runnable {
     public final q0_2 holder;
     public final int id;

    @Override
    public final void run() {

        switch(this.id) {
            case 0:
                Vungle._instance.configure((b0_2)this.holder.b.get(), true);
                return;
            default:
                Vungle.onInitError((b0_2)this.holder.b.get(), new com.vungle.warren.error.a_2(39));
                return;
        }
    }

    public InitCallbackRunnable(q0_2 holder, int id) {
            this.id = id;
            this.holder = holder;
     }

}
