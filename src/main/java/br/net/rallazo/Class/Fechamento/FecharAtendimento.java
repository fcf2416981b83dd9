/*
 * Carries a closing request: credentials, the closing data and optionally an integrated mapping
 * block, shaped by the Gson keys into a JSON body. The three-argument constructor leaves the
 * mapping null, and under Gson's default settings a null field is left out of the output.
 */
package br.net.rallazo.Class.Fechamento;

import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;

public class FecharAtendimento {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("DadosFechamento")
    private DadosFechamento dadosFechamento;

    @Expose
    @SerializedName("DadosMapeamentoIntegrado")
    @Convert(converter = DadosMapeamentoIntegradoConverter.class, dbType = String.class)
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;

    public FecharAtendimento(String usuario, String senha, DadosFechamento dadosFechamento) {
        this.usuario = usuario;
        this.senha = senha;
        this.dadosFechamento = dadosFechamento;
    }

    public FecharAtendimento(String usuario, String senha, DadosFechamento dadosFechamento, DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.usuario = usuario;
        this.senha = senha;
        this.dadosFechamento = dadosFechamento;
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public void setDadosFechamento(DadosFechamento dadosFechamento) {
        this.dadosFechamento = dadosFechamento;
    }

    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return dadosMapeamentoIntegrado;
    }

    public void setDadosMapeamentoIntegrado(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }
}
