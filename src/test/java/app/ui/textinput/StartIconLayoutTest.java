/*
 * Robolectric tests that build a StartIconLayout from attribute sets inside a real
 * TextInputLayout, then check icon and prefix visibility, tint and the rejection of a negative
 * minimum size. Each test goes through build, which needs a Material theme and an edit text in
 * place before the layout is made.
 */
package app.ui.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TintTypedArray;

import com.bratalia.fapcounter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class StartIconLayoutTest {

    static StartIconLayout build(AttributeSetBuilder attributes) {
        // Material text fields need a MaterialComponents theme in their context, so the
        // application context is wrapped in one.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        TextInputLayout inputLayout = new TextInputLayout(context);
        // An edit text is added first so the layout has its input frame before the start-icon row
        // goes into it.
        inputLayout.addView(new TextInputEditText(context));
        // The attributes are resolved against the TextInputLayout styleable, the same set the
        // layout reads from XML.
        TintTypedArray tintedAttributes = TintTypedArray.obtainStyledAttributes(context, attributes.build(), R.styleable.TextInputLayout);
        StartIconLayout layout = new StartIconLayout(inputLayout, tintedAttributes);
        ((FrameLayout) inputLayout.getChildAt(0)).addView(layout);
        return layout;
    }

    @Test
    public void showsTheIconAndThePrefixAndHidesTheIcon() {
        StartIconLayout layout = build(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startIconDrawable, "@drawable/divider_draw")
                .addAttribute(R.attr.startIconContentDescription, "Search")
                .addAttribute(R.attr.startIconTint, "#ff0000")
                .addAttribute(R.attr.prefixText, "$"));

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, layout.startIconView.getVisibility());
        assertEquals("Search", layout.startIconView.getContentDescription());
        // "#ff0000" parses with full alpha, so the expected value is 0xffff0000.
        assertEquals(0xffff0000, layout.startIconTintList.getDefaultColor());
        assertEquals(View.VISIBLE, layout.prefixView.getVisibility());
        assertEquals("$", layout.prefixView.getText().toString());

        // Removing only the drawable hides the icon and clears its description, but the row stays
        // visible because the prefix is still shown.
        layout.setStartIconDrawable(null);
        assertEquals(View.GONE, layout.startIconView.getVisibility());
        assertNull(layout.startIconView.getContentDescription());
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void anEmptyPrefixWithNoIconLeavesTheRowGone() {
        // An empty prefix is stored as null, and with no icon either, the whole row is hidden.
        StartIconLayout layout = build(Robolectric.buildAttributeSet().addAttribute(R.attr.prefixText, ""));
        assertNull(layout.prefixText);
        assertEquals(View.GONE, layout.prefixView.getVisibility());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void aNegativeMinimumSizeThrows() {
        // The check runs during construction, so build itself throws and no layout is returned.
        assertThrows(IllegalArgumentException.class,
                () -> build(Robolectric.buildAttributeSet().addAttribute(R.attr.startIconMinSize, "-1dp")));
    }
}
