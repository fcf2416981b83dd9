/*
 * Issues the asynchronous Retrofit calls behind the closing screens and routes each result back
 * into whichever of four activities the Context is: fibra, radio, telefone or outros. Each helper
 * picks the activity through an instanceof chain, so all state lives in that activity, such as its
 * dialogs, its views, its step flags and its closing data, and the class keeps none of its own.
 * Signing and closing run as a chain. anexarAssinaturaRequest waits one second and uploads the
 * signature. On success it marks and saves the signature step, shows the closing dialog and then
 * calls fecharAtendimentoRequest with the activity's DadosFechamento. A confirmed close marks the
 * record closed and shows the final card. Stock lookups write their results to the local database
 * before they refresh the activity's autocomplete or dismiss its loading dialog.
 */
package br.net.rallazo.Controller.Fechamento.TransferenciaEndereco;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.EstoqueControllerApi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioUtils;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneUtils;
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
 * Holds only static methods and has no fields, so callers must pass in the Context and Login on
 * every call.
 */
public class FechTransfEndController {

    //Funcao para obter os tipos de imagens
    public static void obtemTiposImagens(final Context context, final Login login) {

        // A null Call means no request was built, so the method returns without populating
        // anything and the activity keeps whatever image types it already had.
        Call<List<String>> retornoCall = AtendimentoControllerApi.tipoImagens(login);
        if (retornoCall == null) {
            return;
        }
        retornoCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                // A non-2xx status, a null body and an empty list are all handled the same way:
                // the activity gets the built-in default types from
                // Functions.getTiposImagensPadroes() rather than nothing.
                if (!response.isSuccessful()) {
                    populaTiposImagens(context, Functions.getTiposImagensPadroes());
                    return;
                }

                if (response.body() == null) {
                    populaTiposImagens(context, Functions.getTiposImagensPadroes());
                    return;
                }

                List<String> tipos = response.body();
                // An empty list counts as a failure. For example, a 200 response with [] still
                // populates the defaults, so the activity never receives an empty type list from
                // this call.
                if (tipos.size() > 0) {
                    populaTiposImagens(context, tipos);
                } else {
                    populaTiposImagens(context, Functions.getTiposImagensPadroes());
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                // A transport failure, such as no network or a timeout, also falls back to the
                // defaults, so once the call is enqueued every path ends in exactly one
                // populaTiposImagens call.
                t.printStackTrace();
                populaTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Hands the list to the matching activity's setTiposImagens. A Context that is none of the
     * four activities is ignored, and the list is dropped.
     */
    private static void populaTiposImagens(final Context context, final List<String> tipos) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).setTiposImagens(tipos);
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).setTiposImagens(tipos);
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).setTiposImagens(tipos);
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).setTiposImagens(tipos);
        }

    }

    ///Verifica Conexao
    public static void verificaConexao(final Context context, final Login login, final Atendimento atendimento) {

        // The atendimento is dereferenced here for its contract code, so it must not be null. If
        // no Call is built, neither the success handler nor the error handler runs, and the
        // activity's connection dialog stays as it is.
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.verificarConexao(login, atendimento.getCodContrato());
        if (retornoCall == null) {
            return;
        }
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                // An HTTP error, a null body and a transport failure all show the same localized
                // "could not verify connection" message through verificaConexaoError.
                if (!response.isSuccessful()) {
                    verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                    return;
                }

                if (response.body() == null) {
                    verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                    return;
                }

                final ApiResponse apiResponse = response.body();

                // The connection only counts as verified when success is set and error is absent.
                // If the server sends both, the error branch wins and the server's error text is
                // shown.
                if (apiResponse.getSuccess() == null || apiResponse.getError() != null) {
                    verificaConexaoError(context, apiResponse.getError());
                } else {
                    verificaConexaoSuccess(context, apiResponse.getSuccess());
                }

            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));

            }
        });
    }

    /**
     * Only the fibra and radio activities react. For telefone and outros contexts this does
     * nothing, and the connection dialog is not dismissed. The success text goes into the same
     * text view that the error path writes to, and the label is cleared.
     */
    private static void verificaConexaoSuccess(final Context context, final String message) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechTransfEndFibraActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechTransfEndFibraActivity) context).getVoltarVerificaConexao().setVisibility(View.GONE);
            ((FechTransfEndFibraActivity) context).getErrorVerificaConexao().setText(message);
            ((FechTransfEndFibraActivity) context).getErrorConexaoLabel().setText("");
            ((FechTransfEndFibraActivity) context).getAlertaConectado().dismiss();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechTransfEndRadioActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechTransfEndRadioActivity) context).getVoltarVerificaConexao().setVisibility(View.GONE);
            ((FechTransfEndRadioActivity) context).getErrorVerificaConexao().setText(message);
            ((FechTransfEndRadioActivity) context).getErrorConexaoLabel().setText("");
            ((FechTransfEndRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * Hides the test layout and shows the retry and back controls so the technician can try again.
     * It then resets the cards, shows the message on the drawer and dismisses the connection
     * dialog. As with success, only fibra and radio contexts are handled.
     */
    private static void verificaConexaoError(final Context context, final String message) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechTransfEndFibraActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            ((FechTransfEndFibraActivity) context).getVoltarVerificaConexao().setVisibility(View.VISIBLE);
            // There are thirteen visibility flags in card order, and only the second is VISIBLE,
            // so every other card of the activity is hidden after a failed check.
            FechTransfEndFibraUtils.ativaDesativaCard(
                    View.GONE,
                    View.VISIBLE,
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
                    View.GONE
            );
            // Functions.alertInfor shows the message anchored to the activity's drawer view, and
            // the same text is also kept in the error view on the screen.
            Functions.alertInfor(((FechTransfEndFibraActivity) context).getDrawer(), message);
            ((FechTransfEndFibraActivity) context).getErrorVerificaConexao().setText(message);
            ((FechTransfEndFibraActivity) context).getAlertaConectado().dismiss();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechTransfEndRadioActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            ((FechTransfEndRadioActivity) context).getVoltarVerificaConexao().setVisibility(View.VISIBLE);
            FechTransfEndRadioUtils.ativaDesativaCard(
                    View.GONE,
                    View.VISIBLE,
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
                    View.GONE
            );
            Functions.alertInfor(((FechTransfEndRadioActivity) context).getDrawer(), message);
            ((FechTransfEndRadioActivity) context).getErrorVerificaConexao().setText(message);
            ((FechTransfEndRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    //Funcao para anexar imagens
    public static void anexarImagensRequest(Context context, final Login login, final Atendimento atendimento, final List<FotoFechamento> fotos) {
        // Builds an UploadImage from the context, credentials, atendimento and photo list and
        // starts it with execute(). This method does not follow the upload's outcome.
        UploadImage uploadImage = new UploadImage(context, login, atendimento, fotos);
        uploadImage.execute();
    }

    ///Anexa Assinatura
    public static void anexarAssinaturaRequest(final Context context, final Login login, final Atendimento atendimento, final File file) {
        // new Handler() with no Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, usually the main thread. The whole upload starts 1000
        // ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {

            // The payload is built inside the delayed runnable. The file is read and
            // Base64-encoded only when the runnable runs, so it must still exist at that point,
            // one second after the call.
            Assinatura assinatura = new Assinatura(login, atendimento.getCodAtendimento());
            ModelImagem modelImagem = new ModelImagem(ImageTools.getBase64FromPath(file), file.getName());
            assinatura.setImagens(modelImagem);

            Call<ApiResponse> retornoCall = AtendimentoControllerApi.anexarAssinatura(assinatura);
            // If no Call is built, the runnable just ends. Neither anexarAssinaturaSuccess nor
            // anexarAssinaturaError runs, so the signature dialog stays open.
            if (retornoCall == null) {
                return;
            }
            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                    // Each failure branch first reverts the UI through anexarAssinaturaError and
                    // then reports the response, the signature payload and the request URL through
                    // Alerta.reportFalhaApp.
                    if (!response.isSuccessful()) {
                        anexarAssinaturaError(context);
                        Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                        return;
                    }

                    if (response.body() == null) {
                        anexarAssinaturaError(context);
                        Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                        return;
                    }

                    final ApiResponse apiResponse = response.body();

                    // This uses the same success rule as the connection check: a non-null success
                    // and a null error. Anything else is treated as a failed signature upload.
                    if (apiResponse.getSuccess() == null || apiResponse.getError() != null) {
                        anexarAssinaturaError(context);
                        Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                    } else {
                        // Only this branch continues the chain. anexarAssinaturaSuccess goes on to
                        // send the closing request.
                        anexarAssinaturaSuccess(context, login);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // Transport failures report the full stack trace text instead of the response,
                    // together with the same payload and URL.
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), assinatura, call.request().url().toString());
                    t.printStackTrace();
                    anexarAssinaturaError(context);
                }
            });
        }, 1000);
    }

    /**
     * Marks and saves the signature step first, on the calling thread. It then posts a runnable to
     * the UI thread that dismisses the signature dialog, shows the closing dialog, reads the
     * activity's DadosFechamento and calls fecharAtendimentoRequest. The context must be an
     * Activity because of the final cast.
     */
    private static void anexarAssinaturaSuccess(final Context context, final Login login) {
        Runnable runnable = () -> {
            //Recuperando Dados DadoFechamento
            DadosFechamento dadosFechamento = new DadosFechamento();
            if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndFibraActivity) context).getAlertaFechamento().show();
                // The closing data is read inside the UI runnable, after the step flag was saved,
                // so the close request sends the activity's data as it stands when the runnable
                // runs.
                dadosFechamento = ((FechTransfEndFibraActivity) context).getDadosFechamento();
            } else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndRadioActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechTransfEndRadioActivity) context).getDadosFechamento();
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndTelefoneActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechTransfEndTelefoneActivity) context).getDadosFechamento();
            } else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndOutrosActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechTransfEndOutrosActivity) context).getDadosFechamento();
            } else {
                // For any other Activity there is no closing dialog to manage. A success message
                // is shown on its R.id.drawer view, and the chain still goes on to
                // fecharAtendimentoRequest with the default data.
                View view;
                //Recuperando view dependendo do contexto
                view = ((Activity) context).findViewById(R.id.drawer);
                //Mostrando mensagem de sucesso
                Functions.alertInfor(view, "Envio realizado com sucesso.");
            }
            //Chamando fecharAtendimentoRequest
            fecharAtendimentoRequest(context, login, dadosFechamento);
        };

        // Atualiza Estagio Fechamento
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).getEtapas().setAssinatura(true);
            ((FechTransfEndFibraActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).getEtapas().setAssinatura(true);
            ((FechTransfEndRadioActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).getEtapas().setAssinatura(true);
            ((FechTransfEndTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).getEtapas().setAssinatura(true);
            ((FechTransfEndOutrosActivity) context).saveEtapas();
        }
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Undoes the signature step by setting it to false and saving it, so a restored screen does
     * not treat the signature as sent. It shows the finalize button again so the user can retry
     * and dismisses the signature dialog, all on the UI thread.
     */
    private static void anexarAssinaturaError(final Context context) {
        Runnable runnable = () -> {
            //Atualiza Estagio Fechamento
            if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechTransfEndFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndFibraActivity) context).getEtapas().setAssinatura(false);
                ((FechTransfEndFibraActivity) context).saveEtapas();
            } else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechTransfEndRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndRadioActivity) context).getEtapas().setAssinatura(false);
                ((FechTransfEndRadioActivity) context).saveEtapas();
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechTransfEndTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndTelefoneActivity) context).getEtapas().setAssinatura(false);
                ((FechTransfEndTelefoneActivity) context).saveEtapas();
            } else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechTransfEndOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechTransfEndOutrosActivity) context).getEtapas().setAssinatura(false);
                ((FechTransfEndOutrosActivity) context).saveEtapas();
            }
            // This runs for every Activity, not only the four known ones, so the Activity must
            // contain a view with id R.id.drawer.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");

        };
        ((Activity) context).runOnUiThread(runnable);
    }

    ////Funcao para fechar atendimento
    public static void fecharAtendimentoRequest(final Context context, final Login login, final DadosFechamento dadosFechamento) {

        // The request carries the login's user and password together with the closing data. It is
        // final so that both callbacks can attach it to their failure reports.
        final FecharAtendimento fecharAtendimento = new FecharAtendimento(login.getUsuario(), login.getSenha(), dadosFechamento);
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.fecharAtendimento(fecharAtendimento);
        if (retornoCall == null) {
            return;
        }
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                // For HTTP errors and null bodies the dialog heading stays the generic one, and a
                // fixed explanation is used as the details.
                if (!response.isSuccessful()) {
                    fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", "Houve erro ao tentar realizar chamada ao Servidor.");
                    Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                    return;
                }

                if (response.body() == null) {
                    fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", "Não foi possivel validar a resposta do servidor.");
                    Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                    return;
                }

                final ApiResponse apiResponse = response.body();

                // Whether the record is closed depends only on isFechado(), not on the success and
                // error fields used by the other calls. A body with a success text but fechado
                // false is still a failure.
                if (!apiResponse.isFechado()) {
                    String erroMensagem = "Erro ao fechar atendimento.";
                    String erroDetalhes = null;

                    // Builds the detail text from autorizaONU and motivo, in that order. For
                    // example, "A" and "B" give "A\nB", only a motivo of "B" gives "B", and
                    // neither gives null.
                    if (apiResponse.getAutorizaONU() != null) {
                        erroDetalhes = apiResponse.getAutorizaONU();
                    }
                    if (apiResponse.getMotivo() != null) {
                        if (erroDetalhes != null) {
                            erroDetalhes = String.format("%s\n%s", erroDetalhes, apiResponse.getMotivo());
                        } else {
                            erroDetalhes = apiResponse.getMotivo();
                        }
                    }
                    // A server error text replaces the default heading "Erro ao fechar
                    // atendimento.", but the details built above are kept.
                    if (apiResponse.getError() != null) {
                        erroMensagem = apiResponse.getError();
                    }
                    fechamentoAtendimentoError(context, erroMensagem, erroDetalhes);
                    Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                } else {
                    fechamentoAtendimentoSuccess(context);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // On a transport failure the details come from t.getMessage(), which can be null
                // for some exceptions.
                Alerta.reportFalhaApp(Log.getStackTraceString(t), fecharAtendimento, call.request().url().toString());
                t.printStackTrace();
                fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", t.getMessage());
            }
        });
    }

    /**
     * Shows only the last card and hides the rest. It then marks the atendimento closed, stamps
     * the finish time in milliseconds, saves the step flag for the signed order and dismisses the
     * closing dialog.
     */
    private static void fechamentoAtendimentoSuccess(final Context context) {
        if (context instanceof FechTransfEndFibraActivity) {
            // Fibra and radio take thirteen visibility flags, and only the thirteenth is VISIBLE.
            FechTransfEndFibraUtils.ativaDesativaCard(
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
                    View.GONE,
                    View.GONE,
                    View.VISIBLE);
            ((FechTransfEndFibraActivity) context).getAtendimento().setFechado(true);
            ((FechTransfEndFibraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechTransfEndFibraActivity) context).getEtapas().setOsAssinada(true);
            ((FechTransfEndFibraActivity) context).saveEtapas();
            ((FechTransfEndFibraActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioUtils.ativaDesativaCard(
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
                    View.GONE,
                    View.GONE,
                    View.VISIBLE);
            ((FechTransfEndRadioActivity) context).getAtendimento().setFechado(true);
            ((FechTransfEndRadioActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechTransfEndRadioActivity) context).getEtapas().setOsAssinada(true);
            ((FechTransfEndRadioActivity) context).saveEtapas();
            ((FechTransfEndRadioActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechTransfEndTelefoneActivity) {
            // Telefone and outros take twelve flags, one fewer than fibra and radio. Here too only
            // the last card is shown.
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE,
                    View.VISIBLE);
            ((FechTransfEndTelefoneActivity) context).getAtendimento().setFechado(true);
            ((FechTransfEndTelefoneActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechTransfEndTelefoneActivity) context).getEtapas().setOsAssinada(true);
            ((FechTransfEndTelefoneActivity) context).saveEtapas();
            ((FechTransfEndTelefoneActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosUtils.ativaDesativaCard(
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
                    View.GONE,
                    View.VISIBLE);
            ((FechTransfEndOutrosActivity) context).getAtendimento().setFechado(true);
            ((FechTransfEndOutrosActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechTransfEndOutrosActivity) context).getEtapas().setOsAssinada(true);
            ((FechTransfEndOutrosActivity) context).saveEtapas();
            ((FechTransfEndOutrosActivity) context).getAlertaFechamento().dismiss();
        }
        // This runs for every Activity after the type-specific block, so the context must be an
        // Activity that has R.id.drawer.
        View view;
        //Recuperando view dependendo do contexto
        view = ((Activity) context).findViewById(R.id.drawer);
        //Mostrando mensagem de sucesso
        Functions.alertInfor(view, "Atendimento Finalizado.");
    }

    /**
     * Dismisses the closing dialog, lets the activity run its own erroFechamento handling and then
     * shows an error dialog with a fixed title, the heading and the optional details. The final
     * cast requires an AppCompatActivity.
     */
    private static void fechamentoAtendimentoError(final Context context, final String erro, final String detalhes) {
        if (context instanceof FechTransfEndFibraActivity) {
            //Dismiss
            ((FechTransfEndFibraActivity) context).getAlertaFechamento().dismiss();
            //Show Error
            ((FechTransfEndFibraActivity) context).erroFechamento();
        } else if (context instanceof FechTransfEndRadioActivity) {
            //Dismiss
            ((FechTransfEndRadioActivity) context).getAlertaFechamento().dismiss();
            //Show Error
            ((FechTransfEndRadioActivity) context).erroFechamento();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            //Dismiss
            ((FechTransfEndTelefoneActivity) context).getAlertaFechamento().dismiss();
            //Show Error
            ((FechTransfEndTelefoneActivity) context).erroFechamento();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            //Dismiss
            ((FechTransfEndOutrosActivity) context).getAlertaFechamento().dismiss();
            //Show Error
            ((FechTransfEndOutrosActivity) context).erroFechamento();
        }
        //Mostrando AlertDialog
        Functions.exibiErroAtendimento(((AppCompatActivity) context), "Erro ao fechar atendimento", erro, detalhes);
    }


    ///Materiais
    public static void obtemMateriais(final Context context, final Login login) {
        // The login is used only for the database write. If no Call is built, the loading dialog
        // is not dismissed by this method.
        Call<MateriaisTecnico> call = EstoqueControllerApi.getMateriais();
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<MateriaisTecnico>() {
            @Override
            public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {

                // Materials are stored only when the status is 2xx, the body is non-null and the
                // body has no error. Otherwise the database keeps its previous materials.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    final MateriaisTecnico materiaisTecnico = response.body();
                    //Atualizando materiais
                    FunctionsDB.atualizaMateriais(login, materiaisTecnico);
                }
                // This runs whether or not anything was saved, so the loading dialog closes after
                // every response.
                atualizaMaterial(context);
            }

            @Override
            public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                t.printStackTrace();
                atualizaMaterial(context);
            }
        });
    }

    /**
     * Only dismisses the matching activity's "obtaining material" dialog. It does not read the
     * fetched data; the screen uses what is in the database.
     */
    private static void atualizaMaterial(final Context context) {
        if (context instanceof FechTransfEndFibraActivity) {
            //Fechando AlertDialog
            ((FechTransfEndFibraActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechTransfEndRadioActivity) {
            //Fechando AlertDialog
            ((FechTransfEndRadioActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            //Fechando AlertDialog
            ((FechTransfEndTelefoneActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            //Fechando AlertDialog
            ((FechTransfEndOutrosActivity) context).getAlertaObtendoMaterial().dismiss();
        }
    }

    ///Equipamentos
    public static void obtemEquipamentos(final Context context, final Login login) {
        // Uses the same success rule as the materials call. The equipment is saved to the database
        // and passed to the activity, and on any failure the activity receives null.
        Call<PatrimonioTecnico> call = EstoqueControllerApi.getEquipamentos();
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<PatrimonioTecnico>() {
            @Override
            public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                // This stays null unless the response passes the checks below, so the activity's
                // autocomplete loader must handle null.
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    patrimonioTecnico = response.body();
                    FunctionsDB.atualizaEquipamentos(login, patrimonioTecnico);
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

    ///Deposito Tecnico
    public static void obtemDeposito(final Context context, final Login login, final Long idFilial, final Long idTecnologiaSAP) {
        // Requests both equipment and materials in one call, scoped by the branch and technology
        // IDs passed in, which may be null as boxed Longs.
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login, idFilial, idTecnologiaSAP);
        Call<ApiResponse> call = EstoqueControllerApi.getDepositoTecnico(apiRequestIntegracaoSap);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                PatrimonioTecnico patrimonioTecnico = null;
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    //Salvando em banco dados do apiResponse
                    final ApiResponse apiResponse = response.body();
                    // Equipment and materials from the same response are written separately. The
                    // equipment list is then wrapped in a new PatrimonioTecnico so that it matches
                    // atualizaEquipamentos.
                    FunctionsDB.atualizaEquipamentos(login, apiResponse.getEquipamentos());
                    FunctionsDB.atualizaMateriais(login, apiResponse.getMaterials());

                    //Recuperando dados do apiResponse
                    patrimonioTecnico = new PatrimonioTecnico(apiResponse.getEquipamentos());
                }
                // After any response, the equipment autocomplete is refreshed, with null if the
                // checks failed, and the materials dialog is dismissed.
                atualizaEquipamentos(context, patrimonioTecnico);
                atualizaMaterial(context);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On a transport failure the activity's equipment autocomplete receives null.
                atualizaEquipamentos(context, null);
            }
        });
    }

    /**
     * Passes the equipment, possibly null, to the matching activity's
     * carregaAutoCompleteEquipamentos. Any other Context is ignored.
     */
    private static void atualizaEquipamentos(final Context context, final PatrimonioTecnico patrimonioTecnico) {
        if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
    }
}
