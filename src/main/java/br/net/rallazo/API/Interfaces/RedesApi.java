/*
 * Declares Retrofit endpoints for network operations: equipment provisioning, radio signal
 * collection, free boxes and box maintenance reports, justifications, nearby boxes, repeaters and
 * their gateways. Each posts JSON with the token in the Authorization header and returns a Call
 * that runs only when executed or enqueued.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
import br.net.rallazo.Class.Fechamento.ProvisionamentoEquipamento;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RedesApi {

    /**
     * This is the only request here sent with Connection: keep-alive instead of close, so OkHttp
     * may reuse its connection for later calls rather than closing it after the reply.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: keep-alive"
    })
    @POST("redes/integracao/provisionamento/equipamento")
    Call<ProvisionamentoResponse> provisionamentoEquipamento(@Header("Authorization") String token, @Body ProvisionamentoEquipamento request);


    /**
     * idInterface fills the path and loginRadius goes into the query string, where a null value is
     * omitted from the URL. The reply must be a JSON array, read into a list of DadosLeitura.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/coletar/sinal_radio/{idInterface}")
    Call<List<DadosLeitura>> sinalRadio(@Header("Authorization") String token, @Body Login request,@Path("idInterface") Long idInterface,@Query(value = "loginRadius") String loginRadius);


    /**
     * Both caixasLivres and obtemCaixasProximas read CaixasApi, so one result type serves box
     * lists from two different paths and request bodies.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/alterar_caixa/caixas")
    Call<CaixasApi> caixasLivres(@Header("Authorization") String token, @Body CaixaRequest request);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/alterar_caixa/justificativas")
    Call<JustificativasApi> justificativas(@Header("Authorization") String token, @Body Login login);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/caixas/proximidades")
    Call<CaixasApi> obtemCaixasProximas(@Header("Authorization") String token, @Body ApiRequest request);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/buscar/repetidoras")
    Call<Repetidoras> repetidoras(@Header("Authorization") String token, @Body Login login);

    /**
     * idRepetidor fills the {idRepetidor} segment and selects which gateways are requested. A null
     * id fails with IllegalArgumentException before anything is sent.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/buscar/gateway/{idRepetidor}")
    Call<Gateways> gateways(@Header("Authorization") String token, @Body Login login,@Path("idRepetidor") Long idRepetidor );


    /**
     * Shares the alterar_caixa path prefix with caixasLivres and justificativas but takes its own
     * Reportar body.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("redes/alterar_caixa/reportar_manutencao")
    Call<ApiResponse> reportarCaixa(@Header("Authorization") String token, @Body Reportar request);



}
