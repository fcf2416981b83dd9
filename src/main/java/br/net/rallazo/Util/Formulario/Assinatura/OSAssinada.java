/*
 * Fetches the signed service-order PDF for an Atendimento from the API and shows it in a
 * full-screen dialog, while a "fetching signature" alert on the calling screen is shown and hidden
 * around the work. visualizarOS shows the alert and starts an asynchronous request. A successful
 * body is streamed to previewOSAssinada, which builds the dialog and loads the PDF into it. Every
 * failure path, whether from the network call or from PDF rendering, posts the same message
 * through Functions.alertInfor and hides the alert. ativaDesativaAlerta is the shared toggle, and
 * the context must be an Activity holding a view with id R.id.drawer, because the callbacks cast
 * it and search it.
 */
package br.net.rallazo.Util.Formulario.Assinatura;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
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
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OSAssinada {
    /**
     * Entry point; the alert is shown before the request so the user sees it for the whole network
     * wait. When osAssinada returns null, no request is made and nothing in this method hides that
     * alert again.
     */
    public static void visualizarOS(final Context context, Login login, final Atendimento atendimento) {
        ativaDesativaAlerta(context, true);
        // The request is identified by the logged-in technician's Login and the attendance code.
        Call<ResponseBody> os = AtendimentoControllerApi.osAssinada(login, atendimento.getCodAtendimento());

        if(os != null) {
            // Retrofit's enqueue runs the call off the main thread and delivers these callbacks on
            // the Android main thread, which is why they can touch views and dialogs directly.
            os.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // isSuccessful is true only for HTTP status 200 to 299, so a 404 or 500 takes
                    // the else branch even though a response arrived.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The stream is passed on unread; PDFView consumes it, and the alert
                            // is hidden later by previewOSAssinada rather than here.
                            previewOSAssinada(response.body().byteStream(), context, atendimento);
                        } else {
                            // The message is anchored to the R.id.drawer view of the calling
                            // Activity, then the alert is hidden so the screen is not left
                            // blocked.
                            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
                            ativaDesativaAlerta(context, false);
                        }
                    } else {
                        Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
                        ativaDesativaAlerta(context, false);
                    }
                }

                // onFailure covers cases with no HTTP response at all, such as a connection error
                // or an exception while building the request or reading the reply.
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
                    ativaDesativaAlerta(context, false);
                }
            });
        }
    }

    /**
     * Builds the preview dialog: the title comes from the attendance type, the back button only
     * dismisses the dialog, and the PDF view is filled from the given stream.
     */
    private static void previewOSAssinada(InputStream os, Context context, Atendimento atendimento) {
        Dialog imageDialog = new Dialog(context);
        // Inflated with a null parent because setContentView below attaches the view to the
        // dialog's window; the SuppressLint annotation silences the warning for that null root.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_preview_os_assinada, null);
        final TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(atendimento.getTipoAtendimento());
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        final PDFView pdf = dialogView.findViewById(R.id.pdfView);
        imageDialog.setContentView(dialogView);
        // The window exists only after setContentView, so this check follows it; a null window
        // stops the method with an AssertionError before any sizing or loading.
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }

        // The display size in pixels is read from the Activity's window manager; for example, a
        // reported 1080 by 2220 sets the dialog window to exactly 1080 wide and 2220 high.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        // An error for the whole document closes the dialog, posts the shared message and hides
        // the alert, so a corrupt or unreadable stream leaves no empty dialog on screen.
        pdf.fromStream(os).onError(t -> {
            t.printStackTrace();
            imageDialog.dismiss();
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
            ativaDesativaAlerta(context, false);
        }).onPageError((page, t) -> {
            t.printStackTrace();
            imageDialog.dismiss();
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Exibir a OS Assinada.");
            ativaDesativaAlerta(context, false);
        }).onLoad(nbPages -> {
            imageDialog.show();
            ativaDesativaAlerta(context, false);
        }).load();

        // The dialog is shown and the alert hidden right after load() is called, without waiting
        // for onLoad, so the dialog can appear before the pages are rendered.
        imageDialog.show();
        ativaDesativaAlerta(context, false);
    }

    /**
     * Shows the alert when alerta is true and dismisses it when false, for whichever closing
     * activity the context is. The first matching branch wins, and a context matching none of the
     * 22 classes does nothing at all.
     */
    private static void ativaDesativaAlerta(Context context, boolean alerta) {
        // Each branch casts to its own activity type to reach getAlertaObtendoAssinatura, so every
        // screen that calls visualizarOS must be listed here and must return a non-null alert.
        if(context instanceof FechInstFibraActivity) {
            // The alert is shown on true, when the request starts, and dismissed on false, from
            // every success and failure path above.
            if(alerta) {
                ((FechInstFibraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstFibraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechInstRadioActivity) {
            if(alerta) {
                ((FechInstRadioActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstRadioActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechInstTelefoneActivity) {
            if(alerta) {
                ((FechInstTelefoneActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstTelefoneActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechInstInterligActivity) {
            if(alerta) {
                ((FechInstInterligActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstInterligActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechInstPontoUltraActivity) {
            if(alerta) {
                ((FechInstPontoUltraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstPontoUltraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechInstOutrosActivity) {
            if(alerta) {
                ((FechInstOutrosActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechInstOutrosActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        }  else if(context instanceof FechRetiradaActivity) {
            // Retirada has a single activity, unlike the other groups, which are split by
            // technology.
            if(alerta) {
                ((FechRetiradaActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechRetiradaActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechMigraRadioActivity) {
            if(alerta) {
                ((FechMigraRadioActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechMigraRadioActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechMigraFibraActivity) {
            if(alerta) {
                ((FechMigraFibraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechMigraFibraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechMigraTelefoneActivity) {
            if(alerta) {
                ((FechMigraTelefoneActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechMigraTelefoneActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechMigraOutrosActivity) {
            if(alerta) {
                ((FechMigraOutrosActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechMigraOutrosActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupFibraActivity) {
            if(alerta) {
                ((FechSupFibraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupFibraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupRadioActivity) {
            if(alerta) {
                ((FechSupRadioActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupRadioActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupTelefoneActivity) {
            if(alerta) {
                ((FechSupTelefoneActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupTelefoneActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupInterligActivity) {
            if(alerta) {
                ((FechSupInterligActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupInterligActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupLocaActivity) {
            if(alerta) {
                ((FechSupLocaActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupLocaActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupPontoUltraActivity) {
            if(alerta) {
                ((FechSupPontoUltraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupPontoUltraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechSupOutrosActivity) {
            if(alerta) {
                ((FechSupOutrosActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechSupOutrosActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechTransfEndFibraActivity) {
            if(alerta) {
                ((FechTransfEndFibraActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechTransfEndFibraActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechTransfEndRadioActivity) {
            if(alerta) {
                ((FechTransfEndRadioActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechTransfEndRadioActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechTransfEndTelefoneActivity) {
            if(alerta) {
                ((FechTransfEndTelefoneActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechTransfEndTelefoneActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        } else if(context instanceof FechTransfEndOutrosActivity) {
            // After the last branch there is no fallback; any new closing screen needs its own
            // branch here, or the alert it expects will never appear or close.
            if(alerta) {
                ((FechTransfEndOutrosActivity) context).getAlertaObtendoAssinatura().show();
            } else {
                ((FechTransfEndOutrosActivity) context).getAlertaObtendoAssinatura().dismiss();
            }
        }
    }

}
