package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.Assinatura.Assinatura;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstFibraActivity extends AppCompatActivity {
    private Fechamento fechamento;
    private Dialog alertaFechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private Dialog alertaObtendoCaixa;
    private List<Caixa> caixas;
    private Caixa caixaSelecionada;
    private List<Saida> saidas;

    // Endereco descrição
    @BindView(R.id.descricaoCaixa) TextView descricaoCaixa;
    @BindView(R.id.descricaoSaida) TextView descricaoSaida;

    @BindView(R.id.confirmarCaixa) Button confirmarCaixa;
    @BindView(R.id.confirmarSaida) Button confirmarSaida;
    @BindView(R.id.drawer) DrawerLayout drawer;
    private Saida saidaSelecionada;
    private boolean assinaturaAtiva = false;

    private Dialog alertaPreviewFechamento;

    @BindView(R.id.tipoFechamento) Spinner tipoFechamento;

    // Observação de serviço
    @BindView(R.id.obsFechamentoInsCon) EditText obsFechamentoInsCon;

    @BindView(R.id.alterarCaixa) Button alterarCaixa;

    private Login login;

    private DadosFechamento dadosFechamento;

    private Boolean assinado;

    private Location geoLocalizacaoTecnico;

    private Atendimento atendimento;
    private AtivarPlano ativarPlano;

    private Etapas etapas;

    private List<Material> materiais;
    private List<Equipamento> equipamentos;


    /* CHAMADAS NA API */

    private void adicionarCaixaEvent(boolean isErro) {

        Log.i("Tag", "Tentativa de alterar caixa adicionarCaixaEvent");

        alertaObtendoCaixa.show();

        // Contract coordinates are filled from the technician's position only when latitude and
        // longitude are both null or empty and a position is known. Both the contract address and
        // the activation data get the same values, and both are persisted.
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && geoLocalizacaoTecnico != null) {

            // "%s" formats the boxed double through Double.toString, so -23.5505 becomes
            // "-23.5505" with a dot whatever the device locale.
            atendimento.getEnderecoContrato().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));


            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));

            saveAtivarPlano();
            saveAtendimento();
        }

        // On the retry the contract coordinates are overwritten with the technician's position
        // even if they already held values. Only the atendimento is saved here, not ativarPlano.
        if(isErro){
            if(geoLocalizacaoTecnico != null){

                atendimento.getEnderecoContrato().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));


                ativarPlano.getDadosAtivacao().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
                ativarPlano.getDadosAtivacao().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));

                saveAtendimento();

            }
        }

        Call<CaixasApi> request = AtendimentoControllerApi.caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        // A successful response with no boxes is handled like a failure: warn,
                        // then retry once.
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            adicionarCaixa();
                        } else {
                            // The progress dialog is dismissed before the retry, which shows it
                            // again, so it is never left open after a final failure.
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(
                                    findViewById(R.id.drawer),
                                    getString(R.string.nao_ha_caixas)
                            );

                            if(!isErro){
                                adicionarCaixaEvent(true);
                            }

                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(
                                findViewById(R.id.drawer),
                                getString(R.string.nao_foi_possivel_obter_caixas)
                        );

                        if(!isErro){
                            adicionarCaixaEvent(true);
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(
                            findViewById(R.id.drawer),
                            getString(R.string.nao_foi_possivel_obter_caixas)
                    );
                    alertaObtendoCaixa.dismiss();

                    if(!isErro){
                        adicionarCaixaEvent(true);
                    }

                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if(!isErro){
                adicionarCaixaEvent(true);
            }

        }
    }

    private void adicionarCaixa() {
        Log.i("Tag", "Tentativa de alterar caixa");
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixa_nova = layout.findViewById(R.id.caixaNova);
        Spinner saida_nova = layout.findViewById(R.id.saidaNova);
        LinearLayout motivoLayout = layout.findViewById(R.id.motivoLayout);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        TextView titulo = layout.findViewById(R.id.titulo);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);



        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);
        motivoLayout.setVisibility(View.GONE);

        Button reportar = layout.findViewById(R.id.reportar);
        reportar.setVisibility(View.GONE);

        titulo.setText(getText(R.string.adicionar_caixa));
        alterar.setText(getText(R.string.adicionar));

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixa_nova.setAdapter(adapterCaixa);
        Log.i("Tag","caixas: " + caixas.toString());
        // A Spinner reports its initial item once laid out, so the first box and its first output
        // become the default selection. The add button depends on both selections having been set
        // here.
        caixa_nova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each box change rebuilds the output list from that box, so saidaSelecionada
                // always refers to an output of the current box.
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapterSaida.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saida_nova.setAdapter(adapterSaida);
                saida_nova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saidaSelecionada = saidas.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        // Not cancelable, so only add or cancel close the dialog and the button state is always
        // updated.
        dialog.setCancelable(false);

        alterar.setOnClickListener(v -> {

            atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
            atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
            atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
            atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());

            // For ConnectMaster, the box code also serves as component id and the output code as
            // port component id.
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
                atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
                atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
            }
            saveAtendimento();
            // After adding, the button switches to change-box mode and the confirm buttons appear.
            // Cancel restores add mode and hides them.
            preencheTela();
            confirmarCaixa.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.VISIBLE);
            alterarCaixa.setText(R.string.alterar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> alterarCaixaEvent());

            dialog.dismiss();
        });

        cancelar.setOnClickListener(v -> {

            confirmarCaixa.setVisibility(View.INVISIBLE);
            confirmarSaida.setVisibility(View.INVISIBLE);
            alterarCaixa.setText(R.string.adicionar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());
            dialog.dismiss();

        });
        // The dialog is stretched to the full display size. Without a window it throws before
        // anything is shown.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            dialog.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        // The loading dialog closes only once the picker is ready to show.
        alertaObtendoCaixa.dismiss();
        dialog.show();

    }

    /* DATABASE OPERATIONS */

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /* INICIA PROCESSO DE FECHAMENTO */

    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();

        //Adiciona uma tarefa ao array de tarefas do Handler
        new Handler().post(() -> {

            // An existing DadosFechamento is reused, keeping the movement flags and other values
            // set in earlier steps.
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            // Only OZ_MAP mapping copies box, port and address into the integrated mapping data.
            if(atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")){
                Log.i("Tag","FechFibraActivity -> OZ_MAP");



                String codigoCaixa  = atendimento.getDadosMapeamento().getCodCaixa();
                String codigoPorta = atendimento.getDadosMapeamento().getCodSaida();
                String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
                String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
                String descricaoSaida = atendimento.getDadosMapeamento().getDescricaoSaida();
                String enderecoContrato = atendimento.getEnderecoContrato().enderecoCompleto();


                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixa);
                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPorta);
                dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPorta);
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixa);
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoSaida);
                dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(enderecoContrato);

            }


            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // The chosen output and the ConnectMaster ids are sent only when the output was
            // reserved and this closure type validates mapping.
            if(atendimento.getReservaSaida() && fechamento.getValidaMapeamento()){
                if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                    dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                    dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                }
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            }


            if (FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
                // The movement flags come from earlier steps. A flag stays true only when its list
                // is non-empty, and an empty list clears it. With SAP integration the full items
                // are sent; otherwise materials are reduced to code and quantity, and equipment to
                // product code.
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    dadosFechamento.setMovimentouMaterial(true);
                } else {
                    dadosFechamento.setMovimentouMaterial(false);
                }


                if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaEquipamento(equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : equipamentos) {
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    dadosFechamento.setMovimentouEquipamento(true);
                } else {
                    dadosFechamento.setMovimentouEquipamento(false);
                }
            }


            // For absent client (1st or 2nd visit) both the justification and the observation go
            // through the MOTIVO_REAGENDAMENTO template: stored text, or "" when null/empty, plus
            // the closure description. The observation comes from the atendimento, not from the
            // text field.
            if (FechInstUtils.isClienteAusente1e2(fechamento,ativarPlano)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento()!= null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao;
                if (atendimento.getObservacao() == null) {
                    observacao = "";
                } else {
                    observacao = atendimento.getObservacao();
                }
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);

            } else if (FechInstUtils.isClienteAusente3(fechamento,ativarPlano)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento()!= null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log always keeps the text typed by the technician, whatever the branch above
            // stored as observation.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            // Serial and Wi-Fi data only overwrite when present, so null values never erase what
            // was already in dadosFechamento.
            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }

            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }

            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }

            // Closure data is saved before the step is marked done. The type spinner is locked so
            // the type cannot change after its data is stored.
            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);

            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // With mandatory signature the closure request is not sent here. Only the signature
            // card stays visible, and the dialog opens only if it is not already open and nothing
            // was signed yet. When signature is not mandatory, the request is sent right away
            // whatever the install outcome.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {

                if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

            } else {

                if (!FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {

                    if (fechamento.getAssinaturaDigitalObrigatoria()) {

                        if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

                    } else {
                        fecharAtendimentoEvent();
                    }
                } else {
                    fecharAtendimentoEvent();
                }
            }

        });
    }

    /**
     * Finaliza processo de fechamento da Instalação
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Finaliza processo de fechamento da Instalação / SAP
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }
}
