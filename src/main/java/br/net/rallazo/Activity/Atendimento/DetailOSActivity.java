/*
 * Shows one field service order, loaded from the local database by the code in the starting
 * intent, and walks the technician through it. onStart reloads the order and its technician-status
 * record every time the activity becomes visible, fills the views and works out which step buttons
 * to show. The click handlers change the shared statusTecnicoAtendimento, save it and re-run
 * ativaButtons, so the status value decides the next allowed step. The finish button opens one of
 * the closing-form activities, chosen by atribuiFormulario from the service type and technology.
 * When the login has SAP integration, the client is also checked remotely and a branch picker
 * drives stock lookups.
 */
package br.net.rallazo.Activity.Atendimento;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;

import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Adapter.Estoque.SelecionaFiliaisAdapter;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.CondominioCM;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Sistema.FilialSAP;
import br.net.rallazo.Controller.AtendimentoController;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eData;
import br.net.rallazo.Enum.eFormularioAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.HistoricosAlert;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.Objects;

import org.joda.time.DateTime;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses createMenu, getDrawer and getLogin from AdapterMenuActivity. All order state is rebuilt in
 * onStart rather than restored from savedInstanceState.
 */
public class DetailOSActivity extends AdapterMenuActivity {

    /**
     * address holds either "lat,lng" or the map-style address text, and is assigned only when the
     * order has no error flag. irGPSEvent formats it into the navigation URI.
     */
    private String address, codContrato;
    /**
     * Both dialogs are created once in onCreate and reused. alerta is the loading overlay shown
     * while a closing form launches; the other is shown during a reversal.
     */
    private Dialog alerta, alertaRevertendoAtendimento;
    private Atendimento atendimento;
    /**
     * Agenda date to go back to. It is 0 when the intent carried none, and then back navigation
     * goes up instead.
     */
    private Long dataRetorno;
    /**
     * Technician progress for this order. ativaButtons and every click handler share it, and only
     * atualizaStatus writes it to the database.
     */
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Assigned only in setFilialSpinner; onStart passes whatever value it holds at that moment to
     * the stock lookup.
     */
    private Long idFilial;

    @BindView(R.id.cliente)
    TextView cliente;
    @BindView(R.id.complementoCM)
    LinearLayout complementoCM;
    @BindView(R.id.complementoText)
    TextView complementoText;
    @BindView(R.id.condominioCM)
    TextView condominioCMTV;
    @BindView(R.id.condominioCMView)
    LinearLayout condominioCMView;
    @BindView(R.id.dataPrevistaFim)
    TextView dataPrevistaFim;
    @BindView(R.id.dataPrevistaInicio)
    TextView dataPrevistaInicio;
    @BindView(R.id.data_abertura)
    TextView data_abertura;
    @BindView(R.id.documento_cliente)
    TextView documento_cliente;
    @BindView(R.id.endereco)
    TextView endereco;
    @BindView(R.id.filiais)
    Spinner filiais;
    @BindView(R.id.filiaisLayout)
    LinearLayout filiaisLayout;
    @BindView(R.id.fim_desloc)
    Button fin_desloc;
    @BindView(R.id.finalizar_os)
    Button finaliza_os;
    @BindView(R.id.historicoBtn)
    LinearLayout historicoBtn;
    @BindView(R.id.infor_view)
    ScrollView inforView;
    @BindView(R.id.ini_ativ)
    Button ini_atividade;
    @BindView(R.id.ini_desloc)
    Button ini_desloc;
    @BindView(R.id.iniciar_configOnu)
    Button iniciar_configOnu;
    @BindView(R.id.lacre)
    TextView lacre;
    @BindView(R.id.loading)
    CardView loadCardView;
    @BindView(R.id.loginPPoE)
    TextView loginPPoE;
    @BindView(R.id.mapeamento)
    TextView mapeamento;
    @BindView(R.id.movimentaEstoque)
    TextView movimentaEstoque;
    @BindView(R.id.plano)
    TextView nome_plano;
    @BindView(R.id.pausar_ativ)
    Button pausa_atividade;
    @BindView(R.id.protocolo)
    TextView protocolo;
    @BindView(R.id.reverter_os)
    Button reverter_os;
    @BindView(R.id.senhaEquipamento)
    TextView senhaEquipamento;
    @BindView(R.id.senhaPPoE)
    TextView senhaPPoE;
    @BindView(R.id.servico)
    TextView servico;
    @BindView(R.id.status)
    TextView statusView;
    @BindView(R.id.taxaDownUplo)
    TextView taxaDownUplo;
    @BindView(R.id.taxaDownUploTrial)
    TextView taxaDownUploTrial;
    @BindView(R.id.telefoneCliente1)
    TextView telefoneCliente1;
    @BindView(R.id.telefoneCliente2)
    TextView telefoneCliente2;
    @BindView(R.id.velocidadePlano)
    TextView velocidadePlano;
    @BindView(R.id.velocidadePlanoTrial)
    TextView velocidadePlanoTrial;
    @BindView(R.id.visualizaMapeamento)
    Button visualizaMapeamento;

