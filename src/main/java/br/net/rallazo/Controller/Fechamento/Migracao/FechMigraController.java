/*
 * Sends the closing steps of a migration service call to the server and reflects each result on
 * whichever of the four migration closing screens passed itself in as the context. Each public
 * method builds a Retrofit call through the API controllers and enqueues it. Its callbacks hand
 * the outcome to a private helper, which tests the context with instanceof against the four
 * activity classes and updates that screen's dialogs, views and saved step flags. The signature
 * and closing requests are chained: a stored signature leads straight into
 * fecharAtendimentoRequest with the screen's own closing data. The stock lookups persist their
 * results through FunctionsDB before refreshing the screen. The class keeps no state of its own;
 * everything lives in the passed activity.
 */
package br.net.rallazo.Controller.Fechamento.Migracao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.EstoqueControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioUtils;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneUtils;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Holds only static methods. Every request is asynchronous, so a caller must not expect any screen
 * change by the time a public method returns. Retrofit on Android delivers callbacks on the main
 * thread, which is why the helpers can touch views directly.
 */
public class FechMigraController {

    /**
     * Loads the image category names for the photo step. The screen always receives some list: an
     * empty list from the server, an empty body, an HTTP error or a network failure all fall back
     * to Functions.getTiposImagensPadroes().
     */
    public static void obtemTiposImagens(Context context,Login login) {
        Call<List<String>> retornoCall = AtendimentoControllerApi.tipoImagens(login);
        // A null call from the API controller means no request is made and no callback ever runs,
        // so the screen's types are left unchanged.
        if (retornoCall != null) {
            retornoCall.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            List<String> tipos = response.body();

                            // An empty server list is treated like a failure, so the screen never
                            // ends up with zero categories to choose from.
                            if(tipos.size() > 0) {
                                populaTiposImagens(context, tipos);
                            } else {
                                populaTiposImagens(context,Functions.getTiposImagensPadroes());
                            }
                        } else {
                            populaTiposImagens(context,Functions.getTiposImagensPadroes());
                        }
                    } else {
                        populaTiposImagens(context,Functions.getTiposImagensPadroes());
                    }
                }
                @Override
                public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    populaTiposImagens(context,Functions.getTiposImagensPadroes());
                }
            });
        }
    }

    /**
     * Delivers the list to the matching activity. A context that is none of the four classes is
     * silently ignored.
     */
    private static void populaTiposImagens(Context context,List<String> tipos) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).setTiposImagens(tipos);
        }
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).setTiposImagens(tipos);
        }
        if(context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).setTiposImagens(tipos);
        }
        if(context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).setTiposImagens(tipos);
        }
    }

    /**
     * Asks the server whether the customer's contract currently has a live connection, using only
     * the contract code from atendimento. Only the fiber and radio screens react to the answer;
     * the helpers do nothing for telephone or other screens.
     */
    public static void verificaConexao(Context context, Login login, Atendimento atendimento) {
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.verificarConexao(login, atendimento.getCodContrato());
        if (retornoCall != null) {
            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        ApiResponse apiResponse;
                        if (response.body() != null) {
                            apiResponse = response.body();
                            // Success needs both a non-null success text and a null error. A body
                            // carrying both fields is routed to the error helper.
                            if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                                verificaConexaoSuccess(context, apiResponse.getSuccess());
                            } else {
                                verificaConexaoError(context, apiResponse.getError());
                            }
                        } else {
                            // An empty body and an HTTP error show the same localized message, so
                            // the user cannot tell them apart on screen.
                            verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                        }
                    } else {
                        verificaConexaoError(context,context.getString(R.string.nao_foi_possivel_verificar_conexao));
                    }
                }
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    verificaConexaoError(context,context.getString(R.string.nao_foi_possivel_verificar_conexao));
                }
            });
        }
    }

    /**
     * Shows the connection test area, hides the retry control, puts the server's success text in
     * the status view and clears the error label. It then closes the "checking connection" dialog,
     * which the activity is expected to have opened before calling verificaConexao.
     */
    private static void verificaConexaoSuccess(Context context, String success) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechMigraFibraActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechMigraFibraActivity) context).getErrorVerificaConexao().setText(success);
            ((FechMigraFibraActivity) context).getErrorConexaoLabel().setText("");
            ((FechMigraFibraActivity) context).getAlertaConectado().dismiss();
        }

        // Same steps as the fiber branch, applied to the radio screen's views.
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechMigraRadioActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechMigraRadioActivity) context).getErrorVerificaConexao().setText(success);
            ((FechMigraRadioActivity) context).getErrorConexaoLabel().setText("");
            ((FechMigraRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * Reverses the success layout: it hides the test area and shows the retry control. It also
     * shows a snackbar-style message on the drawer view, copies the error into the status view and
     * closes the checking dialog.
     */
    private static void verificaConexaoError(Context context, String error) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechMigraFibraActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            // Of the thirteen cards, only the second is made visible and all the others are
            // hidden. The wizard is forced back to that step until the connection check passes.
            FechMigraFibraUtils.ativaDesativaCard(GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE);
            Functions.alertInfor(((FechMigraFibraActivity) context).getDrawer(),error);
            ((FechMigraFibraActivity) context).getErrorVerificaConexao().setText(error);
            ((FechMigraFibraActivity) context).getAlertaConectado().dismiss();
        }

        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechMigraRadioActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            // Same card layout for the radio screen, which also takes thirteen positions.
            FechMigraRadioUtils.ativaDesativaCard(GONE,VISIBLE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE);
            Functions.alertInfor(((FechMigraRadioActivity) context).getDrawer(),error);
            ((FechMigraRadioActivity) context).getErrorVerificaConexao().setText(error);
            ((FechMigraRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * Hands the photos to UploadImage, which runs its own upload task. This method neither waits
     * for the result nor touches the screen afterwards.
     */
    public static void anexarImagensRequest(Context context, Login login, Atendimento atendimento, List<FotoFechamento> fotoFechamentos) {
        UploadImage uploadImage = new UploadImage(context,login,atendimento,fotoFechamentos);
        uploadImage.execute();
    }

    /**
     * Uploads the signature image and, on success, goes on to close the service call. The Handler
     * has no Looper argument, so it binds to the calling thread's Looper. It must therefore be
     * called from a thread that has one, in practice the main thread.
     */
    public static void anexarAssinaturaRequest(Context context,Login login,Atendimento atendimento,File file) {
        Handler handler = new Handler();
        // The body runs after a 1000 ms delay. The file is read and Base64-encoded only then, on
        // the Handler's thread, so the file must still exist at that moment.
        handler.postDelayed(() -> {
            final Assinatura	assinatura;
            assinatura = new Assinatura(login, atendimento.getCodAtendimento());
            // The whole image is held in memory as a Base64 string alongside the file name. Large
            // signature files scale memory use accordingly.
            assinatura.setImagens(new ModelImagem(ImageTools.getBase64FromPath(file),file.getName()));
            Call<ApiResponse> retornoCall = AtendimentoControllerApi.anexarAssinatura(assinatura);
            if (retornoCall != null) {
                retornoCall.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                ApiResponse apiResponse = response.body();
                                // Every path except a body with success set and error null counts
                                // as a failure. The request object and URL are then passed to
                                // Alerta.reportFalhaApp so the failure can be reported.
                                if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                                    anexarAssinaturaSuccess(context,login);
                                } else {
                                    anexarAssinaturaError(context);
                                    Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                                }
                            } else {
                                anexarAssinaturaError(context);
                                Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                            }
                        } else {
                            anexarAssinaturaError(context);
                            Alerta.reportFalhaApp(response, assinatura, call.request().url().toString());
                        }
                    }
                    // For a network failure, the stack trace text is reported instead of the
                    // response, then the screen is reset for another attempt.
                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        Alerta.reportFalhaApp(Log.getStackTraceString(t), assinatura, call.request().url().toString());
                        t.printStackTrace();
                        anexarAssinaturaError(context);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Runs on a successful signature upload. The step flag is set and saved right away, outside
     * the Runnable. The Runnable then swaps the signature dialog for the closing dialog and starts
     * the closing request.
     */
    private static void anexarAssinaturaSuccess(Context context,Login login) {
        Runnable runnable = () -> {
            // Starts as an empty DadosFechamento. If the context matches none of the four screens,
            // this empty object is what fecharAtendimentoRequest sends.
            DadosFechamento dadosFechamento = new DadosFechamento();
            if(context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraFibraActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechMigraFibraActivity) context).getDadosFechamento();
            }
            if(context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraRadioActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechMigraRadioActivity) context).getDadosFechamento();
            }
            if(context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraTelefoneActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechMigraTelefoneActivity) context).getDadosFechamento();
            }
            if(context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraOutrosActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechMigraOutrosActivity) context).getDadosFechamento();
            }
            // Casts the context to Activity and looks up the drawer by id, so the context must be
            // an Activity whose layout contains R.id.drawer.
            Functions.alertInfor(((Activity)context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            // Chains the closing call. The signature dialog is already gone and the closing dialog
            // is showing, which fechamentoAtendimentoSuccess and fechamentoAtendimentoError later
            // dismiss.
            fecharAtendimentoRequest(context,login,dadosFechamento);
        };

        // Marks the signature step as done and persists it before any UI work. A screen reopened
        // later will then skip the signature even if the closing call fails.
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getEtapas().setAssinatura(true);
            ((FechMigraFibraActivity) context).saveEtapas();
        }
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getEtapas().setAssinatura(true);
            ((FechMigraRadioActivity) context).saveEtapas();
        }
        if(context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getEtapas().setAssinatura(true);
            ((FechMigraTelefoneActivity) context).saveEtapas();
        }
        if(context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getEtapas().setAssinatura(true);
            ((FechMigraOutrosActivity) context).saveEtapas();
        }

        ((Activity)context).runOnUiThread(runnable);
    }

    /**
     * Undoes a signature attempt on every screen type. It shows the finish control again so the
     * user can retry, closes the upload dialog, and clears and saves the signature step flag so
     * the step is not skipped on reopen.
     */
    private static void anexarAssinaturaError(Context context) {
        Runnable runnable = () -> {
            if(context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechMigraFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraFibraActivity) context).getEtapas().setAssinatura(false);
                ((FechMigraFibraActivity) context).saveEtapas();
            }
            if(context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechMigraRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraRadioActivity) context).getEtapas().setAssinatura(false);
                ((FechMigraRadioActivity) context).saveEtapas();
            }
            if(context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechMigraTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraTelefoneActivity) context).getEtapas().setAssinatura(false);
                ((FechMigraTelefoneActivity) context).saveEtapas();
            }
            if(context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechMigraOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechMigraOutrosActivity) context).getEtapas().setAssinatura(false);
                ((FechMigraOutrosActivity) context).saveEtapas();
            }
            // Shown for every failure kind, whether a server rejection, an empty body, an HTTP
            // error or a network error, without telling them apart.
            Functions.alertInfor(((Activity)context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };
        ((Activity)context).runOnUiThread(runnable);
    }

    /**
     * Sends the final closing request with the technician's user name and password plus the
     * closing data. The server's isFechado flag alone decides success; the success and error texts
     * are not consulted for that.
     */
    public static void fecharAtendimentoRequest(Context context,Login login,DadosFechamento dadosFechamento) {
        final FecharAtendimento fecharAtendimento = new FecharAtendimento(login.getUsuario(),login.getSenha(),dadosFechamento);
        Call<ApiResponse> retornoCall =	AtendimentoControllerApi.fecharAtendimento(fecharAtendimento);

        if(retornoCall != null) {
            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if(response.isSuccessful()) {
                        if(response.body() != null) {
                            ApiResponse apiResponse = response.body();
                            // When not closed, the message shown defaults to a generic text and
                            // the detail is assembled from two optional fields. For example,
                            // autorizaONU "A" and motivo "B" give the detail "A\nB"; only one of
                            // them gives just that one; neither gives null.
                            if (apiResponse.isFechado()) {
                                fechamentoAtendimentoSuccess(context);
                            } else {
                                String erro = "Erro ao fechar atendimento.";
                                String motivo = null;
                                if (apiResponse.getAutorizaONU() != null) {
                                    motivo = apiResponse.getAutorizaONU();
                                }
                                if (apiResponse.getMotivo() != null) {
                                    if (motivo != null)
                                        motivo = String.format("%s\n%s", motivo, apiResponse.getMotivo());
                                    else
                                        motivo = apiResponse.getMotivo();
                                }
                                // A server error text replaces the generic title. Otherwise the
                                // default "Erro ao fechar atendimento." is kept.
                                if (apiResponse.getError() != null) {
                                    erro = apiResponse.getError();
                                }
                                fechamentoAtendimentoError(context, erro, motivo);
                                // The screen is updated before the report, so the user sees the
                                // error even if reporting fails.
                                Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                            }
                        } else {
                            // Here the detail is a fixed text, because there is no body from which
                            // to take a motive.
                            fechamentoAtendimentoError(context, "Erro ao fechar atendimento.","Não foi possivel validar a resposta do servidor.");
                            Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                        }
                    } else {
                        fechamentoAtendimentoError(context, "Erro ao fechar atendimento.","Houve erro ao tentar realizar chamada ao Servidor.");
                        Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                    }
                }
                // The throwable's message becomes the detail and may be null for some exceptions.
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), fecharAtendimento, call.request().url().toString());
                    t.printStackTrace();
                    fechamentoAtendimentoError(context, "Erro ao fechar atendimento.",t.getMessage());
                }
            });
        }
    }

    /**
     * Finishes the service call on the screen. It shows only the last card, marks the call as
     * closed and the order as signed, saves the steps, stamps the finish time with the current
     * millis and closes the closing dialog.
     */
    private static void fechamentoAtendimentoSuccess(Context context) {
        if(context instanceof FechMigraFibraActivity) {
            // Fiber and radio screens have thirteen card positions, and the last one is made
            // visible here.
            FechMigraFibraUtils.ativaDesativaCard(GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,GONE,VISIBLE);
            ((FechMigraFibraActivity) context).getAtendimento().setFechado(true);
            ((FechMigraFibraActivity) context).getEtapas().setOsAssinada(true);
            ((FechMigraFibraActivity) context).saveEtapas();
            ((FechMigraFibraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechMigraFibraActivity) context).getAlertaFechamento().dismiss();
        }
        if(context instanceof FechMigraRadioActivity) {
            FechMigraRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechMigraRadioActivity) context).getAtendimento().setFechado(true);
            ((FechMigraRadioActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechMigraRadioActivity) context).getEtapas().setOsAssinada(true);
            ((FechMigraRadioActivity) context).saveEtapas();
            ((FechMigraRadioActivity) context).getAlertaFechamento().dismiss();
        }
        if(context instanceof FechMigraTelefoneActivity) {
            // Telephone and other screens have twelve positions, so VISIBLE in the twelfth slot is
            // again their last card.
            FechMigraTelefoneUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechMigraTelefoneActivity) context).getAtendimento().setFechado(true);
            ((FechMigraTelefoneActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechMigraTelefoneActivity) context).getEtapas().setOsAssinada(true);
            ((FechMigraTelefoneActivity) context).saveEtapas();
            ((FechMigraTelefoneActivity) context).getAlertaFechamento().dismiss();
        }
        if(context instanceof FechMigraOutrosActivity) {
            FechMigraOutrosUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechMigraOutrosActivity) context).getAtendimento().setFechado(true);
            ((FechMigraOutrosActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechMigraOutrosActivity) context).getEtapas().setOsAssinada(true);
            ((FechMigraOutrosActivity) context).saveEtapas();
            ((FechMigraOutrosActivity) context).getAlertaFechamento().dismiss();
        }

        // Runs after the branch for any context, so the context must be an Activity with an
        // R.id.drawer view even if no branch matched.
        Functions.alertInfor(((Activity)context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    /**
     * Closes the closing dialog, lets the activity run its own erroFechamento handling, and then
     * shows a titled error with the message and optional detail. The cast needs the context to be
     * an AppCompatActivity.
     */
    private static void fechamentoAtendimentoError(Context context, String erro, String motivo) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getAlertaFechamento().dismiss();
            ((FechMigraFibraActivity) context).erroFechamento();
        }
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getAlertaFechamento().dismiss();
            ((FechMigraRadioActivity) context).erroFechamento();
        }
        if(context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getAlertaFechamento().dismiss();
            ((FechMigraTelefoneActivity) context).erroFechamento();
        }
        if(context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getAlertaFechamento().dismiss();
            ((FechMigraOutrosActivity) context).erroFechamento();
        }

        Functions.exibiErroAtendimento((AppCompatActivity)context, "Erro ao fechar atendimento",erro, motivo);
    }

    /**
     * Fetches the technician's material stock. Local storage is updated only on a successful
     * response whose body has no error. The loading dialog is closed whatever the outcome, so the
     * screen is never left blocked by it.
     */
    public static void obtemMateriais(Context context, Login login) {
        Call<MateriaisTecnico> call = EstoqueControllerApi.getMateriais();
        if(call != null) {
            call.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                    // Short-circuit order matters: the body is checked for null before getError()
                    // is called on it.
                    if(response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                        final MateriaisTecnico materiaisTecnico = response.body();
                        FunctionsDB.atualizaMateriais(login,materiaisTecnico);
                    }
                    atualizaMaterial(context);
                }
                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    atualizaMaterial(context);
                }
            });
        }
    }

    private static void atualizaMaterial(Context context) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getAlertaObtendoMaterial().dismiss();
        }
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getAlertaObtendoMaterial().dismiss();
        }
        if(context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getAlertaObtendoMaterial().dismiss();
        }
        if(context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getAlertaObtendoMaterial().dismiss();
        }
    }

    /**
     * Fetches the technician's equipment. The autocomplete is always reloaded, receiving the
     * parsed list on success and null on any failure, so carregaAutoCompleteEquipamentos must
     * accept null.
     */
    public static void obtemEquipamentos(Context context, Login login) {
        Call<PatrimonioTecnico> call = EstoqueControllerApi.getEquipamentos();
        if(call != null) {
            call.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    // Stays null unless the response passes every check, which is what the screen
                    // receives on HTTP errors and error bodies.
                    PatrimonioTecnico patrimonioTecnico = null;
                    if(response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                        patrimonioTecnico = response.body();
                        FunctionsDB.atualizaEquipamentos(login,patrimonioTecnico);
                    }
                    atualizaEquipamentos(context,patrimonioTecnico);
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    atualizaEquipamentos(context,null);
                }
            });
        }
    }

    /**
     * Fetches both equipment and materials for the given branch and SAP technology ids in one
     * call. A good response stores both lists locally and refreshes both the equipment
     * autocomplete and the material dialog.
     */
    public static void obtemDeposito(Context context, Login login, Long idFilial, Long idTecnologiaSAP) {
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login,idFilial,idTecnologiaSAP);
        apiRequestIntegracaoSap.setIdFilial(idFilial);
        Call<ApiResponse> call = EstoqueControllerApi.getDepositoTecnico(apiRequestIntegracaoSap);
        if(call != null) {
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                    PatrimonioTecnico patrimonioTecnico = null;
                    // Success needs HTTP success, a body and no error field, the same rule as the
                    // separate stock lookups.
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                        final ApiResponse deposito = response.body();
                        FunctionsDB.atualizaEquipamentos(login,deposito.getEquipamentos());
                        FunctionsDB.atualizaMateriais(login,deposito.getMaterials());
                        // The equipment list is wrapped in a PatrimonioTecnico so the same screen
                        // method used by obtemEquipamentos can load it.
                        patrimonioTecnico = new PatrimonioTecnico(deposito.getEquipamentos());
                    }
                    // The screen is refreshed even when the checks failed, with null equipment in
                    // that case, and the material loading dialog is closed too.
                    atualizaEquipamentos(context,patrimonioTecnico);
                    atualizaMaterial(context);
                }
                // On a network failure, only the equipment autocomplete is reloaded, with null.
                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    atualizaEquipamentos(context,null);
                }
            });
        }
    }

    /**
     * Passes the equipment, possibly null, to the matching screen's autocomplete loader. Any other
     * context is ignored.
     */
    private static void atualizaEquipamentos(Context context, PatrimonioTecnico patrimonioTecnico) {
        if(context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
        if(context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
        if(context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
        if(context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
    }
}
