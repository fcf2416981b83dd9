/*
 * Refuses keystrokes that would take a quantity field outside a range given at construction.
 */
package br.net.rallazo.Adapter.Estoque;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for a material quantity: an edit is kept only when the resulting text is a number
 * between min and max (the stock at hand), inclusive.
 */
public class MaterialSelectFilter implements InputFilter {

    private final double min;
    private final double max;

    public MaterialSelectFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit: the kept prefix, the inserted characters, then
        // the kept suffix. With max 5, typing "2" after "4" gives "42", which is refused; "2,5" is
        // read as 2.5.
        String resultado = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // An emptied field is allowed, so the user can delete everything and type again.
        if (resultado.isEmpty()) {
            return null;
        }
        try {
            double valor = Double.parseDouble(resultado.replace(',', '.'));
            if (valor >= min && valor <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a number: the edit is refused below.
        }
        return "";
    }
}
