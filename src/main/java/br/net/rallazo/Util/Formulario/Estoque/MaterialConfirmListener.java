/*
 * Click handler for the material dialog's confirm button. It keeps the list, context, login,
 * dialog and layout captured when the dialog is built, and passes them with the clicked view to
 * SelecionaMaterial.confirmarSelecaoMaterial, which does all the work.
 */
package br.net.rallazo.Util.Formulario.Estoque;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Tecnico.Login;

public final class MaterialConfirmListener implements View.OnClickListener {
    public final RecyclerView list;

    public final Context context;

    public final Login login;

    public final Dialog dialog;

    public final View layout;

    /**
     * All five references are held for as long as the listener is, so the activity given as
     * context stays reachable while the button keeps this listener.
     */
    public MaterialConfirmListener(RecyclerView list, Context context, Login login, Dialog dialog, View layout) {
        this.list = list;
        this.context = context;
        this.login = login;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void onClick(final View it) {
        SelecionaMaterial.confirmarSelecaoMaterial(this.list, this.context, this.login, this.dialog, this.layout, it);
    }
}
