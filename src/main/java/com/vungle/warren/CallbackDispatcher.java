/*
 * Serves several callback interfaces through two untyped fields whose meaning is set by the
 * constructor used. The k0_2 callbacks forward to target, cast to k0_2. They call it directly when
 * s_2.a() is true; otherwise they post an l0_2, m0_2 or l0.a_2 task to executor as an
 * ExecutorService. A null target drops the call. Other methods cast the same fields differently:
 * target becomes a requested AdConfig.AdSize, an na.j_2 or a list of excluded paths, and executor
 * becomes a k_2.
 */
package com.vungle.warren;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

// The two fields are read differently depending on which interface is being served.
public final class CallbackDispatcher
       implements k0_2, na.u_2, na.v_2, ka.b_2 {

    /**
     * The methods cast this to ExecutorService or k_2; the other constructors put DisplayMetrics
     * or an o0.x_2 here.
     */
    public Object executor;
    public Object target;

    public static CallbackDispatcher instance;

    public CallbackDispatcher(Object executor, Object target) {
        this.executor = executor;
        this.target = target;
    }

    /**
     * Stores the application context rather than the one passed in, and fills a new DisplayMetrics
     * from the window service's default display.
     */
    public CallbackDispatcher(Context context) {
        this.target = context.getApplicationContext();
        this.executor = new DisplayMetrics();
        ((WindowManager)((Context)this.target).getSystemService("window")).getDefaultDisplay().getMetrics((DisplayMetrics)this.executor);

    }

    @Override
    public final void c(Object value) {
        com.vungle.warren.model.m_2 placement = (com.vungle.warren.model.m_2)value;
        // Acts only on a non-null placement whose c() is true and whose i equals 1; any other
        // value is ignored.
        if(placement != null && placement.c() && placement.i == 1) {
            AdConfig.AdSize currentSize = placement.a();
            AdConfig.AdSize requestedSize = (AdConfig.AdSize)this.target;
            // When the current size already equals the requested one, the loader is not touched.
            if(currentSize != requestedSize) {
                // The requested size is written onto the placement before the placement is passed
                // to the loader's f.y, so the loader sees the new size.
                placement.j = requestedSize;
                k_2 adLoader = (k_2)this.executor;
                adLoader.f.y(placement, null, false);
            }

        }
    }

    @Override
    public final void b(String id) {
        // A null target turns this and every other forwarding callback into a no-op.
        if((k0_2)this.target == null) {
            return;
        }

        // s_2.a() decides whether target is called on the current thread. Otherwise the call is
        // wrapped in a task and run on executor, so target may be called later on another thread.
        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).b(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 6));
        }

    }

    @Override
    public final void d(String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).d(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 1));
        }

    }

    @Override
    public final void e() {

            // Uses neither field; it posts a d_2 wrapping this to q_2.b.
            com.vungle.warren.utility.q_2.b.execute(new d_2( this, 1));

    }


    @Override
    public final void f(i.e_2 response) {
        // Only a response whose y() is true makes target record "reported" as true and then call
        // its a(); other responses are ignored.
        if(response.y()) {
            ((na.j_2)this.target).g("reported", true);
            ((na.j_2)this.target).a();
            String tag = Vungle.TAG;
        }

    }

    @Override
    public final void g(Throwable error) {
        return;
    }

    @Override
    public final void a(com.vungle.warren.error.a_2 error, String id) {
        if((k0_2)this.target == null) {
            return;
        }
        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).a(error, id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0.a_2(this,  id, error, 28));
        }

    }

    @Override
    public final void onError(Exception error) {
    }

    @Override
    public final void h(final String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).h(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 0));
        }

    }

    @Override
    public final void i(String id, boolean first, boolean second) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).i(id, first, second);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new m0_2( this, id, first, second));
        }

    }

    @Override
    public final void j(String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).j(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 5));
        }

    }

    @Override
    public final void k(String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).k(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 4));
        }

    }

    @Override
    public final void l(String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).l(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 2));
        }

    }




    /**
     * Rejects a path that equals an excluded entry or lies under one. With the exclusion
     * /data/cache, both /data/cache and /data/cache/x are rejected, but /data/cache2 is allowed
     * because the prefix check appends the separator. Paths are compared as given, without being
     * resolved. An empty list allows every path.
     */
    public final boolean isPathAllowed(String path) {
        File file = new File(path);
        for (String excluded : (List<String>) this.target) {
            File excludedFile = new File(excluded);
            if (excludedFile.equals(file)) {
                return false;
            }
            if (file.getPath().startsWith(excludedFile.getPath() + File.separator)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onAdClick(String id) {
        if((k0_2)this.target == null) {
            return;
        }

        if(com.vungle.warren.utility.s_2.a()) {
            ((k0_2)this.target).onAdClick(id);
            return;
        } else {
            ((ExecutorService)this.executor).execute(new l0_2( this, id, 3));

        }

    }

    /**
     * Puts two separate o0.x_2 objects, built with the same arguments, into the two fields.
     */
    public CallbackDispatcher() {
        this.target = new o0.x_2(Integer.MIN_VALUE, Integer.MIN_VALUE, 6, 0);
        this.executor = new o0.x_2(Integer.MIN_VALUE, Integer.MIN_VALUE, 6, 0);
    }

}
