package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.API.Controller.EstoqueControllerApi;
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
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Util.Formulario.CodBarras.Leitor;
import br.net.rallazo.Util.Functions;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragmento usado para verificar um equipamento pelo MAC e repassá-lo à tela de fechamento
 */
public class VerificaEquipamentoRetirada extends DialogFragment {

    /**
     * Used only by the SAP lookup.
     */
    private Long cliente;
    /**
     * Chooses the dialog title and which lookup the verify button runs.
     */
    private boolean isIntegracaoSAP;

    private EditText macEquipamento;
    private ProgressBar executando;
    private Button abrirLeitor;
    private Button realizaVerificacao;
    private Button retiraEquipamento;
    private LinearLayout resultadoVerificacao;
    private TextView resultadoMensagem1;
    private Equipamento equipamento;

    /**
     * Construtor usado pelo sistema ao recriar o fragmento
     */
    public VerificaEquipamentoRetirada(){
        this(null, false);
    }

    /**
     * Construtor usado na criação do fragmento
     */
    public VerificaEquipamentoRetirada(Long cliente, boolean isIntegracaoSAP){
        // The client id and the SAP flag are kept in fields; newInstance also puts them in the arguments Bundle.
        this.cliente = cliente;
        this.isIntegracaoSAP = isIntegracaoSAP;
    }