    /**
     * Builds the non-cancelable loading dialog with a transparent window background, so only the
     * layout's own content shows. It throws AssertionError when the dialog has no window, because
     * the background could not be set.
     */
    private static Dialog createDialog(Context c) {
        Dialog d = new Dialog(c);
        d.setContentView(R.layout.alert_dialog_carregando_formulario);
        d.setCancelable(false);

        if (d.getWindow() == null) {
            throw new AssertionError();
        }

        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return d;
    }

    /**
     * Same construction as createDialog but with the reversal layout. Being non-cancelable, back
     * presses and outside touches do not close it.
     */
    private static Dialog createAlertaRevertendoAtendimentoDialog(Context c) {
        Dialog d = new Dialog(c);
        d.setContentView(R.layout.alerta_revertendo_atendimento);
        d.setCancelable(false);

        if (d.getWindow() == null) {
            throw new AssertionError();
        }

        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return d;
    }

    /**
     * Only sets up the layout, view binding, menu and dialogs. Loading the order happens in
     * onStart, which also runs each time the user comes back to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_os);
        ButterKnife.bind(this);

        createMenu();

        alerta = createDialog(this);
        alertaRevertendoAtendimento = createAlertaRevertendoAtendimentoDialog(this);
    }

    /**
     * Closes the drawer first if it is open. Otherwise, with a non-zero return date, it starts the
     * agenda screen with that date; without one it navigates to the parent activity. onStart also
     * calls this to leave when the order cannot be loaded.
     */
    @Override
    public void onBackPressed() {
        if (getDrawer().isDrawerOpen(GravityCompat.START)) getDrawer().closeDrawer(GravityCompat.START);
        else if (dataRetorno != null && dataRetorno != 0) {
            Intent intent = new Intent(this, MinhaAgendaActivity.class);
            intent.putExtra("dataSelecionada", dataRetorno);
            startActivity(intent);
        } else NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Dismisses the loading overlay that FinalizaOSEvent may have left showing before it
        // launched a closing form.
        if (alerta != null) alerta.dismiss();

        // Requests camera, location and storage access, with request code 1, on every start while
        // any of the five permissions is missing.
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a camera!", 0x1, perms);
        }

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The 0L default means a missing code is treated like an invalid one, and the screen
            // is left through onBackPressed.
            Long codAtendimento = b.getLong(eConstants.COD_ATENDIMENTO.getValue(), 0L);

            if (codAtendimento == 0) { onBackPressed(); return; }

            dataRetorno = b.getLong(eConstants.DATA_RETORNO.getValue(), 0L);
            // The order is read again from the local database on every start, so changes saved
            // elsewhere are seen when the user returns.
            atendimento = AtendimentoDB.getAtendimento(codAtendimento);

            // Leaves when no row exists or the row has no order code.
            if (atendimento == null || atendimento.getCodAtendimento() == null) { onBackPressed(); return; }

            AtendimentoController.validaTecnicoAtendimento(this);

            // With SAP integration the client check runs asynchronously, so its dialog may appear
            // after the rest of the screen is filled. The technician's deposit is then looked up
            // for the current idFilial; without integration the plain equipment list is loaded.
            if (getLogin().getIntegraSap())
                verificaSeClienteExiste();
            if (getLogin().getIntegraSap())
                EstoqueController.obteDepositoTecnico(idFilial, atendimento.getIdTecnologiaSAP());
            else
                EstoqueController.obtemEquipamentos();

