/*
 * Persists the signature image path and the list of captured image paths for each service call, as
 * an ObjectBox entity that Gson can also read and write. The call code itself is the entity id and
 * is assigned by the application. Saving again with the same code therefore overwrites the earlier
 * record. The image list is stored as one String column through
 * CaminhoImagensAtendimentoConverter.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

@Entity
public class ImagensSalvas {

    @Id(assignable = true)
    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    @SerializedName("CaminhoAssinatura")
    private String caminhoAssinatura;

    @Convert(converter = CaminhoImagensAtendimentoConverter.class, dbType = String.class)
    @SerializedName("CaminhoImagensAtendimento")
    private List<CaminhoImagem> caminhoImagensAtendimento;


    /**
     * Both constructors start with an empty list, so callers can add to it directly.
     */
    public ImagensSalvas() {
        this.caminhoImagensAtendimento = new ArrayList<>();
    }

    public ImagensSalvas(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
        this.caminhoImagensAtendimento = new ArrayList<>();
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public String getCaminhoAssinatura() {
        return caminhoAssinatura;
    }

    public void setCaminhoAssinatura(String caminhoAssinatura) {
        this.caminhoAssinatura = caminhoAssinatura;
    }

    public List<CaminhoImagem> getCaminhoImagensAtendimento() {
        // Returns a fresh empty list when the field is null, e.g. after
        // setCaminhoImagensAtendimento(null); anything added to that fallback list is not kept.
        return caminhoImagensAtendimento == null ? new ArrayList<>() : caminhoImagensAtendimento;
    }

    public void setCaminhoImagensAtendimento(List<CaminhoImagem> caminhoImagensAtendimento) {
        this.caminhoImagensAtendimento = caminhoImagensAtendimento;
    }

    @NonNull
    @Override
    public String toString() {
        return "ImagensSalvas{" +
                "codAtendimento=" + codAtendimento +
                ", caminhoAssinatura='" + caminhoAssinatura + '\'' +
                '}';
    }
}
