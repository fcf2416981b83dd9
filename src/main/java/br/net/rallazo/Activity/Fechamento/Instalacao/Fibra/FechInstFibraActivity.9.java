package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.R;

import butterknife.BindView;
import butterknife.Unbinder;
import java.util.Date;
import java.util.List;

public class FechInstFibraActivity extends AppCompatActivity {

    //region View Objects

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //region Seções/Layouts
    @BindView(R.id.instalacaoConluida)
    CardView instalacaoConluidaCard;

    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;

    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;

    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;

    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;

    //endregion Fim Seções/Layouts

    //region Imagens
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    /**
     * Bound to R.id.gridDocumentos even though the field is named gridImagens. Search by the view
     * id when tracing it into the layout.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    //endregion Fim Imagens

    //region Instalação concluída > ID caixa/ID saída/Verificação caixa/Verificação saída

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;

    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;

    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;

    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;

    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;

    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    //endregion Fim ID caixa/ID saída/Verificação caixa/Verificação saída

    //region Equipamentos > Auto complete/MAC ONU trocada/Lista dos equipamentos a adicionar ao cliente
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;

    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;

    @BindView(R.id.macOnuText)
    EditText macOnuText;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    //endregion Fim Equipamentos

    //region Operações com botões: avançar/voltar
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.visualizarOS)
    Button visualizarOS;

    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    //endregion Fim avançar/voltar

    //region Informações para o Preview

    //region Equipamentos
    @BindView(R.id.macOnu)
    TextView macOnu;

    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    //endregion Fim Equipamentos

    //region Imagens
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    //endregion Fim Imagens

    //region Instalação Concluída
    @BindView(R.id.caixaPreview)
    TextView caixaPreview;

    @BindView(R.id.saidaPreview)
    TextView saidaPreview;

    @BindView(R.id.sinalPreview)
    TextView sinalPreview;

    @BindView(R.id.lacrePreview)
    TextView lacrePreview;
    //endregion Fim Instalação Concluída

    //region Material
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    //endregion Fim Material

    //region Observacao Fechamento
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    //endregion Fim Observacao Fechamento

    //endregion Fim Informações para o Preview

    //endregion Fim View Objects

    public boolean solicitarAdicionarCaixa;

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    /**
     * Stores the given dialog as is. onDestroy only dismisses the separate alerta field, so this
     * dialog is not dismissed by the teardown shown here.
     */
    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    private Dialog alertaObtendoEquipamento;

    public int getLimiteImg() {
        // The image limit is a fixed 6, returned on every call and not kept in a field. Changing
        // the cap means editing this return.
        return 6;
    }

    /**
     * The field is public and has no setter, so writes happen through direct field access. This
     * getter only mirrors that field.
     */
    public boolean isSolicitarAdicionarCaixa() {
        return solicitarAdicionarCaixa;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public LinearLayout getEquiClientLay() {
        return equiClientLay;
    }

    public LinearLayout getMacSelLayout() {
        return macSelLayout;
    }

    public LinearLayout getMacTextLayout() {
        return macTextLayout;
    }

    public CardView getInstalacaoConluidaCard() {
        return instalacaoConluidaCard;
    }

    public CardView getVerificaConexaoCard() {
        return verificaConexaoCard;
    }

    public CardView getImagensFechamentoCard() {
        return imagensFechamentoCard;
    }

    public CardView getMovimentaEquipamentosCard() {
        return movimentaEquipamentosCard;
    }

    public CardView getMovimentaMateriaisCard() {
        return movimentaMateriaisCard;
    }

    public CardView getObservacaoFechamentoCard() {
        return observacaoFechamentoCard;
    }

    public CardView getPreviewFechamentoCard() {
        return previewFechamentoCard;
    }

    public CardView getAssinaturaFechamentoCard() {
        return assinaturaFechamentoCard;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    /**
     * The Spinner returned here is bound further down, in the Instalação Concluída variables
     * region, not with the other view fields. Like every bound view, it is null after onDestroy.
     */
    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return equipamentosAutoComplete;
    }

    public EditText getObsFechamentoInsCon() {
        return obsFechamentoInsCon;
    }

    public EditText getMacOnuText() {
        return macOnuText;
    }

    public TextView getDataHoraChegada() {
        return dataHoraChegada;
    }

    public TextView getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public TextView getDescricaoSaida() {
        return descricaoSaida;
    }

    public TextView getMacOnu() {
        return macOnu;
    }

    public TextView getCaixaPreview() {
        return caixaPreview;
    }

    public TextView getSaidaPreview() {
        return saidaPreview;
    }

    public TextView getMacOnuPreview() {
        return macOnuPreview;
    }

    public TextView getSinalPreview() {
        return sinalPreview;
    }

    public TextView getLacrePreview() {
        return lacrePreview;
    }

    public TextView getAnexarImagemPreview() {
        return anexarImagemPreview;
    }

    public TextView getEquipamentosPreview() {
        return equipamentosPreview;
    }

    public TextView getMateriaisPreview() {
        return materiaisPreview;
    }

    public TextView getObservacaoPreview() {
        return observacaoPreview;
    }

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getConfirmadoCaixa() {
        return confirmadoCaixa;
    }

    public ImageView getConfirmadoSaida() {
        return confirmadoSaida;
    }

    public Button getConfirmarCaixa() {
        return confirmarCaixa;
    }

    public Button getConfirmarSaida() {
        return confirmarSaida;
    }

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
    }

    public Button getAvancarAtivarPlano() {
        return avancarAtivarPlano;
    }

    public Button getAvancarEquipamento() {
        return avancarEquipamento;
    }

    public Button getVoltarMaterial() {
        return voltarMaterial;
    }

