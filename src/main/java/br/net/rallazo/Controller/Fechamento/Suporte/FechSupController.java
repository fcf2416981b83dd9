/*
 * Runs the network calls made while a support visit is being closed, and sends each result back to
 * the closing screen that passed itself in as the Context. Each public method gets a Retrofit call
 * from the API helper classes, stops quietly if the helper returns null, and enqueues the call.
 * The callbacks hand the outcome to private methods, which use instanceof checks to find the
 * screen and then update its dialogs, view visibility, saved step flags or autocomplete lists. The
 * signature path is chained: an accepted signature upload reads the screen's closing data and
 * starts the close request, and that result then hides or restores the screen's cards. All state
 * lives in the activities, so the Context must be one of those screens, and the methods that cast
 * it to Activity or AppCompatActivity need that cast to hold.
 */
package br.net.rallazo.Controller.Fechamento.Suporte;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.EstoqueControllerApi;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioUtils;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneUtils;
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
 * Keeps no state of its own and every method is static. Each handler tests the Context against the
 * screen classes in turn, so a Context that matches none of them skips the per-screen work and
 * runs only the steps shared after the checks.
 */
public class FechSupController {

    /**
     * Request para obter os Tipo Imagens
     */
    public static void obtemTiposImagens(Context context, Login login) {

        // The helper may return a null call; then no request is sent and setTiposImagens is never
        // called for this screen.
        Call<List<String>> retornoCall = AtendimentoControllerApi.tipoImagens(login);

        if (retornoCall == null) {
            return;
        }

        // The screen always gets a list. It gets the server's list only for a 2xx reply with a
        // non-empty body. An HTTP 500, a null body, an empty list [] or a dropped connection all
        // end in Functions.getTiposImagensPadroes().
        retornoCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<String> tipos = response.body();
                        // An empty server list is treated like no answer, so it is replaced by the
                        // default list rather than passed on as zero types.
                        if (tipos.size() > 0) {
                            populaTiposImagens(context, tipos);
                        } else {
                            populaTiposImagens(context, Functions.getTiposImagensPadroes());
                        }
                    } else {
                        populaTiposImagens(context, Functions.getTiposImagensPadroes());
                    }
                } else {
                    populaTiposImagens(context, Functions.getTiposImagensPadroes());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                // The failure is only printed to the stack trace. The defaults are then applied,
                // so no error message reaches the screen from this request.
                t.printStackTrace();
                populaTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }


    /*
     * Popula os Tipos de imagens de acordo com o response apos verifica se não é nulo
     * */
    private static void populaTiposImagens(Context context, List<String> tipos) {

        // Passes the list to the matching screen's setTiposImagens; all seven closing screens are
        // checked, and any other Context is ignored.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).setTiposImagens(tipos);

        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).setTiposImagens(tipos);
        }
    }

    /**
     * Verifica Conexão do Cliente
     */
    public static void verificaConexao(Context context, Login login, Atendimento atendimento) {

        // Only the visit's contract code is taken from Atendimento for this check, together with
        // the login.
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.verificarConexao(login, atendimento.getCodContrato());
        // With no call, neither the success handler nor the error handler runs, so the
        // connection-test views keep their current state.
        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // Success needs a 2xx status, a body, and a body whose success field is set while
                // its error field is null. If both fields are set, the error path is taken with
                // the server's error text. If both are null, the error handler receives null as
                // its message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                            verificaConexaoSuccess(context, apiResponse.getSuccess());
                        } else {
                            verificaConexaoError(context, apiResponse.getError());
                        }

                    } else {
                        // A missing body and a non-2xx status both use the same localized message,
                        // nao_foi_possivel_verificar_conexao.
                        verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                    }

                } else {
                    verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A transport failure also shows that localized message, not the exception text,
                // after the stack trace is printed.
                verificaConexaoError(context, context.getString(R.string.nao_foi_possivel_verificar_conexao));
            }
        });
    }

    /*
     * Se a requsição tiver sucesso executa os comandos abaixo
     * */
    private static void verificaConexaoSuccess(Context context, String success) {

        // Only FechSupFibraActivity and FechSupRadioActivity have branches here, so the other five
        // screens are unaffected. On success the test layout is shown and the retry and back
        // controls are hidden. The server's success text goes into the view returned by
        // getErrorVerificaConexao, the error label is cleared, and the alert from
        // getAlertaConectado is dismissed.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechSupFibraActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechSupFibraActivity) context).getVoltarVerificaConexao().setVisibility(View.GONE);
            ((FechSupFibraActivity) context).getErrorVerificaConexao().setText(success);
            ((FechSupFibraActivity) context).getErrorConexaoLabel().setText("");
            ((FechSupFibraActivity) context).getAlertaConectado().dismiss();

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getTesteConexaoLayout().setVisibility(View.VISIBLE);
            ((FechSupRadioActivity) context).getVerficarNovamente().setVisibility(View.GONE);
            ((FechSupRadioActivity) context).getVoltarVerificaConexao().setVisibility(View.GONE);
            ((FechSupRadioActivity) context).getErrorVerificaConexao().setText(success);
            ((FechSupRadioActivity) context).getErrorConexaoLabel().setText("");
            ((FechSupRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /*
     * Se a requsição tiver Erro executa os comandos abaixo*/
    private static void verificaConexaoError(Context context, String error) {

        // Handles the same two screens as the success handler, with the visibility reversed: the
        // test layout is hidden and the retry and back controls are shown. The card toggle gets
        // thirteen visibility values and only the second is VISIBLE, so one card stays on screen.
        // The message is then shown as a drawer notice and also in the error field before the
        // alert is dismissed.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechSupFibraActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            ((FechSupFibraActivity) context).getVoltarVerificaConexao().setVisibility(View.VISIBLE);

            FechSupFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            // The notice is anchored to the view from getDrawer(). The other handlers look the
            // drawer up by R.id.drawer instead.
            Functions.alertInfor(((FechSupFibraActivity) context).getDrawer(), error);
            ((FechSupFibraActivity) context).getErrorVerificaConexao().setText(error);
            ((FechSupFibraActivity) context).getAlertaConectado().dismiss();

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getTesteConexaoLayout().setVisibility(View.GONE);
            ((FechSupRadioActivity) context).getVerficarNovamente().setVisibility(View.VISIBLE);
            ((FechSupRadioActivity) context).getVoltarVerificaConexao().setVisibility(View.VISIBLE);

            // Same thirteen-value toggle as the Fibra branch, with only the second card left
            // VISIBLE.
            FechSupRadioUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            Functions.alertInfor(((FechSupRadioActivity) context).getDrawer(), error);
            ((FechSupRadioActivity) context).getErrorVerificaConexao().setText(error);
            ((FechSupRadioActivity) context).getAlertaConectado().dismiss();
        }
    }

    /**
     * Request para anexar lista de imagens.
     */
    public static void anexarImagensRequest(Context context, Login login, Atendimento atendimento, List<FotoFechamento> fotoFechamentos) {
        // The photo upload is handed entirely to UploadImage. This method only builds it with the
        // screen, login, visit and photo list, starts it with execute() and returns, so any result
        // handling happens inside that class.
        UploadImage uploadImage = new UploadImage(context, login, atendimento, fotoFechamentos);
        uploadImage.execute();
    }


    /**
     * Request para anexar a imagem da assinatura.
     */
    public static void anexarAssinaturaRequest(Context context, Login login, Atendimento atendimento, File file) {
        // new Handler() binds to the Looper of the calling thread, so this method must be called
        // on a thread that has one. Everything inside, including reading the file, starts 1000 ms
        // after the call.
        new Handler().postDelayed(() -> {
            // The file is read and Base64-encoded inside the delayed block, so it must still exist
            // when that second has passed, not only when this method is called.
            String base64 = ImageTools.getBase64FromPath(file);
            // The payload holds the login and the visit code. The encoded image and the file's
            // name are attached to it through setImagens.
            Assinatura assinatura = new Assinatura(login, atendimento.getCodAtendimento());
            assinatura.setImagens(new ModelImagem(base64, file.getName()));

            Call<ApiResponse> retornoCall = AtendimentoControllerApi.anexarAssinatura(assinatura);

            // A null call ends the delayed block quietly: no handler runs and the signature step
            // flag is not changed.
            if (retornoCall == null) {
                return;
            }

            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    // The signature counts as accepted for a 2xx reply with a body whose success
                    // field is set and error field is null. Every other reply runs the error
                    // handler and then reports the response, the sent Assinatura and the request
                    // URL through Alerta.reportFalhaApp.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse apiResponse = response.body();
                            if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                                anexarAssinaturaSuccess(context, login);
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

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // On a transport failure the report carries the stack trace as text instead of
                    // a response. It is sent before the stack trace is printed and before the
                    // screen is updated.
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), assinatura, call.request().url().toString());
                    t.printStackTrace();
                    anexarAssinaturaError(context);
                }
            });
        }, 1000);
    }

    /*
     * Se a requsição tiver sucesso executa os comandos abaixo e pega DadosFechamento
     * */
    private static void anexarAssinaturaSuccess(Context context, Login login) {

        // The UI steps are wrapped in a Runnable posted through runOnUiThread, while the step flag
        // below is set and saved first on the calling thread. Inside the Runnable, the signature
        // alert closes, the closing alert opens, and the screen's closing data is read and sent to
        // fecharAtendimentoRequest, so the close starts right after the signature.
        Runnable runnable = () -> {
            // Default used when the Context matches no screen. The close request would then be
            // sent with a new DadosFechamento that the screen never filled.
            DadosFechamento dadosFechamento = new DadosFechamento();

            if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupFibraActivity) context).getAlertaFechamento().show();
                // The closing data is read from the screen at this moment, so it includes whatever
                // the screen holds when the signature is accepted.
                dadosFechamento = ((FechSupFibraActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupRadioActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupRadioActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupTelefoneActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupTelefoneActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupInterligActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupInterligActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupLocaActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupLocaActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupPontoUltraActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupPontoUltraActivity) context).getDadosFechamento();

            } else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupOutrosActivity) context).getAlertaFechamento().show();
                dadosFechamento = ((FechSupOutrosActivity) context).getDadosFechamento();
            }

            // Casts the Context to Activity and looks up the drawer view in its layout to anchor
            // the notice. This runs after whichever branch matched.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
            // The close request is started only from this accepted-signature path, never from the
            // error handler.
            fecharAtendimentoRequest(context, login, dadosFechamento);
        };

        // Marks the signature step done and saves it before the Runnable is queued, so the saved
        // step already shows the accepted signature when the close request starts.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getEtapas().setAssinatura(true);
            ((FechSupFibraActivity) context).saveEtapas();

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getEtapas().setAssinatura(true);
            ((FechSupRadioActivity) context).saveEtapas();

        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).getEtapas().setAssinatura(true);
            ((FechSupTelefoneActivity) context).saveEtapas();

        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).getEtapas().setAssinatura(true);
            ((FechSupInterligActivity) context).saveEtapas();

        } else if (context instanceof FechSupLocaActivity) {
            (((FechSupLocaActivity) context)).getEtapas().setAssinatura(true);
            ((FechSupLocaActivity) context).saveEtapas();

        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).getEtapas().setAssinatura(true);
            ((FechSupPontoUltraActivity) context).saveEtapas();

        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).getEtapas().setAssinatura(true);
            ((FechSupOutrosActivity) context).saveEtapas();
        }

        ((Activity) context).runOnUiThread(runnable);
    }

    /*
     * Se a requsição tiver Erro executa os comandos abaixo
     * */
    private static void anexarAssinaturaError(Context context) {

        // Rolls back the signature step on the UI thread: the finish button is shown again so the
        // close can be retried, the signature alert closes, and the step flag is set to false and
        // saved.
        Runnable runnable = () -> {

            if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupFibraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupFibraActivity) context).getEtapas().setAssinatura(false);
                ((FechSupFibraActivity) context).saveEtapas();

            } else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupRadioActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupRadioActivity) context).getEtapas().setAssinatura(false);
                ((FechSupRadioActivity) context).saveEtapas();

            } else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupTelefoneActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupTelefoneActivity) context).getEtapas().setAssinatura(false);
                ((FechSupTelefoneActivity) context).saveEtapas();

            } else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupInterligActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupInterligActivity) context).getEtapas().setAssinatura(false);
                ((FechSupInterligActivity) context).saveEtapas();

            } else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupLocaActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupLocaActivity) context).getEtapas().setAssinatura(false);
                ((FechSupLocaActivity) context).saveEtapas();

            } else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupPontoUltraActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupPontoUltraActivity) context).getEtapas().setAssinatura(false);
                ((FechSupPontoUltraActivity) context).saveEtapas();

            } else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).getFinalizarAtendimento().setVisibility(View.VISIBLE);
                ((FechSupOutrosActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechSupOutrosActivity) context).getEtapas().setAssinatura(false);
                ((FechSupOutrosActivity) context).saveEtapas();
            }

            // The notice text is the same for every kind of failure; the details reach only the
            // Alerta report made by the caller.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Enviar Assinatura.");
        };

        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Request para fechar atendimento.
     */
    public static void fecharAtendimentoRequest(Context context, Login login, DadosFechamento dadosFechamento) {

        // The request wraps the user name and password from Login together with the closing data.
        FecharAtendimento fecharAtendimento = new FecharAtendimento(login.getUsuario(), login.getSenha(), dadosFechamento);
        // With no call, neither fechamentoAtendimentoSuccess nor fechamentoAtendimentoError runs.
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.fecharAtendimento(fecharAtendimento);

        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // Success here depends on isFechado(), not on the success and error fields checked
                // by the other requests in this class.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        if (apiResponse.isFechado()) {
                            fechamentoAtendimentoSuccess(context);
                        } else {
                            // Builds a heading and an optional detail. The detail takes
                            // autorizaONU first, then motivo on a new line: autorizaONU "X" with
                            // motivo "Y" gives "X\nY", only motivo "Y" gives "Y", and neither
                            // leaves the detail null. A non-null error field replaces the default
                            // heading.
                            String mensagem = "Erro ao fechar atendimento.";
                            String subMensagem = null;
                            if (apiResponse.getAutorizaONU() != null) {
                                subMensagem = apiResponse.getAutorizaONU();
                            }
                            if (apiResponse.getMotivo() != null) {
                                if (subMensagem != null) {
                                    subMensagem = String.format("%s\n%s", subMensagem, apiResponse.getMotivo());
                                } else {
                                    subMensagem = apiResponse.getMotivo();
                                }
                            }
                            if (apiResponse.getError() != null) {
                                mensagem = apiResponse.getError();
                            }
                            // The screen is updated first, then the response, the
                            // FecharAtendimento sent and the URL are reported.
                            fechamentoAtendimentoError(context, mensagem, subMensagem);
                            Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                        }
                    } else {
                        // A 2xx reply without a body and a non-2xx status each get their own fixed
                        // detail under the default heading.
                        fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", "Não foi possivel validar a resposta do servidor.");
                        Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                    }
                } else {
                    fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", "Houve erro ao tentar realizar chamada ao Servidor.");
                    Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // For a transport failure the detail shown is the exception's own message, which
                // getMessage() may return as null.
                Alerta.reportFalhaApp(Log.getStackTraceString(t), fecharAtendimento, call.request().url().toString());
                t.printStackTrace();
                fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", t.getMessage());
            }
        });
    }

    /*
     * Se a requsição tiver sucesso esconder todos os cards abaixo
     * */
    private static void fechamentoAtendimentoSuccess(Context context) {

        // On a closed visit every card is hidden except the last value passed to the toggle, which
        // is VISIBLE. The visit is then flagged closed, its finish time is taken from
        // Datas.getDateTimeInMillis(), the OS step is marked signed and saved, and the closing
        // alert is dismissed.
        if (context instanceof FechSupFibraActivity) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupFibraActivity) context).getAtendimento().setFechado(true);
            ((FechSupFibraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupFibraActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupFibraActivity) context).saveEtapas();
            ((FechSupFibraActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupRadioActivity) {
            // The Radio toggle also takes thirteen values with the last one VISIBLE.
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupRadioActivity) context).getAtendimento().setFechado(true);
            ((FechSupRadioActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupRadioActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupRadioActivity) context).saveEtapas();
            ((FechSupRadioActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupTelefoneActivity) {
            // The toggles for the remaining screens take twelve values. The last position is still
            // the only VISIBLE one, but it is the twelfth argument here, not the thirteenth.
            FechSupTelefoneUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupTelefoneActivity) context).getAtendimento().setFechado(true);
            ((FechSupTelefoneActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupTelefoneActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupTelefoneActivity) context).saveEtapas();
            ((FechSupTelefoneActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupInterligActivity) {
            FechSupInterligUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupInterligActivity) context).getAtendimento().setFechado(true);
            ((FechSupInterligActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupInterligActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupInterligActivity) context).saveEtapas();
            ((FechSupInterligActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupLocaActivity) {
            FechSupLocaUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupLocaActivity) context).getAtendimento().setFechado(true);
            ((FechSupLocaActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupLocaActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupLocaActivity) context).saveEtapas();
            ((FechSupLocaActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupPontoUltraActivity) context).getAtendimento().setFechado(true);
            ((FechSupPontoUltraActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupPontoUltraActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupPontoUltraActivity) context).saveEtapas();
            ((FechSupPontoUltraActivity) context).getAlertaFechamento().dismiss();

        } else if (context instanceof FechSupOutrosActivity) {
            FechSupOutrosUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            ((FechSupOutrosActivity) context).getAtendimento().setFechado(true);
            ((FechSupOutrosActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechSupOutrosActivity) context).getEtapas().setOsAssinada(true);
            ((FechSupOutrosActivity) context).saveEtapas();
            ((FechSupOutrosActivity) context).getAlertaFechamento().dismiss();
        }
        // Shown after whichever branch ran, even when the Context matched no screen, and needs the
        // Context to be an Activity.
        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Atendimento Finalizado.");
    }

    /*
     * Se a requsição tiver Erro executa os comandos abaixo*/
    private static void fechamentoAtendimentoError(Context context, String erro, String motivo) {

        // Each screen closes its closing alert and runs its own erroFechamento. After that, a
        // shared error view is shown for every Context.
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getAlertaFechamento().dismiss();
            ((FechSupFibraActivity) context).erroFechamento();

        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getAlertaFechamento().dismiss();
            ((FechSupRadioActivity) context).erroFechamento();

        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).getAlertaFechamento().dismiss();
            ((FechSupTelefoneActivity) context).erroFechamento();

        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).getAlertaFechamento().dismiss();
            ((FechSupInterligActivity) context).erroFechamento();

        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).getAlertaFechamento().dismiss();
            ((FechSupLocaActivity) context).erroFechamento();

        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).getAlertaFechamento().dismiss();
            ((FechSupPontoUltraActivity) context).erroFechamento();

        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).getAlertaFechamento().dismiss();
            ((FechSupOutrosActivity) context).erroFechamento();
        }

        // Casts the Context to AppCompatActivity and shows a fixed title with the heading and
        // detail built by the caller; the detail may be null.
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", erro, motivo);
    }

    /**
     * Request para obter todos os materiais.
     */
    public static void obtemMateriais(Context context, Login login) {
        // The catalogue call itself takes no login. The login is used only when the result is
        // stored through FunctionsDB.
        Call<MateriaisTecnico> call = EstoqueControllerApi.getMateriais();
        // With a null call nothing is enqueued, so the material-loading alert is not dismissed by
        // this method.
        if (call != null) {
            call.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                    // The body is stored only for a 2xx reply with a body that has no error field
                    // set.
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                        MateriaisTecnico materiaisTecnico = response.body();
                        FunctionsDB.atualizaMateriais(login, materiaisTecnico);
                    }
                    // Dismissed in every reply case, stored or not, and also in onFailure, so the
                    // loading alert closes once the request ends either way.
                    atualizaMaterialDimiss(context);
                }

                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    atualizaMaterialDimiss(context);
                }
            });
        }
    }

    /**
     * Request para obter todos os equipamentos.
     */
    public static void obtemEquipamentos(Context context, Login login) {
        Call<PatrimonioTecnico> call = EstoqueControllerApi.getEquipamentos();
        if (call != null) {
            call.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    // Starts as null so the screen is still called after a rejected reply. In that
                    // case carregaAutoCompleteEquipamentos receives null instead of a list.
                    PatrimonioTecnico patrimonioTecnico = null;
                    // Same acceptance rule as obtemMateriais: 2xx, a body, and no error field.
                    // Only then is the equipment list stored and passed on.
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
    }

    /**
     * Request para obter um deposito do tecnico especifico.
     */
    public static void obtemDeposito(Context context, Login login, Long idFilial, Long idTecnologiaSAP) {
        // Asks for the technician's depot for the given branch id and SAP technology id. A single
        // reply then refreshes both the stored equipment and the stored materials.
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login, idFilial, idTecnologiaSAP);
        Call<ApiResponse> call = EstoqueControllerApi.getDepositoTecnico(apiRequestIntegracaoSap);
        if (call != null) {
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    PatrimonioTecnico patrimonioTecnico = null;
                    // Again a 2xx reply with a body and no error field; otherwise nothing is
                    // stored and the screen gets null.
                    if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                        ApiResponse deposito = response.body();
                        FunctionsDB.atualizaEquipamentos(login, deposito.getEquipamentos());
                        FunctionsDB.atualizaMateriais(login, deposito.getMaterials());
                        // Only the equipment part is wrapped into a PatrimonioTecnico for the
                        // screen. The materials are stored but not passed on, and no loading alert
                        // is dismissed here, unlike in obtemMateriais.
                        patrimonioTecnico = new PatrimonioTecnico(deposito.getEquipamentos());
                    }
                    atualizaEquipamentos(context, patrimonioTecnico);
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    atualizaEquipamentos(context, null);
                }
            });
        }
    }

    /**
     * Used by both obtemEquipamentos and obtemDeposito. It passes either the fresh list or null to
     * the matching screen's carregaAutoCompleteEquipamentos, and any other Context is ignored.
     */
    private static void atualizaEquipamentos(Context context, PatrimonioTecnico patrimonioTecnico) {
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).carregaAutoCompleteEquipamentos(patrimonioTecnico);
        }
    }

    /**
     * Closes the matching screen's material-loading alert. It is called from both callbacks of
     * obtemMateriais, so it runs whether the request succeeded or failed.
     */
    private static void atualizaMaterialDimiss(Context context) {
        if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).getAlertaObtendoMaterial().dismiss();
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).getAlertaObtendoMaterial().dismiss();
        }
    }
}
