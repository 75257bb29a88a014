package com.dalreria.polyproperty.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalreria.app.login.LoginServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app under Robolectric (the host here, as there is no device): Robolectric creates the manifest's
 * Application, this launches the launcher activity (or -Dactivity=...), replays steps and follows every activity that
 * the app starts by intent or ARouter. The backend stand-in is started in-process on the port of the base_url setting.
 *
 * <pre>mvn -q test -Dtest=StartRunner -Dsteps=start/login-manager.steps</pre>
 * Steps, one a line or separated by ';': click:ID, click:ID#N (the N-th visible view with that id), click:text=TEXT,
 * text:ID=VALUE, ime:ID (the field's editor action), wait:MS, swipe:ID (next page of a ViewPager), back, relaunch (all
 * screens closed, the start activity again in the same process), shot:NAME, dump. A click is a touch at the view's
 * centre, dispatched through its window. Each shot writes target/screens/NAME.png and NAME.txt (the visible views with
 * their ids and texts, and the toasts shown since the previous shot). As on a device, an activity that another covers
 * is paused and stopped, and resumed when the top one finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRunner {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Path screens = Paths.get("target/screens");
    private Application app;
    private Intent start;
    private int toastsShown;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startProviders();
        Files.createDirectories(screens);
        Object backend = startBackend();
        try {
            String name = System.getProperty("activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                name = found.get(0).activityInfo.name;
            } else {
                intent = new Intent();
            }
            intent.setClassName(app, name);
            start = intent;
            launch(intent);
            for (String step : steps()) {
                say("step " + step);
                step(step);
                follow();
            }
        } finally {
            if (backend != null) {
                backend.getClass().getMethod("stop").invoke(backend);
            }
        }
    }

    /** Creates the manifest's content providers that Robolectric left uncreated, as a device does at start. */
    private void startProviders() throws Exception {
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        if (providers == null) {
            return;
        }
        for (android.content.pm.ProviderInfo p : providers) {
            String authority = p.authority.split(";")[0];
            if (app.getContentResolver().acquireContentProviderClient(authority) == null) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), authority);
            }
        }
    }

    // ---------------------------------------------------------------- steps

    private List<String> steps() throws Exception {
        String s = System.getProperty("steps", "wait:1000;shot:start");
        List<String> lines = new File(s).isFile() ? Files.readAllLines(Paths.get(s)) : Arrays.asList(s.split(";"));
        List<String> out = new ArrayList<>();
        for (String l : lines) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) {
                out.add(l);
            }
        }
        return out;
    }

    private void step(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click":
                touch(find(arg));
                idle(100);
                break;
            case "text": {
                String[] kv = arg.split("=", 2);
                field(find(kv[0])).setText(kv[1]);
                idle(50);
                break;
            }
            case "ime": {
                // The keyboard's action key (search, done...) as the field's imeOptions name it.
                EditText field = field(find(arg));
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                idle(100);
                break;
            }
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "swipe": {
                // A ViewPager goes to its next page; it settles while its frames are drawn.
                androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(arg);
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                View parent = (View) pager.getParent();
                Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()), Bitmap.Config.ARGB_8888));
                for (int i = 0; i < 40; i++) {
                    idle(20);
                    parent.draw(frame);
                }
                break;
            }
            case "back": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else if (!stack.isEmpty()) {
                    stack.peek().get().onBackPressed();
                }
                idle(100);
                break;
            }
            case "relaunch":
                // The user leaves every screen and starts the app again; the process and what it saved stay.
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.pop();
                    say("finish " + c.get().getClass().getName());
                    c.get().finish();
                    c.close();
                }
                launch(new Intent(start));
                break;
            case "shot":
                shot(arg);
                break;
            case "dump":
                say(dump());
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Runs the main looper while real time passes, so that answers from network threads arrive. */
    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- activities

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        say("start " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) {
            covered.windowFocusChanged(false).pause();
        }
        stack.push(c);
        // As on a device, the window of the new top activity gains focus once it shows; the covered one stops.
        c.setup().windowFocusChanged(true);
        if (covered != null) {
            covered.stop();
        }
        idle(50);
    }

    /** Starts the activities the app asked for and drops the finished ones, handing results back. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                    if (ri == null) {
                        say("no activity for " + next);
                        continue;
                    }
                    next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
                launch(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    say("finish " + c.get().getClass().getName());
                    c.close();
                    changed = true;
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity a = done.get();
                say("finish " + a.getClass().getName());
                done.pause();
                if (!stack.isEmpty()) {
                    // As on a device, the activity under it starts again, gets the result, resumes; then the top one stops.
                    Activity under = stack.peek().get();
                    stack.peek().restart();
                    Intent asked = a.getIntent();
                    try {
                        shadowOf(under).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a result request
                    }
                    stack.peek().resume().windowFocusChanged(true);
                }
                done.close();
                changed = true;
            }
            if (!changed) {
                return;
            }
            idle(50);
        }
    }

    // ---------------------------------------------------------------- windows

    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> views = new ArrayList<>((List<View>) f.get(global));
        views.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
        if (!stack.isEmpty()) {
            View top = stack.peek().get().getWindow().getDecorView();
            int i = views.indexOf(top);
            if (i > 0) {
                views = views.subList(i, views.size());
            }
        }
        return views;
    }

    /** The visible view of the topmost window that has it: text=TEXT, ID, or ID#N (the N-th with that id, from 1). */
    private View find(String what) throws Exception {
        List<View> roots = roots();
        String[] id = what.split("#", 2);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v;
            if (what.startsWith("text=")) {
                v = LoginServer.text(roots.get(i), what.substring(5));
            } else {
                List<View> found = new ArrayList<>();
                byId(roots.get(i), id[0], found);
                int n = id.length > 1 ? Integer.parseInt(id[1]) : 1;
                v = found.size() >= n ? found.get(n - 1) : null;
            }
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no visible view " + what + "\n" + dump());
    }

    private void byId(View v, String name, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() != View.NO_ID && name.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                byId(g.getChildAt(i), name, found);
            }
        }
    }

    /** The view itself when it is an edit field, else the first edit field inside it. */
    private EditText field(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap as on a device: the view is scrolled into its window (as the user scrolls to it), then a touch goes down and
     * up at its centre through the window, and the view hierarchy decides who takes it.
     */
    private void touch(View v) throws Exception {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(50);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void shot(String name) throws Exception {
        idle(50);
        List<View> roots = roots();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
            if (lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            int x = (w - root.getWidth()) / 2;
            int y = (h - root.getHeight()) / 2;
            if (lp != null && (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = h - root.getHeight();
            } else if (lp != null && (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                y = 0;
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(screens.resolve(name + ".png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder txt = new StringBuilder(dump());
        List<Toast> toasts = shadowOf(app).getShownToasts();
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (Toast toast : toasts.subList(Math.min(toastsShown, toasts.size()), toasts.size())) {
            txt.append("toast \"").append(text.get(shadowOf(toast))).append("\"\n");
        }
        toastsShown = toasts.size();
        Files.write(screens.resolve(name + ".txt"), txt.toString().getBytes(StandardCharsets.UTF_8));
        say("shot " + screens.resolve(name + ".png"));
    }

    private String dump() throws Exception {
        StringBuilder sb = new StringBuilder();
        if (!stack.isEmpty()) {
            sb.append("activity ").append(stack.peek().get().getClass().getName()).append('\n');
        }
        for (View root : roots()) {
            dump(root, 0, sb);
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        String id = v.getId() != View.NO_ID ? idName(v) : null;
        if (id != null) {
            sb.append(" #").append(id);
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                sb.append(" \"").append(t.getText().toString().replace("\n", "\\n")).append('"');
            } else if (t.getHint() != null) {
                sb.append(" hint=\"").append(t.getHint()).append('"');
            }
        }
        if (v instanceof CompoundButton) {
            sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        }
        if (!v.isEnabled()) {
            sb.append(" (disabled)");
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    // ---------------------------------------------------------------- backend stand-in

    /**
     * Starts stubs/backend/BackendStub on the port of the base_url setting, once no other run holds that port (another
     * start runner's stand-in would answer from its own data); -Dbackend=off uses the server that already listens.
     */
    private Object startBackend() throws Exception {
        if ("off".equals(System.getProperty("backend"))) {
            return null;
        }
        int id = app.getResources().getIdentifier("base_url", "string", app.getPackageName());
        android.net.Uri base = android.net.Uri.parse(app.getString(id));
        int port = base.getPort();
        for (int tries = 0; ; tries++) {
            try (java.net.Socket ignored = new java.net.Socket(base.getHost(), port)) {
                if (tries == 0) {
                    say("waiting for port " + port + " (-Dbackend=off uses the server there)");
                }
                Thread.sleep(1000);
            } catch (java.io.IOException free) {
                Class<?> stub = Class.forName("BackendStub");
                Method start = stub.getMethod("start", int.class, Path.class);
                return start.invoke(null, port, Paths.get("stubs/backend/data"));
            }
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
