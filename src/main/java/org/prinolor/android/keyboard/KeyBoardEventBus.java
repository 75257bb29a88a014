package org.prinolor.android.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible window area: when more than a fifth of the screen is covered the
 * keyboard counts as shown. An activity that implements {@link IkeyBoardCallback} is told of each
 * change.
 */
public class KeyBoardEventBus {

    private boolean shown;

    public void register(Activity activity) {
        if (!(activity instanceof IkeyBoardCallback)) {
            return;
        }
        IkeyBoardCallback callback = (IkeyBoardCallback) activity;
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int covered = screenHeight - visible.bottom;
                boolean nowShown = covered > screenHeight / 5;
                if (nowShown == shown) {
                    return;
                }
                shown = nowShown;
                if (nowShown) {
                    callback.onKeyBoardShow(covered);
                } else {
                    callback.onKeyBoardHidden();
                }
            }
        });
    }
}
