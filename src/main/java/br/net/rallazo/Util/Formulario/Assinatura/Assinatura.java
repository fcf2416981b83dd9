/*
 * Collects a handwritten customer signature in a full-screen landscape dialog and hands the result
 * back to the closing-form activity that opened it. createDialogAssinatura builds the dialog and
 * wires its buttons. The private helpers look up the customer record for the label and file name,
 * and route reads and writes of the host activity's signature state through instanceof dispatch
 * over a fixed set of activity classes. When the user confirms, a PNG file is created once per
 * activity and reused afterwards. The bitmap is written to it, previewed, and its path saved, and
 * only then is the dialog closed and portrait orientation restored.
 */
package br.net.rallazo.Util.Formulario.Assinatura;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.R;
import br.net.rallazo.Util.ImageTools;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.IOException;

/**
 * Static-only helper; it keeps no state of its own. Everything about the signature (file, preview
 * view, signed flag, active flag) lives in the host activity and is reached through the dispatch
 * methods below.
 */
public class Assinatura {

    /**
     * Shows the signature dialog for the given form code, which is also used as the key for the
     * customer lookup. The activity must be one of the closing-form classes handled by the
     * dispatch helpers, because the confirm path reads its file and preview view through them.
     * Leaves the activity locked in landscape with the active flag set until a confirm succeeds.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void createDialogAssinatura(Activity activity, Long codFormulario) {
        // The orientation is forced before the dialog is built, and the later size check compares
        // against this requested value, so these two steps must stay in this order.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Dialog assinaturaDialog = new Dialog(activity);

        // Inflated without a parent because the view becomes the dialog's content view below.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_assinatura, null);

        Button confirmar = dialogView.findViewById(R.id.confirmar);
        Button limpar = dialogView.findViewById(R.id.limpar);
        SignaturePad signaturePad = dialogView.findViewById(R.id.signature_pad);
        TextView signature_pad_description = dialogView.findViewById(R.id.signature_pad_description);

        // Both buttons start disabled so that neither clear nor confirm can act on an empty pad.
        limpar.setEnabled(false);
        confirmar.setEnabled(false);

        // The pad's callbacks keep the buttons in step with the drawing. Both are disabled while a
        // stroke is in progress and enabled once a stroke ends, so confirm is never pressed
        // halfway through drawing.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                // A new stroke turns the buttons off until it completes, even if the pad already
                // held a finished signature.
                limpar.setEnabled(false);
                confirmar.setEnabled(false);
            }

            @Override
            public void onSigned() {
                // Fires after a stroke finishes; the pad now has content worth clearing or saving.
                limpar.setEnabled(true);
                confirmar.setEnabled(true);
            }

            @Override
            public void onClear() {
                // Any clear of the pad returns to the initial state with nothing to save.
                limpar.setEnabled(false);
                confirmar.setEnabled(false);
            }
        });

        // The confirm sequence stores the file, shows the preview and sets the signed flag before
        // the path is persisted and the dialog closes. If any step throws an IOException, the
        // steps after it are skipped, so the dialog stays open in landscape and the active flag
        // stays true.
        confirmar.setOnClickListener(view -> {
            try {
                // The file is created only the first time; re-signing in the same activity
                // overwrites the same file instead of creating another. The name is built from the
                // signature constant and the contract code, which is 0 when the form code has no
                // customer record.
                if (Assinatura.getAssinatura(activity) == null) {
                    Assinatura.setAssinatura(activity, ImageTools.createImageFile(activity, eConstants.ASSINATURA.getValue(), Assinatura.getCodContrato(codFormulario)));
                }

                // The transparent bitmap is requested here and again for the preview, so the saved
                // file and the on-screen preview come from two separate bitmaps of the same
                // drawing.
                ImageTools.saveAssinaturaToPNG(signaturePad.getTransparentSignatureBitmap(), Assinatura.getAssinatura(activity));

                // The preview view belongs to the host activity, so the signature stays visible on
                // the form after the dialog is gone.
                Assinatura.getPreviewAssinatura(activity).setImageBitmap(signaturePad.getTransparentSignatureBitmap());

                // Marked as signed only after the PNG write returned without an exception.
                Assinatura.atribuiAssinado(activity, true);

                // Portrait is restored only on a successful confirm. Because the dialog cannot be
                // cancelled, this is the one path in this method that undoes the landscape lock
                // set on opening.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Cleared here to pair with the true set just before show.
                Assinatura.setAssinaturaAtiva(activity, false);

                // Runs after the file has been assigned and written, so the activity persists the
                // path of an existing file.
                Assinatura.saveCaminhoAssinatura(activity);

                // Dismissed last so that a failure in any earlier step keeps the user in the
                // dialog to try again.
                assinaturaDialog.dismiss();

            } catch (IOException e) {
                // On a failed write, the signed flag is forced back to false even if an earlier
                // signature had set it, because the file may now be incomplete.
                e.printStackTrace();
                Assinatura.atribuiAssinado(activity, false);
            }
        });

        // Clearing wipes the drawing and withdraws the signed state on the activity. A file
        // created by an earlier confirm keeps its old content until the next confirm overwrites
        // it.
        limpar.setOnClickListener(view -> {
            signaturePad.clear();
            confirmar.setEnabled(false);
            Assinatura.atribuiAssinado(activity, false);
        });

        // Appends the customer name to whatever text the layout gives the description, joined by a
        // colon and a space. When no record matches the form code, the name is empty and the label
        // ends with that colon and space.
        signature_pad_description.setText(String.format("%s: %s", signature_pad_description.getText(), Assinatura.nomeCliente(codFormulario)));

        assinaturaDialog.setContentView(dialogView);
        // A dialog that has content set is expected to have a window; the explicit error stops
        // here instead of failing on the calls that follow.
        if (assinaturaDialog.getWindow() == null) throw new AssertionError();
        // Translucent background so the form behind shows through around the signature area.
        assinaturaDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));

        // In landscape the display size may still be reported in portrait, so width and height are swapped
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a phone reports 1080 by 2340 while landscape is requested, so y is greater than
        // x and the layout becomes 2340 wide and 1080 tall. If the display already reports 2340 by
        // 1080, the else branch uses it unchanged.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && size.y > size.x) {
            assinaturaDialog.getWindow().setLayout(size.y, size.x);
        } else {
            assinaturaDialog.getWindow().setLayout(size.x, size.y);
        }
        // Lets the window's enter and return transitions overlap those of the activity.
        assinaturaDialog.getWindow().setAllowEnterTransitionOverlap(true);
        assinaturaDialog.getWindow().setAllowReturnTransitionOverlap(true);
        // Back press and outside taps cannot close the dialog, so the user must confirm a
        // signature to leave it.
        assinaturaDialog.setCancelable(false);

        // Set before show, so the activity already sees a signature in progress while the dialog
        // is on screen.
        Assinatura.setAssinaturaAtiva(activity, true);

        assinaturaDialog.show();
    }

    /**
     * Returns the customer name of the service record with this code, or an empty string when the
     * record is not found, so the label code never receives null from here.
     */
    private static String nomeCliente(Long codAtendimento) {
        Atendimento atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento != null) {
            return atendimento.getNomeCliente();
        }
        return "";
    }

    /**
     * Returns the contract code of the service record, or 0 when the record is not found. The
     * value only feeds the signature file name.
     */
    private static Long getCodContrato(Long codAtendimento) {
        Atendimento atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento != null) {
            return atendimento.getCodContrato();
        }
        return 0L;
    }

    /**
     * Sets the signed flag on the host activity. The chain checks the same 23 activity classes as
     * the other dispatch helpers; any other activity is silently ignored. If one listed class
     * extended another, the first matching branch would win.
     */
    private static void atribuiAssinado(Activity activity, boolean assinado) {
        if (activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).setAssinado(assinado);
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).setAssinado(assinado);
        }
    }

    /**
     * Returns the signature file the host activity holds, or null if it has none yet. The confirm
     * handler treats that null as the signal to create a file. An activity outside the listed
     * classes also yields null.
     */
    private static File getAssinatura(Activity activity) {
        if (activity instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechRetiradaActivity) {
            return ((FechRetiradaActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) activity).getAssinaturaImagem();
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) activity).getAssinaturaImagem();
        }
        // Reached only when the activity matches none of the listed classes.
        return null;
    }

    /**
     * Stores the newly created file on the host activity, so later confirms find it through
     * getAssinatura and reuse it. It has no effect for unlisted activities.
     */
    private static void setAssinatura(Activity activity, File file) {
        if (activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).setAssinaturaImagem(file);
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).setAssinaturaImagem(file);
        }
    }

    /**
     * Returns the activity's ImageView that shows the saved signature on the form, or null for an
     * activity outside the listed classes.
     */
    private static ImageView getPreviewAssinatura(Activity activity) {
        if (activity instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechRetiradaActivity) {
            return ((FechRetiradaActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) activity).getPreviewAssinatura();
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) activity).getPreviewAssinatura();
        }
        return null;
    }

    /**
     * Sets the flag that tells the host activity a signature dialog is open. It is true from just
     * before show until a confirm succeeds. The branch order differs from the other helpers, but
     * the set of classes checked is the same.
     */
    private static void setAssinaturaAtiva(Activity activity, boolean assinaturaAtiva) {
        if (activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        } else if (activity instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        } else if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        } else if (activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        } else if (activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).setAssinaturaAtiva(assinaturaAtiva);
        }
    }

    /**
     * Asks the host activity to persist the path of its signature file. It is called only after
     * the file has been assigned and written. Unlisted activities are ignored.
     */
    private static void saveCaminhoAssinatura(Activity activity) {
        if (activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) activity).saveCaminhoAssinatura();
        } else if (activity instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) activity).saveCaminhoAssinatura();
        }
    }
}
