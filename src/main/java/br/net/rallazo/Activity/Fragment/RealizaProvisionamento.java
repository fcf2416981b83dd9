/*
 * Shows a full-screen dialog that cannot be cancelled by back press or outside taps, where a
 * technician enters or scans an equipment serial, an optional MAC, an ONT type and Wi-Fi name and
 * password, then sends them to a remote provisioning endpoint. The host activity given to the
 * constructor is the shared state. Before the request, the form values are copied into its service
 * record. The response writes provisioned flags, the collected signal and the attempt time back
 * into it, through one instanceof branch per closing-screen activity. A five-minute wait between
 * attempts is checked against the time the host stores. onViewCreated must run before
 * realizarProvisionamento, because the equipment spinner it fills is what sets the selected
 * equipment type.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.API.Controller.RedesControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Fechamento.ProvisionamentoEquipamento;
import br.net.rallazo.Class.Sistema.eTipoONT;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eTipoEquipamento;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Util.Formulario.CodBarras.Leitor;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All caller data lives in final fields set by the constructor, not in fragment arguments. An
 * instance built by the no-argument constructor therefore has every reference null and isTelefonia
 * false.
 */
public class RealizaProvisionamento extends DialogFragment {

    /**
     * These views are bound by ButterKnife.bind in onCreateView and stay null until it runs, so
     * every listener and helper that touches them depends on the view having been created.
     */
    @BindView(R.id.cancelar)
    Button cancelar;
    /**
     * The confirm button. Its click runs validation and then the request. It is made non-clickable
     * while a request is in flight and hidden by finalizado after a success.
     */
    @BindView(R.id.confirmar)
    Button realizaProvisionamento;
    @BindView(R.id.progresso)
    LinearLayout progresso;
    @BindView(R.id.cardFragment)
    CardView cardFragment;
    @BindView(R.id.respostaProvisionamento)
    TextView respostaProvisionamento;
    @BindView(R.id.serialEquipamento)
    EditText serialEquipamento;
    @BindView(R.id.macEquipamento)
    EditText macEquipamento;
    @BindView(R.id.ssidWifi)
    EditText ssidWifi;
    @BindView(R.id.senhaWifi)
    EditText senhaWifi;
    /**
     * Container for the respostaProvisionamento message. It is made visible for validation errors,
     * for the wait message and for every server response.
     */
    @BindView(R.id.resultado)
    LinearLayout resultado;
    /**
     * Shown only by finalizado after a successful provisioning. Clicking it closes the dialog and
     * asks the host to move to its next step.
     */
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.abrirLeitorSerial)
    Button abrirLeitorSerial;
    @BindView(R.id.abrirLeitorMac)
    Button abrirLeitorMac;
    @BindView(R.id.tipoEquipamento)
    Spinner tipoEquipamento;
    @BindView(R.id.tipoONT)
    Spinner tipoONT;
    @BindView(R.id.layoutONT)
    LinearLayout layoutONT;
    @BindView(R.id.macEquipamentoLabel)
    TextView macEquipamentoLabel;
    @BindView(R.id.ssidWifiLabel)
    TextView ssidWifiLabel;
    @BindView(R.id.senhaWifiLabel)
    TextView senhaWifiLabel;
    @BindView(R.id.layoutPrimario)
    LinearLayout layoutPrimario;
    /**
     * Type string of the selected spinner entry. It is compared with the NOKIA value during
     * validation and sent in the request. It stays null until the spinner reports a selection, and
     * realizarProvisionamento calls equals on it.
     */
    private String tipoEquipamentoSelecionado;
    /**
     * Enum constant name of the chosen ONT type. It is null whenever the selected equipment does
     * not require an ONT type, and it is sent to the server as it stands.
     */
    private String tipoONTSelecionado = null;
    /**
     * Created lazily the first time an equipment requiring an ONT type is selected. Later
     * selections reuse it, so the ONT spinner is not rebuilt or reset.
     */
    private ArrayAdapter<eTipoONT> adapterTipoONT;

    /**
     * Host screen. Every write-back casts it to one of the closing activities. When it is null the
     * instance was recreated by the system, and onCreateView closes the dialog.
     */
    private final Activity activity;
    /**
     * The two flags below record which field the next barcode result fills. Each scan button sets
     * one flag and clears the other right before launching the reader.
     */
    private boolean selecionaMac = false;
    private boolean selecionaSerial = false;

    private final Long idAtendimento;
    private final boolean isTelefonia;
    private final Long idCidade;
    private final Long idContrato;
    private final String idCaixa;
    private final String fornecedor;
    private final String nomeCliente;
    private final List<FornecedorEquipamento> fornecedoresEquipamentos;
    /**
     * A null value here or in senhaWifiAtendimento makes onViewCreated generate a default, instead
     * of showing a value already stored for the service.
     */
    private final String ssidWifiAtendimento;
    private final String senhaWifiAtendimento;

    /**
     * Construtor usado pelo sistema ao recriar o fragmento
     */
    public RealizaProvisionamento() {
        this(null, null, null, null, null, false, null, null, null, null, null);
    }

    /**
     * Stores every argument unchanged. The activity and the equipment list are kept by reference,
     * so later changes the caller makes to the list are seen by the spinner adapter.
     */
    public RealizaProvisionamento(Activity activity, Long idAtendimento, String nomeCliente, String ssidWifiAtendimento, String senhaWifiAtendimento, boolean isTelefonia, String fornecedor, List<FornecedorEquipamento> fornecedoresEquipamentos, Long idContrato, Long idCidade, String idCaixa) {
        this.activity = activity;
        this.idAtendimento = idAtendimento;
        this.nomeCliente = nomeCliente;
        this.ssidWifiAtendimento = ssidWifiAtendimento;
        this.senhaWifiAtendimento = senhaWifiAtendimento;
        this.isTelefonia = isTelefonia;
        this.fornecedor = fornecedor;
        this.fornecedoresEquipamentos = fornecedoresEquipamentos;
        this.idContrato = idContrato;
        this.idCidade = idCidade;
        this.idCaixa = idCaixa;
    }

    /**
     * The arguments are held only in fields. A fragment recreated by the system goes through the
     * no-argument constructor and gets none of them.
     */
    public static RealizaProvisionamento newInstance(Activity activity, Long idAtendimento, String nomeCliente, String ssidWifiAtendimento, String senhaWifiAtendimento, boolean isTelefonia, String fornecedor, List<FornecedorEquipamento> fornecedoresEquipamentos, Long idContrato, Long idCidade, String idCaixa) {
        return new RealizaProvisionamento(activity, idAtendimento, nomeCliente, ssidWifiAtendimento, senhaWifiAtendimento, isTelefonia, fornecedor, fornecedoresEquipamentos, idContrato, idCidade, idCaixa);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated instance has no host activity or data, so it is closed at once.
        if (this.activity == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_provisionar_equipamento, container);
        ButterKnife.bind(this, view);

        // With cancelable false, back press and taps outside do not close the dialog. Only the
        // cancel and ok buttons dismiss it.
        this.setCancelable(false);

        // The default display's size in pixels becomes the minimum height and width of the card,
        // and the minimum width of the primary layout, so the dialog is stretched to at least the
        // screen size.
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.cardFragment.setMinimumHeight(size.y);
        this.cardFragment.setMinimumWidth(size.x);

        this.serialEquipamento.setAllCaps(true);
        this.ssidWifi.setAllCaps(true);

        this.layoutPrimario.setMinimumWidth(size.x);

        return view;
    }

    /**
     * Shows or hides the MAC label, field and scan button together. The scan listener is attached
     * only when true. When false the button is hidden, not detached. The MAC field's text is sent
     * in the request whatever its visibility, so a value scanned for a previous equipment choice
     * is still sent.
     */
    private void obrigaMAC(boolean obrigaMAC) {
        if (obrigaMAC) {
            this.abrirLeitorMac.setOnClickListener(view -> {
                selecionaMac = true;
                selecionaSerial = false;
                // The scanned value comes back through onActivityResult, which uses selecionaMac
                // to route it to the MAC field.
                Leitor.inicializaLeitor(this);
            });
        }

        this.macEquipamentoLabel.setVisibility(obrigaMAC ? View.VISIBLE : View.GONE);
        this.macEquipamento.setVisibility(obrigaMAC ? View.VISIBLE : View.GONE);
        this.abrirLeitorMac.setVisibility(obrigaMAC ? View.VISIBLE : View.GONE);
    }

    /**
     * Called whenever an equipment entry is chosen. Clearing tipoONTSelecionado when the ONT type
     * is not required keeps the request from carrying an ONT type for equipment that does not use
     * one.
     */
    private void obrigaTipoONT(boolean obrigaTipoONT) {
        this.layoutONT.setVisibility(obrigaTipoONT ? View.VISIBLE : View.GONE);
        this.layoutONT.setVisibility(obrigaTipoONT ? View.VISIBLE : View.GONE);

        if (obrigaTipoONT) {
            if (this.adapterTipoONT == null) {
                this.adapterTipoONT = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, eTipoONT.values());
                this.tipoONT.setAdapter(this.adapterTipoONT);
                this.tipoONT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // The constant name, not the display text, is what the request carries.
                        eTipoONT tipoONT = adapterTipoONT.getItem(position);
                        tipoONTSelecionado = tipoONT.name();
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        tipoONTSelecionado = null;
                    }
                });
                // Position 1 is selected, and the field is also set directly to ROUTER's name, so
                // a value exists before the spinner's listener reports the selection.
                this.tipoONT.setSelection(1);
                this.tipoONTSelecionado = eTipoONT.ROUTER.name();
            }
        } else {
            this.tipoONTSelecionado = null;
        }
    }

    /**
     * Wires the buttons, fills the Wi-Fi defaults and the equipment spinner, then resets button
     * visibility through inicializa. A null view is rejected with an AssertionError before any
     * binding is used.
     */
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            throw new AssertionError();
        }
        super.onViewCreated(view, savedInstanceState);

        // The serial scan sets selecionaSerial and clears selecionaMac, so onActivityResult writes
        // only into the serial field.
        this.abrirLeitorSerial.setOnClickListener(v -> {
            selecionaMac = false;
            selecionaSerial = true;
            Leitor.inicializaLeitor(this);
        });

        // Cancel writes nothing to the host itself. It is non-clickable while a request runs, so
        // it cannot close the dialog before the callback has updated the host.
        this.cancelar.setOnClickListener(v -> {
            dismiss();
        });

        // The dialog is dismissed first. ativarPlano then uses only the stored activity reference,
        // so it still reaches the host after the dialog is gone.
        this.ok.setOnClickListener(view1 -> {
            dismiss();
            ativarPlano();
        });

        this.realizaProvisionamento.setOnClickListener(view12 -> {
            realizarProvisionamento();
        });

        this.serialEquipamento.setAllCaps(true);

        // For telephony the Wi-Fi fields and labels are hidden and left empty. The telephony
        // validation branch does not look at them.
        if (this.isTelefonia) {
            this.ssidWifi.setVisibility(View.GONE);
            this.senhaWifi.setVisibility(View.GONE);

            this.senhaWifiLabel.setVisibility(View.GONE);
            this.ssidWifiLabel.setVisibility(View.GONE);

        } else {

            if (this.ssidWifiAtendimento == null) {
                // Builds the default SSID from the Wi-Fi pattern and the first space-separated
                // word of the client name. For example, pattern "abc" and client "João Silva" give
                // "ABC-João", then "ABC-JOÃO", then "ABC-JOAO" after accent removal. A name
                // starting with a space yields an empty first word, giving "ABC-". nomeCliente
                // must not be null here.
                this.ssidWifi.setText(removerAcentos(String.format("%s-%s", App.getPadraoWifi().toUpperCase(), this.nomeCliente.split(" ")[0]).toUpperCase()));
            } else {
                this.ssidWifi.setText(removerAcentos(this.ssidWifiAtendimento).toUpperCase());
            }

            if (this.senhaWifiAtendimento == null) {
                // The default password is the lowercased pattern followed by nextInt(9999999), a
                // number from 0 to 9999998 without zero padding. Its length therefore varies:
                // "abc" with 482113 gives "abc482113", which is 9 characters.
                // realizarProvisionamento rejects fiber passwords shorter than 10 characters.
                this.senhaWifi.setText(removerAcentos(String.format("%s%s", App.getPadraoWifi().toLowerCase(), new SecureRandom().nextInt(9999999))));
            } else {
                this.senhaWifi.setText(removerAcentos(this.senhaWifiAtendimento));
            }
        }

        // ArrayAdapter shows each entry through its toString. The selection listener records the
        // equipment type and toggles the MAC and ONT inputs for that entry.
        ArrayAdapter<FornecedorEquipamento> adapterTipo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, this.fornecedoresEquipamentos);
        tipoEquipamento.setAdapter(adapterTipo);
        tipoEquipamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                FornecedorEquipamento fornecedorEquipamento = adapterTipo.getItem(position);
                tipoEquipamentoSelecionado = fornecedorEquipamento.getTipoEquipamento();
                obrigaMAC(fornecedorEquipamento.isObrigaMac());
                obrigaTipoONT(fornecedorEquipamento.isObrigaTipoONT());
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Preselects the first entry whose type equals the fornecedor given by the caller, and
        // applies its MAC and ONT requirements immediately instead of waiting for the listener. If
        // no entry matches, nothing is preselected here, and the inputs change only when the
        // spinner reports a selection.
        for (int i = 0; i < this.fornecedoresEquipamentos.size(); i++) {
            if (this.fornecedoresEquipamentos.get(i).getTipoEquipamento().equals(this.fornecedor)) {
                tipoEquipamento.setSelection(i);
                obrigaMAC(this.fornecedoresEquipamentos.get(i).isObrigaMac());
                obrigaTipoONT(this.fornecedoresEquipamentos.get(i).isObrigaTipoONT());
                break;
            }
        }

        // Runs last so the button set starts as confirm and cancel, with progress and ok hidden.
        this.inicializa();
    }

    /**
     * Validates the form and either shows a message in resultado or starts the request. The order
     * is: first the five-minute wait, then field checks that differ for telephony and fiber.
     */
    private void realizarProvisionamento() {

        // If the last attempt was less than five minutes ago, no field is checked. The message
        // shows the current time, the next allowed time and the minutes left.
        if (!this.podeExecutarProvisionamento()) {

            this.resultado.setVisibility(View.VISIBLE);
            this.respostaProvisionamento.setText(this.mensagemUltimoProvisionamento());

        } else {

            String serialT = this.serialEquipamento.getText().toString();
            String senhaWifiT = this.senhaWifi.getText().toString();
            String ssidWifiT = this.ssidWifi.getText().toString();

            if (this.isTelefonia) {
                // For telephony, a trimmed serial under 16 characters is rejected unless the
                // selected type is NOKIA. A NOKIA selection passes with any serial, empty
                // included.
                if (serialT.trim().length() < 16 && !tipoEquipamentoSelecionado.equals(eTipoEquipamento.NOKIA.getValue())) {
                    this.resultado.setVisibility(View.VISIBLE);
                    this.respostaProvisionamento.setText(R.string.campos_preenchidos_provisionamento);
                } else {
                    this.resultado.setVisibility(View.GONE);
                    this.realizaProvisionamentoRequest();
                }
            } else {
                // For any type other than NOKIA, the second clause is true, so this check passes
                // whatever the serial and Wi-Fi fields hold. For NOKIA, it needs a trimmed serial
                // of at least 12 characters (the 16-character clause is covered by that) and a
                // non-blank SSID and password.
                if ((serialT.trim().length() >= 16 && !senhaWifiT.trim().isEmpty() && !ssidWifiT.trim().isEmpty()) || !tipoEquipamentoSelecionado.equals(eTipoEquipamento.NOKIA.getValue()) || (serialT.trim().length() >= 12 && !senhaWifiT.trim().isEmpty() && !ssidWifiT.trim().isEmpty())) {
                    // The length is measured untrimmed. For example, a NOKIA serial of 12
                    // characters, SSID "ABC-JOAO" and password "abc123" pass the first check but
                    // stop here, because 6 is less than 10.
                    if (senhaWifiT.length() < 10) {
                        this.resultado.setVisibility(View.VISIBLE);
                        this.respostaProvisionamento.setText(R.string.senha_roteador_tamanho_minimo);
                    } else {
                        this.resultado.setVisibility(View.GONE);
                        Log.e("TESTE_E", "ERRO APP");
                        this.realizaProvisionamentoRequest();
                    }
                } else {
                    this.resultado.setVisibility(View.VISIBLE);
                    this.respostaProvisionamento.setText(R.string.campos_preenchidos_provisionamento);
                }
            }
        }

    }

    /**
     * Receives barcode scans started by either scan button and writes the cleaned value into the
     * field that selecionaSerial or selecionaMac points to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Results for other request codes are left to the superclass call above.
        if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
            if (intentResult != null) {
                // Null contents means the scan produced no value, and both fields are left
                // unchanged.
                if (intentResult.getContents() == null) {
                } else {
                    if (this.selecionaSerial) {
                        // Colons are stripped first. If the value contains the four-letter prefix
                        // or its eight-character form, it needs at least 16 characters before
                        // replacement. For example, "HWTC12345678ABCD" (16) becomes
                        // "4857544312345678ABCD" (20), while "HWTC1234ABCD" (12) is rejected even
                        // though it would reach 16 after replacement. Any other serial needs at
                        // least 12 characters. A rejected value clears the field.
                        String valor = intentResult.getContents().replace(":", "");
                        if (valor.contains("HWTC") || valor.contains("48575443")) {
                            if (valor.length() < 16) {
                                Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                                valor = "";
                            } else {
                                // Prefixo "HWTC" substituído pela sua forma hexadecimal
                                valor = valor.replace("HWTC", "48575443");
                                // The replacement adds four characters, so this second check fails
                                // only when trimming surrounding whitespace takes the length below
                                // 16.
                                if (valor.trim().length() < 16) {
                                    Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                                    valor = "";
                                }
                            }
                        } else if(valor.length() < 12) {
                            Toast.makeText(getActivity(), "Serial inválido, tente novamente!", Toast.LENGTH_LONG).show();
                            valor = "";
                        }

                        this.serialEquipamento.setText(valor);
                    }
                    if (this.selecionaMac) {
                        // MAC values get only colon stripping, with no length check. For example,
                        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                        String valor = intentResult.getContents().replace(":", "");
                        this.macEquipamento.setText(valor);
                    }
                }
            }
        }
    }

    /**
     * Builds the payload from the current fields. The SSID is accent-stripped and uppercased, the
     * password is accent-stripped with its case kept, and the serial and MAC are uppercased. The
     * buttons stay non-clickable and the progress bar stays visible until one of the two callbacks
     * restores them.
     */
    private void realizaProvisionamentoRequest() {
        Login login = LoginDB.getLogin();
        ProvisionamentoEquipamento provisionamentoEquipamento = new ProvisionamentoEquipamento(login,
                this.idAtendimento,
                removerAcentos(this.ssidWifi.getText().toString()).toUpperCase(),
                removerAcentos(this.senhaWifi.getText().toString()),
                this.serialEquipamento.getText().toString().toUpperCase(),
                this.tipoEquipamentoSelecionado,
                this.isTelefonia,
                this.idCidade,
                this.idContrato,
                this.macEquipamento.getText().toString().toUpperCase(),
                this.tipoONTSelecionado,
                this.idCaixa);

        this.cancelar.setClickable(false);
        this.realizaProvisionamento.setClickable(false);
        this.progresso.setVisibility(View.VISIBLE);

        // The raw field texts are saved to the host before the call, so they persist even if the
        // request fails. These are not the uppercased, accent-stripped values sent to the server.
        setDadosAtendimento();

        Call<ProvisionamentoResponse> provisionamentoRequest = RedesControllerApi.provisionamentoEquipamento(provisionamentoEquipamento);
        // Retrofit on Android runs these callbacks on the main thread, which is why they can touch
        // the views directly.
        provisionamentoRequest.enqueue(new Callback<ProvisionamentoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProvisionamentoResponse> call, @NonNull Response<ProvisionamentoResponse> response) {
                resultado.setVisibility(View.VISIBLE);

                // The attempt time is stored for every answer, HTTP errors included, which starts
                // the next five-minute wait.
                salvaDataUltimoProv();

                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ProvisionamentoResponse apiResponse = response.body();

                        // Success needs a non-null sucesso and a null erro. Any other combination
                        // is handled as a failure reported by the server.
                        if (apiResponse.getSucesso() != null && apiResponse.getErro() == null) {

                            // The flags are set in this order, and each call saves the host's
                            // steps at once. A non-numeric signal makes setSinalFibra throw for
                            // fiber hosts after these lines. The catch below then sets
                            // naoProvisionado true and provisionado false, so the final state is a
                            // failure.
                            setNaoProvisionado(false);
                            setProvisionado(true);

                            String sinal = "";
                            if (apiResponse.getSinal() != null) {
                                setSinalFibra(apiResponse.getSinal());
                                sinal = "Sinal coletado: " + apiResponse.getSinal();
                            }
                            respostaProvisionamento.setText(String.format("\t%s\n\tRetorno: %s", sinal, apiResponse.getMensagem()));

                            finalizado();
                        } else {

                            if (apiResponse.getErro() != null) {
                                // Shows the text after the first "Exception:" marker, up to any
                                // second one. For example, "java.lang.RuntimeException: ONU not
                                // found" gives " ONU not found". Without a marker, the whole
                                // message is shown. A null message throws and is handled by the
                                // catch.
                                String[] split = apiResponse.getMensagem().split("Exception:");
                                String mensagem;
                                if (split.length >= 2) {
                                    mensagem = split[1];
                                } else {
                                    mensagem = apiResponse.getMensagem();
                                }
                                respostaProvisionamento.setText(String.format("%s\n Mensagem: %s", apiResponse.getErro(), mensagem));
                            } else {
                                respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                            }

                            if (apiResponse.getSinal() != null) {
                                setSinalFibra(apiResponse.getSinal());
                            }

                            // naoProvisionado becomes true only when the server answered with a
                            // failure, or when processing a response threw. HTTP errors, empty
                            // bodies and onFailure leave both flags false.
                            setNaoProvisionado(true);
                            setProvisionado(false);
                        }
                    } else {
                        setNaoProvisionado(false);
                        setProvisionado(false);
                        respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                    }
                } catch (Exception erro) {
                    erro.printStackTrace();

                    setNaoProvisionado(true);
                    setProvisionado(false);
                    respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);

                }


                // Reached after every branch and after the catch, so the buttons are usable again
                // even when parsing failed.
                cancelar.setClickable(true);
                realizaProvisionamento.setClickable(true);
                progresso.setVisibility(View.GONE);
            }

            // Network or conversion failure. The attempt time is still stored, so the five-minute
            // wait applies here too.
            @Override
            public void onFailure(@NonNull Call<ProvisionamentoResponse> call, @NonNull Throwable t) {
                t.printStackTrace();

                salvaDataUltimoProv();

                respostaProvisionamento.setText(R.string.erro_provisionar_equipamento);
                setNaoProvisionado(false);
                setProvisionado(false);

                resultado.setVisibility(View.VISIBLE);

                cancelar.setClickable(true);
                realizaProvisionamento.setClickable(true);
                progresso.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Initial state: confirm and cancel visible, ok and progress hidden.
     */
    private void inicializa() {
        this.progresso.setVisibility(View.GONE);
        this.realizaProvisionamento.setVisibility(View.VISIBLE);
        this.cancelar.setVisibility(View.VISIBLE);
        this.ok.setVisibility(View.GONE);
    }

    /**
     * After a success the only way out is ok, which also advances the host through ativarPlano.
     */
    private void finalizado() {
        this.progresso.setVisibility(View.GONE);
        this.realizaProvisionamento.setVisibility(View.GONE);
        this.cancelar.setVisibility(View.GONE);
        this.ok.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the serial, SSID and password into the service record of the four fiber hosts, saving
     * each one. The installation and migration hosts also update and save their activation data.
     * Telephony hosts get nothing here.
     */
    private void setDadosAtendimento() {
        if (this.activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.activity).getAtendimento().setSerialEquipamento(this.serialEquipamento.getText().toString());
            ((FechInstFibraActivity) this.activity).getAtendimento().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechInstFibraActivity) this.activity).getAtendimento().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechInstFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechInstFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechInstFibraActivity) this.activity).saveAtivarPlano();
            ((FechInstFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) this.activity).getAtendimento().setSerialEquipamento(this.serialEquipamento.getText().toString());
            ((FechSupFibraActivity) this.activity).getAtendimento().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechSupFibraActivity) this.activity).getAtendimento().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechSupFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.activity).getAtendimento().setSerialEquipamento(this.serialEquipamento.getText().toString());
            ((FechMigraFibraActivity) this.activity).getAtendimento().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechMigraFibraActivity) this.activity).getAtendimento().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechMigraFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechMigraFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechMigraFibraActivity) this.activity).saveAtivarPlano();
            ((FechMigraFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) this.activity).getAtendimento().setSerialEquipamento(this.serialEquipamento.getText().toString());
            ((FechTransfEndFibraActivity) this.activity).getAtendimento().setWifiUsuario(this.ssidWifi.getText().toString());
            ((FechTransfEndFibraActivity) this.activity).getAtendimento().setWifiSenha(this.senhaWifi.getText().toString());

            ((FechTransfEndFibraActivity) this.activity).saveAtendimento();
        }
    }

    /**
     * Sets the provisioned flag on the matching host's steps and saves them immediately. The
     * checks are separate ifs, not else-if, so every type the activity is an instance of is
     * updated.
     */
    private void setProvisionado(boolean value) {
        if (this.activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechInstFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechInstTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechSupFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechSupTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechMigraFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechMigraTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechTransfEndFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) this.activity).getEtapas().setProvisionado(value);
            ((FechTransfEndTelefoneActivity) this.activity).saveEtapas();
        }
    }

    /**
     * The same pattern as setProvisionado, for the failure flag. Callers set both flags as a pair,
     * so the two saved values always come from the same response.
     */
    private void setNaoProvisionado(boolean value) {
        if (this.activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechInstFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechInstTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechSupFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechSupTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechMigraFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechMigraTelefoneActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechTransfEndFibraActivity) this.activity).saveEtapas();
        }
        if (this.activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) this.activity).getEtapas().setNaoProvisionado(value);
            ((FechTransfEndTelefoneActivity) this.activity).saveEtapas();
        }
    }

    /**
     * The string is stored as the collected signal. For fiber hosts it is also parsed with
     * Double.parseDouble into the service record, which throws on non-numeric text, and the
     * installation host also writes it into its signal-quality view. Telephony hosts keep only the
     * string.
     */
    private void setSinalFibra(String value) {
        if (this.activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(value);
            ((FechInstFibraActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechInstFibraActivity) this.activity).getAtendimento().setSinalONT(Double.parseDouble(value));
            ((FechInstFibraActivity) this.activity).getQualidadeSinal().setText(value);

            ((FechInstFibraActivity) this.activity).saveAtivarPlano();
            ((FechInstFibraActivity) this.activity).saveDadoFechamento();
            ((FechInstFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) this.activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(value);
            ((FechInstTelefoneActivity) this.activity).getDadosFechamento().setSinalColetado(value);

            ((FechInstTelefoneActivity) this.activity).saveAtivarPlano();
            ((FechInstTelefoneActivity) this.activity).saveDadoFechamento();
        }
        if (this.activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechSupFibraActivity) this.activity).getAtendimento().setSinalONT(Double.parseDouble(value));

            ((FechSupFibraActivity) this.activity).saveDadoFechamento();
            ((FechSupFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechSupTelefoneActivity) this.activity).saveDadoFechamento();
        }
        if (this.activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.activity).getAtivarPlano().getDadosAtivacao().setSinalColetado(value);
            ((FechMigraFibraActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechMigraFibraActivity) this.activity).getAtendimento().setSinalONT(Double.parseDouble(value));

            ((FechMigraFibraActivity) this.activity).saveAtivarPlano();
            ((FechMigraFibraActivity) this.activity).saveDadoFechamento();
            ((FechMigraFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechMigraTelefoneActivity) this.activity).saveDadoFechamento();
        }
        if (this.activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechTransfEndFibraActivity) this.activity).getAtendimento().setSinalONT(Double.parseDouble(value));

            ((FechTransfEndFibraActivity) this.activity).saveDadoFechamento();
            ((FechTransfEndFibraActivity) this.activity).saveAtendimento();
        }
        if (this.activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) this.activity).getDadosFechamento().setSinalColetado(value);
            ((FechTransfEndTelefoneActivity) this.activity).saveDadoFechamento();
        }
    }

    /**
     * Only installation and migration hosts get a next-step call: installation advances to plan
     * activation, migration to mapping data. For support and address-transfer hosts, ok only
     * closes the dialog.
     */
    private void ativarPlano() {
        if (this.activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.activity).avancarAtivarPlanoEvent();
        }
        if (this.activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) this.activity).avancarAtivarPlanoEvent();
        }
        if (this.activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.activity).avancarDadosMapeamentoEvent();
        }
        if (this.activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) this.activity).avancarDadosMapeamentoEvent();
        }
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops every non-ASCII character. For example, "Ação" becomes "Acao". Non-ASCII characters
     * with no ASCII base, such as emoji, disappear entirely.
     */
    private String removerAcentos(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Builds the wait message from the stored attempt time. For example, a last attempt at
     * 10:00:00 viewed at 10:02:30 gives a next time of 10:05:00 and a 2.5-minute duration, which
     * getStandardMinutes truncates to 2. Dates are printed month first. Without a stored time,
     * only the base text and a newline are returned.
     */
    private String mensagemUltimoProvisionamento() {
        String retorno = this.getString(R.string.tempo_espera_prov);
        String dadosTempo = "";
        Date dataUltimoProv = this.obteDataUltimoProv();

        if (dataUltimoProv != null) {
            try {
                DateTimeFormatter dtfOut = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");
                DateTime dateAgora = new DateTime();
                DateTime datePossivelProximoProv = new DateTime(dataUltimoProv).plusMinutes(5);
                Duration duration = new Duration(dateAgora, datePossivelProximoProv);
                dadosTempo = String.format("\tAgora: %s\n\tProxima tentativa: %s\n\tFalta %s min para provisionar novamente", dtfOut.print(dateAgora), dtfOut.print(datePossivelProximoProv), duration.getStandardMinutes());
            } catch (Exception erro) {
                dadosTempo = "";
            }
        }

        retorno = String.format("%s\n%s", retorno, dadosTempo);

        return retorno;
    }

    /**
     * The else-if chain updates one host type with the current time. Exceptions are only printed,
     * so the response handling that follows still runs.
     */
    private void salvaDataUltimoProv() {
        try {
            if (this.activity instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) this.activity).atualizaUltimaDataProv(new Date());
            } else if (this.activity instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) this.activity).atualizaUltimaDataProv(new Date());
            }
        } catch (Exception erro) {
            erro.printStackTrace();
        }
    }

    /**
     * Returns null for any other host, which podeExecutarProvisionamento treats as no wait
     * required.
     */
    private Date obteDataUltimoProv() {
        if (this.activity instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) this.activity).obtemUltimaDataProv();
        } else if (this.activity instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) this.activity).obtemUltimaDataProv();
        } else {
            return null;
        }
    }

    // Um novo provisionamento só é permitido 5 minutos após o último
    private boolean podeExecutarProvisionamento() {
        // isAfter is false at exactly five minutes. For example, with a last attempt at 10:00:00,
        // a try at 10:05:00 is refused and one at 10:05:01 is allowed. A missing date, or any
        // exception while reading it, allows the attempt.
        try {
            Date dataUltimoProv = this.obteDataUltimoProv();
            if (dataUltimoProv == null) {
                return true;
            } else {
                DateTime dateAgora = new DateTime();
                DateTime datePossivelProximoProv = new DateTime(dataUltimoProv).plusMinutes(5);
                return dateAgora.isAfter(datePossivelProximoProv);
            }
        } catch (Exception erro) {
            erro.printStackTrace();
            return true;
        }
    }

}
