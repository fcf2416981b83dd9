/*
 * Runs the network steps that close an installation service order from seven closing screens. It
 * fetches image type lists, checks the connection, uploads photos and the signature, sends the
 * close request and refreshes the stored material and equipment lists. Each public method builds a
 * Retrofit call through the API helpers and enqueues it. A private handler then casts the given
 * Context to the closing activity it matches and drives that screen's dialogs, views and saved
 * steps. The signature flow is chained: a successful signature upload records the step, shows the
 * closing dialog and sends the close request itself.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.EstoqueControllerApi;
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
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.FecharAtendimento;
import br.net.rallazo.Class.Fechamento.Imagem.Assinatura;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ModelImagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.R;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.Imagem.UploadImage;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageTools;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static and the class has no fields, so a call depends only on its arguments and
 * on the Context passed. Contexts of other types fall through the per-screen type checks, though
 * some handlers still cast to Activity at the end.
 */
public class FechInstController {

    /**
     * Loads the photo categories for the closing screen. It falls back to the list from
     * Functions.getTiposImagensPadroes whenever the server gives nothing usable.
     */
    public static void obtemTiposImagens(Context context, Login login) {
        Call<List<String>> retornoCall = AtendimentoControllerApi.tipoImagens(login);
        // A null call means the API helper built no request; the method then returns and
        // setTiposImagens is not called at all.
        if (retornoCall == null)
            return;

        retornoCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                // Three cases lead to the same default list: a non-2xx status, an empty body, and
                // a body that is an empty list. Only a non-empty server list is used as given, so
                // a reply of [] still yields the defaults, while a one-element list is passed
                // through unchanged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<String> tipos = response.body();
                        if (tipos.size() > 0)
                            populaTiposImagens(context, tipos);
                        else
                            populaTiposImagens(context, Functions.getTiposImagensPadroes());
                    } else populaTiposImagens(context, Functions.getTiposImagensPadroes());
                } else populaTiposImagens(context, Functions.getTiposImagensPadroes());
            }

            // A network or conversion failure logs the stack trace and also applies the defaults,
            // so once the call is enqueued the screen always receives some list.
            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                t.printStackTrace();
                populaTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Hands the list to the closing activity that matches the Context's runtime type. The checks
     * are exclusive, and a Context of any other type is ignored.
     */
    private static void populaTiposImagens(Context context, List<String> tipos) {
        if (context instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) context).setTiposImagens(tipos);
        else if (context instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) context).setTiposImagens(tipos);
    }

    /**
     * Asks the server to check the connection for the contract of this service order, keyed by
     * atendimento.getCodContrato(), and shows the answer on the screen.
     */
    public static void verificaConexao(Context context, Login login, Atendimento atendimento) {
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.verificarConexao(
            login,
            atendimento.getCodContrato()
        );
        // No request is sent when the helper returns null, so nothing here dismisses the dialog
        // from getAlertaConectado in that case.
        if (retornoCall == null)
            return;

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // A non-2xx status, an empty body and a network failure all show the same
                // localized message from R.string.nao_foi_possivel_verificar_conexao.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        // Success needs both a success text and no error text. A reply that
                        // carries both counts as an error, and its error text is the one shown.
                        if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                            verificaConexaoSuccess(context, apiResponse.getSuccess());
                        } else verificaConexaoError(context, apiResponse.getError());
                    } else verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                } else verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
            }

            // The failure is logged before the screen is updated with the generic message.
            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
            }
        });
    }

    /**
     * Only FechInstFibraActivity and FechInstRadioActivity react here; the other closing screens
     * are left unchanged. The success text goes into the view returned by getErrorVerificaConexao.
     * The separate error label is cleared so an earlier failure message does not stay on screen,
     * then the retry control is hidden and the waiting dialog is closed.
     */
    private static void verificaConexaoSuccess(Context context, String success) {
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechInstFibraActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechInstFibraActivity) context).getErrorVerificaConexao().setText(success);

            ((FechInstFibraActivity) context).getErrorConexaoLabel().setText("");

            ((FechInstFibraActivity) context).getAlertaConectado().dismiss();
        }

        // Same steps as the block above, applied to FechInstRadioActivity.
        if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechInstRadioActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechInstRadioActivity) context).getErrorVerificaConexao().setText(success);

            ((FechInstRadioActivity) context).getErrorConexaoLabel().setText("");

            ((FechInstRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * On failure the message is shown twice: as an alert through Functions.alertInfor on the
     * drawer view, and as text in the connection result view. The test layout and the retry
     * control are left as they were, and again only the two activity types above respond.
     */
    private static void verificaConexaoError(Context context, String error) {
        if (context instanceof FechInstFibraActivity) {
            Functions.alertInfor(((FechInstFibraActivity) context).getDrawer(), error);
            ((FechInstFibraActivity) context).getErrorVerificaConexao().setText(error);

            ((FechInstFibraActivity) context).getAlertaConectado().dismiss();
        }

        if (context instanceof FechInstRadioActivity) {
            Functions.alertInfor(((FechInstRadioActivity) context).getDrawer(), error);
            ((FechInstRadioActivity) context).getErrorVerificaConexao().setText(error);

            ((FechInstRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * Hands the photo upload entirely to UploadImage, started with execute(). This method returns
     * at once and reports nothing itself.
     */
    public static void anexarImagensRequest(Context context, Login login, Atendimento atendimento, List<FotoFechamento> fotoFechamentos) {
        UploadImage uploadImage = new UploadImage(
            context,
            login,
            atendimento,
            fotoFechamentos
        );
        uploadImage.execute();
    }

    /**
     * Uploads the signature image in file one second after being called, and on success goes
     * straight on to closing the service order.
     */
    public static void anexarAssinaturaRequest(Context context, Login login, Atendimento atendimento, File file) {
        // new Handler() binds to the Looper of the calling thread, so the caller must be on a
        // thread that has one. The body, including reading and encoding the file, runs on that
        // thread 1000 ms later.
        new Handler().postDelayed(() -> {
            // The request carries the login and the service order code, with the image sent as
            // Base64 text together with the file's name.
            Assinatura assinatura = new Assinatura(login, atendimento.getCodAtendimento());
            assinatura.setImagens(new ModelImagem(
                    ImageTools.getBase64FromPath(file),
                    file.getName()
                )
            );

            // A null call ends the delayed task quietly: no dialog is dismissed and no step is
            // recorded.
            Call<ApiResponse> retornoCall = AtendimentoControllerApi.anexarAssinatura(assinatura);
            if (retornoCall == null)
                return;

            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    // Every non-success path does the same two things: it restores the screen
                    // through anexarAssinaturaError, then sends a failure report. The report
                    // carries the response, the signature request and the request URL. As
                    // elsewhere, success requires a success text and no error text.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse apiResponse = response.body();
                            if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                                anexarAssinaturaSuccess(context, login);
                            } else {
                                anexarAssinaturaError(context);
                                Alerta.reportFalhaApp(
                                    response,
                                    assinatura,
                                    call.request().url().toString()
                                );
                            }
                        } else {
                            anexarAssinaturaError(context);
                            Alerta.reportFalhaApp(
                                response,
                                assinatura,
                                call.request().url().toString()
                            );
                        }
                    } else {
                        anexarAssinaturaError(context);
                        Alerta.reportFalhaApp(
                            response,
                            assinatura,
                            call.request().url().toString()
                        );
                    }
                }

                // On a network failure the report gets the stack trace text in place of a
                // Response, and it is sent before the screen is restored.
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    Alerta.reportFalhaApp(
                        Log.getStackTraceString(t),
                        assinatura,
                        call.request().url().toString()
                    );
                    t.printStackTrace();
                    anexarAssinaturaError(context);
                }
            });
        }, 1000);
    }

    /**
     * Marks the signature step as done and saves it. Then, on the UI thread, it swaps the
     * signature dialog for the closing dialog and sends the close request with the activity's
     * closing data.
     */
    private static void anexarAssinaturaSuccess(Context context, Login login) {
        Runnable runnable = () -> {
            // Stays null when the Context is none of the seven activities.
            // fecharAtendimentoRequest still runs in that case, with null closing data.
            DadosFechamento dadosFechamento = null;
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstFibraActivity) context).getAlertaFechamento().show();

                // Each branch reads the closing data from its own activity; this object is what
                // the close request will send.
                dadosFechamento = ((FechInstFibraActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstRadioActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstRadioActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstTelefoneActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstTelefoneActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstInterligActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstInterligActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstLocaActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstLocaActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstPontoUltraActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstPontoUltraActivity) context).getDadosFechamento();
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechInstOutrosActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechInstOutrosActivity) context).getDadosFechamento();
            }
            // This alert is shown for any Activity, through its R.id.drawer view, even when no
            // branch above matched. The cast throws if the Context is not an Activity.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            // The close request is sent only after the closing dialog is shown. That dialog stays
            // up until fechamentoAtendimentoSuccess or fechamentoAtendimentoError dismisses it.
            fecharAtendimentoRequest(context, login, dadosFechamento);
        };

        // The step flag is set and saved before the runnable runs, so the saved steps mark the
        // signature as sent before the close request has even started.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getEtapas().setAssinatura(true);
            ((FechInstFibraActivity) context).saveEtapas();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getEtapas().setAssinatura(true);
            ((FechInstRadioActivity) context).saveEtapas();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getEtapas().setAssinatura(true);
            ((FechInstTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getEtapas().setAssinatura(true);
            ((FechInstInterligActivity) context).saveEtapas();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getEtapas().setAssinatura(true);
            ((FechInstLocaActivity) context).saveEtapas();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).getEtapas().setAssinatura(true);
            ((FechInstPontoUltraActivity) context).saveEtapas();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).getEtapas().setAssinatura(true);
            ((FechInstOutrosActivity) context).saveEtapas();
        }

        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Undoes the signature step. The step flag is set back to false and saved, the signature
     * dialog is closed, and the finish button is shown again so the user can start over.
     */
    private static void anexarAssinaturaError(Context context) {
        // Touches views and dialogs, so it is passed to runOnUiThread, which runs it at once when
        // already on the UI thread and posts it otherwise.
        Runnable runnable = () -> {
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstFibraActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstFibraActivity) context).getEtapas().setAssinatura(false);
                ((FechInstFibraActivity) context).saveEtapas();
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstRadioActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstRadioActivity) context).getEtapas().setAssinatura(false);
                ((FechInstRadioActivity) context).saveEtapas();
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstTelefoneActivity) context).getEtapas().setAssinatura(false);
                ((FechInstTelefoneActivity) context).saveEtapas();
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstInterligActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstInterligActivity) context).getEtapas().setAssinatura(false);
                ((FechInstInterligActivity) context).saveEtapas();
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstLocaActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstLocaActivity) context).getEtapas().setAssinatura(false);
                ((FechInstLocaActivity) context).saveEtapas();
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstPontoUltraActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstPontoUltraActivity) context).getEtapas().setAssinatura(false);
                ((FechInstPontoUltraActivity) context).saveEtapas();
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechInstOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechInstOutrosActivity) context).getEtapas().setAssinatura(false);
                ((FechInstOutrosActivity) context).saveEtapas();
            }
            // As on the success path, the message goes through the R.id.drawer view of whatever
            // Activity was passed.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Sends the closing data together with the login's user name and password. The reply's
     * isFechado flag, not the HTTP status alone, decides whether the order counts as closed.
     */
    public static void fecharAtendimentoRequest(Context context, Login login, DadosFechamento dadosFechamento) {
        // This object also goes into every failure report below, so the report shows exactly what
        // was sent.
        FecharAtendimento fecharAtendimento = new FecharAtendimento(login.getUsuario(), login.getSenha(), dadosFechamento);

        Call<ApiResponse> retornoCall = AtendimentoControllerApi.fecharAtendimento(fecharAtendimento);
        if (retornoCall == null)
            return;

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        // A 2xx reply with isFechado false is still a failure. The detail text is
                        // built from up to two server fields: getAutorizaONU "A" and getMotivo "B"
                        // give "A\nB". With only one of them set, the text is that one; with
                        // neither, it stays null.
                        if (apiResponse.isFechado())
                            fechamentoAtendimentoSuccess(context);
                        else {
                            String motivo = null;
                            String titulo = "Erro ao fechar atendimento.";

                            if (apiResponse.getAutorizaONU() != null)
                                motivo = apiResponse.getAutorizaONU();

                            if (apiResponse.getMotivo() != null)
                                if (motivo != null)
                                    motivo = String.format(
                                        "%s\n%s",
                                        motivo,
                                        apiResponse.getMotivo()
                                    );
                                else motivo = apiResponse.getMotivo();

                            // The default heading is replaced by the server's error text when
                            // there is one. For example, an error "X" gives the title "X", shown
                            // with the detail text built above.
                            if (apiResponse.getError() != null)
                                titulo = apiResponse.getError();

                            // On the response paths the screen is restored first and the failure
                            // report is sent after.
                            fechamentoAtendimentoError(context, titulo, motivo);
                            Alerta.reportFalhaApp(
                                response,
                                fecharAtendimento,
                                call.request().url().toString()
                            );
                        }
                    } else {
                        // An empty body and a non-2xx status get fixed messages that tell an
                        // unreadable reply apart from a failed call.
                        fechamentoAtendimentoError(
                            context,
                            "Erro ao fechar atendimento.",
                            "Não foi possivel validar a resposta do servidor."
                        );
                        Alerta.reportFalhaApp(
                            response,
                            fecharAtendimento,
                            call.request().url().toString()
                        );
                    }
                } else {
                    fechamentoAtendimentoError(
                        context,
                        "Erro ao fechar atendimento.",
                        "Houve erro ao tentar realizar chamada ao Servidor."
                    );
                    Alerta.reportFalhaApp(
                        response,
                        fecharAtendimento,
                        call.request().url().toString()
                    );
                }
            }

            // Here the report is sent before the screen is restored. The detail shown is the
            // exception's own message, which can be null.
            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                Alerta.reportFalhaApp(
                    Log.getStackTraceString(t),
                    fecharAtendimento,
                    call.request().url().toString()
                );
                t.printStackTrace();
                fechamentoAtendimentoError(
                    context,
                    "Erro ao fechar atendimento.",
                    t.getMessage()
                );
            }
        });
    }

    /**
     * Marks the order as closed. All cards but the last are hidden through the screen's own
     * ativaDesativaCard, then the order is flagged closed and the signed-order step is saved.
     * Finally the finish time is stamped with Datas.getDateTimeInMillis and the closing dialog is
     * dismissed.
     */
    private static void fechamentoAtendimentoSuccess(Context context) {
        if (context instanceof FechInstFibraActivity) {
            // FechInstFibraUtils and FechInstRadioUtils take eleven visibility values, while the
            // other screens' helpers take ten. In every branch all values but the last are GONE,
            // so only the final card is left visible.
            FechInstFibraUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstFibraActivity) context).getAtendimento().setFechado(true);
            ((FechInstFibraActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstFibraActivity) context).saveEtapas();

            ((FechInstFibraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstFibraActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstRadioActivity) {
            // Same eleven-value pattern as the branch above.
            FechInstRadioUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstRadioActivity) context).getAtendimento().setFechado(true);
            ((FechInstRadioActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstRadioActivity) context).saveEtapas();

            ((FechInstRadioActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstRadioActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstTelefoneActivity) {
            // From here on the screens pass ten visibility values, still with only the last one
            // visible.
            FechInstTelefoneUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstTelefoneActivity) context).getAtendimento().setFechado(true);
            ((FechInstTelefoneActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstTelefoneActivity) context).saveEtapas();

            ((FechInstTelefoneActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstTelefoneActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstInterligActivity) {
            FechInstInterligUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstInterligActivity) context).getAtendimento().setFechado(true);
            ((FechInstInterligActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstInterligActivity) context).saveEtapas();

            ((FechInstInterligActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstInterligActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstLocaActivity) {
            FechInstLocaUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstLocaActivity) context).getAtendimento().setFechado(true);
            ((FechInstLocaActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstLocaActivity) context).saveEtapas();

            ((FechInstLocaActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstLocaActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstPontoUltraActivity) context).getAtendimento().setFechado(true);
            ((FechInstPontoUltraActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstPontoUltraActivity) context).saveEtapas();

            ((FechInstPontoUltraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstPontoUltraActivity) context).getAlertaFechamento().dismiss();
        } else if (context instanceof FechInstOutrosActivity) {
            FechInstOutrosUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE
            );
            ((FechInstOutrosActivity) context).getAtendimento().setFechado(true);
            ((FechInstOutrosActivity) context).getEtapas().setOsAssinada(true);
            ((FechInstOutrosActivity) context).saveEtapas();

            ((FechInstOutrosActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());

            ((FechInstOutrosActivity) context).getAlertaFechamento().dismiss();
        }

        // Shown for any Activity passed, whether or not a branch above matched.
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    /**
     * Dismisses the closing dialog and lets the matching activity react through
     * erroFecharAtendimento. It then shows an error dialog through Functions.exibiErroAtendimento,
     * with a fixed heading plus the given title and detail text.
     */
    private static void fechamentoAtendimentoError(Context context, String erro, String motivo) {
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getAlertaFechamento().dismiss();
            ((FechInstFibraActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getAlertaFechamento().dismiss();
            ((FechInstRadioActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getAlertaFechamento().dismiss();
            ((FechInstTelefoneActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getAlertaFechamento().dismiss();
            ((FechInstInterligActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getAlertaFechamento().dismiss();
            ((FechInstLocaActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).getAlertaFechamento().dismiss();
            ((FechInstPontoUltraActivity) context).erroFecharAtendimento();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).getAlertaFechamento().dismiss();
            ((FechInstOutrosActivity) context).erroFecharAtendimento();
        }
        // This cast throws for a Context that is not an AppCompatActivity, even though the
        // branches above accept any Context.
        Functions.exibiErroAtendimento(((AppCompatActivity) context), "Erro ao fechar atendimento", erro, motivo);
    }

    /**
     * Refreshes the material list. A usable reply is written through FunctionsDB.atualizaMaterial,
     * and the updating dialog is closed whatever the outcome.
     */
    public static void obtemMateriais(Context context, Login login) {
        // This request takes no login; login is used only when the result is stored.
        Call<MateriaisTecnico> call = EstoqueControllerApi.getMateriais();
        if (call == null)
            return;

        call.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body that carries an error text is not stored, so the saved materials
                        // stay as they were; the dialog is still closed below.
                        if (response.body().getError() == null) {
                            MateriaisTecnico materiaisTecnico = response.body();
                            // The body is stored as received and, unlike with the equipment
                            // requests, is not passed on to the screen.
                            FunctionsDB.atualizaMateriais(login, materiaisTecnico);
                        }
                    }
                }
                // Runs on every response, good or bad, so the updating dialog never stays open
                // after a reply arrives.
                atualizaMaterial(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                // A network failure logs and closes the dialog as well.
                t.printStackTrace();
                atualizaMaterial(context);
            }
        });
    }

    /**
     * Closes the material-updating dialog of the matching closing screen. It reloads nothing
     * itself, and other Context types are ignored.
     */
    private static void atualizaMaterial(Context context) {
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).getAlertaAtualizandoMaterial().dismiss();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).getAlertaAtualizandoMaterial().dismiss();
        }
    }

    /**
     * Refreshes the equipment list. A usable reply is stored locally and handed to the screen's
     * equipment autocomplete; otherwise null is handed on.
     */
    public static void obtemEquipamentos(Context context, Login login) {
        Call<PatrimonioTecnico> call = EstoqueControllerApi.getEquipamentos();
        if (call == null)
            return;

        call.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                // Stays null when the call fails, returns a non-2xx status, has no body or carries
                // an error text. The activity's carregaAutoCompleteEquipamentos therefore has to
                // accept null.
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getError() == null) {
                            patrimonioTecnico = response.body();
                            // Stored before the screen is updated, so the database and the
                            // autocomplete get the same PatrimonioTecnico.
                            FunctionsDB.atualizaEquipamentos(login, response.body());
                        }
                    }
                }
                atualizaEquipamentos(context, patrimonioTecnico);
            }

            @Override
            public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                atualizaEquipamentos(context, null);
            }
        });
    }

    /**
     * Fetches, for the given idFilial and idTecnologiaSAP, one reply that holds both equipment and
     * materials. It stores both lists locally and updates both parts of the screen.
     */
    public static void obtemDeposito(Context context, Login login, Long idFilial, Long idTecnologiaSAP) {
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login, idFilial, idTecnologiaSAP);
        Call<ApiResponse> call = EstoqueControllerApi.getDepositoTecnico(apiRequestIntegracaoSap);
        if (call == null)
            return;

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getError() == null) {
                            ApiResponse deposito = response.body();
                            // Equipment and materials are both written from this single reply.
                            FunctionsDB.atualizaEquipamentos(login, deposito.getEquipamentos());
                            FunctionsDB.atualizaMateriais(login, deposito.getMaterials());
                            // The equipment list is wrapped in a new PatrimonioTecnico, so it
                            // takes the same carregaAutoCompleteEquipamentos path used by
                            // obtemEquipamentos.
                            patrimonioTecnico = new PatrimonioTecnico(deposito.getEquipamentos());
                        }
                    }
                }
                // On every response path both the equipment autocomplete and the material dialog
                // are updated, with null equipment when the reply was not usable.
                atualizaEquipamentos(context, patrimonioTecnico);
                atualizaMaterial(context);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // A network failure hands null to the equipment autocomplete.
                t.printStackTrace();
                atualizaEquipamentos(context, null);
            }
        });
    }

    /**
     * Passes the equipment data, which may be null, to the matching activity's
     * carregaAutoCompleteEquipamentos; other Context types are ignored.
     */
    private static void atualizaEquipamentos(Context context, PatrimonioTecnico patrimonioTecnico) {
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
    }
}
