/*
 * Creates Retrofit calls for service-order work without running them, so the caller must execute
 * or enqueue each returned Call. Each method gets a new service interface from a ControllerApi
 * factory and passes the header value from Functions.getAuthorization() together with its own
 * arguments. Methods that take a Login send a copy built from only the user and password. The
 * technician code therefore goes as a separate argument or is not sent. Uploads and the
 * signed-order download use the clients with six-minute write and read timeouts, and the network
 * lookups use RedesApi.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.AutorizarONU;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
import br.net.rallazo.Class.Fechamento.FecharAtendimento;
import br.net.rallazo.Class.Fechamento.Imagem.AnexarImagem;
import br.net.rallazo.Class.Fechamento.Imagem.Assinatura;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

@SuppressWarnings("all")
public class AtendimentoControllerApi extends ControllerApi {

    /**
     * The technician code is read from the original login, because the copy sent as credentials
     * holds only user and password; a null login fails here with a NullPointerException before any
     * request is built.
     */
    public static Call<Atendimentos> getAtendimentos(Login login, String dataInicial, String dataFinal){
        Login acesso = new Login(login.getUsuario(), login.getSenha());
        return atendimentoApi().getAtendimentos(Functions.getAuthorization(), acesso, login.getCodTecnico(), dataInicial, dataFinal);
    }

    public static Call<ApiResponse> ativarPlano(AtivarPlano ativarPlano) {
        return atendimentoApi().ativarPlano(Functions.getAuthorization(), ativarPlano);
    }

    public static Call<ApiResponse> autorizarONU(AutorizarONU autorizarONU) {
        return atendimentoApi().autorizarONU(Functions.getAuthorization(), autorizarONU);
    }

    public static Call<ApiResponse> anexarImagem(AnexarImagem anexarImagem) {
        // Image uploads use the client with six-minute write and read timeouts instead of the
        // default sixty seconds, so large request bodies are not cut off early.
        return atendimentoApiLongTimeout().anexarImagem(Functions.getAuthorization(), anexarImagem);
    }

    public static Call<ApiResponse> anexarAssinatura(Assinatura assinatura) {
        // atendimentoApiSlowTimeout has the same settings as atendimentoApiLongTimeout, so
        // signatures get the same six-minute limits as images.
        return atendimentoApiSlowTimeout().anexarAssinatura(Functions.getAuthorization(), assinatura);
    }

    public static Call<List<String>> tipoImagens(Login login) {
        // Reassigning the parameter only rebinds the local variable; the caller's Login object
        // keeps its technician code and other fields.
        login = new Login(login.getUsuario(), login.getSenha());
        return atendimentoApi().tipoImagens(Functions.getAuthorization(), login);
    }

    public static Call<JustificativasApi> justificativas(Login login) {
        login = new Login(login.getUsuario(), login.getSenha());
        return redesApi().justificativas(Functions.getAuthorization(), login);
    }

    /**
     * Free-box lookups go through RedesApi, not AtendimentoApi, though this class exposes them;
     * the same holds for the other methods here that call redesApi().
     */
    public static Call<CaixasApi> caixasLivres(CaixaRequest caixaRequest) {
        return redesApi().caixasLivres(Functions.getAuthorization(), caixaRequest);
    }

    public static Call<ApiResponse> fecharAtendimento(FecharAtendimento fecharAtendimento) {
        return fechamentoApi().fecharAtendimento(Functions.getAuthorization(), fecharAtendimento);
    }

    public static Call<ApiResponse> verificarConexao(Login login, Long codContrato) {
        login = new Login(login.getUsuario(), login.getSenha());
        return atendimentoApi().verificarConexao(Functions.getAuthorization(), login, codContrato);
    }

    public static Call<ApiResponse> reportarCaixa(Reportar reportar) {
        return redesApi().reportarCaixa(Functions.getAuthorization(), reportar);
    }

    public static Call<Repetidoras> repetidoras(Login login) {
        login = new Login(login.getUsuario(), login.getSenha());
        return redesApi().repetidoras(Functions.getAuthorization(), login);
    }

    public static Call<Gateways> gateways(Login login, Long idRepetidor) {
        login = new Login(login.getUsuario(), login.getSenha());
        return redesApi().gateways(Functions.getAuthorization(), login, idRepetidor);
    }

    public static Call<List<DadosLeitura>> sinalRadio(Login login, Long idInterface, String loginRadius) {
        login = new Login(login.getUsuario(), login.getSenha());
        return redesApi().sinalRadio(Functions.getAuthorization(), login, idInterface, loginRadius);
    }

    /**
     * The response is a raw ResponseBody that Gson does not parse, so the caller must read and
     * close the body itself; the long-timeout client allows slow downloads.
     */
    public static Call<ResponseBody> osAssinada(Login login, Long codAtendimento) {
        login = new Login(login.getUsuario(), login.getSenha());
        return atendimentoApiLongTimeout().osAssinada(Functions.getAuthorization(), login, codAtendimento);
    }

    public static Call<Historicos> historicos(ApiRequest apiRequest) {
        return atendimentoApi().historicos(Functions.getAuthorization(), apiRequest);
    }

    public static Call<CaixasApi> obtemCaixasProximas(ApiRequest apiRequest) {
        return redesApi().obtemCaixasProximas(Functions.getAuthorization(), apiRequest);
    }

    public static Call<ReverterResponse> reverterAtendimento(ApiRequest apiRequest) {
        // This wrapper's name differs from the interface method it calls, reverteAtendimento,
        // which matters when searching for call sites.
        return atendimentoApi().reverteAtendimento(Functions.getAuthorization(), apiRequest);
    }

    public static Call<ApiResponse> validaTecnicoAtendimento(ApiRequest apiRequest) {
        return atendimentoApi().validaTecnicoAtendimento(Functions.getAuthorization(), apiRequest);
    }

}
