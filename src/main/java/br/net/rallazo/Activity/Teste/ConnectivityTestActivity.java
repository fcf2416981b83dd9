package br.net.rallazo.Activity.Teste;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.App;
import br.net.rallazo.Class.Extra.IPReal;
import br.net.rallazo.Class.Extra.Provedor;
import br.net.rallazo.NetworkTest.ConnectivityTest.ConexaoRoteador;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public class ConnectivityTestActivity extends AppCompatActivity {

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inforTeste)
    LinearLayout inforTeste;
    @BindView(R.id.internetImg)
    ImageView internetImg;
    @BindView(R.id.logoVero)
    ImageView logoVero;
    @BindView(R.id.imgRoteador)
    ImageView imgRoteador;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtAcaoAtual)
    TextView txtAcaoAtual;
    @BindView(R.id.statusWifi)
    TextView statusWifi;
    @BindView(R.id.statusNomeRede)
    TextView statusNomeRede;
    @BindView(R.id.statusPotencia)
    TextView statusPotencia;
    @BindView(R.id.statusConexaoVero)
    TextView statusConexaoVero;
    @BindView(R.id.statusConexaoInternet)
    TextView statusConexaoInternet;
    @BindView(R.id.txtSugestao)
    TextView txtSugestao;
    @BindView(R.id.conexaoRoteador)
    View conexaoRoteador;
    @BindView(R.id.conexaoInternet)
    View conexaoInternet;
    @BindView(R.id.conexaoVero)
    View conexaoVero;
    @BindView(R.id.iniciarTeste)
    Button iniciarTeste;
    private Unbinder unbinder;
    /**
     * Overwritten by every criaConexaoRest call, so it only ever refers to the client of the
     * latest stage.
     */
    private Retrofit retrofit;
    /**
     * Public IP from the Internet stage; null makes iniciarTesteConexaoProvedor end the run
     * without a provider lookup.
     */
    private String ip;
    /**
     * True from the moment a run starts until one of the ending paths resets it; onBackPressed and
     * onOptionsItemSelected read it to keep the user on screen.
     */
    private Boolean testando;
    /** The stages still running, stopped when the screen is destroyed. */
    private ConexaoRoteador tarefaRoteador;
    /**
     * Holds only the most recently enqueued call, and the provider stage replaces it, so onDestroy
     * cancels whichever stage is in flight.
     */
    private Call<?> chamada;
    /**
     * Request code matched in onRequestPermissionsResult to recognise this screen's permission
     * prompt.
     */
    private static final int REQUEST_LOCATION = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity_test);
        // Keeps the display awake so the screen does not lock midway through a run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Starts false so back and the return item work before any run has begun.
        testando = false;
    }

    /**
     * A run starts here only when location permission is already granted. Otherwise permission is
     * requested, and onRequestPermissionsResult comes back here once it is granted.
     */
    @OnClick(R.id.iniciarTeste)
    public void iniciaTesteEvent() {
        // Both location permissions are asked for together; checarPermissoes only checks the
        // coarse one, and onRequestPermissionsResult only looks at the first result.
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        if (!checarPermissoes()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_LOCATION);
        } else {
            // Clears results left by a previous run before the new one begins.
            statusConexaoVero.setText("");
            statusWifi.setText("");
            statusPotencia.setText("");
            statusNomeRede.setText("");
            statusConexaoInternet.setText("");
            txtSugestao.setText(R.string.aguardando_teste_ser_finalizado);
            txtAcaoAtual.setText(R.string.testando_conex_o_com_o_roteador);
            progressBar.setVisibility(View.VISIBLE);
            inforTeste.setVisibility(View.VISIBLE);
            iniciarTeste.setVisibility(View.GONE);

            // Returns the links to the dotted pattern and the icons to the grey tint, so a rerun
            // starts from the neutral look instead of last run's green or red.
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_vertical));
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_vertical));
            conexaoVero.setBackground(getDrawable(R.drawable.dotted_vertical));
            imgRoteador.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));
            internetImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));
            logoVero.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));

            // Set before the task starts so the screen cannot be left while the router stage runs.
            testando = true;
            ConexaoRoteador conexaoRoteador = new ConexaoRoteador(this);
            // Reference kept so onDestroy can cancel the task if the screen goes away mid-run.
            tarefaRoteador = conexaoRoteador;
            conexaoRoteador.execute();
        }
    }

    private boolean checarPermissoes() {
        // Below API 23 permissions are granted at install, so true is returned without checking;
        // from 23 on only coarse location decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // An empty grantResults (an interrupted prompt) or a denial shows the toast; a grant
            // re-enters iniciaTesteEvent, whose permission check now passes and starts the run.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                iniciaTesteEvent();
            } else {
                Toast.makeText(this, getString(R.string.texto_permissao_localizacao), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts to the UI thread so a background stage can call it; i == 0 hides the spinner (used
     * with "Finalizado"), any other value shows it.
     */
    public void modificarAcaoAtual(String s, int i) {

        runOnUiThread(() -> {
            if (i == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            txtAcaoAtual.setText(s);
        });
    }

    /**
     * 1 turns the link green; any other value turns it red, shows the router suggestion and ends
     * the run via resetInicitarTeste. It touches views directly, so it must be called on the UI
     * thread.
     */
    public void modificarStatusRoteador(int conectado) {
        if (conectado == 1) {
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_green_vertical));
            imgRoteador.setImageTintList(ColorStateList.valueOf(0));
        } else {
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_red_vertical));
            txtSugestao.setText(getString(R.string.texto_sugestao_problemas_roteador));
            imgRoteador.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.redTransparente)));
            resetInicitarTeste();
        }
    }

    public void modificarTXTSugestao(String s) {
        txtSugestao.setText(s);
    }

    /**
     * Same colouring as the router stage, but a failure here does not end the run by itself; the
     * callers decide that.
     */
    public void modificarStatusInternet(int conectado) {
        if (conectado == 1) {
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_green_vertical));
            internetImg.setImageTintList(ColorStateList.valueOf(0));
        } else {
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_red_vertical));
            internetImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.redTransparente)));
        }
    }

    /**
     * Builds a client on App.getApiIpify() and enqueues the IP request; Retrofit delivers these
     * callbacks on the Android main thread, so they update views directly.
     */
    public void iniciarTesteInternet() {

        modificarAcaoAtual("Testando conexão com a Internet", 1);

        ApiRest inteface = criaConexaoRest(App.getApiIpify());
        Call<IPReal> ipCall = inteface.obtemEnderecoIP();
        chamada = ipCall;
        ipCall.enqueue(new Callback<IPReal>() {
            @Override
            public void onResponse(@NonNull Call<IPReal> call, @NonNull Response<IPReal> response) {
                // Any non-2xx response keeps status 2 (disconnected). A 2xx response with no body
                // or no ip still counts as connected, but it sets ip to null, so the provider
                // stage then ends early.
                int status = 2;
                if (response.isSuccessful()) {
                    status = 1;
                    if (response.body() != null && response.body().getIp() != null) {
                        ip = response.body().getIp();
                    } else {
                        ip = null;
                    }

                }
                // The run moves on to the provider stage whatever the HTTP status; that stage
                // decides from ip whether to look anything up.
                determinarStatusInternet(status);
                modificarStatusInternet(status);
                iniciarTesteConexaoProvedor();
            }

            @Override
            public void onFailure(@NonNull Call<IPReal> call, @NonNull Throwable fail) {
                // A cancel from onDestroy also arrives here; returning at once avoids touching
                // views that unbind has already cleared.
                if (call.isCanceled()) {
                    return;
                }
                modificarStatusInternet(2);
                determinarStatusInternet(2);
                modificarAcaoAtual("Finalizado", 0);
                testando = false;
                iniciarTeste.setVisibility(View.VISIBLE);
                txtSugestao.setText("Não foi possivel conectar na Internet.");
            }
        });
    }

    /**
     * Ends the run on every path: after the lookup responds, after it fails, or straight away when
     * no IP is known.
     */
    public void iniciarTesteConexaoProvedor() {
        if (ip != null) {
            modificarAcaoAtual("Verificando se conexão é do Provedor", 1);
            ApiRest inteface = criaConexaoRest(App.getApiIpApi());
            Call<Provedor> ipCall = inteface.obtemProvedor(ip);
            chamada = ipCall;
            ipCall.enqueue(new Callback<Provedor>() {
                @Override
                public void onResponse(@NonNull Call<Provedor> call, @NonNull Response<Provedor> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Provedor provedor = response.body();
                            boolean estouConectado = false;
                            // App.getAS() is a '#'-separated list, and a match is any entry
                            // contained in the provider's AS text; for example, with the list
                            // "AS1#AS2" and AS text "AS2 Net", the second entry matches.
                            String[] as = App.getAS().split("#");
                            for (String s : as) {
                                if (provedor.getAs().contains(s)) {
                                    estouConectado = true;
                                    break;
                                }
                            }
                            if (estouConectado) {
                                statusConexaoVero.setText(R.string.conectado_a_rede_provedor);
                            } else {
                                statusConexaoVero.setText(R.string.status_rede_nao_provedor);
                            }
                        } else {
                            // A successful response with no body leaves the provider status empty
                            // and forgets the IP.
                            ip = null;
                        }
                    }
                    // Any HTTP response, successful or not, finishes the run here with the start
                    // button shown again.
                    modificarAcaoAtual("Finalizado", 0);
                    testando = false;
                    iniciarTeste.setVisibility(View.VISIBLE);
                    txtSugestao.setText("Teste finalizado.");

                }

                @Override
                public void onFailure(@NonNull Call<Provedor> call, @NonNull Throwable fail) {
                    if (call.isCanceled()) {
                        return;
                    }
                    // A failed lookup is shown as a red Internet link and ends the run; the
                    // earlier stage results stay visible.
                    modificarStatusInternet(2);
                    txtSugestao.setText("Teste finalizado.");
                    testando = false;
                    iniciarTeste.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without an IP there is nothing to look up, so the run ends here.
            testando = false;
            iniciarTeste.setVisibility(View.VISIBLE);
            modificarAcaoAtual("Não foi possivel verificar.", 0);
            txtSugestao.setText("Teste finalizado.");
        }
    }

    /**
     * 1 means Wi-Fi is on; any other value shows it as off and ends the run, with the reset also
     * done on the UI thread.
     */
    public void determinarStatusWifi(int status) {
        runOnUiThread(() -> {
            if (status == 1) { //ligado o wifi
                statusWifi.setTextColor(Color.parseColor("#00695C"));
                statusWifi.setText(getString(R.string.status_ligado));
            } else {
                statusWifi.setTextColor(Color.parseColor("#F44336"));
                statusWifi.setText(getString(R.string.status_desligado));
                resetInicitarTeste();
            }
        });
    }

    public void determinarStatusNomeRede(String ssid) {
        runOnUiThread(() -> {
            // Any SSID containing "unknown" is shown as the unknown-network text in red; otherwise
            // the name is shown as given.
            if (ssid.contains("unknown")) {
                statusNomeRede.setTextColor(Color.parseColor("#F44336"));
                statusNomeRede.setText(getString(R.string.nome_rede_desconhecido));
            } else {
                statusNomeRede.setText(ssid);
            }
        });
    }

    public void determinarStatusPotencia(int level) {
        runOnUiThread(() -> {
            // Level 0–1 is weak (red), 2–3 medium and 4 or more strong; for example, level 3 shows
            // the medium text.
            if (level < 2) {
                statusPotencia.setTextColor(Color.parseColor("#F44336"));
                statusPotencia.setText(getString(R.string.sinal_fraco));
            } else if (level <= 3) {
                statusPotencia.setTextColor(Color.parseColor("#00695C"));
                statusPotencia.setText(getString(R.string.sinal_medio));
            } else {
                statusPotencia.setTextColor(Color.parseColor("#00695C"));
                statusPotencia.setText(getString(R.string.sinal_forte));
            }
        });
    }

    /**
     * Unlike the ending paths of the Internet and provider stages, this also hides the whole
     * results panel, so the user sees only the start button.
     */
    private void resetInicitarTeste() {
        iniciarTeste.setVisibility(View.VISIBLE);
        inforTeste.setVisibility(View.GONE);
        testando = false;
    }

    /**
     * 1 shows connected in green; any other value (the callers pass 2) shows disconnected in red.
     */
    public void determinarStatusInternet(int status) {
        runOnUiThread(() -> {
            if (status == 1) { //conectado a Internet
                statusConexaoInternet.setTextColor(Color.parseColor("#00695C"));
                statusConexaoInternet.setText(getString(R.string.status_conectado));
            } else {
                statusConexaoInternet.setTextColor(Color.parseColor("#F44336"));
                statusConexaoInternet.setText(getString(R.string.status_desconectado));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_return) {
            if (!testando) {
                this.finish();
            } else {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve esperar o teste finalizar.");
            }
        }
        // Returns true for every item, so the event is always treated as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!testando) {
            super.onBackPressed();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Você deve esperar o teste finalizar.");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the running work before super and unbind, so a late callback can see the
        // cancellation before it touches the cleared view fields.
        if (tarefaRoteador != null) {
            tarefaRoteador.cancel(true);
        }
        if (chamada != null) {
            chamada.cancel();
        }
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Metodo criar Conexao Rest.
     *
     * @param url URL Rest
     * @return ApiRest
     */
    private ApiRest criaConexaoRest(String url) {

        // A lenient parser accepts loosely formed JSON. A new client and Retrofit instance are
        // built on every call, with a 50 s connect timeout and 1 min read and write timeouts.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson));
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES);
        this.retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(ApiRest.class);
    }

    /**
     * Interface ApiRest.
     */
    private interface ApiRest {

        /**
         * The relative path "?format=json" is resolved against the base URL, which Retrofit
         * requires to end in '/'.
         */
        @Headers({
                "Content-Type: application/json",
                "Cache-Control: no-cache",
                "Connection: close",
        })
        @GET("?format=json")
        Call<IPReal> obtemEnderecoIP();

        /**
         * The IP is placed in the path segment and URL-encoded by Retrofit before the request goes
         * out.
         */
        @Headers({
                "Content-Type: application/json",
                "Cache-Control: no-cache",
                "Connection: close",
        })
        @GET("json/{ip}")
        Call<Provedor> obtemProvedor(@Path("ip") String ip);
    }
}
