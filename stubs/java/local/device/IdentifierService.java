/*
 * Stand-in for the device's advertising-identifier service (the OAID a phone's system provides).
 * The device is not part of this project: this keeps one random id per app, answers on a thread
 * of its own after a short delay, as the device's service does, and lets a test's own call set
 * the id and the delay.
 */
package local.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IdentifierService {

    public interface Listener {
        void onIdentifier(String id);
    }

    private static volatile String sId = null;
    private static volatile long sDelayMs = 10L;

    /**
     * For a test's own call: the id to answer (null keeps the stored one) and the delay in ms.
     */
    public static void set(String id, long delayMs) {
        sId = id;
        sDelayMs = delayMs;
    }

    /**
     * Starts a request; the listener is called on another thread. Returns 0 when started.
     */
    public static int request(Context context, final Listener listener) {
        String id = sId;
        if (id == null) {
            SharedPreferences sp = context.getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
            id = sp.getString("oaid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("oaid", id).apply();
            }
        }
        final String answer = id;
        final long delay = sDelayMs;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
                listener.onIdentifier(answer);
            }
        }, "IdentifierService");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }
}
