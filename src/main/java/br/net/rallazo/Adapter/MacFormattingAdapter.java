/*
 * Rewrites an EditText's text after every change into colon-separated hex pairs and moves the
 * cursor to the end. Only afterTextChanged does work, and the formatando flag keeps the rewrite
 * from reformatting itself.
 */
package br.net.rallazo.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Formats the field as a MAC while it is typed: up to twelve hex digits in upper case, a colon
 * between each pair (XX:XX:XX:XX:XX:XX). Other characters are dropped.
 */
public class MacFormattingAdapter implements TextWatcher {

    private final EditText editText;
    private boolean formatando = false;

    public MacFormattingAdapter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatando) {
            return;
        }
        // For example "aa-bb c" keeps "AABBC" and becomes "AA:BB:C"; digits past the twelfth are
        // dropped.
        String digitos = s.toString().replaceAll("[^0-9a-fA-F]", "").toUpperCase(Locale.ROOT);
        if (digitos.length() > 12) {
            digitos = digitos.substring(0, 12);
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < digitos.length(); i++) {
            // A colon goes before every pair after the first one.
            if (i > 0 && i % 2 == 0) {
                mac.append(':');
            }
            mac.append(digitos.charAt(i));
        }
        // Replacing only when the text differs stops the cycle once the text is already formatted.
        // Deleting just the colon from "AA:BB" leaves "AABB", which is rewritten back to "AA:BB".
        if (!mac.toString().equals(s.toString())) {
            // s.replace fires this watcher again; the flag makes that inner call return at once.
            formatando = true;
            s.replace(0, s.length(), mac);
            editText.setSelection(s.length());
            formatando = false;
        }
    }
}