            // History is offered for every service type except those whose text contains the
            // installation marker.
            if (!atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue()))
                historicoBtn.setVisibility(View.VISIBLE);
            else historicoBtn.setVisibility(View.GONE);

            atualizaTitulo();

            // Status for a saved record: an order in AGUARDANDO_ANALISE gets REVERTER_OS while
            // reversaoValida holds and INATIVO otherwise. A record with no activity start falls
            // back to SEM_VALOR, and any other saved status is kept as it is.
            statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(codAtendimento);
            if (statusTecnicoAtendimento != null && statusTecnicoAtendimento.getId() != null) {

                if (atendimento.getStatusAtendimento().equalsIgnoreCase("AGUARDANDO_ANALISE")) {
                    if (atendimento.getDataFimVisita() != null && reversaoValida(getLogin().getHorarioReverter(), atendimento.getDataFimVisita())) {
                        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.REVERTER_OS);
                    } else {
                        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.INATIVO);
                    }
                } else if (statusTecnicoAtendimento.getInicioAtividade() == null)
                    statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.SEM_VALOR);

            } else {
                // No saved record: a new one is keyed by the order code. Every branch ends in
                // SEM_VALOR except a reversible AGUARDANDO_ANALISE order, and the last branch also
                // stamps the activity start with the current time. None of this is saved until a
                // click handler calls atualizaStatus.
                statusTecnicoAtendimento = new StatusTecnicoAtendimento();
                statusTecnicoAtendimento.setId(codAtendimento);

                if (atendimento.getStatusAtendimento().equalsIgnoreCase("AGUARDANDO_ANALISE")) {
                    if (atendimento.getDataFimVisita() != null && reversaoValida(getLogin().getHorarioReverter(), atendimento.getDataFimVisita())) {
                        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.REVERTER_OS);
                    } else {
                        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.SEM_VALOR);
                    }
                } else if (statusTecnicoAtendimento.getInicioAtividade() == null)
                    statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.SEM_VALOR);
                else {
                    statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.SEM_VALOR);
                    statusTecnicoAtendimento.setInicioAtividade(new Date().getTime());
                }

            }

            documento_cliente.setText(atendimento.getDocumentoCliente());
            protocolo.setText(atendimento.getNumeroProtocolo());
            cliente.setText(String.format("%s - %s", atendimento.getCodCliente(), atendimento.getNomeCliente()));
            servico.setText(atendimento.getTipoAtendimento());
            codContrato = String.valueOf(atendimento.getCodContrato());

            // A failure to format the opening date is only logged, and the opening-date view is
            // left unchanged.
            try {
                DateTime dateTime = new DateTime(atendimento.getDataAbertura());
                data_abertura.setText(dateTime.toString(eData.DATA_BR_COMPLETA.getValue()));
            } catch (Exception e){
                e.printStackTrace();
            }

            nome_plano.setText(String.format("%s - %s", atendimento.getCodContrato(), atendimento.getNomePlano()));
            movimentaEstoque.setText(atendimento.getMovimentaEstoqueAtendimento() ? "Sim" : "Não");
            // Swaps the loading card for the details view before the error check, so an order with
            // the error flag still shows these common fields.
            loadCardView.setVisibility(View.GONE);
            inforView.setVisibility(View.VISIBLE);

            // Orders without the error flag get the full details. Orders with it keep all four
            // step buttons hidden and show the error reason in red.
            if (!atendimento.isComErro()) {
                // Coordinates are used when both latitude and longitude are present; for example,
                // values -23.5 and -46.6 give "-23.5,-46.6". Otherwise the map-style address text
                // from enderecoMap is used.
                address = (atendimento.getEnderecoContrato().getLatitude() != null && atendimento.getEnderecoContrato().getLongitude() != null) ? String.format("%s,%s", atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude()) : atendimento.getEnderecoContrato().enderecoMap();
                endereco.setText(atendimento.getEnderecoContrato().enderecoCompleto());

                preencheCondominioCM(atendimento.getCondominioCM());

                // Fibre orders depend on the mapping data. Without a mapping error, integrated
                // mapping is shown through the visualizaMapeamento dialog, and non-integrated
                // mapping is shown inline. With an error, integrated mapping still enables the
                // buttons; anything else shows the red error text and hides all buttons.
                if (atendimento.getTecnologia().equals("FIBRA")) {

                    if (!atendimento.getDadosMapeamento().getErro()) {

                        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            visualizaMapeamento.setVisibility(View.VISIBLE);
                            visualizaMapeamento.setClickable(true);
                            mapeamento.setVisibility(View.GONE);

                            ativaButtons();
                        } else {
                            visualizaMapeamento.setVisibility(View.GONE);
                            visualizaMapeamento.setClickable(false);

                            String setaSub = "<i class='fa fa-chevron-right' aria-hidden='true'>";
                            String seta = "<span style='font-size: larger;'>><span>";

                            // The icon markup is replaced by plain spans and square brackets are
                            // stripped before Html.fromHtml renders the text. On any exception,
                            // such as absent mapping data, the raw mapping text is shown if it
                            // exists.
                            try {
                                mapeamento.setText(Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento().replace(setaSub, seta)
                                        .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>")
                                        .replace("[", "")
                                        .replace("]", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null)
                                    mapeamento.setText(atendimento.getDadosMapeamento().getMapeamento());
                            }

                            ativaButtons();
                        }
                    } else if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                        ativaButtons();
                    } else {
                        mapeamento.setText(R.string.erro_mapeamento_setor_redes);
                        mapeamento.setTextColor(Color.RED);
                        desativaButtons();
                    }
                } else {
                    // Other technologies always render the mapping inline and enable the buttons,
                    // whatever the mapping error flag says.
                    String setaSub = "<i class='fa fa-chevron-right' aria-hidden='true'>";
                    String seta = "<span style='font-size: larger;'>><span>";
                    try {
                        mapeamento.setText(Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento().replace(setaSub, seta)
                                .replace("<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>", "<span style='font-size=2000px;'>₢</span>")
                                .replace("[", "")
                                .replace("]", "")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null)
                            mapeamento.setText(atendimento.getDadosMapeamento().getMapeamento());
                    }
                    ativaButtons();
                }

                loginPPoE.setText(atendimento.getLoginRadius());
                senhaPPoE.setText(atendimento.getSenhaRadius());
                senhaEquipamento.setText(atendimento.getSenhaEquipamento());

                // Two numbers are stored in one string separated by "/". For "A / B", trimming
                // puts "A" in the first view and "B" in the second. Parts after the second are
                // dropped, and a string without "/" goes whole into the first view.
                if (atendimento.getTelefoneCliente() != null && !atendimento.getTelefoneCliente().isEmpty())
                    if (atendimento.getTelefoneCliente().split("/").length >= 2) {
                        telefoneCliente1.setText(atendimento.getTelefoneCliente().split("/")[0].trim());
                        telefoneCliente2.setText(atendimento.getTelefoneCliente().split("/")[1].trim());
                    } else {
                        telefoneCliente1.setText(atendimento.getTelefoneCliente());
                    }

                lacre.setText(atendimento.getLacre());

                // Planned dates are shown only when both the start and the end exist.
                if (atendimento.getDataPrevistaInicio() != null && atendimento.getDataPrevistaFim() != null) {
                    dataPrevistaInicio.setText(new DateTime(atendimento.getDataPrevistaInicio()).toString(eData.DATA_BR_COMPLETA.getValue()));
                    dataPrevistaFim.setText(new DateTime(atendimento.getDataPrevistaFim()).toString(eData.DATA_BR_COMPLETA.getValue()));
                }

                // The branch picker appears only with SAP integration, and it is filled only for
                // orders without the error flag.
                if (getLogin().getIntegraSap()) {
                    filiaisLayout.setVisibility(View.VISIBLE);
                    carregaSpinner();
                } else {
                    filiaisLayout.setVisibility(View.GONE);
                }

                velocidadePlano.setText(atendimento.getVelocidadePlano());
                taxaDownUplo.setText(atendimento.getDownloadUpload());
                // The custom speed fields show only when a custom speed exists. The custom
                // download/upload value is shown with it and has no null check of its own.
                if (atendimento.getVelocidadePersonalizada() != null) {
                    velocidadePlanoTrial.setText(atendimento.getVelocidadePersonalizada());
                    taxaDownUploTrial.setText(atendimento.getDownloadUploadPersonalizado());
                } else {
                    velocidadePlanoTrial.setVisibility(View.GONE);
                    taxaDownUploTrial.setVisibility(View.GONE);
                }
            } else {
                desativaButtons();

                // Appends a fixed instruction to contact a superior on the line after the error
                // reason.
                statusView.setText(String.format("%s\n%s", atendimento.getMotivoErro(), "Favor contactar o seu superior para realizar a correção do atendimento."));
                statusView.setTextColor(Color.RED);
            }

        } else onBackPressed();
    }

    /**
     * Returns true only when the visit ended on the same date as now, per
     * Datas.verificaIgualdadeData, and both the visit end and the current time are before the
     * cutoff built from horarioReverter. The cutoff must look like "HH:mm:ss": "18:00:00" passes
     * 18, 0 and 0 to Datas.getTimeStamp, with 0 as the fourth value. A null cutoff, fewer than
     * three parts or non-numeric parts throw, are caught, and the result is false.
     */
    private boolean reversaoValida(String horarioReverter, Long dataFimVisita) {
        boolean response = false;
        try {
            Date dataFim = new Date(dataFimVisita);

            String[] horarios = horarioReverter.split(":");
            Date dataHorarioReverter = new Date(Datas.getTimeStamp(Integer.parseInt((horarios[0])), Integer.parseInt(horarios[1]), Integer.parseInt(horarios[2]), 0));

            Date hoje = new Date();

            if (Datas.verificaIgualdadeData(dataFim, hoje) && dataFim.before(dataHorarioReverter) && hoje.before(dataHorarioReverter)) {
                response = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Shows the condominium block only when the object exists and has an id. The name gets " /
     * block" appended when a block name exists.
     */
    private void preencheCondominioCM(CondominioCM condominioCM) {
        if (condominioCM != null && condominioCM.getIdCondominioCM() != null) {
            String condominio;
            if (condominioCM.getNomeBloco() != null) {
                condominio = String.format("%s / %s", condominioCM.getNomeCondominio(), condominioCM.getNomeBloco());
            } else {
                condominio = String.format("%s", condominioCM.getNomeCondominio());
            }
            condominioCMTV.setText(condominio);

            // House number and apartment are alternatives: when apto or andar is set, the
            // apartment text replaces the house text. A missing value among the two prints as
            // "null" through %s, so andar 3 with no apto gives "Andar: 3, Apto: null". With
            // neither set, the complement view shows an empty string but stays visible.
            String complemento = "";
            if (condominioCM.getNumeroCasa() != null) {
                complemento = String.format("Número da Casa: %s", condominioCM.getNumeroCasa());
            }
            if (condominioCM.getApto() != null || condominioCM.getAndar() != null) {
                complemento = String.format("Andar: %s, Apto: %s", condominioCM.getAndar(), condominioCM.getApto());
            }

            complementoText.setText(complemento);

            condominioCMView.setVisibility(View.VISIBLE);
            complementoCM.setVisibility(View.VISIBLE);
        } else {
            condominioCMView.setVisibility(View.GONE);
            complementoCM.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the loading overlay again. onStart, onRestart and onResume all do this, so the
     * overlay is gone whichever of them runs on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (alerta != null) alerta.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (alerta != null) alerta.dismiss();
    }

    /**
     * Asks for a garbage collection after teardown; the runtime is free to ignore the request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.gc();
    }

    /**
     * Fills the branch spinner from the login's SAP branch list and preselects the order's branch.
     */
    private void carregaSpinner() {
        ArrayAdapter<FilialSAP> adapter = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getLogin().getFiliaisSAP());
        adapter.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        filiais.setAdapter(adapter);
        int position;

        // The loop stops before the last index, so the last branch is never tested but becomes the
        // selection when no earlier one matches. With three branches and no match, position ends
        // at 2; with an empty list the loop does not run and position stays 0. A branch matches
        // when it is the default and the order has no technician branch yet, or when its id equals
        // the order's technician branch.
        for (position = 0; position < getLogin().getFiliaisSAP().size() - 1; position++) {
            FilialSAP filialSAP = getLogin().getFiliaisSAP().get(position);
            if ((filialSAP.isPadrao() && atendimento.getFilialSapTecnico() == null) || (atendimento.getFilialSapTecnico() != null && atendimento.getFilialSapTecnico().longValue() == filialSAP.getIdFilial().longValue())) {
                break;
            }
        }

        filiais.setSelection(position);
        // The selection listener is attached only after the initial selection has been set.
        filiais.setOnItemSelectedListener(new SelecionaFiliaisAdapter(this));
    }

    /**
     * Sets the action-bar title from the service type and technology, and removal takes priority
     * over technology. Fibre and radio test the type with contains, while fixed telephony,
     * interconnection and ponto ultra need an exact case-insensitive match for installation and
     * migration. Address change always uses contains. A technology matching none of the five
     * checks leaves the title unchanged. requireNonNull throws if there is no action bar.
     */
    private void atualizaTitulo() {
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.RETIRADA.getValue()))
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_retirada);
        else {
            if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.FIBRA.getValue())) {
                if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_fibra);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_migra_fibra);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_transfend_fibra);
                else
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_sup_fibra);
            }
            if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.RADIO.getValue())) {
                if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_radio);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_migra_radio);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_transfend_radio);
                else
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_sup_radio);
            }
            if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.TELEFONIA_FIXA.getValue())) {
                if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.INSTALACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_telefonia);
                else if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.MIGRACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_migra_telefonia);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_transfend_telefone);
                else
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_sup_telefone);
            }
            if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.INTERLIGACAO.getValue())) {
                if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.INSTALACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_interlig);
                else if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.MIGRACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_sup_interligacao);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_transfend_interlig);
                else
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_interlig);
            }
            if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.PONTO_ULTRA.getValue())) {
                if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.INSTALACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_ponto_ultra);
                else if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.MIGRACAO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_sup_ponto_ultra);
                else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue()))
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_transfend_ponto_ultra);
                else
                    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.detail_os_interlig);
            }
        }
    }

    /**
     * Maps the current status to the status text and to the four buttons passed to buttonsActive:
     * start activity, configure ONU, finish, revert. Any status not listed, including SEM_VALOR
     * and the travel and pause statuses, shows only the start-activity button. CONFIGURAR_ONU and
     * INICIAR_ATENDIMENTO show only finish; FINALIZAR_ATENDIMENTO and INATIVO hide all four;
     * REVERTER_OS shows only revert.
     */
    private void ativaButtons() {
        switch (statusTecnicoAtendimento.getStatusAtendimento()) {
            case CONFIGURAR_ONU:
                buttonsActive(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                statusView.setText(R.string.status_atendimento_iniciar_atendimento);
                break;
            case INICIAR_ATENDIMENTO:

                // Both branches show only the finish button, so fibre orders other than removals
                // get the same buttons as the rest here.
                if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.FIBRA.getValue()) && !atendimento.getTipoServico().contains(eFormularioAtendimento.RETIRADA.getValue()))
                    buttonsActive(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                else
                    buttonsActive(View.GONE, View.GONE, View.VISIBLE, View.GONE);

                statusView.setText(R.string.status_atendimento_iniciar_atendimento);
                break;
            case FINALIZAR_ATENDIMENTO:
                buttonsActive(View.GONE, View.GONE, View.GONE, View.GONE);
                statusView.setText(R.string.finalizado);
                break;
            case INATIVO:
                buttonsActive(View.GONE, View.GONE, View.GONE, View.GONE);
                statusView.setText(R.string.atendimento_andamento);
                break;
            case REVERTER_OS:
                buttonsActive(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                statusView.setText(R.string.reverter_os_text);
                break;
            default:
                buttonsActive(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                statusView.setText(R.string.aguardando);
                break;
        }
    }

    /**
     * Hides all four step buttons; used when the order or its fibre mapping has an error.
     */
    private void desativaButtons() {
        buttonsActive(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Only these four buttons are toggled. The travel and pause buttons keep whatever visibility
     * the layout gives them.
     */
    private void buttonsActive(int iniciarAtendimento, int configOnu, int finalizarAtendimento, int reverterOs) {
        ini_atividade.setVisibility(iniciarAtendimento);
        iniciar_configOnu.setVisibility(configOnu);
        finaliza_os.setVisibility(finalizarAtendimento);
        reverter_os.setVisibility(reverterOs);
    }

    /**
     * Saves the in-memory status. Each click handler calls this before ativaButtons, so the
     * database and the buttons show the same step.
     */
    private void atualizaStatus() {
        StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(statusTecnicoAtendimento);
    }

    /**
     * Records the travel start with a timestamp from Datas and saves it. ativaButtons then falls
     * to its default case and shows only the start-activity button.
     */
    @OnClick(R.id.ini_desloc)
    public void iniDesloc() {
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.INICIAR_DESLOCAMENTO);
        statusTecnicoAtendimento.setInicioDeslocamento(Datas.getDateTimeInMillis());
        atualizaStatus();
        ativaButtons();
    }

    /**
     * Records the travel end the same way; the default case of ativaButtons applies again.
     */
    @OnClick(R.id.fim_desloc)
    public void fimDesloc() {
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.FINALIZAR_DESLOCAMENTO);
        statusTecnicoAtendimento.setFimDeslocamento(Datas.getDateTimeInMillis());
        atualizaStatus();
        ativaButtons();
    }

    /**
     * Keeps the first activity start when the activity is started again after a pause, so only the
     * first press sets the time. FinalizaOSEvent requires this timestamp to exist.
     */
    @OnClick(R.id.ini_ativ)
    public void iniAtiv() {
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.INICIAR_ATENDIMENTO);
        if (statusTecnicoAtendimento.getInicioAtividade() == null)
            statusTecnicoAtendimento.setInicioAtividade(Datas.getDateTimeInMillis());
        atualizaStatus();
        ativaButtons();
    }

    /**
     * Records the pause time. PAUSAR_ATENDIMENTO falls to the default case of ativaButtons, so the
     * start-activity button reappears for resuming.
     */
    @OnClick(R.id.pausar_ativ)
    public void pausarAtiv() {
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.PAUSAR_ATENDIMENTO);
        statusTecnicoAtendimento.setPausarAtividade(Datas.getDateTimeInMillis());
        atualizaStatus();
        ativaButtons();
    }

    /**
     * Builds the navigation URI from GPS_APP_MODE and address and limits it to the GPS_APP
     * package. When no installed activity can handle it, nothing happens.
     */
    @OnClick(R.id.ir_gps)
    public void irGPSEvent() {
        Uri gmmIntentUri = Uri.parse(String.format(eConstants.GPS_APP_MODE.getValue(), address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage(eConstants.GPS_APP.getValue());
        if (mapIntent.resolveActivity(getPackageManager()) != null)
            startActivity(mapIntent);
    }

    /**
     * Shows the order description in a non-cancelable dialog sized to the full display, closed
     * only by its OK button. Nothing happens when there is no description.
     */
    @OnClick(2131362381)
    public void irNotevent() {
        if (atendimento.getDescricao() != null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_observacao_atendimento, null);

            TextView observacao = layout.findViewById(R.id.observacao);
            Button ok = layout.findViewById(R.id.ok);

            observacao.setText(atendimento.getDescricao());

            Dialog dialog = new Dialog(this);
            dialog.setContentView(layout);
            dialog.setCancelable(false);

            ok.setOnClickListener(view -> dialog.dismiss());

            if (dialog.getWindow() == null) {
                throw new AssertionError();
            }

            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            dialog.getWindow().setLayout(width, height);

            dialog.show();
        }
    }

    /**
     * Opens the contract's history through HistoricosAlert; failures are only logged.
     */
    @OnClick(2131362197)
    public void irHistoricoevent() {
        try {
            HistoricosAlert.viewHistoricoAtendimento(this, atendimento.getCodContrato());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the reversal dialog before handing this activity to the controller. The dialog is also
     * reachable through getAlertaRevertendoAtendimento.
     */
    @OnClick(R.id.reverter_os)
    public void reverterAtendimentoEvent() {
        try {
            alertaRevertendoAtendimento.show();
            AtendimentoController.reverteAtentimento(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until an activity start time exists. Otherwise it shows the loading overlay,
     * passes the order code under the same key onStart reads, and starts the chosen closing form.
     * When no form matches, an info message is shown on the drawer.
     */
    @OnClick(R.id.finalizar_os)
    public void FinalizaOSEvent() {
        if (statusTecnicoAtendimento.getInicioAtividade() != null) {
            Intent intent = atribuiFormulario();

            if (intent != null) {
                if (alerta != null) alerta.show();
                intent.putExtra(eConstants.COD_ATENDIMENTO.getValue(), atendimento.getCodAtendimento());
                startActivity(intent);
            } else
                Functions.alertInfor(getDrawer(), "Ainda não temos suporte para fechar esse tipo de Atendimento...");
        }
    }

    /**
     * Uses the same rendering as the inline mapping, but the rendered result is turned back into
     * plain text with toString, which drops its formatting. The text is shown in a non-cancelable
     * full-screen dialog.
     */
    @OnClick(R.id.visualizaMapeamento)
    public void visualizarMapeamentoEvent() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_visualizar_mapeamento, null);

        TextView observacao = layout.findViewById(R.id.observacao);
        Button ok = layout.findViewById(R.id.ok);

        String mapeamentoT = "";
        try {
            String setaSub = "<i class='fa fa-chevron-right' aria-hidden='true'>";
            String seta = "<span style='font-size: larger;'>><span>";
            String circleSub = "<i class='fa fa-circle' aria-hidden='true' style='color : #808080'></i>";
            String circle = "<span style='font-size=2000px;'>₢</span>";
            mapeamentoT = Html.fromHtml(atendimento.getDadosMapeamento().getMapeamento()
                    .replace(setaSub, seta)
                    .replace(circleSub, circle)
                    .replace("[", "")
                    .replace("]", "")).toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().getMapeamento() != null)
                mapeamentoT = atendimento.getDadosMapeamento().getMapeamento();
        }

        observacao.setText(mapeamentoT);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);

        ok.setOnClickListener(view -> dialog.dismiss());

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }

    /**
     * Picks the closing form. Removal is checked first for every technology. Within a technology,
     * installation is tested before support, upgrade/downgrade and service request, so a type
     * containing several markers opens the first match. Returns null when nothing matches.
     */
    private Intent atribuiFormulario() {
        if (atendimento.getTipoServico().contains(eFormularioAtendimento.RETIRADA.getValue())) {
            return new Intent(this, FechRetiradaActivity.class);
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.FIBRA.getValue())) {
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                return new Intent(this, FechMigraFibraActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndFibraActivity.class);
            } else return null;
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.RADIO.getValue())) {
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                return new Intent(this, FechMigraRadioActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndRadioActivity.class);
            } else return null;
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.TELEFONIA_FIXA.getValue())) {
            // Telephony installation needs an exact case-insensitive match, unlike the contains
            // tests elsewhere. A longer type that includes the installation marker falls through
            // to the later checks.
            if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                return new Intent(this, FechMigraTelefoneActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndTelefoneActivity.class);
            } else return null;
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.INTERLIGACAO.getValue())) {
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstInterligActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupInterligActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                // Interconnection migration and address change use the generic forms.
                return new Intent(this, FechMigraOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndOutrosActivity.class);
            } else return null;
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.LOCACAO.getValue())) {
            // Rental has no migration branch, so a rental migration returns null and the caller
            // shows the unsupported message.
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstLocaActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupLocaActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndOutrosActivity.class);
            } else return null;
        } else if (atendimento.getTecnologia().equalsIgnoreCase(eFormularioAtendimento.PONTO_ULTRA.getValue())) {
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstPontoUltraActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupPontoUltraActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                return new Intent(this, FechMigraOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndOutrosActivity.class);
            } else return null;
        } else {

            // Unknown technologies fall back to the generic forms. Here address change is tested
            // before migration, so a type containing both opens the address-change form.
            if (atendimento.getTipoServico().contains(eFormularioAtendimento.INSTALACAO.getValue())) {
                return new Intent(this, FechInstOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.SUPORTE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) || atendimento.getTipoServico().contains(eFormularioAtendimento.SOLICITACAO_SERVICO.getValue())) {
                return new Intent(this, FechSupOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.ALTERACAO_ENDERECO.getValue())) {
                return new Intent(this, FechTransfEndOutrosActivity.class);
            } else if (atendimento.getTipoServico().contains(eFormularioAtendimento.MIGRACAO.getValue())) {
                return new Intent(this, FechMigraOutrosActivity.class);
            } else return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reports every item as handled, but only menu_return navigates up.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_return) NavUtils.navigateUpFromSameTask(this);

        return true;
    }

    /**
     * All five ids are TextViews, so the cast holds. The copied value is exactly the displayed
     * text, such as the PPPoE login or password.
     */
    @OnClick({R.id.telefoneCliente1, R.id.telefoneCliente2, R.id.loginPPoE, R.id.senhaPPoE, R.id.senhaEquipamento})
    public void textoClicado(View view) {
        Functions.copyToClipboard(this, getDrawer(), ((TextView) view).getText().toString());
    }

    /**
     * Reads the branch at the chosen spinner position, stores its id in idFilial and on the order,
     * and saves the order. With SAP integration it then reloads the technician's deposit for the
     * new branch.
     */
    public void setFilialSpinner(int position) {
        FilialSAP filialSAP = (FilialSAP) filiais.getItemAtPosition(position);
        idFilial = filialSAP.getIdFilial();
        atendimento.setFilialSapTecnico(idFilial);
        AtendimentoDB.saveAtendimentos(atendimento);
        if (getLogin().getIntegraSap())
            EstoqueController.obteDepositoTecnico(idFilial, atendimento.getIdTecnologiaSAP());
    }

    /**
     * Gives code holding this activity the order loaded in the latest onStart.
     */
    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Gives code holding this activity the reversal dialog created in onCreate, so that code can
     * act on it.
     */
    public Dialog getAlertaRevertendoAtendimento() {
        return alertaRevertendoAtendimento;
    }

    /**
     * Asks the SAP integration service whether the order's client exists. The Retrofit callback
     * runs later on the main thread, so its dialogs can appear after the screen is filled.
     */
    private void verificaSeClienteExiste() {
        try {
            ApiRequestIntegracaoSap request = new ApiRequestIntegracaoSap(getLogin());
            request.setIdCliente(atendimento.getCodCliente());
            Call<RetornoVerificacao> retornoCallback = ExtraControllerApi.verificaClienteExiste(request);
            retornoCallback.enqueue(new Callback<RetornoVerificacao>() {
                @Override
                public void onResponse(@NonNull Call<RetornoVerificacao> call, @NonNull Response<RetornoVerificacao> response) {
                    // Unsuccessful HTTP responses and empty bodies show nothing. Only a null data
                    // value or "False", compared case-insensitively, warns that the client is
                    // missing.
                    if (response.isSuccessful() && response.body() != null) {
                        RetornoVerificacao retornoVerificacao = response.body();
                        if (retornoVerificacao.getData() == null || retornoVerificacao.getData().equalsIgnoreCase("False")) {
                            Functions.DialogPers(DetailOSActivity.this, getString(R.string.cliente_nao_existe_sap), getString(R.string.btn_ok));
                        }
                    }
                }

                // Network or conversion failures show a separate error dialog.
                @Override
                public void onFailure(@NonNull Call<RetornoVerificacao> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.DialogPers(DetailOSActivity.this, getString(R.string.erro_verificar_cliente_cadastrado_sap), getString(R.string.btn_ok));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
