// Stand-in for ActivityRouter's per-route extra settings: only the key renaming the app sets.
package com.github.mzule.activityrouter.router;

import java.util.Map;

public class ExtraTypes {
    private Map<String, String> transfer;

    /** Maps a URL query key to the extra name it is delivered under; null keeps every key. */
    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    String extraName(String key) {
        String name = transfer == null ? null : transfer.get(key);
        return name == null ? key : name;
    }
}
