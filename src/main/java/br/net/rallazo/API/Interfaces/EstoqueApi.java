/*
 * Declares Retrofit endpoints for stock queries: a technician's materials and equipment, a
 * contract's equipment, equipment catalogs and checks, and a group of SAP integration calls for
 * custody lookups, SAP items and client equipment checks. Every method posts JSON with the token
 * in the Authorization header under fixed no-cache and Connection: close headers, and returns a
 * Call that does nothing until executed or enqueued. The SAP calls all take
 * ApiRequestIntegracaoSap as body, while the others take Login or ApiRequest.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.RetornoVerificacao;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogos;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Extra.ItensSap;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EstoqueApi {

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/buscar/materiais/tecnico/{codTecnico}")
    Call<MateriaisTecnico> getMateriais(@Header("Authorization") String token, @Body Login int_info, @Path("codTecnico") Long codTecnico);


    /**
     * Shares its path template with getEquipamentos below. The path value here is a contract code
     * rather than a technician code, and the tipoCustodia query parameter is the only other
     * difference in the request. A null tipoCustodia is dropped from the URL, which gives the
     * request the same form as getEquipamentos.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/buscar/equipamentos/tecnico/{contrato}")
    Call<PatrimonioTecnico> getEquipamentosCliente(@Header("Authorization") String token, @Body Login int_info, @Path("contrato") Long contrato,@Query("tipoCustodia") String tipoCustodia);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/buscar/equipamentos/tecnico/{codTecnico}")
    Call<PatrimonioTecnico> getEquipamentos(@Header("Authorization") String token, @Body Login int_info, @Path("codTecnico") Long codTecnico);




    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/catalogos/equipamento")
    Call<Catalogos> obtemCatalogosEquipamento(@Header("Authorization") String token, @Body ApiRequest info);

    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/verifica/equipamento")
    Call<Equipamento> verificaEquipamento(@Header("Authorization") String token, @Body ApiRequest info);


// ### INTEGRAÇÕES SAP #####


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/intregacao/sap/busca/custodia/cliente")
    Call<PatrimonioTecnico> getDepositoCliente(@Header("Authorization") String token, @Body ApiRequestIntegracaoSap info);

    /**
     * Unlike the client custody lookup above, which returns PatrimonioTecnico, this one reads the
     * reply as the generic ApiResponse.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/intregacao/sap/busca/custodia/tecnico")
    Call<ApiResponse> getDepositoTecnico(@Header("Authorization") String token, @Body ApiRequestIntegracaoSap info);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/intregacao/sap/obtem/item/sap")
    Call<ItensSap> obtemItensSap(@Header("Authorization") String token, @Body ApiRequestIntegracaoSap info);

    /**
     * Returns RetornoVerificacao, the same result type that ExtraApi.verificaClienteExiste reads
     * from the same SAP path prefix.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("estoque/intregacao/sap/verifica/equipamento/cliente")
    Call<RetornoVerificacao> verificaEquipamentoCliente(@Header("Authorization") String token, @Body ApiRequestIntegracaoSap info);

}
