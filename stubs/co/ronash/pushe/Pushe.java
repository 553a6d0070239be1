package co.ronash.pushe;

import android.content.Context;

/**
 * Stand-in for the Pushe push-notification SDK, which no registry here serves: it only lets the
 * app's own initialize call run, and registers with no push service.
 */
public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
    }
}
