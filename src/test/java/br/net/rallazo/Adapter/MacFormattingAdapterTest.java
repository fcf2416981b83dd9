/*
 * Checks that MacFormattingAdapter, set as a TextWatcher on an EditText, rewrites whatever text is
 * set into MAC address form.
 */
package br.net.rallazo.Adapter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MacFormattingAdapterTest {

    @Test
    public void typedMacBecomesPairsOfUpperHexDigits() {
        EditText mac = new EditText(RuntimeEnvironment.getApplication());
        mac.addTextChangedListener(new MacFormattingAdapter(mac));
        // Dash, space and "z" are dropped, letters are upper-cased, hex digits are paired with
        // colons, and anything after twelve digits is cut off. The "0a1" case shows that an odd
        // digit is left alone after the last colon.
        mac.setText("a1b2-c3d4e5f6 7z8");
        assertEquals("A1:B2:C3:D4:E5:F6", mac.getText().toString());
        mac.setText("0a1");
        assertEquals("0A:1", mac.getText().toString());
    }
}
