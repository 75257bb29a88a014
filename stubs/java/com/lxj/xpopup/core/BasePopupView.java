/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup drawn over the whole window of its activity: a dimmed shade that takes every touch, and
 * the content (the layout of getImplLayoutId()) placed by the subclass. show() adds it to the
 * activity's decor view; dismiss() takes it off on the next main-loop turn and then runs what
 * dismissWith() queued.
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int DISMISSED = 0, SHOWING = 1, DISMISSING = 2;

    /** The options of the builder that showed this popup. */
    public PopupInfo popupInfo = new PopupInfo();

    /** Holds the inflated content and applies the popup's width and height limits. */
    private final FrameLayout contentHolder;
    private boolean created;
    private int state = DISMISSED;
    private final List<Runnable> afterDismiss = new ArrayList<>();
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setFocusableInTouchMode(true);
        contentHolder = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        addView(contentHolder);
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            setPadding(0, 0, 0, popupInfo.moveUpToKeyboard ? keyboard : 0);
            return insets;
        });
    }

    private static int limit(int spec, int exact, int max) {
        if (exact > 0) {
            return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        }
        if (max > 0) {
            int size = MeasureSpec.getSize(spec);
            boolean bounded = MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED;
            return MeasureSpec.makeMeasureSpec(bounded ? Math.min(size, max) : max, MeasureSpec.AT_MOST);
        }
        return spec;
    }

    /** The layout of the popup's content; 0 when the subclass builds it in initPopupContent(). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits in the window when the builder names no popup type. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Whether the content spans the window's width. */
    protected boolean isContentFullWidth() {
        return false;
    }

    /** Whether the content fills the whole window. */
    protected boolean isContentFullWindow() {
        return false;
    }

    /** The widest the content may be, 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** The tallest the content may be, 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** A fixed content width, 0 to let the content decide. */
    protected int getPopupWidth() {
        return 0;
    }

    /** A fixed content height, 0 to let the content decide. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The view that holds the inflated content. */
    protected FrameLayout getPopupContentView() {
        return contentHolder;
    }

    /** Called once, after the content is inflated, before onCreate(). */
    protected void initPopupContent() {
    }

    /** Called once, after the content is inflated. */
    protected void onCreate() {
    }

    /** Called when the popup is on screen. */
    protected void onShow() {
    }

    /** Called when the popup has left the screen. */
    protected void onDismiss() {
    }

    /** Adds the popup to its activity's window. A popup already showing stays as it is. */
    public BasePopupView show() {
        if (state != DISMISSED) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context to show in");
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentHolder, true);
            }
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated();
            }
        }
        int gravity = popupInfo.popupType != null ? popupInfo.popupType.gravity : getContentGravity();
        contentHolder.setLayoutParams(new LayoutParams(
                isContentFullWidth() || isContentFullWindow() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                isContentFullWindow() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, gravity));
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow();
        }
        state = SHOWING;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressedInPopup();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.isRequestFocus) {
            requestFocus();
        }
        post(() -> {
            if (state != SHOWING) {
                return;
            }
            if (popupInfo.autoOpenSoftInput) {
                EditText field = firstEditText(contentHolder);
                if (field != null) {
                    field.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            onShow();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow();
            }
        });
        return this;
    }

    private void onBackPressedInPopup() {
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed()) {
            return;
        }
        if (popupInfo.dismissOnBackPressed) {
            dismiss();
        }
    }

    public void dismiss() {
        dismissWith(null);
    }

    /** Dismisses the popup and runs after once it has left the screen. */
    public void dismissWith(Runnable after) {
        if (state != SHOWING) {
            if (after != null && state == DISMISSING) {
                afterDismiss.add(after);
            }
            return;
        }
        if (after != null) {
            afterDismiss.add(after);
        }
        state = DISMISSING;
        View focused = findFocus();
        if (focused != null) {
            KeyboardUtils.hideSoftInput(focused);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        post(() -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            state = DISMISSED;
            onDismiss();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss();
            }
            List<Runnable> pending = new ArrayList<>(afterDismiss);
            afterDismiss.clear();
            for (Runnable r : pending) {
                r.run();
            }
        });
    }

    /** The shade takes every touch; lifting the finger outside the content dismisses if allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect content = new Rect();
            contentHolder.getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
