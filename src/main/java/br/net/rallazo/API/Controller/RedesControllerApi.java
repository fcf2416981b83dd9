/*
 * Creates the equipment provisioning call on the RedesApi client with ten-minute timeouts and
 * connection retry enabled.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.Class.API.ProvisionamentoResponse;
import br.net.rallazo.Class.Fechamento.ProvisionamentoEquipamento;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

@SuppressWarnings("all")
public class RedesControllerApi {

    public static Call<ProvisionamentoResponse> provisionamentoEquipamento(ProvisionamentoEquipamento provisionamentoEquipamento) {
        // Provisioning is the only call using redesApiWithRetry, so other RedesApi calls keep the
        // default sixty-second limits.
        return ControllerApi.redesApiWithRetry().provisionamentoEquipamento(Functions.getAuthorization(), provisionamentoEquipamento);
    }
}
