/*
 * Builds a horizontal strip that sits at the start edge inside a TextInputLayout, holding a start
 * icon button followed by a prefix text view, and configures both from the layout's styled
 * attributes. The constructor reads the icon's tint, tint mode, drawable, description, checkable
 * flag, minimum size and scale type, then the prefix's appearance, color and text.
 * setStartIconDrawable drives setStartIconVisible, which calls updatePrefixPadding and then
 * updateVisibility. onMeasure re-applies the padding on every measure pass so the prefix follows
 * the edit text's current padding. The strip is shown only while the icon or the prefix is
 * visible.
 */
package app.ui.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.bratalia.fapcounter.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes a TextInputLayout
 * and an attribute array instead of the standard Context/AttributeSet pair, so this view cannot be
 * inflated from XML.
 */
@SuppressLint({"ViewConstructor"})
public final class StartIconLayout extends LinearLayout {
    // Owning layout: it supplies the context and the edit text whose padding the prefix mirrors,
    // and it receives requestLayout whenever the strip's visibility changes.
    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixView;
    public final CheckableImageButton startIconView;
    // Passed to IconHelper.setIconClickable; it is set to null in the constructor and again
    // whenever the drawable is removed.
    public View.OnLongClickListener startIconLongClickListener;
    public ImageView.ScaleType startIconScaleType;
    // Last minimum width and height applied to the icon, in pixels. It starts at 0, so a resolved
    // size of 0 leaves the button's inflated minimums untouched.
    public int startIconMinSize;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    // Null when no prefix is set. updateVisibility shows the prefix only when this is non-null and
    // prefixHidden is false.
    public CharSequence prefixText;
    public boolean prefixHidden;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray tintedAttributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;

        // The strip starts GONE; updateVisibility near the end of the constructor decides its real
        // state.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params assume a FrameLayout parent; the strip spans that parent's full
        // height and hugs its start edge.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        // Inflated with attachToRoot false so it keeps the layout resource's params but is added
        // later by addView, after the icon is configured and before the prefix.
        this.startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        this.prefixView = new AppCompatTextView(getContext(), null);

