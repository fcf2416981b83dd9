/*
 * Finishes the image-attachment step of the closing screens, both after a successful upload and
 * after a failed one. confirmarEnvioImagens first marks the attach-image step as done in the
 * activity's etapas and calls saveEtapas on the caller's thread. It then posts a UI action that
 * clears the taking-photo flag, closes the attach dialog, and either runs the activity's advance
 * flow or fills the closing preview and leaves a single card visible. mostrarErroAnexarImagens
 * posts only a UI action that closes the attach dialog and shows the navigation images again. Both
 * methods pick the concrete closing activity through instanceof chains on the Context. Both cast
 * it to Activity for runOnUiThread and findViewById, and both end with a message from
 * Functions.alertInfor anchored on the view with id drawer.
 */
package br.net.rallazo.Util.Formulario.Imagem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraUtils;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndUtils;
import br.net.rallazo.Enum.eTipoFechamento;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

/**
 * Holds no fields. Everything it reads or changes belongs to the activity passed as context and is
 * reached through that activity's getters.
 */
class CardAnexarImagem {

    /**
     * Call after images were sent successfully. The context must be an Activity, because it is
     * cast to one at the end and any other Context throws ClassCastException there. It should also
     * be one of the closing activities tested below. For any other Activity no step is saved, and
     * the posted action only shows the success message. The step is saved synchronously first. The
     * view changes then go through runOnUiThread, which runs them at once when already on the UI
     * thread and queues them otherwise.
     */
    static void confirmarEnvioImagens(Context context) {
        // Built here but run last. The lambda captures only context and is handed to runOnUiThread
        // after the etapas save below. The dialog dismissal and card switches therefore touch
        // views on the UI thread even when the caller is on another thread.
        Runnable acao = () -> {
            // Each branch follows the same sequence: clear the taking-photo flag, dismiss the
            // attach dialog, then decide whether the closing is the plain kind. A plain closing
            // runs the activity's own validate-and-advance. Any other closing fills the preview
            // and reduces the card list to one visible card. Only one branch runs, because this is
            // an else-if chain. A new closing activity needs a branch here, in the etapas chain
            // below and in mostrarErroAnexarImagens.
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).setTirandoFoto(false);
                ((FechInstFibraActivity) context).getAlertaAnexarImagens().dismiss();
                // Stays 0 when neither source below yields a code. The closing type is then
                // whatever eTipoFechamento.getTipo returns for 0.
                long codFechamento = 0;
                // A saved closing takes priority over the activation data. Both getFechamento()
                // and its code are null-checked. The code is a boxed value, so assigning a null
                // one to the primitive long would throw NullPointerException on unboxing.
                if (((FechInstFibraActivity) context).getFechamento() != null && ((FechInstFibraActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstFibraActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstFibraActivity) context).getAtivarPlano() != null && ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    // Used only when there is no saved closing or it has no code. For example,
                    // with getFechamento() null and activation data carrying idFechamento 5,
                    // codFechamento becomes 5. Each link of the getter chain is null-checked for
                    // the same unboxing reason.
                    codFechamento = ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Only INSTALACAO_CONCLUIDA skips the preview. Every other type leads to
                // populaFechamentoPreview and the card switch.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstFibraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstFibraActivity) context).populaFechamentoPreview();
                    // Unlike the other branches, fibre installation chooses the card by its number
                    // from the Cards enum. The other branches pass one positional visibility per
                    // card.
                    FechInstFibraUtils.ativaCardPorNumero(FechInstFibraUtils.Cards.TemMovimentacaoEquipamento.getValue());
                }
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).setTirandoFoto(false);
                ((FechInstRadioActivity) context).getAlertaAnexarImagens().dismiss();
                // Same lookup as the fibre branch: saved closing code first, activation
                // idFechamento second, and 0 when neither exists.
                long codFechamento = 0;
                if (((FechInstRadioActivity) context).getFechamento() != null && ((FechInstRadioActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstRadioActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstRadioActivity) context).getAtivarPlano() != null && ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    // Reached only when the saved closing or its code is null. The activation data
                    // must have both getDadosAtivacao() and getIdFechamento() set for it to be
                    // used.
                    codFechamento = ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Radio installation uses the same completed-installation test as fibre. The two
                // branches differ only in how the card is chosen afterwards.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstRadioActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstRadioActivity) context).populaFechamentoPreview();
                    // One argument per card, in FechInstRadioUtils order, so only the 9th of 11
                    // cards is left shown. Adding or reordering cards there means moving the
                    // View.VISIBLE here.
                    FechInstRadioUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).setTirandoFoto(false);
                ((FechInstTelefoneActivity) context).getAlertaAnexarImagens().dismiss();
                // Starts at 0, as in the other installation branches. A telephone closing with no
                // code in either source is judged by getTipo(0).
                long codFechamento = 0;
                if (((FechInstTelefoneActivity) context).getFechamento() != null && ((FechInstTelefoneActivity) context).getFechamento().getCodFechamento() != null) {
                    // A saved closing code is used even when the activation data also has an
                    // idFechamento. The activation value is consulted only through the else-if.
                    codFechamento = ((FechInstTelefoneActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstTelefoneActivity) context).getAtivarPlano() != null && ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    codFechamento = ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Telephone installation counts as plain only when the type is
                // HABILITACAO_TELEFONIA, not INSTALACAO_CONCLUIDA. A telephone closing whose code
                // maps to INSTALACAO_CONCLUIDA therefore goes to the preview.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.HABILITACAO_TELEFONIA) {
                    ((FechInstTelefoneActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstTelefoneActivity) context).populaFechamentoPreview();
                    // Ten cards here, with only the 8th shown. The interlink, rental, ponto
                    // ultra and others install branches below use the same ten-argument pattern.
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).setTirandoFoto(false);
                ((FechInstInterligActivity) context).getAlertaAnexarImagens().dismiss();
                // Interlink installation repeats the two-source code lookup. Its result is tested
                // against INSTALACAO_CONCLUIDA, as in fibre and radio.
                long codFechamento = 0;
                if (((FechInstInterligActivity) context).getFechamento() != null && ((FechInstInterligActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstInterligActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstInterligActivity) context).getAtivarPlano() != null && ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    // Activation fallback, reached when the saved closing or its code is null.
                    codFechamento = ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Of the installation branches, only telephone tests a different closing type.
                // This one, rental, ponto ultra and others all use INSTALACAO_CONCLUIDA.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstInterligActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstInterligActivity) context).populaFechamentoPreview();
                    // Runs only after populaFechamentoPreview. Every non-plain branch except
                    // removal keeps this preview-then-card order.
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).setTirandoFoto(false);
                ((FechInstLocaActivity) context).getAlertaAnexarImagens().dismiss();
                // Rental installation builds its code exactly as the branches above do, so the
                // same rules on null and 0 apply.
                long codFechamento = 0;
                if (((FechInstLocaActivity) context).getFechamento() != null && ((FechInstLocaActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstLocaActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstLocaActivity) context).getAtivarPlano() != null && ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    // For example, with a saved closing whose code is null and activation
                    // idFechamento 7, the type is taken from 7.
                    codFechamento = ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A plain completed installation goes to validaFluxoGeralAvancar. The preview and
                // card switch are then skipped entirely.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstLocaActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstLocaActivity) context).populaFechamentoPreview();
                    FechInstLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).setTirandoFoto(false);
                ((FechInstPontoUltraActivity) context).getAlertaAnexarImagens().dismiss();
                // Ponto ultra installation uses the same local code variable. Each branch declares
                // its own, so the value never carries over between activities.
                long codFechamento = 0;
                if (((FechInstPontoUltraActivity) context).getFechamento() != null && ((FechInstPontoUltraActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstPontoUltraActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstPontoUltraActivity) context).getAtivarPlano() != null && ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    // Fallback to the activation data's closing id when no saved code exists.
                    codFechamento = ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Same INSTALACAO_CONCLUIDA test as the other non-telephone installation branches.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstPontoUltraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstPontoUltraActivity) context).populaFechamentoPreview();
                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).setTirandoFoto(false);
                ((FechInstOutrosActivity) context).getAlertaAnexarImagens().dismiss();
                // Others installation is the last installation branch and follows the same code
                // lookup.
                long codFechamento = 0;
                if (((FechInstOutrosActivity) context).getFechamento() != null && ((FechInstOutrosActivity) context).getFechamento().getCodFechamento() != null) {
                    codFechamento = ((FechInstOutrosActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstOutrosActivity) context).getAtivarPlano() != null && ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao()  != null && ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento()  != null) {
                    codFechamento = ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A non-plain result fills the preview and then shows the eighth of its ten cards.
                if (eTipoFechamento.getTipo(codFechamento) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstOutrosActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechInstOutrosActivity) context).populaFechamentoPreview();
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).setTirandoFoto(false);
                ((FechMigraFibraActivity) context).getAlertaAnexarImagens().dismiss();
                // Migration computes no code here. FechMigraUtils.isFechamentoNormal decides from
                // the saved closing and the activation data together. Fibre and radio migration
                // pass both, while telephone and others migration pass only the closing.
                if (FechMigraUtils.isFechamentoNormal(((FechMigraFibraActivity) context).getFechamento(), ((FechMigraFibraActivity) context).getAtivarPlano())) {
                    ((FechMigraFibraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechMigraFibraActivity) context).populaFechamentoPreview();
                    // Thirteen cards, with only the 11th shown.
                    FechMigraFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).setTirandoFoto(false);
                ((FechMigraRadioActivity) context).getAlertaAnexarImagens().dismiss();
                // Same two-argument check as fibre migration, with radio migration's closing and
                // activation data.
                if (FechMigraUtils.isFechamentoNormal(((FechMigraRadioActivity) context).getFechamento(), ((FechMigraRadioActivity) context).getAtivarPlano())) {
                    ((FechMigraRadioActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechMigraRadioActivity) context).populaFechamentoPreview();
                    FechMigraFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).setTirandoFoto(false);
                ((FechMigraTelefoneActivity) context).getAlertaAnexarImagens().dismiss();
                // Uses the one-argument form, so only the saved closing reaches the check. This
                // call passes no activation data for telephone migration.
                if (FechMigraUtils.isFechamentoNormal(((FechMigraTelefoneActivity) context).getFechamento())) {
                    ((FechMigraTelefoneActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechMigraTelefoneActivity) context).populaFechamentoPreview();
                    // Twelve cards, with only the 10th shown.
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).setTirandoFoto(false);
                ((FechMigraOutrosActivity) context).getAlertaAnexarImagens().dismiss();
                // Others migration also uses the one-argument check on the saved closing.
                if (FechMigraUtils.isFechamentoNormal(((FechMigraOutrosActivity) context).getFechamento())) {
                    ((FechMigraOutrosActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechMigraOutrosActivity) context).populaFechamentoPreview();
                    // Twelve cards with the 10th shown, the same layout as telephone migration.
                    FechMigraOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).setTirandoFoto(false);
                ((FechSupFibraActivity) context).getAlertaAnexarImagens().dismiss();
                // Support decides with FechSupUtils.isFechamentoNormal on the saved closing alone.
                // None of the support branches pass activation data.
                if (FechSupUtils.isFechamentoNormal(((FechSupFibraActivity) context).getFechamento())) {
                    ((FechSupFibraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupFibraActivity) context).populaFechamentoPreview();
                    // Thirteen cards for fibre and radio support, twelve for the rest. In each
                    // case only the third-from-last is shown.
                    FechSupFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).setTirandoFoto(false);
                ((FechSupRadioActivity) context).getAlertaAnexarImagens().dismiss();
                // Radio support uses the same one-argument check as fibre support.
                if (FechSupUtils.isFechamentoNormal(((FechSupRadioActivity) context).getFechamento())) {
                    ((FechSupRadioActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupRadioActivity) context).populaFechamentoPreview();
                    FechSupRadioUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).setTirandoFoto(false);
                ((FechSupTelefoneActivity) context).getAlertaAnexarImagens().dismiss();
                // Telephone support, like the four support branches after it, advances through
                // validaFluxoGeralAvancar when the closing is plain.
                if (FechSupUtils.isFechamentoNormal(((FechSupTelefoneActivity) context).getFechamento())) {
                    ((FechSupTelefoneActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupTelefoneActivity) context).populaFechamentoPreview();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).setTirandoFoto(false);
                ((FechSupInterligActivity) context).getAlertaAnexarImagens().dismiss();
                // Interlink support follows the same dismiss-then-decide order. It shows the tenth
                // of twelve cards when the closing is not plain.
                if (FechSupUtils.isFechamentoNormal(((FechSupInterligActivity) context).getFechamento())) {
                    ((FechSupInterligActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupInterligActivity) context).populaFechamentoPreview();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).setTirandoFoto(false);
                ((FechSupLocaActivity) context).getAlertaAnexarImagens().dismiss();
                // Rental support uses the same check on the saved closing.
                if (FechSupUtils.isFechamentoNormal(((FechSupLocaActivity) context).getFechamento())) {
                    ((FechSupLocaActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupLocaActivity) context).populaFechamentoPreview();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).setTirandoFoto(false);
                ((FechSupPontoUltraActivity) context).getAlertaAnexarImagens().dismiss();
                // Ponto ultra support uses the same check on the saved closing.
                if (FechSupUtils.isFechamentoNormal(((FechSupPontoUltraActivity) context).getFechamento())) {
                    ((FechSupPontoUltraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupPontoUltraActivity) context).populaFechamentoPreview();
                    FechSupPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).setTirandoFoto(false);
                ((FechSupOutrosActivity) context).getAlertaAnexarImagens().dismiss();
                // Others support is the last support branch. Its non-plain path shows the tenth of
                // twelve cards.
                if (FechSupUtils.isFechamentoNormal(((FechSupOutrosActivity) context).getFechamento())) {
                    ((FechSupOutrosActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechSupOutrosActivity) context).populaFechamentoPreview();
                    FechSupOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).setTirandoFoto(false);
                ((FechTransfEndFibraActivity) context).getAlertaAnexarImagens().dismiss();
                // Address transfer uses its own FechTransfEndUtils.isFechamentoNormal on the saved
                // closing only.
                if (FechTransfEndUtils.isFechamentoNormal(((FechTransfEndFibraActivity) context).getFechamento())) {
                    ((FechTransfEndFibraActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechTransfEndFibraActivity) context).populaFechamentoPreview();
                    // Thirteen cards with the 11th shown, the same layout as fibre support and
                    // fibre migration.
                    FechTransfEndFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).setTirandoFoto(false);
                ((FechTransfEndRadioActivity) context).getAlertaAnexarImagens().dismiss();
                // Radio address transfer applies the same check as fibre address transfer.
                if (FechTransfEndUtils.isFechamentoNormal(((FechTransfEndRadioActivity) context).getFechamento())) {
                    ((FechTransfEndRadioActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechTransfEndRadioActivity) context).populaFechamentoPreview();
                    // Thirteen cards here as well, with the 11th shown.
                    FechTransfEndRadioUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).setTirandoFoto(false);
                ((FechTransfEndTelefoneActivity) context).getAlertaAnexarImagens().dismiss();
                // Telephone address transfer applies the same check as the other address-transfer
                // branches.
                if (FechTransfEndUtils.isFechamentoNormal(((FechTransfEndTelefoneActivity) context).getFechamento())) {
                    ((FechTransfEndTelefoneActivity) context).validaFluxoGeralAvancar();
                }
                else {
                    ((FechTransfEndTelefoneActivity) context).populaFechamentoPreview();
                    // Twelve cards with the 10th shown.
                    FechTransfEndTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).setTirandoFoto(false);
                ((FechTransfEndOutrosActivity) context).getAlertaAnexarImagens().dismiss();
                // For the others address-transfer closing, a plain result calls
                // avancarDadosMapeamentoEvent instead of validaFluxoGeralAvancar. It is the only
                // branch in this method that does so.
                if (FechTransfEndUtils.isFechamentoNormal(((FechTransfEndOutrosActivity) context).getFechamento())) {
                    ((FechTransfEndOutrosActivity) context).avancarDadosMapeamentoEvent();
                }
                else {
                    ((FechTransfEndOutrosActivity) context).populaFechamentoPreview();
                    // Twelve cards with the 10th shown, the same as telephone address transfer.
                    FechTransfEndOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }  else if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getAlertaAnexarImagens().dismiss();
                ((FechRetiradaActivity) context).populaFechamentoPreview();
                ((FechRetiradaActivity) context).setTirandoFoto(false);
                // Removal has no plain-closing test. It always fills the preview and shows the
                // fifth of seven cards. Its steps also run in a different order: the dialog is
                // dismissed and the preview filled before the taking-photo flag is cleared.
                FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
            // Runs after whichever branch matched, and also when none matched. The success message
            // can therefore appear without any dialog or card change. The anchor is looked up by
            // R.id.drawer in the activity's current layout.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
        };

        // Marks the attach-image step done and calls saveEtapas on the caller's thread, before the
        // UI action is posted. The step is therefore recorded before any flow advance in the
        // lambda runs. Removal and migration come last here, in a different order from the lambda.
        // Each else-if tests a single class, so the order matters only if one of these classes
        // extends another.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstFibraActivity) context).saveEtapas();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstRadioActivity) context).saveEtapas();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstInterligActivity) context).saveEtapas();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstLocaActivity) context).saveEtapas();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstPontoUltraActivity) context).saveEtapas();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstOutrosActivity) context).saveEtapas();
        } else if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupFibraActivity) context).saveEtapas();
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupRadioActivity) context).saveEtapas();
        }  else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupInterligActivity) context).saveEtapas();
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupLocaActivity) context).saveEtapas();
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupPontoUltraActivity) context).saveEtapas();
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupOutrosActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndFibraActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndRadioActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndOutrosActivity) context).saveEtapas();
        }  else if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechRetiradaActivity) context).saveEtapas();
        }
        else if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraFibraActivity) context).saveEtapas();
        }
        else if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraRadioActivity) context).saveEtapas();
        }
        else if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraTelefoneActivity) context).saveEtapas();
        }
        else if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraOutrosActivity) context).saveEtapas();
        }

        ((Activity) context).runOnUiThread(acao);
    }

    /**
     * Call when attaching images failed. It does not mark or save the step and does not clear the
     * taking-photo flag. It dismisses the dialog returned by getAnexarImagens(), not the
     * getAlertaAnexarImagens() one dismissed on success. The context must be an Activity, because
     * it is cast for runOnUiThread and findViewById.
     */
    static void mostrarErroAnexarImagens(Context context) {
        // Posted through runOnUiThread because every branch dismisses a dialog and changes view
        // visibility.
        Runnable acao = () -> {
            // Every branch makes getAvancarImagem visible again. The support and address-transfer
            // branches also show getVoltarImagem. Installation, removal and migration leave the
            // back image unchanged. A context matching no branch only gets the error message.
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).getAnexarImagens().dismiss();
                ((FechInstFibraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).getAnexarImagens().dismiss();
                ((FechInstRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).getAnexarImagens().dismiss();
                ((FechInstTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).getAnexarImagens().dismiss();
                ((FechInstInterligActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).getAnexarImagens().dismiss();
                ((FechInstLocaActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).getAnexarImagens().dismiss();
                ((FechInstPontoUltraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).getAnexarImagens().dismiss();
                ((FechInstOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).getAnexarImagens().dismiss();
                ((FechSupFibraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupFibraActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).getAnexarImagens().dismiss();
                ((FechSupRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupRadioActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).getAnexarImagens().dismiss();
                ((FechSupTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupTelefoneActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).getAnexarImagens().dismiss();
                ((FechSupInterligActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupInterligActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).getAnexarImagens().dismiss();
                ((FechSupLocaActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupLocaActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).getAnexarImagens().dismiss();
                ((FechSupPontoUltraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupPontoUltraActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).getAnexarImagens().dismiss();
                ((FechSupOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechSupOutrosActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).getAnexarImagens().dismiss();
                ((FechTransfEndFibraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechTransfEndFibraActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).getAnexarImagens().dismiss();
                ((FechTransfEndRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechTransfEndRadioActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).getAnexarImagens().dismiss();
                ((FechTransfEndTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechTransfEndTelefoneActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            } else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).getAnexarImagens().dismiss();
                ((FechTransfEndOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechTransfEndOutrosActivity) context).getVoltarImagem().setVisibility(View.VISIBLE);
            }
            else if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getAnexarImagens().dismiss();
                ((FechRetiradaActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            }
            else if (context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).getAnexarImagens().dismiss();
                ((FechMigraFibraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            }
            else if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).getAnexarImagens().dismiss();
                ((FechMigraRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            }
            else if (context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).getAnexarImagens().dismiss();
                ((FechMigraTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            }
            else if (context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).getAnexarImagens().dismiss();
                ((FechMigraOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
            }

            // Shown for any Activity, including one that matched no branch. It is anchored on the
            // view with id drawer, just like the success message.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Anexar Fotos.");
        };

        ((Activity) context).runOnUiThread(acao);
    }
}
