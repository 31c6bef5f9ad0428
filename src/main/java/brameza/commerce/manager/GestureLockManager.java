package brameza.commerce.manager;

import brameza.commerce.utils.PreferenceUtils;

/** The gesture lock, kept on or off under "gesture_status". */
public class GestureLockManager {
    private static final GestureLockManager INSTANCE = new GestureLockManager();

    public static GestureLockManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        PreferenceUtils.put("gesture_status", false);
    }

    /** 0 when no gesture lock is on, so the login needs no gesture; else 1. */
    public int checkGesture(String url) {
        return PreferenceUtils.getBoolean("gesture_status", false) ? 1 : 0;
    }
}
