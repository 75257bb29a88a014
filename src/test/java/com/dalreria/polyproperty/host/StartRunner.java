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
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * The start of the app under Robolectric (the host here, as there is no device): Robolectric creates the manifest's
 * Application, this launches the launcher activity (or -Dactivity=...), replays steps and follows every activity that
 * the app starts by intent or ARouter. The backend stand-in is started in-process on the port of the base_url setting.
 *
 * <pre>mvn -q test -Dtest=StartRunner -Dsteps=start/login-manager.steps</pre>
 * Steps, one a line or separated by ';': click:ID, click:text=TEXT, text:ID=VALUE, wait:MS, swipe:ID (next page of a
 * ViewPager), back, shot:NAME, dump.
 * Each shot writes target/screens/NAME.png and NAME.txt (the visible views with their ids and texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRunner {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Path screens = Paths.get("target/screens");
    private Application app;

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
                find(arg).performClick();
                idle(100);
                break;
            case "text": {
                String[] kv = arg.split("=", 2);
                ((EditText) find(kv[0])).setText(kv[1]);
                idle(50);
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
        stack.push(c);
        c.setup().windowFocusChanged(true); // the top window has the focus, as on a device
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
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity a = done.get();
                say("finish " + a.getClass().getName());
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity under = stack.peek().get();
                    Intent asked = a.getIntent();
                    try {
                        shadowOf(under).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a result request
                    }
                    stack.peek().restart().resume();
                }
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

    private View find(String what) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = what.startsWith("text=") ? byText(roots.get(i), what.substring(5)) : byId(roots.get(i), what);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no visible view " + what + "\n" + dump());
    }

    private View byId(View v, String name) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() != View.NO_ID && name.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = byId(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        Files.write(screens.resolve(name + ".txt"), dump().getBytes(StandardCharsets.UTF_8));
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

    /** Starts stubs/backend/BackendStub on the port of the base_url setting, unless one already listens there. */
    private Object startBackend() throws Exception {
        if ("off".equals(System.getProperty("backend"))) {
            return null;
        }
        int id = app.getResources().getIdentifier("base_url", "string", app.getPackageName());
        android.net.Uri base = android.net.Uri.parse(app.getString(id));
        int port = base.getPort();
        try (java.net.Socket ignored = new java.net.Socket(base.getHost(), port)) {
            say("backend already listens on " + port);
            return null;
        } catch (java.io.IOException free) {
            Class<?> stub = Class.forName("BackendStub");
            Method start = stub.getMethod("start", int.class, Path.class);
            return start.invoke(null, port, Paths.get("stubs/backend/data"));
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
