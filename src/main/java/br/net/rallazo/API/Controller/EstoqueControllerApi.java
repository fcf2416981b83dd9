/*
 * Creates Retrofit calls for stock, equipment and SAP lookups. Each method first loads the stored
 * login through LoginDB.getLoginApi(). It returns null instead of a Call when no login is stored,
 * so callers must check for null before running the call. The first three methods send credentials
 * rebuilt from that login. The others only use it as a presence check and forward their request
 * objects unchanged.
 */
package br.net.rallazo.API.Controller;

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
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

@SuppressWarnings("all")
public class EstoqueControllerApi extends ControllerApi {

    public static Call<MateriaisTecnico> getMateriais() {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            Login acesso = new Login(login.getUsuario(), login.getSenha());
            // The technician code comes from the stored login, because acesso carries only user
            // and password.
            return estoqueApi().getMateriais(Functions.getAuthorization(), acesso, login.getCodTecnico());
        }
        return null;
    }

    public static Call<PatrimonioTecnico> getEquipamentos() {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            Login acesso = new Login(login.getUsuario(), login.getSenha());
            return estoqueApi().getEquipamentos(Functions.getAuthorization(), acesso, login.getCodTecnico());
        }
        return null;
    }

    public static Call<PatrimonioTecnico> getEquipamentosCliente(Long contrato) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            login = new Login(login.getUsuario(), login.getSenha());
            // The constant string "CONTRATO" is always passed as the last argument, next to the
            // contract number.
            return estoqueApi().getEquipamentosCliente(Functions.getAuthorization(), login, contrato, "CONTRATO");
        }
        return null;
    }

    /**
     * From here on the stored login is only tested for null and is never sent; the request object
     * alone carries the data.
     */
    public static Call<ApiResponse> getDepositoTecnico(ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().getDepositoTecnico(Functions.getAuthorization(), apiRequestIntegracaoSap);
        }
        return null;
    }

    public static Call<PatrimonioTecnico> getDepositoCliente(ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().getDepositoCliente(Functions.getAuthorization(), apiRequestIntegracaoSap);
        }
        return null;
    }

    public static Call<RetornoVerificacao> verificaEquipamentoCliente(ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().verificaEquipamentoCliente(Functions.getAuthorization(), apiRequestIntegracaoSap);
        }
        return null;
    }

    public static Call<ItensSap> obtemItensSap(ApiRequestIntegracaoSap apiRequestIntegracaoSap) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().obtemItensSap(Functions.getAuthorization(), apiRequestIntegracaoSap);
        }
        return null;
    }

    public static Call<Equipamento> verificaEquipamento(ApiRequest apiRequest) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().verificaEquipamento(Functions.getAuthorization(), apiRequest);
        }
        return null;
    }

    public static Call<Catalogos> obtemCatalogosEquipamento(ApiRequest apiRequest) {
        Login login = LoginDB.getLoginApi();
        if (login != null) {
            return estoqueApi().obtemCatalogosEquipamento(Functions.getAuthorization(), apiRequest);
        }
        return null;
    }
}
