/*
 * Dialog click listener whose onClick does nothing, for subclasses to override.
 */
package br.net.rallazo.Abstract;

import android.content.DialogInterface;

public abstract class AlertaAdapter implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
