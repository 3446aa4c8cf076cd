/*
 * Coalesces requests to settle a bottom or side sheet into a single posted runnable. Each request
 * records the latest target state. It posts the pending runnable to the sheet's view only when
 * none is already posted, so repeated calls before the runnable runs collapse into one post that
 * carries the last state. The application variant holds a list and the app context instead of a
 * sheet.
 */
package app.webview;

import android.app.Application;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import sheet.SettleRunnable;
import views.ViewHelper;

public final class SheetStateDispatcher {
    /**
     * Set once the pending runnable has been posted. While it is true, further requests only
     * update targetState.
     */
    public boolean settlePosted;
    // 1: bottom sheet, 2: side sheet, 3: application context
    public int kind;
    // The settle runnable for sheets, a list for the application variant
    public final Object pending;
    public int targetState;
    // The sheet behavior or the application context
    public final Object owner;

    public SheetStateDispatcher(Application application) {
        this.kind = 3;
        this.pending = new ArrayList<>();
        this.targetState = 0;
        this.owner = application.getApplicationContext();
    }

    public final void scheduleSettle(int state) {
        switch (kind) {
            case 1: {
                BottomSheetBehavior bottomSheetBehavior;
                Reference weakReference;
                bottomSheetBehavior = (BottomSheetBehavior) this.owner;
                weakReference = bottomSheetBehavior.U;
                // Nothing is recorded or posted while the sheet has no live view, that is, while
                // the weak reference is null or cleared.
                if (weakReference != null && weakReference.get() != null) {
                    this.targetState = state;
                    if (!this.settlePosted) {
                        ViewHelper.postRunnable((View) bottomSheetBehavior.U.get(), (Runnable) this.pending);
                        this.settlePosted = true;
                    }
                }
                return;
            }
            // Every kind other than 1 is handled here as a side sheet.
            default: {
                SideSheetBehavior sideSheetBehavior;
                Reference weakReference2;
                sideSheetBehavior = (SideSheetBehavior) this.owner;
                weakReference2 = sideSheetBehavior.p;
                if (weakReference2 != null && weakReference2.get() != null) {
                    this.targetState = state;
                    if (!this.settlePosted) {
                        ViewHelper.postRunnable((View) sideSheetBehavior.p.get(), (Runnable) this.pending);
                        this.settlePosted = true;
                    }
                }
                return;
            }
        }
    }

    public SheetStateDispatcher(SideSheetBehavior behavior) {
        this.kind = 2;
        this.owner = behavior;
        this.pending = new androidx.activity.d_2(this, 21);
    }

    public SheetStateDispatcher(BottomSheetBehavior behavior) {
        this.kind = 1;
        this.owner = behavior;
        this.pending = new SettleRunnable(this, 1);
    }

    /**
     * The int argument is ignored, so this behaves exactly like the single-argument bottom sheet
     * constructor.
     */
    public SheetStateDispatcher(BottomSheetBehavior behavior, int i) {
        this(behavior);
    }
}
