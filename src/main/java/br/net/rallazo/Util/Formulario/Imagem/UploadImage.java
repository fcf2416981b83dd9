/*
 * Collects the closing photos that are not yet uploaded and have a file, encodes each one in
 * Base64 with its type and file name, and posts them all in one synchronous call on the
 * AsyncTask's background thread. doInBackground returns whether the photos are now on the server.
 * Only after a successful reply does it mark the sent photos and their saved paths as uploaded, so
 * a failed attempt leaves them pending for the next run. onPostExecute then runs on the main
 * thread and tells CardAnexarImagem which outcome to show, using the stored context.
 */
package br.net.rallazo.Util.Formulario.Imagem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.Imagem.AnexarImagem;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.Imagens;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.Imagem.ModelImagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.ImageTools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the closing photos not yet sent, in one request, off the main thread. On success the
 * photos and their saved paths are marked as sent and the screen moves on
 * (CardAnexarImagem.confirmarEnvioImagens); on failure it shows the error
 * (CardAnexarImagem.mostrarErroAnexarImagens).
 */
public class UploadImage extends AsyncTask<Void, Void, Boolean> {

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final Login login;
    private final Atendimento atendimento;
    private final List<FotoFechamento> fotoFechamentos;

    public UploadImage(Context context, Login login, Atendimento atendimento, List<FotoFechamento> fotoFechamentos) {
        this.context = context;
        this.login = login;
        this.atendimento = atendimento;
        this.fotoFechamentos = fotoFechamentos;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // pendentes holds the same photos, in the same order, as imagens, so that exactly the
        // photos sent are marked afterwards.
        List<FotoFechamento> pendentes = new ArrayList<>();
        List<Imagens> imagens = new ArrayList<>();
        for (FotoFechamento foto : fotoFechamentos) {
            if (!foto.getUpload() && foto.getImagem() != null) {
                pendentes.add(foto);
                imagens.add(new Imagens(foto.getTipoImagem(),
                        new ModelImagem(ImageTools.getBase64FromPath(foto.getImagem()), foto.getImagem().getName())));
            }
        }
        // With nothing pending, no request is made and the run counts as a success, so the screen
        // still moves on.
        if (imagens.isEmpty()) {
            return true;
        }

        AnexarImagem anexarImagem = new AnexarImagem(login, atendimento.getCodAtendimento(), imagens);
        Call<ApiResponse> call = AtendimentoControllerApi.anexarImagem(anexarImagem);
        try {
            Response<ApiResponse> response = call.execute();
            // Success needs all four checks: an HTTP 2xx status, a body, a success field that is
            // set and no error field. A 2xx reply whose body carries an error is reported like any
            // other failure.
            if (response.isSuccessful() && response.body() != null
                    && response.body().getSuccess() != null && response.body().getError() == null) {
                marcaEnviadas(pendentes);
                return true;
            }
            Alerta.reportFalhaApp(response, anexarImagem, call.request().url().toString());
        } catch (Exception e) {
            Log.e("UploadImage", "Erro ao anexar imagens", e);
            Alerta.reportFalhaApp(Log.getStackTraceString(e), anexarImagem, call.request().url().toString());
        }
        return false;
    }

    /**
     * Photos are matched to the saved records by absolute path, so a record is flagged only when
     * its stored path equals the path of a file just sent. The saved list is written back only
     * when it exists and has paths.
     */
    private void marcaEnviadas(List<FotoFechamento> enviadas) {
        List<String> caminhos = new ArrayList<>();
        for (FotoFechamento foto : enviadas) {
            foto.setUpload(true);
            caminhos.add(foto.getImagem().getAbsolutePath());
        }
        ImagensSalvas imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas != null && imagensSalvas.getCaminhoImagensAtendimento() != null) {
            for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                if (caminhos.contains(caminho.getCaminhoImagem())) {
                    caminho.setUpload(true);
                }
            }
            ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
        }
    }

    @Override
    protected void onPostExecute(Boolean enviado) {
        if (enviado) {
            CardAnexarImagem.confirmarEnvioImagens(context);
        } else {
            CardAnexarImagem.mostrarErroAnexarImagens(context);
        }
    }
}
