/*
 * Helpers that a TextInputLayout icon view calls to keep its interactive flags, scale type and
 * tint in step with its listeners, attributes and error state. applyIconTint sets a fixed tint
 * list and mode on a mutated copy of the icon, while refreshIconDrawableState replaces that with
 * the single color matching the icon's current drawable state. The two tint methods each install a
 * new drawable, so whichever runs last decides the color. Nothing here keeps state: every call
 * reads the view and layout afresh.
 */
package app.ui.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bratalia.fapcounter.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * Click, scale and tint handling for the icons of a TextInputLayout.
 */
final class IconHelper {

    // The icon is focusable only when it has a click or a long-click listener.
    static void setIconClickable(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        // Read at call time, so the click listener must already be set on the view before this
        // runs, or the icon stays unclickable.
        final boolean hasOnClickListener = iconView.hasOnClickListeners();
        final boolean hasOnLongClickListener = onLongClickListener != null;
        iconView.setFocusable(hasOnClickListener || hasOnLongClickListener);
        // Clickable and pressable follow only the click listener: an icon with just a long-click
        // listener can take focus and long-click, but shows no pressed state on a tap.
        iconView.setClickable(hasOnClickListener);
        iconView.setPressable(hasOnClickListener);
        // The long-click listener itself is not installed here; only its presence decides the
        // flag.
        iconView.setLongClickable(hasOnLongClickListener);
    }

    // In the order of the startIconScaleType enum.
    static ImageView.ScaleType convertScaleType(int scaleType) {
        // Value 4 and any value outside 0 to 6 both fall to the default, so an unknown attribute
        // value shows the icon centered rather than failing.
        switch (scaleType) {
            case 0: return ImageView.ScaleType.FIT_XY;
            case 1: return ImageView.ScaleType.FIT_START;
            case 2: return ImageView.ScaleType.FIT_CENTER;
            case 3: return ImageView.ScaleType.FIT_END;
            case 5: return ImageView.ScaleType.CENTER_CROP;
            case 6: return ImageView.ScaleType.CENTER_INSIDE;
            default: return ImageView.ScaleType.CENTER;
        }
    }

    static void applyIconTint(TextInputLayout layout, CheckableImageButton iconView, ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable icon = iconView.getDrawable();
        // With neither a tint list nor a mode there is nothing to apply, so the icon is left as it
        // is and not wrapped.
        if (icon == null || (tintList == null && tintMode == null))
            return;
        // mutate gives this icon its own drawable state, so the tint does not spread to other
        // views that share the same drawable resource.
        icon = DrawableCompat.wrap(icon).mutate();
        if (tintList != null)
            DrawableCompat.setTintList(icon, tintList);
        if (tintMode != null)
            DrawableCompat.setTintMode(icon, tintMode);
        // The wrapper is installed only when wrap returned a different object; when it returns the
        // icon itself, the tint already sits on the installed drawable.
        if (iconView.getDrawable() != icon)
            iconView.setImageDrawable(icon);
    }

    // Tints the icon with the color of its current state, adding the error state while the layout
    // shows an error.
    static void refreshIconDrawableState(TextInputLayout layout, CheckableImageButton iconView, ColorStateList tintList) {
        final Drawable icon = iconView.getDrawable();
        // A list that is not stateful has one color for every state, which applyIconTint already
        // sets, so there is nothing to refresh.
        if (icon == null || tintList == null || !tintList.isStateful())
            return;
        int[] state = iconView.getDrawableState();
        if (layout.getError() != null) {
            // Copies into an array one longer so the view's own state array stays untouched; for
            // example three states become four, with the error state last.
            state = Arrays.copyOf(state, state.length + 1);
            state[state.length - 1] = R.attr.state_error;
        }
        final Drawable tinted = DrawableCompat.wrap(icon).mutate();
        // The chosen color becomes a one-color list, so the icon keeps this color until this
        // method runs again on the next state change.
        DrawableCompat.setTintList(tinted, ColorStateList.valueOf(tintList.getColorForState(state, tintList.getDefaultColor())));
        iconView.setImageDrawable(tinted);
    }
}
