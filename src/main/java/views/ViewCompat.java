package views;

import android.view.View;

/**
 * The androidx.core ViewCompat calls that StartIconLayout makes.
 */
public final class ViewCompat {

    public static final class Accessibility {
        public static void setAccessibilityLiveRegion(View view, int mode) {
            androidx.core.view.ViewCompat.setAccessibilityLiveRegion(view, mode);
        }
    }

    public static final class Padding {
        public static int getPaddingStart(View view) {
            return androidx.core.view.ViewCompat.getPaddingStart(view);
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            androidx.core.view.ViewCompat.setPaddingRelative(view, start, top, end, bottom);
        }
    }
}
