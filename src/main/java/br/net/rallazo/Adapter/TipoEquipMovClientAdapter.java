/*
 * Forwards every selection in this spinner, as a raw position, to equipamentoClienteSelecionado on
 * the hosting closing activity. The listener keeps only the context, and any reading of the
 * position, including a placeholder entry, is left to the activity. Thirteen activity types are
 * recognised and tested in an else-if chain, so at most one is called. A context of any other type
 * makes the selection a silent no-op.
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;

/**
 * Attached as a spinner's OnItemSelectedListener; it shows no dialog and does not check for a
 * changed or placeholder value before forwarding.
 */
public class TipoEquipMovClientAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * The hosting activity, cast to its concrete type on each selection; it must be one of the
     * listed activities for selections to have any effect.
     */
    private final Context context;

    public TipoEquipMovClientAdapter(final Context context){
        this.context = context;
    }

    /**
     * Android can also report the spinner's initial position here once it is laid out, so the
     * activity must accept receiving that starting position.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The first matching type wins and the rest are skipped, so the order only matters if one
        // listed activity extends another.
        if (this.context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity)this.context).equipamentoClienteSelecionado(position);
        } else
        if (this.context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity)this.context).equipamentoClienteSelecionado(position);
        }
    }

    /**
     * Losing the selection is ignored; the activity keeps whatever position it last received.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {}
}
