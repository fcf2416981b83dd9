/*
 * Declares the single Retrofit endpoint that posts a FecharAtendimento body, with the token in the
 * Authorization header, to the concluir_visita closing path and reads the reply as ApiResponse.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Fechamento.FecharAtendimento;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FechamentoApi {


//    ATENDIMENTO.CONCLUIR.VISITA
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/concluir_visita/fechar_atendimento")
    Call<ApiResponse> fecharAtendimento(@Header("Authorization") String token, @Body FecharAtendimento request);

}