    public Button getAvancarMaterial() {
        return avancarMaterial;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public Button getVoltarObservacaoFechamento() {
        return voltarObservacaoFechamento;
    }

    public Button getVoltarPreviewFechamento() {
        return voltarPreviewFechamento;
    }

    public Button getAvancarPreviewFechamento() {
        return avancarPreviewFechamento;
    }

    public Button getAlterarCaixa() {
        return alterarCaixa;
    }

    public Button getVoltarTesteConexao() {
        return voltarTesteConexao;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
    }

    public Button getVisualizarOS() {
        return visualizarOS;
    }

    public Button getFecharAtendimento() {
        return fecharAtendimento;
    }

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
    }

    private EquipamentoFilter equipamentosAdapter; // Adapter Equipamento(Auto complete)

    private List<Equipamento> equipamentos; // Lista Equipamento(Auto complete)
    private List<Equipamento> onus; // Lista de ONUs(Auto complete)

    private List<Material> materiais;

    private Equipamento equipamentoSelecionado; // Equipamento Selecionado
    private Equipamento onuSelecionada; // ONU Selecionada
    private int positionOnu;

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
    }

    private Dialog alertaPreviewFechamento;    // Alerta

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaObtendoCaixa;

    public Dialog getAlertaObtendoCaixa() {
        return alertaObtendoCaixa;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public Equipamento getEquipamentoSelecionado() {
        return equipamentoSelecionado;
    }

    /**
     * Stores the item as given, with no null check. Passing null clears the current selection.
     */
    public void setEquipamentoSelecionado(Equipamento item) {
        this.equipamentoSelecionado = item;
    }

    public Equipamento getOnuSelecionada() {
        return onuSelecionada;
    }

    public int getPositionOnu() {
        return positionOnu;
    }

    public List<Equipamento> getOnus() {
        return onus;
    }

    //region Variaveis Instalação Concluída

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    //endregion Fim Variaveis Instalação Concluída


    //region Variaveis Galeria/Anexar/Fotos
    private int fotoIndex;

    public int getFotoIndex() {
        return fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    /**
     * Returns the boxed Boolean. If the field was never assigned it is null, and a caller that
     * unboxes it into a boolean gets a NullPointerException.
     */
    public Boolean getTirandoFoto() {
        return tirandoFoto;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public List<Caixa> getCaixas() {
        return caixas;
    }

    public List<Saida> getSaidas() {
        return saidas;
    }

    public Caixa getCaixaSelecionada() {
        return caixaSelecionada;
    }

    public Saida getSaidaSelecionada() {
        return saidaSelecionada;
    }

    public Justificativa getJustificativaSelecionada() {
        return justificativaSelecionada;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public boolean isCaixaConfirmada() {
        return caixaConfirmada;
    }

    public boolean isSaidaConfirmada() {
        return saidaConfirmada;
    }

    public List<Justificativa> getJustificativas() {
        return justificativas;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public String getJustificativaAleracaoCaixa() {
        return justificativaAleracaoCaixa;
    }

    /**
     * Boxed Integer, with the same caveat as getTirandoFoto: a null value throws when a caller
     * unboxes it to int.
     */
    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    /**
     * Exposes the same Unbinder that onDestroy releases. Callers must not unbind it themselves, or
     * the call in onDestroy becomes the second one and throws.
     */
    public Unbinder getUnbinder() {
        return unbinder;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    public FornecedorEquipamento getFornecedorEquipamento() {
        return fornecedorEquipamento;
    }


    /**
     * Reads straight from atendimento without a null check. Calling this before atendimento is
     * assigned throws NullPointerException.
     */
    public Date obtemUltimaDataProv() {
        return atendimento.getUltimoProvisionamento();
    }


    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return dadosMapeamentoIntegrado;
    }

    /**
     * Replaces the held reference without copying or validating it. Null is accepted and is what
     * getDadosMapeamentoIntegrado then returns.
     */
    public void setDadosMapeamentoIntegrado(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }

    /**
     * The date is stored on atendimento before saveAtendimento runs, so the save includes the new
     * value. atendimento must be non-null here, or the setter call throws.
     */
    public void atualizaUltimaDataProv(Date dateInstance) {
        atendimento.setUltimoProvisionamento(dateInstance);
        saveAtendimento();
    }

    //endregion


    //region Destruição da Activity

    @Override
    protected void onDestroy() {
        // super.onDestroy() runs first, so the remaining teardown happens while the Activity is
        // already destroyed. The shared dialog is dismissed only when it was ever created.
        // Dismissing it here keeps it from outliving its window.
        super.onDestroy();
        if (alerta != null) {
            alerta.dismiss();
        }
        // Static cleanup is placed between dismissing the dialog and unbinding the views. Moving
        // it after unbind means it would run when the bound view fields are already null.
        FechInstFibraUtils.clearActivity();
        // Unbinding is the last step. After it, ButterKnife has set every @BindView field to null,
        // so the view getters in this class return null from here on. unbinder is dereferenced
        // without a check, so it must have been assigned by a bind call before the Activity is
        // destroyed. The generated unbinder throws if it is unbound a second time.
        unbinder.unbind();
    }
    //endregion

    //region DialogBox - Método para alterar a Caixa
    public void handleAlterarCaixaDialog(EditText edtCaixa, ProgressBar progressBar, Button bTentar,
                                         View view, Button btnPositivo, Spinner spnMotivo, View dialogView) {
        // Forwards all seven views to onAlterarCaixaDialogClick in the same order they are
        // received. Any change to either signature must keep the two lists aligned.
        onAlterarCaixaDialogClick(edtCaixa, progressBar, bTentar, view, btnPositivo, spnMotivo, dialogView);
    }
    //endregion


}
