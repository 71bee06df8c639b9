// Stand-in for the AMap input tips service; the app only implements its listener and never starts a request.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    private Inputtips() {
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
