/*
 * Base for overlay views that start hidden, fade in on demand and can show a loading dialog. When
 * the animation starts, fadeIn marks the view shown, makes it visible and notifies the listener;
 * it then drives alpha from 0 to 1 over 300 ms. The constructor casts the context, so it must be
 * an AppCompatActivity.
 */
package app.ui.overlay;

import app.ui.web.LoadingDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrevio.teldeto.R;

public abstract class BaseOverlayView extends FrameLayout {
    public AppCompatActivity activity;
    public boolean shown;
    public VisibleChangedListener visibleChangedListener;
    public LoadingDialog dialog;

    public BaseOverlayView(Context context, int layoutResId) {
        super(context);

        // The layout resource id is only kept as the tag; nothing here inflates it.
        setTag(layoutResId);
        setFocusable(true);
        // Being clickable makes the overlay consume touches, so they do not reach views beneath
        // it.
        setClickable(true);

        activity = (AppCompatActivity) context;

        setVisibility(GONE);
    }

    public void fadeIn() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                shown = true;
                setVisibility(VISIBLE);
                if (visibleChangedListener != null) {
                    visibleChangedListener.onVisibleChanged(shown);
                }
            }
        });
        animator.addUpdateListener(BaseOverlayView.this::applyAnimatedAlpha);
        animator.start();
    }

    private void applyAnimatedAlpha(ValueAnimator animator) {
        setAlpha((float) animator.getAnimatedValue());
    }

    public void setOnVisibleChangedListener(VisibleChangedListener visibleChangedListener) {
        this.visibleChangedListener = visibleChangedListener;
    }

    public interface VisibleChangedListener {
        void onVisibleChanged(boolean visible);
    }

    public void showDialog(String message) {
        if (dialog == null) {
            // Created once and reused. A later call with an empty message keeps the previous text.
            dialog = new LoadingDialog(activity, R.style.YkxjDialogStyle);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.messageText.setText(message);
        }
        // Any Throwable from show is printed and swallowed, so this call never throws to its
        // caller.
        try {
            dialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
