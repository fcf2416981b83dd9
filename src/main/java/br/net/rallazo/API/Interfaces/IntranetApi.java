/*
 * Declares two Retrofit endpoints for intranet messages. One fetches messages for a technician id
 * placed in the URL path; the other posts an ApiRequest to update a message status.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IntranetApi {

    /**
     * idTecnico must be non-null, since Retrofit refuses a null path value before sending.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("intranet/mensagem/{idTecnico}")
    Call<ApiResponse> obtemMensagem(@Header("Authorization") String token, @Body Login info, @Path("idTecnico") Long idTecnico);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("intranet/mensagem/atualizar_status")
    Call<ApiResponse> atualizarStatusMensagem(@Header("Authorization") String token, @Body ApiRequest apiRequest);





}
