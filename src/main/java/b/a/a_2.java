package b.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable throwable, String message, Object... args) {
        Log.e("XuePay", String.format(message, args), throwable);
    }
}
