/*
 * Address fields read by Gson and turned into text by two formatters that share junta.
 * enderecoCompleto nests joins so that street with number, and city with state, each become a
 * single part. enderecoMap joins with spaces and then turns every space into "+".
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

/**
 * Address of the contract, stored in the work order as a JSON column.
 */
public class EnderecoContrato {

    @SerializedName("Logradouro")
    private String logradouro;

    @SerializedName("Numero")
    private String numero;

    @SerializedName("Complemento")
    private String complemento;

    @SerializedName("Bairro")
    private String bairro;

    @SerializedName("Cidade")
    private String cidade;

    @SerializedName("UF")
    private String uf;

    @SerializedName("CEP")
    private String cep;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("CentroDeCusto")
    private String centroDeCusto;

    @SerializedName("IdCidade")
    private Long idCidade;

    /**
     * Primitive, so a missing key means not a condominium.
     */
    @SerializedName("Condominio")
    private boolean condominio;

    public EnderecoContrato() {
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCentroDeCusto() {
        return centroDeCusto;
    }

    public Long getIdCidade() {
        return idCidade;
    }

    public boolean isCondominio() {
        return condominio;
    }

    /**
     * For display, e.g. "Rua A, 10 - Casa 2 - Centro - São Paulo/SP - 01000-000". Empty parts are left out.
     */
    public String enderecoCompleto() {
        String rua = junta(", ", logradouro, numero);
        String local = junta("/", cidade, uf);
        // When rua or local is empty it is skipped together with its separator; with only bairro
        // "Centro" and cep "01000-000" the result is "Centro - 01000-000".
        return junta(" - ", rua, complemento, bairro, local, cep);
    }

    /**
     * Address as a map search query, words joined by "+", e.g. "Rua+A+10+Centro+São+Paulo+SP".
     */
    public String enderecoMap() {
        // Spaces inside a part are replaced as well, and a part with two spaces in a row gives
        // "++".
        return junta(" ", logradouro, numero, bairro, cidade, uf).replace(" ", "+");
    }

    /**
     * Skips null and blank parts, trims the rest and puts the separator only between kept parts,
     * so no leading or trailing separator is added; when every part is empty the result is an
     * empty string.
     */
    private static String junta(String separador, String... partes) {
        StringBuilder texto = new StringBuilder();
        for (String parte : partes) {
            if (parte != null && !parte.trim().isEmpty()) {
                if (texto.length() > 0) texto.append(separador);
                texto.append(parte.trim());
            }
        }
        return texto.toString();
    }
}
