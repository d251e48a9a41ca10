package util;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.MaterialResources;

public final class ContextUtils {

    // True at a font scale of 1.3 and above.
    public static boolean isFontScaleLarge(Context context) {
        return MaterialResources.isFontScaleAtLeast1_3(context);
    }

    // The color state list of the attribute at index, resolved against the context's theme.
    public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
