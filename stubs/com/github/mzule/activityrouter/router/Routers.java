// Stand-in for the ActivityRouter library: a route table that opens "scheme://route?k=v" URLs.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Routers {
    private static final Map<String, Class<? extends Activity>> TARGETS = new HashMap<>();
    private static final Map<String, ExtraTypes> EXTRAS = new HashMap<>();

    private Routers() {
    }

    /** Registers a route; the first registration of a name wins. The invoker is not used. */
    public static synchronized void map(String route, Class<? extends Activity> cls, Object invoker, ExtraTypes extra) {
        if (!TARGETS.containsKey(route)) {
            TARGETS.put(route, cls);
            EXTRAS.put(route, extra);
        }
    }

    /** Starts the activity mapped to the URL's host; false if the route is unknown. */
    public static boolean open(Context context, String url) {
        // The library fills an empty route table from RouterInit.init on first open, but this stub
        // never does, so init must run before any route resolves.
        Intent intent = resolve(context, url);
        if (intent == null) return false;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        Intent intent = resolve(activity, url);
        if (intent == null) return false;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    private static synchronized Intent resolve(Context context, String url) {
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int q = rest.indexOf('?');
        String host = q < 0 ? rest : rest.substring(0, q);
        if (host.indexOf('/') >= 0) host = host.substring(0, host.indexOf('/'));
        Class<? extends Activity> target = TARGETS.get(host);
        if (target == null) return null;
        ExtraTypes extra = EXTRAS.get(host);
        Intent intent = new Intent(context, target);
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // Every value goes in as a String extra, whereas the library can give int, long or
                // boolean extras as its ExtraTypes names them.
                intent.putExtra(extra == null ? key : extra.extraName(key), value);
            }
        }
        return intent;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

}
