/*
 * Stand-in for the publisher's SDK: keeps a view as high as the activity's visible frame, so the
 * soft keyboard does not cover the page's inputs.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewPush5497InRelativeLayoutUtil {
    public static void assistActivity(Activity activity, final View view) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                if (frame.height() != visibleHeight) {
                    visibleHeight = frame.height();
                    view.getLayoutParams().height = visibleHeight;
                    view.requestLayout();
                }
            }
        });
    }
}
