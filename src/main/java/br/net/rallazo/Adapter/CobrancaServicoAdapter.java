/*
 * Reacts to a choice in the billing spinner on one of twelve closing activities, asking the
 * technician to confirm before the choice is stored. onItemSelected matches the chosen text
 * against eConstants.SIM or eConstants.NAO to pick a message and an "S"/"N" flag. It then reads
 * the last confirmed position from the hosting activity. It opens a yes/cancel alert through
 * FechSupUtils.criarAlertSimNao only when the selection is not the placeholder and differs from
 * that position. Confirming writes the position and flag into the activity's closing data and
 * saves it, while cancelling moves the spinner back to the last confirmed position. The activity's
 * cobrancaAnterior is the shared state that the guard and both dialog callbacks read or write, so
 * it must stay in step with what was last saved.
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Abstract.AlertaAdapter;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.R;

/**
 * Registered as a spinner's OnItemSelectedListener; it holds nothing beyond the context and name,
 * so the previous selection lives entirely in the activity.
 */
public class CobrancaServicoAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * The hosting activity, used both as the source of strings and as the target of the instanceof
     * dispatch below. A context of any other type gives a previous position of 0, turns
     * confirmation into a no-op and makes cancel reset the spinner to position 0.
     */
    private final Context context;
    /**
     * Inserted into the atencao_tecnico string with String.format to build the dialog title.
     */
    private final String nomeTecnico;

    public CobrancaServicoAdapter(final  Context context, final String nomeTecnico){
        this.context = context;
        this.nomeTecnico = nomeTecnico;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, View view, final int position, long l) {
        // Both stay empty and null when the chosen text matches neither SIM nor NAO, for example
        // the placeholder. The placeholder never reaches the dialog because of the guard below.
        String msg = "";
        String cobranca = null;

        // The item's toString() is compared with the constant's value, so the spinner entries must
        // carry exactly that text; matching is by text, not by position.
        if(adapterView.getItemAtPosition(position).toString().equals(eConstants.SIM.getValue())){
            msg = this.context.getString(R.string.msg_cobranca_sim);
            // The flag stored on confirmation is a one-letter code, separate from the spinner
            // position that is stored alongside it.
            cobranca = "S";
        }
        else if (adapterView.getItemAtPosition(position).toString().equals(eConstants.NAO.getValue())) {
            msg = this.context.getString(R.string.msg_cobranca_nao);
            cobranca = "N";
        }

        // Last confirmed position, fetched from whichever activity hosts the spinner; it stays 0
        // if the context matches none of the listed types. The chain is else-if, so only the first
        // matching type is consulted.
        int anterior = 0;
        if(this.context instanceof  FechSupFibraActivity) {
            anterior = ((FechSupFibraActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechSupRadioActivity) {
            anterior = ((FechSupRadioActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechSupTelefoneActivity){
            anterior = ((FechSupTelefoneActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechSupInterligActivity) {
            anterior = ((FechSupInterligActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechSupPontoUltraActivity){
            anterior = ((FechSupPontoUltraActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechSupOutrosActivity) {
            anterior = ((FechSupOutrosActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechTransfEndFibraActivity){
            anterior = ((FechTransfEndFibraActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechTransfEndRadioActivity){
            anterior = ((FechTransfEndRadioActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechTransfEndTelefoneActivity){
            anterior = ((FechTransfEndTelefoneActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof  FechTransfEndOutrosActivity){
            anterior = ((FechTransfEndOutrosActivity)this.context).getCobrancaAnterior();
        } else
        if(this.context instanceof FechSupLocaActivity){
            anterior = ((FechSupLocaActivity)this.context).getCobrancaAnterior();
        } else
        if (this.context instanceof FechRetiradaActivity) {
            anterior = ((FechRetiradaActivity)this.context).getCobrancaAnterior();
        }

        // The dialog opens only for a real choice that changes the confirmed value. Comparing with
        // anterior also prevents a loop: when cancel calls setSelection with the previous
        // position, the selection event that follows has position equal to anterior and is
        // ignored. Example: with anterior 1, picking position 2 whose text equals SIM prepares
        // msg_cobranca_sim and "S" and opens the dialog, while picking 1 again does nothing.
        if (!adapterView.getItemAtPosition(position).toString().equals(this.context.getString(R.string.selecione)) && anterior != position) {

            // Effectively final copy, because cobranca is reassigned above and the anonymous
            // callback can only capture effectively final locals.
            String finalCobranca = cobranca;
            // Arguments in order: context, title with the technician name, the message chosen
            // above, the SIM value as the confirm label, cancelar as the cancel label, then the
            // confirm callback and the cancel callback.
            FechSupUtils.criarAlertSimNao(this.context,
                    String.format(this.context.getString(R.string.atencao_tecnico),nomeTecnico),msg,
                    eConstants.SIM.getValue(),
                    this.context.getString(R.string.cancelar),
                    new AlertaAdapter() {
                        // Confirm callback: for the matching activity it first records the
                        // position as cobrancaAnterior, then stores the flag and position in
                        // getDadosFechamento() and persists them with saveDadoFechamento().
                        // Updating cobrancaAnterior keeps the guard in onItemSelected aligned with
                        // what was saved. For example, position 2 with "S" on FechSupFibraActivity
                        // leaves cobrancaAnterior 2, geraCobranca "S" and positionGeraCobranca 2,
                        // followed by a save.
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            super.onClick(dialog, which);
                            if (context instanceof FechSupFibraActivity) {
                                ((FechSupFibraActivity) context).setCobrancaAnterior(position);
                                ((FechSupFibraActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupFibraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupFibraActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupRadioActivity) {
                                ((FechSupRadioActivity) context).setCobrancaAnterior(position);
                                ((FechSupRadioActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupRadioActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupRadioActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupTelefoneActivity) {
                                ((FechSupTelefoneActivity) context).setCobrancaAnterior(position);
                                ((FechSupTelefoneActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupTelefoneActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupTelefoneActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupInterligActivity) {
                                ((FechSupInterligActivity) context).setCobrancaAnterior(position);
                                ((FechSupInterligActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupInterligActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupInterligActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupPontoUltraActivity) {
                                ((FechSupPontoUltraActivity) context).setCobrancaAnterior(position);
                                ((FechSupPontoUltraActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupPontoUltraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupPontoUltraActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupLocaActivity) {
                                ((FechSupLocaActivity) context).setCobrancaAnterior(position);
                                ((FechSupLocaActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupLocaActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupLocaActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechSupOutrosActivity) {
                                ((FechSupOutrosActivity) context).setCobrancaAnterior(position);
                                ((FechSupOutrosActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechSupOutrosActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechSupOutrosActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechTransfEndFibraActivity) {
                                ((FechTransfEndFibraActivity) context).setCobrancaAnterior(position);
                                ((FechTransfEndFibraActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechTransfEndFibraActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechTransfEndFibraActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechTransfEndRadioActivity) {
                                ((FechTransfEndRadioActivity) context).setCobrancaAnterior(position);
                                ((FechTransfEndRadioActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechTransfEndRadioActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechTransfEndRadioActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechTransfEndTelefoneActivity) {
                                ((FechTransfEndTelefoneActivity) context).setCobrancaAnterior(position);
                                ((FechTransfEndTelefoneActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechTransfEndTelefoneActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechTransfEndTelefoneActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechTransfEndOutrosActivity) {
                                ((FechTransfEndOutrosActivity) context).setCobrancaAnterior(position);
                                ((FechTransfEndOutrosActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechTransfEndOutrosActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechTransfEndOutrosActivity) context).saveDadoFechamento();
                            } else
                            if (context instanceof FechRetiradaActivity) {
                                ((FechRetiradaActivity) context).setCobrancaAnterior(position);
                                ((FechRetiradaActivity) context).getDadosFechamento().setGeraCobranca(finalCobranca);
                                ((FechRetiradaActivity) context).getDadosFechamento().setPositionGeraCobranca(position);
                                ((FechRetiradaActivity) context).saveDadoFechamento();
                            }
                        }
                    }, new AlertaAdapter() {
                        // Cancel callback: nothing is saved, and the spinner moves back to the
                        // activity's last confirmed position, for example from 2 back to 1. That
                        // move re-enters onItemSelected with position equal to anterior, so no new
                        // dialog appears.
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            super.onClick(dialog, which);
                            if (context instanceof FechSupFibraActivity) {
                                adapterView.setSelection(((FechSupFibraActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupRadioActivity) {
                                adapterView.setSelection(((FechSupRadioActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupTelefoneActivity) {
                                adapterView.setSelection(((FechSupTelefoneActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupInterligActivity) {
                                adapterView.setSelection(((FechSupInterligActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupPontoUltraActivity) {
                                adapterView.setSelection(((FechSupPontoUltraActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupOutrosActivity) {
                                adapterView.setSelection(((FechSupOutrosActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechTransfEndFibraActivity) {
                                adapterView.setSelection(((FechTransfEndFibraActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechTransfEndRadioActivity) {
                                adapterView.setSelection(((FechTransfEndRadioActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechTransfEndTelefoneActivity) {
                                adapterView.setSelection(((FechTransfEndTelefoneActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechTransfEndOutrosActivity) {
                                adapterView.setSelection(((FechTransfEndOutrosActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechSupLocaActivity) {
                                adapterView.setSelection(((FechSupLocaActivity) context).getCobrancaAnterior());
                            } else
                            if (context instanceof FechRetiradaActivity) {
                                adapterView.setSelection(((FechRetiradaActivity) context).getCobrancaAnterior());
                            } else {
                                // A context that is none of the known activities falls back to
                                // position 0, matching the default anterior of 0 used in
                                // onItemSelected.
                                adapterView.setSelection(0);
                            }
                        }
                    });
        }
    }

    /**
     * Deselection needs no handling; the stored billing choice and cobrancaAnterior are left
     * unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

}
