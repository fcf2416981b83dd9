/*
 * Creates Retrofit calls for version checks, integration logs, technician location uploads, client
 * checks and a connectivity test. The class does not extend ControllerApi and reaches its
 * package-private factories by class name. Location uploads use the one-minute and two-minute
 * upload client. The connectivity test uses a client aimed at a different base URL.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.LogRetorno;
import br.net.rallazo.Class.API.LogSolicitacao;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.API.TesteConectividadeAPI;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

public class ExtraControllerApi {

  public static Call<Versao> getVersao() {
    return ControllerApi.extraApi().getVersao(Functions.getAuthorization());
  }

  public static Call<LogRetorno> logIntegracao(LogSolicitacao logSolicitacao) {
    return ControllerApi.extraApi().logIntegracao(Functions.getAuthorization(), logSolicitacao);
  }

  public static Call<ApiResponse> uploadLocationTec(UploadLocationApi uploadLocationApi) {
    return ControllerApi.extraApiUpload().uploadLocationTec(Functions.getAuthorization(), uploadLocationApi);
  }

  public static Call<RetornoVerificacao> verificaClienteExiste(
      ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
    return ControllerApi.extraApi().verificaClienteExiste(Functions.getAuthorization(), apiRequestIntegracaoSap);
  }

  public static Call<TesteConectividadeAPI> testeConectividadeAPI() {
    // This is the only call here sent without the authorization value, and it goes to
    // App.getApiValidaConexao() rather than the main server.
    return ControllerApi.extraApiConnectivity().testeConectividadeAPI();
  }
}
