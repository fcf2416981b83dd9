package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechInstAdapter;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;
    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;
    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;
    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;
    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;
    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;
    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;
    @BindView(R.id.qualidadeSinal)
    EditText qualidadeSinal;
    @BindView(R.id.lacre)
    EditText lacre;
    @BindView(R.id.macOnuText)
    EditText macOnuText;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    /////// PREVIEW //////
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.lacrePreview)
    TextView lacrePreview;
    @BindView(R.id.sinalPreview)
    TextView sinalPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;
    @BindView(R.id.caixaPreview)
    TextView caixaPreview;
    @BindView(R.id.saidaPreview)
    TextView saidaPreview;

    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private AtivarPlano ativarPlano;
    private Etapas etapas;
    private Integer fechamentoEscolhido;
    private boolean saidaConfirmada;
    private boolean caixaConfirmada;
    private Atendimento atendimento;
    private Dialog alertaObtendoEquipamento;
    private EquipamentoFilter equipamentosAdapter;
    private Equipamento equipamentoSelecionado;
    private List<Equipamento> equipamentos;
    private List<Equipamento> onus;
    private Login login;
    private Fechamento fechamento;
    private DadosFechamento dadosFechamento;
    public boolean solicitarAdicionarCaixa;
    private List<Material> materiais;
    private FornecedorEquipamento fornecedorEquipamento;

    private void carregaSpinner() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento f : fechamentoList) {
            listFechamento.add(f.getDescricaoFechamento());
            // Codes are compared as primitive longs so that two boxed values with the same number
            // match even when they are different objects. Only done once the closing step is
            // flagged and a stored closing id exists; if several entries match, the last one wins.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                // size() - 1 is the index of the description just added, so it equals the spinner
                // position; for example, a match on the third closing gives 2.
                fechamentoEscolhido = listFechamento.size() - 1;
                fechamento = f;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        // Applied last, so a stored spinner position overrides the matched closing, even when the
        // spinner has just been disabled.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
        // popular o spinner de fornecedor
        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {
            atendimento.getFornecedorEquipamentos().stream()
                    .sorted(Comparator.comparing(FornecedorEquipamento::getId));
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            if (dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
                this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            } else {
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                            .findFirst()
                            .orElse(0);
                    // When no supplier id matches, position 0 is stored.
                    dadosFechamento.setPositionFornecedor(position);
                    this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPositionFornecedor(0);
                    this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                }
            }

            if (fornecedorEquipamento != null) {
                // Provisioning is offered only when the supplier provisions and that step is not
                // yet done; otherwise the user goes straight to plan activation.
                if (fornecedorEquipamento.isProvisiona() && !etapas.getProvisionado()) {
                    this.avancarAtivarPlano.setVisibility(View.GONE);
                    this.provisionarEquipamento.setVisibility(View.VISIBLE);
                } else {
                    this.avancarAtivarPlano.setVisibility(View.VISIBLE);
                    this.provisionarEquipamento.setVisibility(View.GONE);
                }
            }
            // Model text comes from atendimento if non-empty, else from the stored model, else
            // empty.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ?
                    atendimento.getModeloEquipamento() : dadosFechamento.getModeloEquipamento() != null ?
                    dadosFechamento.getModeloEquipamento().getModelo() : "");

        } else {
            // Without suppliers there is no model field and no provisioning step.
            this.modeloEquipamentoLayout.setVisibility(View.GONE);
            this.provisionarEquipamento.setVisibility(View.GONE);
            this.avancarAtivarPlano.setVisibility(View.VISIBLE);
        }
        this.avancarAtivarPlano.setVisibility(View.VISIBLE);
        // Runs after the supplier position has been written into dadosFechamento.
        saveDadoFechamento();
    }

    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {

        if (equipamentosAutoComplete != null) {
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                // apenas equipamentos com MAC informado
                List<Equipamento> temp = new ArrayList<>();
                for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
                    // Equipment whose MAC is null or only whitespace is left out.
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
                        temp.add(equipamento);
                    }
                }
                onus = temp;
            } else {
                onus = login.getIntegraSap() ? EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }

            // With a patrimonio, the adapter gets its full equipment list, not the MAC-filtered
            // onus list built above.
            final List<Equipamento> equipamentos = patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null ? patrimonioTecnico.getEquipamentos() :
                    login.getIntegraSap() ? EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions start after the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> {
                // i is a position in the adapter's current, possibly filtered contents, so the
                // item is read from the adapter and not from the list it was built with.
                equipamentoSelecionado = equipamentosAdapter.getItem(i);
                adicionaEquipamentoEvent();
            });
        }
        // Any exception from dismissing is printed and swallowed, so the method still completes.
        // This runs even when the autocomplete view is null.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // With no stored status, the start time becomes now, so arrival shows the current time.
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

        // Fields are filled only while empty, so a value already typed survives later calls.
        // Priority is atendimento, then the activation data, then dadosFechamento, else empty.
        String temp = qualidadeSinal.getText().toString().trim();
        if (temp.equals("")) {
            // Sinal coletado
            qualidadeSinal.setText(atendimento.getSinalONT() != null ?
                    atendimento.getSinalONT() + "" :
                    (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty()) ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                            dadosFechamento.getSinalColetado() != null && !dadosFechamento.getSinalColetado().isEmpty() ? dadosFechamento.getSinalColetado() : "");
        }

        if (lacre.getText().toString().trim().isEmpty()) {
            lacre.setText(atendimento.getLacre() != null && !atendimento.getLacre().isEmpty() ? atendimento.getLacre() :
                    ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                            dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "");
        }

        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(atendimento.getMac_onu() != null && !atendimento.getMac_onu().isEmpty() ? atendimento.getMac_onu() :
                    ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                            dadosFechamento.getMaconu() != null && !dadosFechamento.getMaconu().isEmpty() ? dadosFechamento.getMaconu() : "");
        }

        if (modeloEquipamento.getText().toString().trim().isEmpty()) {
            // Both getModeloEquipamento() objects must be non-null; only their getModelo() values
            // are checked.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ? atendimento.getModeloEquipamento() :
                    ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null && !ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().isEmpty() ? ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() :
                            dadosFechamento.getModeloEquipamento().getModelo() != null && !dadosFechamento.getModeloEquipamento().getModelo().isEmpty() ? dadosFechamento.getModeloEquipamento().getModelo() : "");
        }

        // Unlike the fields above, the observation is always overwritten, even if something was
        // typed.
        obsFechamentoInsCon.setText(atendimento.getObservacao() != null && !atendimento.getObservacao().isEmpty() ? atendimento.getObservacao() :
                dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().isEmpty() ? dadosFechamento.getObsFechamento() : "");

        // CAIXA DE DISTRIBUIÇÃO
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    private void controleCaixaSaida() {
        // Without an exit reservation, box and exit are both treated as confirmed.
        if (atendimento.getReservaSaida()) {
            // In a condominium, the mapped exit is confirmed automatically and copied into the
            // activation data; getDadosMapeamento() must be non-null here.
            if (atendimento.getEnderecoContrato().isCondominio()) {
                confirmadoSaida.setVisibility(View.VISIBLE);
                confirmarSaida.setVisibility(View.GONE);

                confirmadoCaixa.setVisibility(View.VISIBLE);
                confirmarCaixa.setVisibility(View.GONE);

                alterarCaixa.setVisibility(View.GONE);

                ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());

                saidaConfirmada = true;
                caixaConfirmada = true;
            } else {
                // With box and exit both described, they count as confirmed only once an exit has
                // already been chosen.
                if (atendimento.getDadosMapeamento().getDescricaoCaixa() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") &&
                        atendimento.getDadosMapeamento().getDescricaoSaida() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                    if (ativarPlano != null && ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null) {
                        confirmadoSaida.setVisibility(View.VISIBLE);
                        confirmarSaida.setVisibility(View.GONE);

                        confirmadoCaixa.setVisibility(View.VISIBLE);
                        confirmarCaixa.setVisibility(View.GONE);

                        saidaConfirmada = true;
                        caixaConfirmada = true;
                    }
                } else {
                    // INVISIBLE keeps the buttons' space in the layout, and the change button
                    // becomes an add-box action.
                    confirmarCaixa.setVisibility(View.INVISIBLE);
                    confirmarSaida.setVisibility(View.INVISIBLE);
                    alterarCaixa.setText(R.string.adicionar_caixa);
                    alterarCaixa.setOnClickListener(null);
                    alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent(false));

                    // The no-mapping prompt appears only when the installation is concluded, plan
                    // activation is not done, and solicitarAdicionarCaixa is set.
                    if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano) && !etapas.getAtivarPlano() && solicitarAdicionarCaixa) {
                        informaSemMapeamento();
                    }
                }
            }
        } else {
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);

            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);

            alterarCaixa.setVisibility(View.GONE);

            saidaConfirmada = true;
            caixaConfirmada = true;
        }
    }

    public void populaFechamentoPreview() {
        caixaPreview.setText(descricaoCaixa.getText());
        saidaPreview.setText(descricaoSaida.getText());
        // Previews read only the activation data, then dadosFechamento, never atendimento, so they
        // can differ from the edit fields.
        sinalPreview.setText((ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty()) ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                dadosFechamento.getSinalColetado() != null && !dadosFechamento.getSinalColetado().isEmpty() ? dadosFechamento.getSinalColetado() : "");
        lacrePreview.setText(ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "");
        macOnuPreview.setText(ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                dadosFechamento.getMaconu() != null && !dadosFechamento.getMaconu().isEmpty() ? dadosFechamento.getMaconu() : "");

        anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());

        String equi = "";
        String mat = "";

        // Requires this.equipamentos and this.materiais to be non-null; each entry becomes one
        // line ending in " \n".
        for (Equipamento e : this.equipamentos) {
            equi = equi.concat(String.format("%s \n", e.toString()));
        }

        for (Material m : this.materiais) {
            mat = mat.concat(String.format("%s \n", m.toString()));
        }

        equipamentosPreview.setText(equi);
        materiaisPreview.setText(mat);

        observacaoPreview.setText(obsFechamentoInsCon.getText());

    }
}
