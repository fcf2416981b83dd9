/*
 * Creates Retrofit calls that fetch intranet messages for a technician and update their status.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class IntranetControllerApi {

    public static Call<ApiResponse> obtemMensagem(Login login) {
        // Unlike most controllers, the Login is sent unchanged, with its technician code, and the
        // code is also passed as a separate argument; a null login throws a NullPointerException.
        return ControllerApi.intranetApi().obtemMensagem(Functions.getAuthorization(), login, login.getCodTecnico());
    }

    public static Call<ApiResponse> atualizarStatusMensagem(ApiRequest apiRequest) {
        return ControllerApi.intranetApi().atualizarStatusMensagem(Functions.getAuthorization(), apiRequest);
    }
}