        // At font scales of 1.3 or more the icon's end margin is set to 0, which leaves more
        // horizontal room for the prefix text.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext()))
            MarginLayoutParamsCompat.setMarginEnd((ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams(), 0);

        // Leaves the icon with no click or long-click handler, calling IconHelper.setIconClickable
        // after each change. setStartIconDrawable repeats the same sequence when the drawable is
        // removed.
        this.startIconView.setOnClickListener(null);
        IconHelper.setIconClickable(this.startIconView, this.startIconLongClickListener);
        this.startIconLongClickListener = null;

        this.startIconView.setOnLongClickListener(null);
        IconHelper.setIconClickable(this.startIconView, null);

        // Tint and tint mode are read before the drawable so that setStartIconDrawable at the next
        // step can apply them.
        if (tintedAttributes.hasValue(R.styleable.TextInputLayout_startIconTint))
            this.startIconTintList = MaterialResources.getColorStateList(getContext(), tintedAttributes, R.styleable.TextInputLayout_startIconTint);

        if (tintedAttributes.hasValue(R.styleable.TextInputLayout_startIconTintMode))
            this.startIconTintMode = ViewUtils.parseTintMode(tintedAttributes.getInt(R.styleable.TextInputLayout_startIconTintMode, -1), null);

        if (tintedAttributes.hasValue(R.styleable.TextInputLayout_startIconDrawable)) {
            // A non-null drawable makes setStartIconVisible show the icon. The description and
            // checkable flag are only applied when a drawable attribute exists.
            this.setStartIconDrawable(tintedAttributes.getDrawable(R.styleable.TextInputLayout_startIconDrawable));
            if (tintedAttributes.hasValue(R.styleable.TextInputLayout_startIconContentDescription)) {
                final CharSequence contentDescription = tintedAttributes.getText(R.styleable.TextInputLayout_startIconContentDescription);
                // The comparison is by reference, so any CharSequence object other than the
                // current one is set.
                if (this.startIconView.getContentDescription() != contentDescription)
                    this.startIconView.setContentDescription(contentDescription);
            }
            // Checkable defaults to true when the attribute is absent.
            this.startIconView.setCheckable(tintedAttributes.getBoolean(R.styleable.TextInputLayout_startIconCheckable, true));
        }

        // Falls back to the Material minimum touch-target dimension when the attribute is absent.
        final int startIconSize = tintedAttributes.getDimensionPixelSize(R.styleable.TextInputLayout_startIconMinSize, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // Negative sizes are rejected with an exception; 0 is allowed but, matching the initial
        // field value, changes nothing.
        if (startIconSize < 0)
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        if (startIconSize != this.startIconMinSize) {
            this.startIconMinSize = startIconSize;
            this.startIconView.setMinimumWidth(startIconSize);
            this.startIconView.setMinimumHeight(startIconSize);
        }

        // Without this attribute, the inflated layout's scale type stays in place and
        // startIconScaleType remains null.
        if (tintedAttributes.hasValue(R.styleable.TextInputLayout_startIconScaleType)) {
            startIconScaleType = IconHelper.convertScaleType(tintedAttributes.getInt(R.styleable.TextInputLayout_startIconScaleType, -1));
            this.startIconView.setScaleType(this.startIconScaleType);
        }

        prefixView.setVisibility(GONE);
        // A fixed id lets the prefix view be found by id.
        prefixView.setId(R.id.textinput_prefix_text);
        prefixView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A polite live region lets accessibility services announce prefix changes without
        // interrupting current speech.
        ViewCompat.setAccessibilityLiveRegion(prefixView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        prefixView.setTextAppearance(tintedAttributes.getResourceId(R.styleable.TextInputLayout_prefixTextAppearance, 0));

        if (tintedAttributes.hasValue(R.styleable.TextInputLayout_prefixTextColor))
            prefixView.setTextColor(tintedAttributes.getColorStateList(R.styleable.TextInputLayout_prefixTextColor));

        final CharSequence caption = tintedAttributes.getText(R.styleable.TextInputLayout_prefixText);
        // A null or empty caption is stored as null, which updateVisibility treats as having no
        // prefix.
        this.prefixText = TextUtils.isEmpty(caption) ? null : caption;
        this.prefixView.setText(caption);

        // Settles the strip's and the prefix's visibility before the children are attached in
        // icon-then-prefix order.
        this.updateVisibility();

        addView(this.startIconView);
        addView(this.prefixView);
    }

    // A non-null drawable is tinted, the icon is shown, and its drawable state is refreshed. For
    // null, the icon is hidden and both listeners and the content description are cleared.
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            IconHelper.applyIconTint(this.inputLayout, startIconView, this.startIconTintList, this.startIconTintMode);
            this.setStartIconVisible(true);
            IconHelper.refreshIconDrawableState(this.inputLayout, startIconView, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);

            startIconView.setOnClickListener(null);
            IconHelper.setIconClickable(startIconView, this.startIconLongClickListener);

            this.startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconHelper.setIconClickable(startIconView, null);

            if (startIconView.getContentDescription() != null)
                startIconView.setContentDescription(null);
        }
    }

    // Acts only on a real change. For example, setStartIconVisible(true) on an already visible
    // icon returns without refreshing padding or layout.
    public final void setStartIconVisible(boolean visible) {
        if (this.startIconView.getVisibility() == View.VISIBLE != visible) {
            this.startIconView.setVisibility(visible ? VISIBLE : GONE);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    // With the icon visible, the prefix gets no start padding because the icon already sits before
    // it. Otherwise it copies the edit text's start padding so the prefix lines up with the text.
    // Top and bottom follow the edit text's compound padding so both rows align vertically.
    // Returns early while no edit text exists.
    public final void updatePrefixPadding() {
        final TextView editText = this.inputLayout.getEditText();
        if (editText == null)
            return;

        final boolean isStartIconVisible = this.startIconView.getVisibility() == VISIBLE;
        final int start = isStartIconVisible ? 0 : ViewCompat.getPaddingStart(editText);

        ViewCompat.setPaddingRelative(
                this.prefixView,
                start,
                editText.getCompoundPaddingTop(),
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    // Example: prefix "$", not hidden, icon GONE gives a visible prefix and a visible strip. A
    // null prefix with the icon GONE hides both. The parent then relays out because its content
    // width may have changed.
    public final void updateVisibility() {
        final int prefixVisibility = this.prefixText != null && !this.prefixHidden ? View.VISIBLE : View.GONE ;
        final boolean isVisible = this.startIconView.getVisibility() == VISIBLE || prefixVisibility == View.VISIBLE;

        this.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.prefixView.setVisibility(prefixVisibility);
        this.inputLayout.requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after the normal measure so the prefix padding is re-read from the edit text on
        // every pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updatePrefixPadding();
    }
}
