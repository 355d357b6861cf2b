package com.gardarel.agency.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gardarel.agency.Screens;
import com.igexin.sdk.message.GTTransmitMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the message and push tests share: hand a pass-through payload to GeTuiIntentService as the Getui service
 * does, read the notifications it raised, open the screen a notification (or the app) starts, and close the
 * screens again so none stays subscribed to the event bus.
 */
public final class Pushes {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Pushes() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers the JSON payload through GTIntentService.onReceiveMessageData and lets its answers arrive. */
    public static void deliver(String json) throws Exception {
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app(), message);
        Screens.waitFor(() -> true);
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Delivers the payload and returns the notification it raised (a group message's after the backend answered). */
    public static Notification push(String json) throws Exception {
        List<Notification> before = new ArrayList<>(notifications());
        deliver(json);
        Notification[] raised = new Notification[1];
        Screens.waitFor(() -> {
            for (Notification n : notifications()) {
                if (!before.contains(n)) {
                    raised[0] = n;
                    return true;
                }
            }
            return false;
        });
        return raised[0];
    }

    /** The Intent tapping the notification starts. */
    public static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Creates and resumes the screen from the Intent, then lets its first answers arrive. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        Screens.waitFor(() -> true);
        return controller.get();
    }

    /** Waits until the backend has seen a request whose line contains every part. */
    public static void waitRequest(backend.BackendServer backend, String... parts) throws Exception {
        Screens.waitFor(() -> {
            synchronized (backend.requests) {
                return backend.requests.stream().anyMatch(r -> {
                    for (String part : parts) {
                        if (!r.contains(part)) {
                            return false;
                        }
                    }
                    return true;
                });
            }
        });
    }

    /** The texts the screen shows now (as Screens.show reads them, without printing or drawing). */
    public static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** The next screen the app started of that class (others before it are skipped), or null. */
    public static Intent started(Class<?> type) {
        return Screens.started(type);
    }

    /** Destroys the screens opened and lets ButterKnife's click debouncing re-enable itself. */
    public static void closeAll() throws Exception {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        Screens.waitFor(() -> true);
    }
}
