package br.net.rallazo.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Enum.eConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Closing photos and signatures live in the app's pictures folder, one sub-folder per contract.
 * File names start with the image type and an underscore, so the type can be read back from the
 * name.
 */
public class ImageTools {

    /**
     * Largest side, in pixels, of a picture taken from the gallery.
     */
    private static final int LADO_MAXIMO = 1600;

    private static File getPastaImagens(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private static File getPastaContrato(Context context, Long codContrato) {
        return new File(getPastaImagens(context), String.valueOf(codContrato));
    }

    public static File createImageFile(Context context, String tipo, Long codContrato) throws IOException {
        File pasta = getPastaContrato(context, codContrato);
        if (!pasta.exists() && !pasta.mkdirs()) {
            throw new IOException("Não foi possível criar a pasta " + pasta);
        }
        String extensao = eConstants.ASSINATURA.getValue().equals(tipo) ? ".png" : ".jpg";
        return File.createTempFile(tipo + "_" + System.currentTimeMillis() + "_", extensao, pasta);
    }

    /**
     * The file at the path, or null when there is none.
     */
    public static File obtemImagem(String caminho) {
        if (caminho == null) {
            return null;
        }
        File imagem = new File(caminho);
        return imagem.exists() && imagem.length() > 0 ? imagem : null;
    }

    /**
     * Reads the picked picture, scales it down to LADO_MAXIMO on its largest side and writes it as
     * a JPEG to a temporary file of the cache folder. Null when it can't be read.
     */
    public static File obtemImagemGaleriaFormularios(Context context, Uri uri, String tipo, Long codContrato) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap imagem = BitmapFactory.decodeStream(input);
            if (imagem == null) {
                return null;
            }
            float escala = Math.min(1f, (float) LADO_MAXIMO / Math.max(imagem.getWidth(), imagem.getHeight()));
            if (escala < 1f) {
                imagem = Bitmap.createScaledBitmap(imagem, Math.round(imagem.getWidth() * escala), Math.round(imagem.getHeight() * escala), true);
            }
            File temp = File.createTempFile(String.format("%s_%s_", tipo, codContrato), ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(temp)) {
                imagem.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copy(File origem, File destino) throws IOException {
        try (InputStream in = new FileInputStream(origem); OutputStream out = new FileOutputStream(destino)) {
            byte[] buffer = new byte[8192];
            int lidos;
            while ((lidos = in.read(buffer)) > 0) {
                out.write(buffer, 0, lidos);
            }
        }
    }

    public static void saveAssinaturaToPNG(Bitmap assinatura, File destino) throws IOException {
        try (OutputStream out = new FileOutputStream(destino)) {
            if (!assinatura.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Não foi possível salvar a assinatura.");
            }
        }
    }

    /**
     * The file's content in Base64 without line breaks, or null when it can't be read.
     */
    public static String getBase64FromPath(File arquivo) {
        try (InputStream in = new FileInputStream(arquivo)) {
            byte[] bytes = new byte[(int) arquivo.length()];
            int total = 0;
            while (total < bytes.length) {
                int lidos = in.read(bytes, total, bytes.length - total);
                if (lidos < 0) break;
                total += lidos;
            }
            return Base64.encodeToString(bytes, 0, total, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the entry a closing screen reserved at fotoIndex for a photo still in the camera, so
     * that a screen recreated before the result arrives (the process was killed meanwhile) can put
     * it back with restauraFotoReservada.
     */
    public static void guardaFotoReservada(Bundle outState, List<FotoFechamento> fotos, int fotoIndex) {
        if (fotos.size() > fotoIndex) {
            outState.putSerializable("fotoReservada", fotos.get(fotoIndex).getImagem());
            outState.putString("tipoFotoReservada", fotos.get(fotoIndex).getTipoImagem());
        }
    }

    /**
     * Puts the kept entry back at fotoIndex, once the saved photos are reloaded, where the camera
     * result looks for it.
     */
    public static void restauraFotoReservada(Bundle savedInstanceState, List<FotoFechamento> fotos, List<String> tipos, int fotoIndex) {
        File foto = (File) savedInstanceState.getSerializable("fotoReservada");
        if (foto != null && fotos.size() == fotoIndex) {
            fotos.add(new FotoFechamento(foto, savedInstanceState.getString("tipoFotoReservada")));
            tipos.add(savedInstanceState.getString("tipoFotoReservada"));
        }
    }

    /**
     * True when every required type is among the types taken. No required list means nothing is
     * required.
     */
    public static boolean validaImagensFechamento(List<String> tiposObrigatorios, List<String> tiposTirados) {
        if (tiposObrigatorios == null) {
            return true;
        }
        for (String tipo : tiposObrigatorios) {
            if (tiposTirados == null || !tiposTirados.contains(tipo)) {
                return false;
            }
        }
        return true;
    }

    public static void deleteImagesContrato(Context context, Long codContrato) {
        deleteArquivos(getPastaContrato(context, codContrato));
    }

    public static void deleteAllImages(Context context) {
        File pasta = getPastaImagens(context);
        File[] arquivos = pasta == null ? null : pasta.listFiles();
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                deleteArquivos(arquivo);
            }
        }
    }

    private static void deleteArquivos(File arquivo) {
        File[] filhos = arquivo.listFiles();
        if (filhos != null) {
            for (File filho : filhos) {
                deleteArquivos(filho);
            }
        }
        arquivo.delete();
    }
}
