/*
 * Runs the network requests of the equipment-removal closing flow and applies their results to the
 * screen that started them. The available image types are fetched, with a default list used when
 * the server gives none. Image uploads are delegated to UploadImage. The signature is sent first,
 * and only after it succeeds is the attendance closed with the activity's closing data. Effects on
 * the screen are applied only when the context is a FechRetiradaActivity, but the messages cast
 * the context to Activity, so callers must pass an activity.
 */
package br.net.rallazo.Controller.Fechamento.Retirada;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaUtils;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.FecharAtendimento;
import br.net.rallazo.Class.Fechamento.Imagem.Assinatura;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ModelImagem;
import br.net.rallazo.Class.Tecnico.Login;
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

public class FechRetiradaController {

    /**
     * Falls back to Functions.getTiposImagensPadroes in four cases: an HTTP error, a null body, an
     * empty list or a network failure.
     */
    public static void obtemTiposImagens(final Context context, final Login login) {
        Call<List<String>> retornoCall = AtendimentoControllerApi.tipoImagens(login);

        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<String> tipos = response.body();

                        if (tipos.size() > 0) {
                            populaTiposImagens(context, tipos);
                        }else {
                            populaTiposImagens(context, Functions.getTiposImagensPadroes());
                        }
                    }else {
                        populaTiposImagens(context, Functions.getTiposImagensPadroes());
                    }
                }else {
                    populaTiposImagens(context, Functions.getTiposImagensPadroes());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable t) {
                t.printStackTrace();
                populaTiposImagens(context, Functions.getTiposImagensPadroes());
            }
        });
    }

    /**
     * Contexts other than FechRetiradaActivity ignore the list.
     */
    private static void populaTiposImagens(Context context, List<String> tipos) {
        if (context instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) context).setTiposImagens(tipos);
    }

    public static void anexarImagensRequest(Context activity, Login login, Atendimento atendimento, List<FotoFechamento> fotos) {
        // Upload, progress and result handling all happen inside UploadImage.
        UploadImage uploadImage = new UploadImage(activity, login, atendimento, fotos);
        uploadImage.execute();
    }

    public static void anexarAssinaturaRequest(final Context context, final Login login, final Atendimento atendimento, final File file) {
        // The signature is built inside a 1000 ms delayed runnable, so the file is read and
        // encoded to base64 only when the delay ends, on the thread whose looper created the
        // Handler.
        new Handler().postDelayed(() -> {
            final Assinatura assinatura = new Assinatura(login, atendimento.getCodAtendimento());
            assinatura.setImagens(new ModelImagem(ImageTools.getBase64FromPath(file), file.getName()));

            Call<ApiResponse> retornoCall = AtendimentoControllerApi.anexarAssinatura(assinatura);

            if (retornoCall == null) {
                return;
            }

            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse apiResponse = response.body();
                            // Success needs a non-null success field and a null error, so a
                            // response carrying both counts as a failure.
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
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), assinatura, call.request().url().toString());
                    t.printStackTrace();

                    anexarAssinaturaError(context);
                }
            });

        }, 1000);
    }

    private static void anexarAssinaturaSuccess(final Context context, final Login login) {
        // Dismisses the signature alert, shows the closing alert and takes the activity's closing
        // data; for any other context an empty DadosFechamento is sent.
        Runnable runnable = () -> {
            DadosFechamento dadosFechamento = new DadosFechamento();
            if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getAlertaAnexarAssinatura().dismiss();
                ((FechRetiradaActivity) context).getAlertaFechamento().show();

                dadosFechamento = ((FechRetiradaActivity) context).getDadosFechamento();
            }
            Functions.alertInfor((((Activity) context).findViewById(R.id.drawer)), "Envio realizado com sucesso.");
            fecharAtendimentoRequest(context, login, dadosFechamento);
        };

        // The signature step is marked done and saved before the runnable is posted, so it stays
        // set even if the later closing request fails.
        if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).getEtapas().setAssinatura(true);
            ((FechRetiradaActivity) context).saveEtapas();
        }
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * On error the image advance button becomes visible again and the signature step is reset to
     * false and saved, letting the user retry.
     */
    private static void anexarAssinaturaError(final Context context) {
        Runnable runnable = () -> {
            if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                ((FechRetiradaActivity) context).getAlertaAnexarAssinatura().dismiss();

                ((FechRetiradaActivity) context).getEtapas().setAssinatura(false);
                ((FechRetiradaActivity) context).saveEtapas();
            }
            Functions.alertInfor((((Activity) context).findViewById(R.id.drawer)), "Erro ao Enviar Assinatura.");
        };
        ((Activity) context).runOnUiThread(runnable);
    }

    public static void fecharAtendimentoRequest(final Context context, final Login login, final DadosFechamento dadosFechamento) {

        // The request pairs the login's user and password with the closing data.
        final FecharAtendimento fecharAtendimento = new FecharAtendimento(login.getUsuario(), login.getSenha(), dadosFechamento);

        Call<ApiResponse> retornoCall = AtendimentoControllerApi.fecharAtendimento(fecharAtendimento);

        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();

                        // On refusal, motivo joins AutorizaONU and Motivo with a newline, e.g. "A"
                        // and "B" give "A\nB", and a non-null server error replaces the default
                        // text.
                        if (apiResponse.isFechado()) {
                            fechamentoAtendimentoSuccess(context);
                        } else {
                            String erro = "Erro ao fechar atendimento.";
                            String motivo = null;
                            if (apiResponse.getAutorizaONU() != null)
                                motivo = apiResponse.getAutorizaONU();

                            if (apiResponse.getMotivo() != null) {
                                if (motivo != null)
                                    motivo = String.format("%s\n%s", motivo, apiResponse.getMotivo());
                                else
                                    motivo = apiResponse.getMotivo();
                            }

                            if (apiResponse.getError() != null) {
                                erro = apiResponse.getError();
                            }

                            fechamentoAtendimentoError(context, erro, motivo);
                            Alerta.reportFalhaApp(response, fecharAtendimento, call.request().url().toString());
                        }
                    } else {
                        // A successful HTTP status with an empty body is treated as a failure,
                        // because the result cannot be confirmed.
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
                Alerta.reportFalhaApp(Log.getStackTraceString(t), fecharAtendimento, call.request().url().toString());

                t.printStackTrace();
                // The shown reason is the throwable's message, which may be null.
                fechamentoAtendimentoError(context, "Erro ao fechar atendimento.", t.getMessage());
            }
        });
    }

    /**
     * On success only the seventh of the seven cards is shown, the attendance is marked closed,
     * and the finish time is recorded in milliseconds.
     */
    private static void fechamentoAtendimentoSuccess(final Context context) {
        if (context instanceof FechRetiradaActivity) {
            FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            ((FechRetiradaActivity) context).getAtendimento().setFechado(true);
            ((FechRetiradaActivity) context).getStatusTecnicoAtendimento().setFinalizarAtividade(Datas.getDateTimeInMillis());
            ((FechRetiradaActivity) context).getEtapas().setOsAssinada(true);
            ((FechRetiradaActivity) context).saveEtapas();
            ((FechRetiradaActivity) context).getAlertaFechamento().dismiss();
        }
        Functions.alertInfor((((Activity) context).findViewById(R.id.drawer)), "Atendimento Finalizado.");
    }

    /**
     * Dismisses the closing alert and lets the activity handle the failure, then casts the context
     * to AppCompatActivity to show the error and reason.
     */
    private static void fechamentoAtendimentoError(final Context context, String erro, String motivo) {
        if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).getAlertaFechamento().dismiss();
            ((FechRetiradaActivity) context).erroFechamento();
        }
        Functions.exibiErroAtendimento((AppCompatActivity) context, "Erro ao fechar atendimento", erro, motivo);
    }
}
