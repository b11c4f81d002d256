package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.android.framework.http.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The engine's and the user's part, for the start command and the tests: starts the game activity under
 * Robolectric, then runs lines: a Lua call to an AppPlatform static method with string arguments, or
 * "tap TEXT", "type FIELD TEXT", "back", "screen", "allow"/"deny" (the permission dialog), or a call to the GTArcade SDK, "gta METHOD ARGS" (GtaExample).
 * It prints Lua callbacks, toasts and new windows.
 */
@RunWith(GameTestRunner.class)
public class GameConsole {
    public final List<String> out = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<View> seenWindows = new ArrayList<>();
    private int seenToasts;

    /** The start command: reads lines from standard input. */
    @Test
    public void run() throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line(line);
        }
    }

    public GameConsole start() {
        StandInServer.start();
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                for (String l : toString().split("\n")) {
                    if (!l.isEmpty()) {
                        out.add(l);
                        console.println(l);
                    }
                }
                reset();
            }
        }, true));
        activities.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle();
        return this;
    }

    public Activity activity() {
        return controller().get();
    }

    public ActivityController<? extends Activity> controller() {
        return activities.get(activities.size() - 1);
    }

    /** Runs one line and lets the program settle; returns what it printed. */
    public List<String> line(String line) {
        int from = out.size();
        System.out.println("> " + line);
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            if (words[0].equals("tap")) {
                View v = find(rest, false);
                if (v == null) {
                    System.out.println("no such view: " + rest);
                } else {
                    while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                }
            } else if (words[0].equals("type")) {
                // the field is named by the longest run of leading words that is a field's text or hint
                String[] parts = rest.split("\\s+");
                View v = null;
                int k = parts.length + 1;
                while (v == null && --k > 0) {
                    v = find(String.join(" ", Arrays.copyOf(parts, k)), true);
                }
                if (v == null) {
                    System.out.println("no such field: " + rest);
                } else {
                    ((EditText) v).setText(String.join(" ", Arrays.copyOfRange(parts, k, parts.length)));
                }
            } else if (words[0].equals("back")) {
                back();
            } else if (words[0].equals("allow") || words[0].equals("deny")) {
                answerPermissions(words[0].equals("allow"));
            } else if (words[0].equals("screen")) {
                System.out.println("screen: " + String.join(" | ", texts(windows().get(windows().size() - 1))));
            } else if (words[0].equals("gta")) {
                GtaExample.call(activity(), rest);
            } else if (!words[0].isEmpty()) {
                call(words[0], rest);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
        settle();
        return new ArrayList<>(out.subList(from, out.size()));
    }

    /** Calls the AppPlatform method; its last argument takes the rest of the line. */
    private void call(String name, String rest) throws Exception {
        for (Method m : AppPlatform.class.getMethods()) {
            int n = m.getParameterCount();
            String[] args = n == 0 ? new String[0] : rest.split("\\s+", n);
            if (m.getName().equals(name) && args.length == n
                    && Arrays.stream(m.getParameterTypes()).allMatch(t -> t == String.class)) {
                Object result = m.invoke(null, (Object[]) args);
                if (result != null) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        System.out.println("no such call: " + name + " " + rest);
    }

    /** The user's answer to the system's permission dialog for the top activity's last request. */
    private void answerPermissions(boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request == null) {
            System.out.println("no permission request");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void back() {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get().getWindow().getDecorView() == top) {
                c.get().onBackPressed();
                return;
            }
        }
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** Runs the main looper (and what background threads post to it, and tasks due within 3 s) until the program is quiet. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
            long next = looper.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
            // a request's count ends after its result is posted, and a background looper (such as the platform
            // module's callback thread) is idle only once its due task has run and posted on: read both before the
            // main looper, nothing is missed between
            if (HttpHandler.pending() > 0 || backgroundBusy() || !looper.isIdle() || (next > 0 && next <= 3000)) {
                quietSince = System.currentTimeMillis();
            }
            // the clock also moves for tasks that other threads' loopers have scheduled
            looper.idleFor(java.time.Duration.ofMillis(next > 0 && next <= 3000 ? Math.max(next, 100) : 100));
            if (startActivities() | report()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether another thread's looper is running a task or has one due. */
    private static boolean backgroundBusy() {
        for (Looper l : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper() && !shadowOf(l).isIdle()) {
                return true;
            }
        }
        return false;
    }

    private boolean startActivities() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(cls, i).setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("no such activity: " + i.getComponent());
                }
            } else {
                System.out.println("intent: " + i.getAction() + " " + i.getDataString());
            }
        }
        for (int k = activities.size() - 1; k > 0; k--) {
            Activity a = activities.get(k).get();
            if (a.isFinishing()) {
                activities.remove(k).pause().stop().destroy();
                Activity parent = activities.get(k - 1).get();
                Intent request = new Intent(a.getIntent());
                try {
                    shadowOf(parent).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                } catch (RuntimeException ignored) {
                    // it was not started for a result
                }
                changed = true;
            }
        }
        return changed;
    }

    private boolean report() {
        boolean changed = false;
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++, changed = true) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(seenToasts)), "text"));
        }
        for (View w : windows()) {
            if (!seenWindows.contains(w)) {
                seenWindows.add(w);
                List<String> texts = texts(w);
                if (!texts.isEmpty()) {
                    System.out.println("window: " + String.join(" | ", texts));
                }
                changed = true;
            }
        }
        return changed;
    }

    /** The root views of every window on screen, bottom to top. */
    public static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(GameConsole.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        views.removeIf(v -> v.getVisibility() != View.VISIBLE);
        // activities' windows lie under dialogs and other windows
        views.sort(java.util.Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1));
        return views;
    }

    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The top-most visible view whose text (or, for a field, hint) is the given one. */
    public static View find(String text, boolean field) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), text, field);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String text, boolean field) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text, field);
                if (found != null) {
                    return found;
                }
            }
        }
        if (v instanceof TextView && (v instanceof EditText) == field) {
            TextView t = (TextView) v;
            if (text.equals(String.valueOf(t.getText())) || (field && text.equals(String.valueOf(t.getHint())))) {
                return v;
            }
        }
        return null;
    }
}
