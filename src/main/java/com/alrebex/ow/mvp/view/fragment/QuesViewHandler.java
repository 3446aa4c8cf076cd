/*
 * Two-argument function that the ongoing list adapter calls on a question tap with an anchor y
 * position and a status. It overlays a TaskStatusQuesView built from those values on the host
 * activity's content.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.alrebex.ow.widget.TaskStatusQuesView;



import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class QuesViewHandler extends Lambda implements Function2 {
    public QuesViewHandler(OnGoingFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    public final OnGoingFragment fragment;

    @Override
    public final Object invoke(Object first, Object second) {
        int anchorY = ((Number) first).intValue();
        int status = ((Number) second).intValue();
        // getActivity() returns null when the fragment is detached, and in that case nothing is
        // shown.
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            try {
                // Each call adds a new full-screen view on top of the activity content, sized
                // MATCH_PARENT in both directions.
                activity.addContentView(new TaskStatusQuesView(activity, anchorY, status), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                // Any failure to add the view is printed and swallowed, so the adapter's callback
                // always returns Unit.
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
