package drawing;

import android.graphics.PorterDuff;

import com.google.android.material.internal.ViewUtils;

public final class PorterDuffUtils {

    // Turns a tintMode attribute value into its mode; an unknown value gives defaultMode.
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return ViewUtils.parseTintMode(value, defaultMode);
    }
}
