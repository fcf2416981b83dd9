package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.Fibra.FechInstFibraController;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosMovAdapter;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.MateriaisMovAdapter;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.macOnuText)
    EditText macOnuText;

    @BindView(R.id.qualidadeSinal)
    EditText qualidadeSinal;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;

    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;

    private Atendimento atendimento;
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private Etapas etapas;
    private Fechamento fechamento;
    private DadosFechamento dadosFechamento;
    private ImagensSalvas imagensSalvas;
    private AtivarPlano ativarPlano;
    private Equipamento equipamentoSelecionado;
    private Login login;

    private Boolean tirandoFoto;
    private FornecedorEquipamento fornecedorEquipamento;

    private String justificativaAleracaoCaixa;
    private boolean caixaConfirmada;
    private boolean saidaConfirmada;
    private boolean movimentaEquipamento;

    private EquipamentoFilter equipamentosAdapter;

    /**
     * The screen switches to the final preview. The advance button now closes the service with no
     * icon, and going back is hidden.
     */
    public void erroFecharAtendimento() {
        //Populando a tela
        populaFechamentoPreviewFin();

        //Altera o botão de avançar
        FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());

        //Botão voltar
        voltarPreviewFechamento.setVisibility(View.GONE);

        // Eleven visibilities, one per card. Only the ninth is shown.
        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE
                , View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                View.GONE);
    }

    /**
     * The adapters get the activity's own lists. Later changes are passed back and shown via
     * notifyDataSetChanged.
     */
    private void _initRecyclerView() {
        EquipamentosMovAdapter equipamentosMovAdapter = new EquipamentosMovAdapter(equipamentos, this);
        equipamentosLista.setAdapter(equipamentosMovAdapter);

        RecyclerView.LayoutManager layoutEquip =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquip);

        MateriaisMovAdapter materiaisMovAdapter = new MateriaisMovAdapter(materiais, this);
        materiaisLista.setAdapter(materiaisMovAdapter);

        RecyclerView.LayoutManager layoutMat =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMat);
    }

    @OnClick(R.id.adicionarEquipamento)
    public void adicionaEquipamentoEvent() {
        // Adding needs a selected equipment plus either non-blank autocomplete text or equipment
        // movement enabled.
        if (equipamentoSelecionado != null
                && (!equipamentosAutoComplete.getText().toString().trim().equals("") || movimentaEquipamento)) {

            Long selecionado = equipamentoSelecionado.getCodProduto();
            // The equipment is looked up in the technician's stock by product code. If nothing is
            // found, nothing is added, but the list is still refreshed.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(),
                    selecionado);

            if (equipamento != null) {
                boolean isPermiteVarias = atendimento.getRegraMovimentacao()
                        .isPermiteVariasMovMesmoTipoEquip();
                boolean podeAdicionar = Functions.validaMovimentacaoEquipamento(equipamento,
                        equipamentos, isPermiteVarias, login.getIntegraSap());

                // When several movements of one type are allowed, a refused item is dropped
                // without any message.
                if (podeAdicionar) {
                    equipamentos.add(equipamento);
                    // The item leaves the suggestions so it can't be added twice, and the input
                    // text is cleared.
                    removeListEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!isPermiteVarias) {
                    Functions.DialogPers(this,
                            getString(R.string.nao_permitido_mov_equipamento_tipo),
                            getString(R.string.btn_ok));
                }
            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter()))
                    .setListEquipamentos(equipamentos);

            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer)
                    , getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int i = 0;
            // longValue compares the codes by value. Comparing the two Long objects with != would
            // compare references.
            while (i < equipamentos.size() && equipamentos.get(i).getCodProduto().longValue()
                    != equipamento.getCodProduto().longValue()) {
                i++;
            }
            equipamentos.remove(i);
            // The removed equipment goes back into the suggestions so it can be selected again.
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter()))
                .setListEquipamentos(equipamentos);

        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equip) {
        equipamentosAdapter.add(equip);
    }

    /**
     * With BEFORE_TEXT_CHANGED, s holds the text before the current edit, so the stored signal is
     * one edit behind. Empty text is ignored, so clearing the field leaves the last stored value.
     */
    @OnTextChanged(value = R.id.qualidadeSinal, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void qualidadeSinalChanged(CharSequence s) {
        if (!s.toString().isEmpty()) {
            dadosFechamento.setSinalColetado(s.toString());
            ativarPlano.getDadosAtivacao().setSinalColetado(s.toString());
        }
    }

    /**
     * Both fields are read directly rather than from s. Each non-blank field triggers its own
     * save, so one change can save twice.
     */
    @OnTextChanged(value = {R.id.lacre, R.id.modeloEquipamento}
            , callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void lacreModeloEquipamentoChanged(CharSequence s) {
        if (!lacre.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
            // The seal is trimmed for activation but stored untrimmed here. ativarPlano later
            // stores the trimmed value.
            dadosFechamento.setLacre(lacre.getText().toString());
            saveDadoFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().getModeloEquipamento()
                    .setModelo(modeloEquipamento.getText().toString().trim());
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString());
            saveDadoFechamento();
        }
    }

    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    public void removeMateriais(Material material) {
        if (material != null) {
            int i = 0;
            while (i < materiais.size() && materiais.get(i).getCodMaterial().longValue()
                    != material.getCodMaterial().longValue()) {
                i++;
            }
            materiais.remove(i);
        }
        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter()))
                .setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }


    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {

        // A supplier that provisions blocks activation until the steps say provisioned or not
        // provisioned. A null or non-provisioning supplier activates straight away.
        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            if (etapas.getProvisionado()) {
                ativarPlano(false);
            } else if (etapas.getNaoProvisionado()) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat
                        .app.AlertDialog.Builder(this);
                // The dialog can't be dismissed, so the user must choose between activating
                // without provisioning and going to provisioning.
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim
                                , (dialog, which) -> ativarPlano(false))
                        .setNegativeButton(R.string.n_o
                                , (dialog, which) -> provisionarEquipamentoEvent());
                builder.create().show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            ativarPlano(false);
        }
    }

    private void ativarPlano(boolean isProvisionarOnt) {
        // The screen fields are copied in trimmed before validation, so the checks below see what
        // is currently typed, not what the change listeners last stored.
        this.ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().setMaconu(macOnuText.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao()
                .setSinalColetado(qualidadeSinal.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().getModeloEquipamento()
                .setModelo(modeloEquipamento.getText().toString().trim());

        // Box and exit data are copied only for non-condominium addresses with a reserved exit.
        // The ConnectMaster ids are added only when that integration flag is set.
        if (!atendimento.getEnderecoContrato().isCondominio() && atendimento.getReservaSaida()) {
            this.ativarPlano.getDadosAtivacao()
                    .setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
            this.ativarPlano.getDadosAtivacao()
                    .setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            this.ativarPlano.getDadosAtivacao()
                    .setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                this.ativarPlano.getDadosAtivacao()
                        .setIdPortaComponenteCM(atendimento.getDadosMapeamento()
                                .getIdPortaComponenteCM());
                this.ativarPlano.getDadosAtivacao()
                        .setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                this.ativarPlano.getDadosAtivacao()
                        .setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
            }
        }

        //ID Fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());

        if (this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null) {
            // The first group checks the mapping. It passes when there is no reserved exit, when
            // mapping validation is off, when the address is a condominium, or when an exit id
            // exists and both box and exit were confirmed. The second group requires non-blank
            // signal, seal and MAC, and a closing id. Model and supplier id are required only when
            // the service lists equipment suppliers.
            if ((!atendimento.getReservaSaida() || !fechamento.getValidaMapeamento() || ((this.ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null) && (caixaConfirmada) && (saidaConfirmada)) || atendimento.getEnderecoContrato().isCondominio()) && ((this.ativarPlano.getDadosAtivacao().getSinalColetado() != null && !this.ativarPlano.getDadosAtivacao().getSinalColetado().trim().equals("")) && (this.ativarPlano.getDadosAtivacao().getIdFechamento() != null) && (this.ativarPlano.getDadosAtivacao().getLacre() != null && !this.ativarPlano.getDadosAtivacao().getLacre().trim().equals("")) && (this.ativarPlano.getDadosAtivacao().getMaconu() != null && !this.ativarPlano.getDadosAtivacao().getMaconu().trim().equals("")) && (atendimento.getFornecedorEquipamentos().size() <= 0 || (this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null && !this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().trim().equals("") && this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getIdFornecedor() != null)))) {
                // Strips every minus sign and then forces the value negative, so "-21.5" and
                // "21.5" both become "-21.5". "%s" on a double always prints a decimal part, so
                // "20" is stored as "-20.0".
                String qualidadeSinal = String.format("%s", Math.abs(Double.parseDouble(this.qualidadeSinal.getText()
                                .toString()
                                .replaceAll("-", ""))) * -1);

                this.ativarPlano.getDadosAtivacao().setSinalColetado(qualidadeSinal);
                dadosFechamento.setSinalColetado(qualidadeSinal);

                dadosFechamento.setMaconu(macOnuText.getText().toString().trim());
                dadosFechamento.setLacre(lacre.getText().toString().trim());
                dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao()
                        .getModeloEquipamento());

                // This copies mapping ids into the closing data under a different condition than
                // above. It needs both a reserved exit and mapping validation, and ignores the
                // condominium flag.
                if (atendimento.getReservaSaida() && fechamento.getValidaMapeamento()) {
                    if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                        dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento()
                                .getIdLocationCM());
                        dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento()
                                .getIdComponenteCM());
                        dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento()
                                .getIdPortaComponenteCM());
                    }
                    dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento()
                            .getCodSaida());
                } //Fim mapeamento.

                // Setando o mac da onu
                atendimento.setMac_onu(dadosFechamento.getMaconu());

                // An existing justification is kept. The box-change justification fills it only
                // when it is null or empty.
                if (this.ativarPlano.getDadosAtivacao().getJustificativaAlteracao() == null
                        || this.ativarPlano.getDadosAtivacao().getJustificativaAlteracao().equals("")) {
                    this.ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAleracaoCaixa);
                }

                // Steps, closing data, activation and service are all persisted before the
                // provisioning dialog opens or the activation request is sent.
                saveEtapas();
                saveDadoFechamento();
                saveAtivarPlano();
                saveAtendimento();
                // The integrated mapping block is filled only when the integrator is exactly
                // "OZ_MAP". It is filled after the saves above.
                if (atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")) {

                    Log.i("Tag", "Entrou OZMAP ativarPlano");

                    String varCodigoCaixa = atendimento.getDadosMapeamento().getCodCaixa();
                    String varCodigoPorta = atendimento.getDadosMapeamento().getCodSaida();
                    String varNumeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
                    String varDescricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
                    String varDescricaoPorta = atendimento.getDadosMapeamento().getDescricaoSaida();
                    String varEndereco = atendimento.getEnderecoContrato().enderecoCompleto();

                    this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoCaixa(varCodigoCaixa);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoPorta(varCodigoPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(varNumeroPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoCaixa(varDescricaoCaixa);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoPorta(varDescricaoPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setEndereco(varEndereco);
                }

                // With true, provisioning opens in a dialog instead of the activation request
                // going out directly.
                if (isProvisionarOnt) {
                    // With no mapping data, provisioning receives a null box id.
                    String idCaixa = atendimento.getDadosMapeamento() != null
                            ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    RealizaProvisionamento realizaProvisionamento =
                            RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(),
                                    atendimento.getNomeCliente(), atendimento.getWifiUsuario(),
                                    atendimento.getWifiSenha(), false,
                                    fornecedorEquipamento.getTipoEquipamento(),
                                    atendimento.getFornecedorEquipamentos(),
                                    atendimento.getCodContrato(),
                                    atendimento.getEnderecoContrato().getIdCidade(),
                                    idCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                } else {
                    FechInstFibraController.ativarPlanoRequest(this, this.login);
                }
            } else {
                Functions.alertInfor(drawer, "Você deve fornecer todas as informações.");
            }
        }

    }


    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteEvent() {
        // Advancing from the connection test always requires WiFi.
        if (Functions.isConectadoWifi(this)) {

            // Only when connection validation is enabled is a version request made.
            if (App.IsValidaConexao()) {
                Call<Versao> requestVersao = ExtraControllerApi.getVersao();

                if (requestVersao != null) {
                    requestVersao.enqueue(new Callback<Versao>() {
                        @Override
                        public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                            avancarTesteResult();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                            Functions.DialogPers(FechInstFibraActivity.this, "Não foi possivel validar a Conexão, verifica se " +
                                    "o cliente se encontra conectado.", "OK");
                        }
                    });
                } else {
                    // If no request could be built, the test passes without checking.
                    avancarTesteResult();
                }
            } else {
                avancarTesteResult();
            }
        } else {
            Functions.DialogPers(this, "Você deve estar conectado no WiFi para poder continuar.", "OK");
        }
    }

    private void avancarTesteResult() {
        // Conferindo ultima opção de anexar a imagem
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    @OnClick(R.id.fechamento_button_verificar_novamente)
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {

        // An unfinished installation returns to the eighth card. A finished one returns to the
        // second card only for a provisioning supplier, and otherwise the cards are left
        // unchanged.
        if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE);
            }
        }
        // This is reset on every path, including when no card changed.
        tirandoFoto = false;
    }


}
