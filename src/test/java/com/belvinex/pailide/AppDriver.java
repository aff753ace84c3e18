/*
 * Plays the system's activity manager on top of Robolectric: it keeps its own back stack of
 * ActivityController entries, drives their lifecycles, and turns each intent the app starts into a
 * new entry, a reused entry, a pending picker or permission request, or a recorded outside intent.
 * settle is the central loop: after idling the main looper it drains the activities and services
 * the shadow application saw started and removes finishing entries, repeating until a round
 * changes nothing. Every input method acts and then calls settle, and a failed check is reported
 * together with a screen() dump.
 */
package com.belvinex.pailide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app under Robolectric: it starts the manifest's launcher activity,
 * starts the activities and services the app asks for, finishes them, hands results back, records
 * what the app sends to other apps, and lets a person or a test tap, type, scroll and wait.
 * Used by {@link AppLauncher} (the program's start) and by the tests.
 */
public class AppDriver {

    /** A started activity and who waits for its result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        /**
         * The activity that waits for the result, or null when started without one, as launch
         * does.
         */
        final Activity parent;
        final Intent intent;
        /**
         * -1 means no result is expected; remove only delivers a result for 0 or more.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity parent, Intent intent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            // The controller returns the same activity object through every lifecycle step.
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom first; the last entry is the top activity.
     */
    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app sent to other apps (dial, share, gallery, ...), oldest first. */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Set when the app opens the image picker, a library activity that is not run here, and
     * cleared by pick.
     */
    private IntentForResult pendingPick;
    private Activity pickRequester;
    /**
     * Set when the app asks for permissions and cleared by answerPermissions.
     */
    private IntentForResult pendingPermissions;
    private Activity permissionRequester;
    /**
     * How many toasts screen() has already reported, so a dump shows a toast only when a new one
     * appeared since the last dump.
     */
    private int toastsSeen;
    /**
     * The script callback answer() last called, so pendingScriptPage stops reporting that call.
     */
    private ValueCallback<String> answered;

    public AppDriver() {
        // a touch screen: the device is in touch mode, as after the first touch
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        // setPackage keeps the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // When several activities match, the first one found is started.
        main.setClassName(app, found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null parent and -1 mean nobody waits for a result.
        start(main, null, -1);
        // Settling runs whatever the first screen starts on its own before the caller sees the
        // top.
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        // After this check the cast below cannot fail.
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, but it is "
                    + (a == null ? "nothing" : a.getClass().getSimpleName()) + "\n" + screen());
        }
        return (T) a;
    }

    private void start(Intent intent, Activity parent, int requestCode) {
        ComponentName cn = intent.getComponent();
        // Implicit intents are resolved through the package manager; only one that resolves into
        // this package gets a component, others stay implicit.
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                cn = new ComponentName(app, ri.activityInfo.name);
                intent = new Intent(intent).setComponent(cn);
            }
        }
        // Classes outside the app package, or not found, give null and are handled as outside
        // activities.
        Class<? extends Activity> cls = cn == null ? null : appActivity(cn.getClassName());
        if (cls == null) {
            // Picker activities are held so that pick can answer them later with files.
            if (cn != null && cn.getClassName().startsWith("com.luck.picture.lib")) {
                pendingPick = new IntentForResult(intent, requestCode);
                pickRequester = parent;
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // the system's permission dialog, answered by allow / deny
                pendingPermissions = new IntentForResult(intent, requestCode);
                permissionRequester = parent;
            } else {
                // Everything else is recorded for the test or the screen dump; no activity is
                // started for it.
                external.add(intent);
            }
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK empties the stack without resuming anything below, since the new activity
        // becomes the only one.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.get(stack.size() - 1), false);
            }
        }
        // Read from the manifest; falls back to standard when the activity info cannot be read.
        int launchMode = launchMode(cn);
        // Searches from the top for an existing entry of the same class.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity().getClass() != cls) {
                continue;
            }
            // Single-top reuse only applies when the match is the top entry: with stack A, B and B
            // single-top, starting B reuses B, while starting A with the single-top flag does not
            // reuse A unless clear-top also applies.
            boolean singleTop = i == stack.size() - 1
                    && (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            // Clear-top reuse applies at any depth, from singleTask, singleInstance or the
            // CLEAR_TOP flag.
            boolean clearTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (singleTop || clearTop) {
                // Worked out before popping, because after the loop below entry i is always the
                // top.
                boolean stopped = i < stack.size() - 1;
                // Entries above are removed with resumeBelow false; the reused entry is brought
                // back by the branch that follows.
                while (stack.size() - 1 > i) {
                    remove(stack.get(stack.size() - 1), false);
                }
                if (stopped) {
                    // A stopped entry gets its new intent and then restart and resume; a top entry
                    // is paused, gets the intent and resumes, so onNewIntent always runs while the
                    // activity is not resumed.
                    e.controller.newIntent(intent);
                    e.controller.restart().resume();
                } else {
                    e.controller.pause();
                    e.controller.newIntent(intent);
                    e.controller.resume();
                }
                return;
            }
        }
        Entry prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) {
            // The old top is paused before the new one is created and stopped only after the new
            // one is set up, matching the platform's order.
            prev.controller.pause();
        }
        Entry e = new Entry(Robolectric.buildActivity(cls, intent), parent, intent, requestCode);
        stack.add(e);
        // setup takes the new activity through create, start and resume.
        e.controller.setup();
        // An old top that is already finishing is not stopped here; settle removes it.
        if (prev != null && !prev.activity().isFinishing()) {
            prev.controller.stop();
            // a screen the manifest marks noHistory is finished once the user leaves it
            if (noHistory(prev)) {
                prev.activity().finish();
            }
        }
    }

    private boolean noHistory(Entry e) {
        try {
            // Either the intent's NO_HISTORY flag or the manifest's noHistory attribute counts.
            return (e.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0
                    || (app.getPackageManager().getActivityInfo(e.activity().getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    private int launchMode(ComponentName cn) {
        try {
            return app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (Exception e) {
            // Any lookup failure is treated as the standard launch mode.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private Class<? extends Activity> appActivity(String name) {
        // Only names inside the app package are loaded, so library activities are never built
        // here.
        if (!name.startsWith(app.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Callers from start pass false because start decides itself what comes back on top; settle
     * passes true.
     */
    private void remove(Entry e, boolean resumeBelow) {
        // Taken before the entry leaves the stack, since afterwards it can no longer be compared.
        boolean wasTop = stack.get(stack.size() - 1) == e;
        stack.remove(e);
        ActivityController<? extends Activity> c = e.controller;
        // Takes the activity through pause, stop and destroy whatever state it was in.
        c.pause().stop().destroy();
        // Like onActivityResult: the parent gets the code and data set with setResult, but only
        // when it asked for a result and is not destroyed.
        if (e.parent != null && e.requestCode >= 0 && !e.parent.isDestroyed()) {
            shadowOf(e.parent).receiveResult(e.intent, shadowOf(e.activity()).getResultCode(),
                    shadowOf(e.activity()).getResultIntent());
        }
        // Only removing the top brings the entry below back; removing a lower entry leaves the top
        // as it is.
        if (resumeBelow && wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
    }

    /** Runs the main looper until nothing the host must do is left. */
    public void settle() {
        // At most 50 rounds, so an app that keeps starting things returns instead of looping
        // forever.
        for (int round = 0; round < 50; round++) {
            // Runs every task that is due on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowApplication instr = shadowOf(app);
            IntentForResult started;
            while ((started = instr.getNextStartedActivityForResult()) != null) {
                // Takes the same start off the shadow's plain started-activity queue as well, so
                // both queues stay in step.
                instr.getNextStartedActivity();
                // The current top is taken as the activity that started it.
                start(started.intent, top(), started.requestCode);
                changed = true;
            }
            Intent service;
            while ((service = instr.getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            // Walks from the top down; the size check guards each index, since removing entries
            // can shrink the stack during the loop.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                    remove(stack.get(i), true);
                    changed = true;
                }
            }
            // A round with no start, no service and no removal means the app is idle.
            if (!changed) {
                return;
            }
        }
    }

    private void startService(Intent intent) {
        ComponentName cn = intent.getComponent();
        // Implicit service intents and services of other packages are ignored.
        if (cn == null || !cn.getClassName().startsWith(app.getPackageName())) {
            return;
        }
        try {
            Class<? extends Service> cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
            // Runs onCreate and one onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            // An app service that cannot be loaded stops the run.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's threads and the main looper run for the given time. */
    public void waitSeconds(double seconds) {
        // Twenty steps of 50 ms per second: 1.5 s gives 30 steps, and any tiny or zero time still
        // gives one.
        long steps = Math.max(1, Math.round(seconds * 20));
        for (long i = 0; i < steps; i++) {
            // Real sleep lets background threads run; idleFor then moves the main looper's clock
            // on by the same 50 ms.
            sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Waits (at most 10 s of real time) until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        // 400 rounds of 25 ms give about 10 s of sleep, plus whatever time settle takes.
        for (int i = 0; i < 400; i++) {
            settle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                // a view the condition reads is not shown yet
            }
            sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        throw new AssertionError("timed out waiting for " + what + "\n" + screen());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller and the wait carries on.
            Thread.currentThread().interrupt();
        }
    }

    /** The shown popup window over the top activity, or null. */
    private PopupWindow popup() {
        // Only the latest popup is checked, and only when it shows over the top activity.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        return pop != null && pop.isShowing() && ownedByTop(pop.getContentView().getContext()) ? pop : null;
    }

    /** The windows a person sees, topmost first: a shown popup window, showing dialogs, then the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow pop = popup();
        if (pop != null) {
            roots.add(pop.getContentView().getRootView());
        }
        // Reversed so the most recently shown dialog comes first.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && d.getWindow() != null && ownedByTop(d.getContext())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        Activity a = top();
        if (a != null) {
            roots.add(a.getWindow().getDecorView());
        }
        return roots;
    }

    /** A dialog or popup shows over the activity it was made for. */
    private boolean ownedByTop(Context c) {
        // Unwraps context wrappers, such as a dialog's themed context, until an Activity or a
        // context with no further base is reached.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        // A context that belongs to no activity counts as owned by the top.
        return !(c instanceof Activity) || c == top();
    }

    /** The index-th shown view with the given id name, in the app's package or the platform's, topmost window first. */
    public View find(String idName, int index) {
        // An id can come from the app or from the platform; getIdentifier returns 0 for a name
        // that is not there.
        int[] ids = {app.getResources().getIdentifier(idName, "id", app.getPackageName()),
                app.getResources().getIdentifier(idName, "id", "android")};
        if (ids[0] == 0 && ids[1] == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        // The index counts within one window: the first window holding more than index matches
        // wins, so index 1 with one match in a dialog and three on the screen gives the screen's
        // second.
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, ids, found);
            if (found.size() > index) {
                return found.get(index);
            }
        }
        throw new AssertionError("no shown view @id/" + idName + (index > 0 ? " #" + index : "") + "\n" + screen());
    }

    /** Whether a view with that id is shown. */
    public boolean has(String idName) {
        // Only a missing view gives false; an id name that exists nowhere still throws
        // IllegalArgumentException.
        try {
            find(idName, 0);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    public View find(String idName) {
        return find(idName, 0);
    }

    private static void collect(View v, int[] ids, List<View> out) {
        // A hidden or gone view is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() != View.NO_ID && (v.getId() == ids[0] || v.getId() == ids[1])) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), ids, out);
            }
        }
    }

    public void tap(String idName) {
        tap(idName, 0);
    }

    public void tap(String idName, int index) {
        // as a person does, waits (at most 10 s) for the view to show before tapping it
        View[] shown = new View[1];
        // find throws while the view is not shown, which waitUntil treats as not yet.
        waitUntil("@id/" + idName + " to tap", () -> (shown[0] = find(idName, index)) != null);
        View v = shown[0];
        // as a finger does, a tap on a view that takes no clicks goes to the clickable view around it
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            throw new AssertionError("@id/" + idName + " is disabled: the tap does nothing\n" + screen());
        }
        // performClick returns false when no click listener ran.
        if (!v.performClick()) {
            throw new AssertionError("@id/" + idName + " does nothing when tapped\n" + screen());
        }
        settle();
    }

    public void type(String idName, String text) {
        // Unlike tap this does not wait; the view must already be shown.
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError("@id/" + idName + " takes no text");
        }
        ((EditText) v).setText(text);
        settle();
    }

    /** Taps item n of a list, or page n of a banner. */
    public void item(String idName, int n) {
        View v = find(idName);
        if (v instanceof Banner) {
            Banner<?, ?> banner = (Banner<?, ?>) v;
            // getRealCount counts only the real pages, not the extra ones added for looping.
            if (n >= banner.getRealCount()) {
                throw new AssertionError("@id/" + idName + " has no page " + n + "\n" + screen());
            }
            // Positions are shifted by the banner's start position: with start position 1, page 2
            // is adapter item 3.
            banner.setCurrentItem(banner.getStartPosition() + n, false);
            // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            // Forces a layout so a holder for the current page exists before it is tapped.
            layout(pages);
            pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            layout(rv);
            // Scrolls, then lays out again so the holder for item n is bound; null after that
            // means the list has no such item.
            rv.scrollToPosition(n);
            layout(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) {
                throw new AssertionError("@id/" + idName + " has no item " + n + "\n" + screen());
            }
            h.itemView.performClick();
        } else if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            // The row is found as a child counted from the first visible position, so only a row
            // on screen can be tapped.
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else {
            throw new AssertionError("@id/" + idName + " is no list");
        }
        settle();
    }

    private static void layout(View v) {
        // A view not laid out yet gets a 1080 by 1920 size.
        int w = v.getWidth() > 0 ? v.getWidth() : 1080;
        int h = v.getHeight() > 0 ? v.getHeight() : 1920;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Keeps the view's left and top; only its size changes.
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    /** Swipes a pager to page n. */
    public void swipe(String idName, int n) {
        View v = find(idName);
        // No smooth scroll, so the page changes at once.
        if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n, false);
        } else if (v instanceof ViewPager2) {
            ((ViewPager2) v).setCurrentItem(n, false);
        } else {
            throw new AssertionError("@id/" + idName + " is no pager");
        }
        settle();
    }

    /** The back key, as the device sends it: down and up to the topmost window. */
    public void back() {
        android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK);
        // Newest dialog first; the first shown one over the top activity takes the key and the
        // activity does not see it.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && ownedByTop(d.getContext())) {
                d.dispatchKeyEvent(down);
                d.dispatchKeyEvent(up);
                settle();
                return;
            }
        }
        Activity a = top();
        if (a != null) {
            a.dispatchKeyEvent(down);
            a.dispatchKeyEvent(up);
        }
        settle();
    }

    /** Answers a pending image pick with these files, as the picker hands them back. */
    public void pick(File... files) {
        if (pendingPick == null) {
            throw new AssertionError("no image pick is pending");
        }
        List<LocalMedia> list = new ArrayList<>();
        for (File file : files) {
            // Each file stands for the original, real and compressed path alike.
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
            media.setMimeType("image/png");
            // a pick the app asked to crop comes back with the cropped file (here the file as given)
            if (com.luck.picture.lib.config.PictureSelectionConfig.getInstance().enableCrop) {
                media.setCut(true);
                media.setCutPath(file.getAbsolutePath());
            }
            list.add(media);
        }
        // A pick started without a known parent goes to the current top.
        Activity requester = pickRequester != null ? pickRequester : top();
        // putIntentResult packs the list the way the picker returns its result.
        shadowOf(requester).receiveResult(pendingPick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        pendingPick = null;
        settle();
    }

    /** Answers the pending permission request as the system's dialog does: grants all (allow) or none, then hands the result back. */
    public void answerPermissions(boolean allow) {
        if (pendingPermissions == null) {
            throw new AssertionError("no permission request is pending");
        }
        String[] names = pendingPermissions.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // New int arrays hold 0, which is PERMISSION_GRANTED, so allowing leaves every entry
        // granted.
        int[] results = new int[names.length];
        if (allow) {
            // Grants at app level too, so later permission checks see them as granted.
            shadowOf(app).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Activity requester = permissionRequester != null ? permissionRequester : top();
        // Cleared before the result is handed back, so a new request made in the callback is kept.
        IntentForResult request = pendingPermissions;
        pendingPermissions = null;
        // as the system does: through the requester's result dispatch, which also ends its pending request
        shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /**
     * The shown page's script calls method of its "Android" bridge, with arg or none: a plain stand-in for
     * the page's script, since the host's web view runs no JavaScript.
     */
    public void js(String method, String arg) {
        // Only the top activity's own window is searched, not dialogs.
        WebView web = webView(top().getWindow().getDecorView());
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("Android");
        if (bridge == null) {
            throw new AssertionError("no shown page has a bridge\n" + screen());
        }
        try {
            // Picks the no-argument or the single-String method; a method without the
            // JavascriptInterface annotation counts as missing, since a page could not call it.
            Method m = arg == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(method);
            }
            // Needed for bridge classes that are not public.
            m.setAccessible(true);
            m.invoke(bridge, arg == null ? new Object[0] : new Object[]{arg});
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new AssertionError("the page's bridge has no " + method + (arg == null ? "()" : "(String)"));
        } catch (InvocationTargetException e) {
            // Unwraps the bridge method's own exception so the test sees it directly.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        }
        settle();
    }

    /**
     * The page's answer to the app's pending script call (evaluateJavascript), as the page's script would
     * return it: a plain stand-in for the page, as js is.
     */
    public void answer(String value) {
        WebView page = pendingScriptPage();
        if (page == null) {
            throw new AssertionError("no script call is pending\n" + screen());
        }
        // Remembered so pendingScriptPage no longer reports this call.
        answered = shadowOf(page).getLastEvaluatedJavascriptCallback();
        answered.onReceiveValue(value);
        settle();
    }

    /** The shown page whose last script call waits for its answer, or null. */
    private WebView pendingScriptPage() {
        // Only the last script call is tracked; an earlier one that got no answer is hidden once a
        // newer call is made.
        WebView web = top() == null ? null : webView(top().getWindow().getDecorView());
        ValueCallback<String> callback = web == null ? null : shadowOf(web).getLastEvaluatedJavascriptCallback();
        return callback == null || callback == answered ? null : web;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Depth first; the first WebView found is used.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The device gets a fix here, and the platform's geocoder (its stand-in, HostShadows.Place) answers this address for it. */
    public void locate(double latitude, double longitude, String province, String city, String district) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        HostShadows.Place.here = address;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled, given a last known fix, and the same fix is sent to location
        // listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
        settle();
    }

    /** What a person sees: the top activity, the dialogs, toasts, the shown views' ids and texts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        int shown = ShadowToast.shownToastCount();
        // A toast is shown only when the count grew since the last dump.
        if (shown > toastsSeen) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            toastsSeen = shown;
        }
        for (Intent i : external) {
            sb.append("sent to another app: ").append(i).append(i.getExtras() != null ? " " + i.getExtras() : "").append('\n');
        }
        // Cleared after printing, so each outside intent is reported once; a test reading external
        // after screen() finds it empty.
        external.clear();
        if (pendingPick != null) {
            sb.append("image pick pending (answer with: pick FILE...)\n");
        }
        if (pendingPermissions != null) {
            sb.append("permission dialog: ")
                    .append(Arrays.toString(pendingPermissions.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)))
                    .append(" (answer with: allow or deny)\n");
        }
        WebView page = pendingScriptPage();
        if (page != null) {
            sb.append("the app asks the page: ").append(shadowOf(page).getLastEvaluatedJavascript())
                    .append(" (answer with: answer VALUE)\n");
        }
        List<View> roots = windows();
        boolean popup = popup() != null;
        for (int i = 0; i < roots.size(); i++) {
            // The last root is always the activity; the first is the popup when one shows; the
            // rest are dialogs.
            sb.append(i == roots.size() - 1 ? "-- screen\n" : i == 0 && popup ? "-- popup\n" : "-- dialog\n");
            dump(roots.get(i), 0, sb);
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = null;
        // Ids above 0x7f000000 fall in the app's own resource range, so platform ids are left out
        // except on adapter views.
        if (v.getId() != View.NO_ID && (v.getId() > 0x7f000000 || v instanceof AdapterView)) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = null;
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // Only views with an id or text get a line; children of a view without one stay at the
        // same depth.
        if (id != null || (text != null && text.length() > 0)) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(v.getClass().getSimpleName());
            if (id != null) {
                line.append(" @").append(id);
            }
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                line.append(" hint \"").append(((EditText) v).getHint()).append('"');
            }
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                line.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
            } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
                line.append(" page ").append(((ViewPager) v).getCurrentItem()).append('/').append(((ViewPager) v).getAdapter().getCount());
            }
            sb.append(line).append('\n');
            depth++;
        }
        if (v instanceof RecyclerView) {
            // Lays the list out so its rows exist before they are walked.
            layout(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth, sb);
            }
        }
    }
}
