/*
 * Declares Retrofit endpoints for service calls (atendimentos): attaching images and signatures,
 * activating plans, checking connections, reverting, authorizing ONUs, listing and validating
 * calls, history, the signed order and image types. Each method returns an unstarted Call, so
 * nothing is sent until the caller runs execute or enqueue, and a Call runs once unless cloned.
 * Every method sends the caller's token as the Authorization header and a JSON body under the same
 * three fixed headers. Connection: close asks the server to drop the connection after each reply.
 */
package br.net.rallazo.API.Interfaces;

import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.AutorizarONU;
import br.net.rallazo.Class.Fechamento.Imagem.AnexarImagem;
import br.net.rallazo.Class.Fechamento.Imagem.Assinatura;
import br.net.rallazo.Class.Tecnico.Login;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. Relative paths here resolve against that Retrofit
 * instance's base URL, and bodies are serialized by whatever converter it registers. The first two
 * methods share the concluir_visita prefix and differ only in body type and final segment.
 */
public interface AtendimentoApi {

//    ATENDIMENTO.CONCLUIR.VISITA
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/concluir_visita/anexar_imagem")
    Call<ApiResponse> anexarImagem(@Header("Authorization") String token, @Body AnexarImagem request);

//    ATENDIMENTO.CONCLUIR.VISITA
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/concluir_visita/anexar_assinatura")
    Call<ApiResponse> anexarAssinatura(@Header("Authorization") String token, @Body Assinatura request);



    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/concluir_visita/ativar_plano")
    Call<ApiResponse> ativarPlano(@Header("Authorization") String token, @Body AtivarPlano request);


    /**
     * codContrato fills the {codContrato} segment. Retrofit rejects a null path value, or a null
     * body, with IllegalArgumentException before any request is sent.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/contratos/verificar_conexao/{codContrato}")
    Call<ApiResponse> verificarConexao(@Header("Authorization") String token, @Body Login info, @Path("codContrato") Long codContrato);


    /**
     * The reply is read as ReverterResponse rather than the shared ApiResponse, so callers get a
     * different result shape here.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimento/reverter_atendimento/tecnico")
    Call<ReverterResponse> reverteAtendimento(@Header("Authorization") String token, @Body ApiRequest request);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/autorizarONU")
    Call<ApiResponse> autorizarONU(@Header("Authorization") String token, @Body AutorizarONU request);


    /**
     * dataInicio and dataFim go into the query string exactly as passed, with no format check on
     * this side. If either is null, Retrofit leaves that parameter out, so a null dataFim yields
     * only ?dataInicio=X.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/buscar/atendimentos/tecnico/{codTecnico}")
    Call<Atendimentos> getAtendimentos(@Header("Authorization") String token, @Body Login int_info, @Path("codTecnico") Long codTecnico,@Query(value = "dataInicio") String dataInicio,@Query(value = "dataFim") String dataFim);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/valida/tecnico/atendimento")
    Call<ApiResponse> validaTecnicoAtendimento(@Header("Authorization") String token, @Body ApiRequest request);


    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/historicos")
    Call<Historicos> historicos(@Header("Authorization") String token, @Body ApiRequest request);


    /**
     * Returns the raw ResponseBody with no conversion, so the caller gets the bytes as sent and
     * must close the body to release the connection.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/visita_tecnica/{codAtendimento}")
    Call<ResponseBody> osAssinada(@Header("Authorization") String token, @Body Login info, @Path("codAtendimento") Long codAtendimento);



    /**
     * The JSON reply must be an array of strings for the converter to turn it into a List<String>.
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache",
            "Connection: close"
    })
    @POST("comercial/atendimentos/tipo_imagem")
    Call<List<String>> tipoImagens(@Header("Authorization") String token, @Body Login info);


}
