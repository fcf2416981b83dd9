/*
 * Builds a one-button alert from three strings kept in the fragment's arguments. newInstance packs
 * the title, error and reason into a Bundle, and onCreateDialog reads them back, so the texts
 * survive the system recreating the fragment. The message is the error alone, the reason alone, or
 * both separated by a blank line.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Shows why the server refused a closing step: the title of the step, the server's error and,
 * when there is one, its reason (Motivo, with AutorizaONU where the caller adds it).
 */
public class ErroAtendimento extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateDialog; changing a key on only one side loses
     * that text.
     */
    private static final String TITULO = "titulo";
    private static final String ERRO = "erro";
    private static final String MOTIVO = "motivo";

    public static ErroAtendimento newInstance(AppCompatActivity activity, String titulo, String erro, String motivo) {
        ErroAtendimento erroAtendimento = new ErroAtendimento();
        Bundle args = new Bundle();
        args.putString(TITULO, titulo);
        args.putString(ERRO, erro);
        args.putString(MOTIVO, motivo);
        erroAtendimento.setArguments(args);
        return erroAtendimento;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        StringBuilder mensagem = new StringBuilder();
        if (args.getString(ERRO) != null) {
            mensagem.append(args.getString(ERRO));
        }
        // A null or blank reason adds nothing. With erro "Falha" and motivo "Sem sinal" the
        // message is "Falha", a blank line, then "Motivo: Sem sinal"; with a null erro it is just
        // "Motivo: Sem sinal".
        if (args.getString(MOTIVO) != null && !args.getString(MOTIVO).trim().isEmpty()) {
            mensagem.append(mensagem.length() > 0 ? "\n\n" : "").append("Motivo: ").append(args.getString(MOTIVO));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITULO))
                .setMessage(mensagem.toString())
                .setPositiveButton("OK", (dialog, which) -> dismiss())
                .create();
    }
}
