/*
 * Acts as the package-private factory for every Retrofit service interface used by the controller
 * classes. Each accessor builds a new Gson, OkHttpClient and Retrofit on every call, and nothing
 * is cached or shared between calls. The base URL is read from App.getServer() when the client is
 * built, so a changed server is used on the next call. Only the connectivity factory reads
 * App.getApiValidaConexao() instead. The variants differ only in timeouts, the retry flag and that
 * base URL.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.API.Interfaces.AtendimentoApi;
import br.net.rallazo.API.Interfaces.EstoqueApi;
import br.net.rallazo.API.Interfaces.ExtraApi;
import br.net.rallazo.API.Interfaces.FechamentoApi;
import br.net.rallazo.API.Interfaces.IntranetApi;
import br.net.rallazo.API.Interfaces.LoginApi;
import br.net.rallazo.API.Interfaces.RedesApi;
import br.net.rallazo.App;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ControllerApi {

    /**
     * Default client: 40-second connect timeout and 60-second write and read timeouts, shared by
     * every plain accessor below.
     */
    private static Retrofit create() {
        // Lenient Gson accepts JSON that a strict parser would reject, such as unquoted names or
        // single-quoted strings, so loose server replies still convert.
        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit's builder throws IllegalArgumentException if the base URL has path segments but
        // does not end in a slash, so the configured server value must follow that form.
        Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(App.getServer())
            .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS) // write timeout
            .readTimeout(60, TimeUnit.SECONDS); // read timeout

        OkHttpClient client = httpClient.build();
        // Setting the client replaces the default OkHttpClient Retrofit would otherwise build,
        // which is what applies the timeouts above.
        builder.client(client);
        return  builder.build();
    }

    static LoginApi loginApi() {
        // Because create() runs on every call, each request gets its own client and connection
        // pool, and no connections are reused across calls.
        return create().create(LoginApi.class);
    }

    static FechamentoApi fechamentoApi() {
        return create().create(FechamentoApi.class);
    }

    static RedesApi redesApi() {
        return create().create(RedesApi.class);
    }

    static AtendimentoApi atendimentoApi() {
        return create().create(AtendimentoApi.class);
    }

    static ExtraApi extraApi() {
        return create().create(ExtraApi.class);
    }

    static IntranetApi intranetApi() {
        return create().create(IntranetApi.class);
    }

    /**
     * Same as the default except for six-minute write and read timeouts; the connect timeout stays
     * at 40 seconds.
     */
    static AtendimentoApi atendimentoApiLongTimeout() {

        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(App.getServer())
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.MINUTES) // write timeout
                .readTimeout(6, TimeUnit.MINUTES); // read timeout

        OkHttpClient client = httpClient.build();
        builder.client(client);

        return  builder.build().create(AtendimentoApi.class);
    }

    /**
     * Ten-minute write and read timeouts plus an explicit retryOnConnectionFailure(true); OkHttp's
     * default for that flag is already true, so the real change from redesApi is the longer
     * timeouts.
     */
    static RedesApi redesApiWithRetry() {

        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(App.getServer())
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.MINUTES) // write timeout
                .readTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true);
        OkHttpClient client = httpClient.build();
        builder.client(client);

        return  builder.build().create(RedesApi.class);
    }

    /**
     * Built with the same settings as atendimentoApiLongTimeout but as separate code, so a timeout
     * change in one does not reach the other.
     */
    static AtendimentoApi atendimentoApiSlowTimeout() {
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(App.getServer())
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.MINUTES) // write timeout
                .readTimeout(6, TimeUnit.MINUTES); // read timeout

        OkHttpClient client = httpClient.build();
        builder.client(client);

        return  builder.build().create(AtendimentoApi.class);
    }

    static EstoqueApi estoqueApi() {
        return create().create(EstoqueApi.class);
    }

    /**
     * Upload client with a one-minute connect timeout, a two-minute write timeout and a one-minute
     * read timeout.
     */
    private static Retrofit uploadLocationCreate() {
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(App.getServer())
            .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES) // write timeout
            .readTimeout(1, TimeUnit.MINUTES); // read timeout

        OkHttpClient client = httpClient.build();
        builder.client(client);
        return  builder.build();
    }

    static ExtraApi extraApiUpload() {
        return uploadLocationCreate().create(ExtraApi.class);
    }

    /**
     * Same timeouts as the upload client, but pointed at App.getApiValidaConexao() instead of the
     * main server.
     */
    private static Retrofit testeConectividadeAPICeate() {
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(App.getApiValidaConexao())
                .addConverterFactory(GsonConverterFactory.create(gson));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES) // write timeout
                .readTimeout(1, TimeUnit.MINUTES); // read timeout

        OkHttpClient client = httpClient.build();
        builder.client(client);
        return  builder.build();
    }

    static ExtraApi extraApiConnectivity() {
        return testeConectividadeAPICeate().create(ExtraApi.class);
    }

}
