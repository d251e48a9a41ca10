package views;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {

    public static void setMarginEnd(ViewGroup.MarginLayoutParams layoutParams, int marginEnd) {
        androidx.core.view.MarginLayoutParamsCompat.setMarginEnd(layoutParams, marginEnd);
    }
}
