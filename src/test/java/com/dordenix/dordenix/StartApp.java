package com.dordenix.dordenix;

import static com.dordenix.dordenix.activity.LaunchFlowTest.startedServer;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as a user would, inside Robolectric: the backend replacement on the fixed port,
 * then the manifest's launcher activity and every activity the app starts after it. Each screen it
 * reaches is saved as target/screens/NN-Name.png (1080x1920) and its visible texts are printed.
 * On the language picker it picks English and presses OK; it grants the storage permission as a user
 * allowing it. It plays the host's part for services too: each service that the app starts is created
 * and given its start command, and each that it binds is created and its binder handed back
 * (Robolectric's robolectric.bindRealServices).
 *
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;
    /**
     * Caps how many activities in a row are followed, so a loop of screens cannot run forever.
     */
    private static final int MAX_ACTIVITIES = 5;

    private static StubServer server;
    /**
     * Relative to the working directory, which under Maven is the module folder.
     */
    private final File screens = new File("target/screens");
    /**
     * Keyed by component, so another start of a running service reuses its controller, as the host
     * would.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private int shot;
    /**
     * Grows across all services, as the host's start ids do.
     */
    private int startId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startedServer();
        System.out.println("backend replacement on " + server.getBaseUrl());
        // Set here, before the test method starts the app and anything binds.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        Application context = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission check passes with no system dialog.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Ends when no further activity was started or after MAX_ACTIVITIES screens.
        for (int i = 0; i < MAX_ACTIVITIES && intent != null; i++) {
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            // Intents that resolve to another package, such as a browser, end the walk.
            if (component == null || !component.getPackageName().equals(context.getPackageName())) {
                System.out.println("== not followed, outside the app: " + intent);
                break;
            }
            Class<? extends Activity> type =
                    Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).create();
            Activity activity = controller.get();
            // Saved right after onCreate, before start and resume, to catch the first frame.
            save(activity, activity.getWindow().getDecorView(), type.getSimpleName());
            // postCreate gets null because there is no saved state, as on a first start.
            controller.start().postCreate(null).resume().visible();
            idleUntilRest(activity);
            // A finishing activity, such as one that has already moved on, is not shot again.
            if (!activity.isFinishing()) {
                save(activity, activity.getWindow().getDecorView(), type.getSimpleName() + "-rest");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    save(activity, dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
                }
                pickLanguage(activity);
            }
            // Followed in the next round; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The first-start language picker: English, then OK, as a user would. */
    private void pickLanguage(Activity activity) throws Exception {
        View picker = activity.findViewById(R.id.ll_language);
        if (picker == null || !picker.isShown()) {
            return;
        }
        activity.findViewById(R.id.ll_english).performClick();
        idle(1);
        save(activity, activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-picked");
        activity.findViewById(R.id.btn_ok).performClick();
        idle(1);
    }

    /**
     * Idles the main looper until the activity has started another one or finished, or its visible
     * texts stayed the same for two seconds; at most 30 seconds.
     */
    private void idleUntilRest(Activity activity) throws Exception {
        // Thirty seconds of wall time, while each round also moves the looper clock on 100 ms.
        long end = System.currentTimeMillis() + 30000;
        String last = null;
        int still = 0;
        // Twenty unchanged rounds of 100 ms make the two seconds; texts that settle in round 5 end
        // the wait after round 25.
        while (System.currentTimeMillis() < end && still < 20) {
            idle(1);
            // Services started during this round run before the check, since their work may start
            // the next activity.
            runServices(activity.getApplication());
            if (activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            layout(activity.getWindow().getDecorView());
            // Joined into one string so a change anywhere in the list shows as a change.
            String now = String.join("|", texts(activity.getWindow().getDecorView()));
            still = now.equals(last) ? still + 1 : 0;
            last = now;
            // Real time lets background threads, such as requests to the stub server, get their
            // work done.
            Thread.sleep(100);
        }
    }

    /**
     * Creates each service that the app started and gives it the start command; destroys each that
     * was stopped. Bound services are left to bindRealServices, so only services that take start
     * commands (they or a superclass declare onStartCommand) are run here.
     */
    private void runServices(Application app) throws Exception {
        // Takes every start request made since the last call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = serviceClass(app, intent);
            // Services of other packages and bound-only services are dropped.
            if (type == null) {
                continue;
            }
            ServiceController<? extends Service> controller = services.get(intent.getComponent());
            // Created once; later starts of the same service only give another onStartCommand, as
            // on a device.
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(intent.getComponent(), controller);
                System.out.println("== service started: " + type.getName());
            }
            // Called directly, so the returned sticky flag has no effect here.
            controller.get().onStartCommand(intent, 0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent());
            if (controller != null) {
                // Stopped services never created here, such as bound-only ones, are ignored.
                controller.destroy();
            }
        }
        // A service that called stopSelf, as TransferService does when its port is taken, is
        // destroyed like a stopped one.
        services.values().removeIf(controller -> {
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                return true;
            }
            return false;
        });
    }

    /** The app's service that the intent names, if it takes start commands; null otherwise. */
    private static Class<? extends Service> serviceClass(Application app, Intent intent) throws Exception {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return null;
        }
        // asSubclass throws ClassCastException if the component is not a Service.
        Class<? extends Service> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // Bound-only services keep Service's own onStartCommand.
        return type.getMethod("onStartCommand", Intent.class, int.class, int.class)
                .getDeclaringClass() == Service.class ? null : type;
    }

    private static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Moves the looper clock on 100 ms and runs whatever falls due; no real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void layout(View root) {
        // EXACTLY gives the root the full 1080x1920, which is 360x640 dp at xxhdpi's factor of 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    private void save(Activity activity, View root, String name) throws Exception {
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Example: the third shot, of an activity named Main at rest, is 03-Main-rest.png; %02d
        // keeps names sorting in order up to 99.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file + " (" + activity.getClass().getName() + ")");
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides all its children, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
