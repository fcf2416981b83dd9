/*
 * Declares the two Retrofit login endpoints. getLogin posts a Login body and reads LoginRetorno,
 * and getLoginValid posts the same body type to a validation path and reads ValidaLoginResponse.
 * Both still take an Authorization header value, and a null one is simply not sent.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/logar/tecnico")
    Call<LoginRetorno> getLogin(@Header("Authorization") String token, @Body Login info);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/valida_login/tecnico")
    Call<ValidaLoginResponse> getLoginValid(@Header("Authorization") String token, @Body Login info);

}
