/*
 * Ties a target's cleanup to a view's attach and detach events, with the kind choosing the
 * behaviour. For kinds 0 and 1 the target is a popup holding a view tree observer and a global
 * layout listener: on detach that listener is removed and this object unregisters itself, and
 * attach does nothing. For any other kind the target is an accessible view, whose touch
 * exploration listener is added to its accessibility manager on attach and removed on detach.
 */
package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

import app.widget.AccessibleView;
import app.viewcompat.ViewProperties;
import app.viewcompat.ViewUtils;
import app.accessibility.AccessibilityHelper;

// kind 0: dropdown popup, 1: list popup presenter, anything else: accessible view
public final class AttachStateListener implements View.OnAttachStateChangeListener {
   public final Object target;
   public final int kind;
   public AttachStateListener(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }
   
   @Override
   public final void onViewAttachedToWindow(View view) {
      // Kinds 0 and 1 ignore attach; their work happens only on detach.
      switch (kind) {
         case 0:
            break;
         case 1:
            return;
         default: {
            AccessibleView listener = (AccessibleView)target;

            if (listener.listener != null) {
               AccessibilityManager manager = listener.accessibilityManager;
               if (manager != null) {
                  WeakHashMap transitionMap = ViewProperties.transitionNames;
                  // The touch exploration listener is added only when the listener and the manager
                  // are both non-null and ViewUtils.b returns true for the view.
                  if (ViewUtils.b(listener)) {
                     AccessibilityHelper.addTouchExplorationListener(manager, listener.listener);
                  }
               }
            }
            return;
         }

      }
   }
   
   @Override
   public final void onViewDetachedFromWindow(View view) {
      AccessibleView accessibleView;
      switch (kind) {
         case 0 -> { DropdownPopup listener = (DropdownPopup)target;
            ViewTreeObserver observer = listener.viewTreeObserver;
            if (observer != null) {
               // A ViewTreeObserver that is no longer alive throws IllegalStateException when
               // used, so a stale one is replaced with the view's current observer before the
               // removal.
               if (!observer.isAlive()) {
                  listener.viewTreeObserver = view.getViewTreeObserver();
               }

               listener.viewTreeObserver.removeGlobalOnLayoutListener(listener.layoutListener);
            }

            // Removing itself makes this a one-shot listener for the popup kinds.
            view.removeOnAttachStateChangeListener(this);
            return;
         }
         case 1 -> { ListPopupPresenter listener = (ListPopupPresenter)target;
            ViewTreeObserver observer = listener.viewTreeObserver;
            if (observer != null) {
               if (!observer.isAlive()) {
                  listener.viewTreeObserver = view.getViewTreeObserver();
               }

               listener.viewTreeObserver.removeGlobalOnLayoutListener(listener.layoutListener);
            }

            view.removeOnAttachStateChangeListener(this);
            return;
         }
         default -> accessibleView = (AccessibleView) target;
      }

      // Unlike attach, removal does not consult ViewUtils.b, so it runs whenever both the listener
      // and the manager are set.
      if (accessibleView.listener != null) {
         AccessibilityManager manager = accessibleView.accessibilityManager;
         if (manager != null) {
            AccessibilityHelper.removeTouchExplorationListener(manager, accessibleView.listener);
         }
      }
   }
}
