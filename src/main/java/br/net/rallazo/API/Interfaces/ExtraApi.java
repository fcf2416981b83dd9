/*
 * Declares Retrofit endpoints for app configuration, a connectivity probe, integration logging,
 * technician location upload and a client existence check. All calls except the probe send the
 * token as the Authorization header; the probe sends no token and no body.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.LogRetorno;
import br.net.rallazo.Class.API.LogSolicitacao;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.API.TesteConectividadeAPI;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.API.Versao;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ExtraApi {

    /**
     * A GET carrying only headers; Retrofit sends no body, and the reply is converted to Versao.
     */
    @GET("comercial/configuracoes_app/tecnico")
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    Call<Versao> getVersao(@Header("Authorization") String token);

    /**
     * The leading slash makes Retrofit resolve this against the host root and discard any path in
     * the base URL, so the probe reaches the server root even behind a path prefix. No
     * Authorization header is sent.
     */
    @GET("/")
    @Headers({
            "Cache-Control: no-cache",
            "Connection: close"
    })
    Call<TesteConectividadeAPI> testeConectividadeAPI();

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/concluir_visita/log/integracaoMovimentacao")
    Call<LogRetorno> logIntegracao(@Header("Authorization") String token, @Body LogSolicitacao info);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/localizacao/tecnico")
    Call<ApiResponse> uploadLocationTec(@Header("Authorization") String token, @Body UploadLocationApi request);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/intregacao/sap/verifica/cliente/existe")
    Call<RetornoVerificacao> verificaClienteExiste(@Header("Authorization") String token, @Body ApiRequestIntegracaoSap info);

}