    @NonNull
    public static VerificaEquipamentoRetirada newInstance(String title, Long idCliente, boolean isIntegracaoSAP) {
        // The title, client id and flag go into the arguments so they survive recreation.
        VerificaEquipamentoRetirada frag = new VerificaEquipamentoRetirada(idCliente, isIntegracaoSAP);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("cliente", idCliente);
        args.putBoolean("isIntegracaoSAP", isIntegracaoSAP);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Carrega a tela passando a view principal */
        View view = inflater.inflate(R.layout.dialog_verifica_equipamento, container);

        Bundle args = getArguments();
        if (args != null && args.containsKey("isIntegracaoSAP")) {
            cliente = (Long) args.getSerializable("cliente");
            isIntegracaoSAP = args.getBoolean("isIntegracaoSAP");
        }

        TextView titulo = view.findViewById(R.id.tituloTela);
        titulo.setText(isIntegracaoSAP ? R.string.verifica_equipamento_sap : R.string.verifica_equipamento_adapter);

        // Campo MAC
        macEquipamento = view.findViewById(R.id.macEquipamento);

        // Icone circulo de carregamento
        executando = view.findViewById(R.id.executando);
        // The spinner stays hidden until a lookup starts.
        executando.setVisibility(View.GONE);

        // Atribui o botão de abrir o leitor
        abrirLeitor = view.findViewById(R.id.abrirLeitorCodBarras);

        // Botão de realizar a verificação
        realizaVerificacao = view.findViewById(R.id.realizaVerificacao);

        // Botão para retirar o equipamento da verificação
        retiraEquipamento = view.findViewById(R.id.retiraEquipamento);
        // The remove button stays hidden until a non-SAP lookup returns a success message.
        retiraEquipamento.setVisibility(View.GONE);

        // Linear Layout que apresentará os resultados da verificação
        resultadoVerificacao = view.findViewById(R.id.resultadoVerificacao);
        resultadoMensagem1 = view.findViewById(R.id.resultadoMensagem1);
        // The result area stays hidden until a lookup answers or fails.
        resultadoVerificacao.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Bloco usado para abrir o Leitor de Código de Barras */
        abrirLeitor.setOnClickListener(v -> Leitor.inicializaLeitor(this));

        /* Bloco usado na realização da verificacao via EndPoint*/
        realizaVerificacao.setOnClickListener(v -> {
            // The formatter inserts colons as the user types, so they are removed before
            // validation and before the request. For example, "AA:BB:CC:DD:EE:FF" is sent as
            // "AABBCCDDEEFF".
            String mac = macEquipamento.getText().toString().replaceAll(":", "");
            if (Functions.isValidMac(mac)) {
                if (isIntegracaoSAP) {
                    realizaVerificacaoSapCliente(mac, cliente);
                } else {
                    realizaVerificacaoEquipamento(mac);
                }
                // Hides the previous result while the new lookup runs. The callbacks show it
                // again.
                resultadoVerificacao.setVisibility(View.GONE);
            } else {
                Toast.makeText(getActivity(), "MAC inválido, favor fornecer o MAC correto!", Toast.LENGTH_LONG)
                        .show();
            }
        });

        /* Atribui foco no campo de MAC do equipamento */
        macEquipamento.requestFocus();
        // Opens the soft keyboard together with the focus so the MAC can be typed at once.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        /* Bloco usado para formatar campo conforme o usuário digita o MAC (XX:XX:XX:XX:XX:XX) */
        MacFormattingAdapter macFormatado = new MacFormattingAdapter(macEquipamento);
        // The watcher reformats the field as it changes, using the XX:XX:XX:XX:XX:XX pattern.
        macEquipamento.addTextChangedListener(macFormatado);

        /* Bloco usado para aplicar ação ao botão de retirada do equipamento da verificação */
        retiraEquipamento.setOnClickListener(v -> {
            // The equipment is only set by the non-SAP lookup. After a SAP lookup this stays null
            // unless an earlier non-SAP lookup set it.
            if (equipamento != null) {
                movimentaEquipamento();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Identifica se o retorno é do leitor de código de barras
        if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
            // A null result, or null contents, leaves the field unchanged.
            if (intentResult != null) {
                if (intentResult.getContents() != null) {
                    // Scanned text may contain colons, which are stripped so the field holds only
                    // the digits.
                    String macAddress = intentResult.getContents().replace(":", "");

                    if (macAddress.length() != 12 || !Functions.isValidMac(macAddress)) {
                        Toast.makeText(getActivity(), "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        macAddress = "";
                    }

                    // An empty string clears the field after a rejected scan. The text watcher
                    // added in onViewCreated also sees this text.
                    macEquipamento.setText(macAddress);
                }
            }
        }
    }


    /**
     * Método usado para verificar o MAC com a integração SAP de acordo com o código do cliente.
     *
     * @param mac       MAC para realizar a verificacao
     * @param idCliente Código do cliente
     */
    private void realizaVerificacaoSapCliente(String mac, Long idCliente) {
        /* Recupera o objeto do Técnico */
        Login login = LoginDB.getLogin();

        /* Bloqueia o botão para busca */
        realizaVerificacao.setClickable(false);
        // The button stays unclickable and the spinner visible until one of the exit paths
        // restores them: a null call, onResponse, onFailure or the catch. Any new exit path must
        // restore both, or the button stays locked.
        executando.setVisibility(View.VISIBLE);

        /* Realiza as tratativas para caso ocorra erro interno não previsto */
        try {
            /* Parâmetros de autenticação */
            ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login);
            apiRequestIntegracaoSap.setIdCliente(idCliente);
            // The technician code comes from the stored login, next to the credentials the request
            // is built from.
            apiRequestIntegracaoSap.setIdTecnico(login.getCodTecnico());
            apiRequestIntegracaoSap.setMac(mac);

            Call<RetornoVerificacao> verificaEquipamento = EstoqueControllerApi.verificaEquipamentoCliente(apiRequestIntegracaoSap);

            // A null call is treated like a failed request and shows the generic error.
            if (verificaEquipamento == null) {
                resultadoVerificacao.setVisibility(View.VISIBLE);
                resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                realizaVerificacao.setClickable(true);
                executando.setVisibility(View.GONE);
            } else {
                // Retrofit on Android delivers these callbacks on the main thread, so the views
                // are updated directly.
                verificaEquipamento.enqueue(new Callback<RetornoVerificacao>() {
                    @Override
                    public void onResponse(@NonNull Call<RetornoVerificacao> call, @NonNull Response<RetornoVerificacao> response) {
                        // The response needs both a success status and a body. Otherwise the
                        // generic error is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            RetornoVerificacao retornoVerificacaoEquipamento = response.body();
                            // Both branches show the server message, so a "False" data value
                            // changes nothing on screen. getData() is dereferenced without a null
                            // check.
                            if (!retornoVerificacaoEquipamento.getData().equalsIgnoreCase("False")) {
                                resultadoVerificacao.setVisibility(View.VISIBLE);
                                resultadoMensagem1.setText(retornoVerificacaoEquipamento.getMensagem());
                            } else {
                                resultadoVerificacao.setVisibility(View.VISIBLE);
                                resultadoMensagem1.setText(retornoVerificacaoEquipamento.getMensagem());
                            }
                        } else {
                            resultadoVerificacao.setVisibility(View.VISIBLE);
                            resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                        }
                        realizaVerificacao.setClickable(true);
                        executando.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RetornoVerificacao> call, @NonNull Throwable t) {
                        resultadoVerificacao.setVisibility(View.VISIBLE);
                        resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                        realizaVerificacao.setClickable(true);
                        executando.setVisibility(View.GONE);
                        // The stack trace is only printed. The user sees the generic error.
                        t.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers only building and enqueueing the request. Exceptions thrown later
            // inside the callbacks are not caught here, and this path re-enables the button
            // without showing any message.
            e.printStackTrace();
            realizaVerificacao.setClickable(true);
            executando.setVisibility(View.GONE);
        }
    }


    /**
     * Método usado para verificar o MAC em todo o sistema.
     *
     * @param mac MAC para realizar a verificacao
     */
    private void realizaVerificacaoEquipamento(String mac) {
        /* Recupera o objeto do Técnico */
        Login login = LoginDB.getLogin();

        /* Bloqueia o botão para busca */
        realizaVerificacao.setClickable(false);
        executando.setVisibility(View.VISIBLE);

        /* Realiza as tratativas para caso ocorra erro interno não previsto */
        try {
            /* Parâmetros de autenticação */
            ApiRequest apiRequest = new ApiRequest(login.getUsuario(), login.getSenha(), mac);
            // The request carries the stored user, password and the bare MAC.
            Call<Equipamento> verificaEquipamento = EstoqueControllerApi.verificaEquipamento(apiRequest);

            if (verificaEquipamento == null) {
                resultadoVerificacao.setVisibility(View.VISIBLE);
                resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                realizaVerificacao.setClickable(true);
                executando.setVisibility(View.GONE);
            } else {
                verificaEquipamento.enqueue(new Callback<Equipamento>() {
                    @Override
                    public void onResponse(@NonNull Call<Equipamento> call, @NonNull Response<Equipamento> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // This holds the body of the latest successful non-SAP response, even
                            // one that carries only an error. It is what movimentaEquipamento
                            // hands to the host screen.
                            equipamento = response.body();
                            if (equipamento.getSucesso() != null) {
                                resultadoVerificacao.setVisibility(View.VISIBLE);
                                // Shows the success message, a blank line, then the equipment's
                                // toString, for example "ok\n\n<equipment text>".
                                resultadoMensagem1.setText(String.format("%s\n\n%s", equipamento.getSucesso(), equipamento.toString()));
                                // The remove button is only ever made visible here, after a reply
                                // with a success message. A reply carrying only an error hides it.
                                retiraEquipamento.setVisibility(View.VISIBLE);
                            } else {
                                resultadoVerificacao.setVisibility(View.VISIBLE);
                                // A body without a success message is shown using its error text.
                                resultadoMensagem1.setText(equipamento.getErro());
                                retiraEquipamento.setVisibility(View.GONE);
                            }
                        } else {
                            resultadoVerificacao.setVisibility(View.VISIBLE);
                            resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                        }
                        realizaVerificacao.setClickable(true);
                        executando.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<Equipamento> call, @NonNull Throwable t) {
                        resultadoVerificacao.setVisibility(View.VISIBLE);
                        resultadoMensagem1.setText(R.string.erro_verificar_equipamento);
                        t.printStackTrace();
                        realizaVerificacao.setClickable(true);
                        executando.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            realizaVerificacao.setClickable(true);
            executando.setVisibility(View.GONE);
        }
    }


    /**
     * Método usado para movimentar o equipamento para o devido campo
     */
    private void movimentaEquipamento() {
        // If the host activity is none of the types below, or is null, nothing is handed over and
        // the dialog still closes.
        Activity activity = getActivity();

        // Equipamento de Fibra
        if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Radio
        else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Telefone
        else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Locação
        else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Interligação
        else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Ponto Ultra
        else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Outros
        else if (activity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Retirada
        else if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Migração de Fibra
        else if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Migração de Radio
        else if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Migração de Outros
        else if (activity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Migração de Telefonia
        else if (activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Transferencia de Endereço de Fibra
        else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Transferencia de Endereço de Outros
        else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Transferencia de Endereço de Radio
        else if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Equipamento de Transferencia de Endereço de Telefonia
        else if (activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).adicionaEquipamentoCriado(equipamento);
        }
        // Closes only after the equipment has been passed to the host screen.
        dismiss();
    }
}
