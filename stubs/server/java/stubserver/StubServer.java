// Stand-in for the company's backend (the REST server of the field-technician app): JDK HttpServer + Gson, data from stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@code StubServer.start(0)} (free port) or {@code start(port, dataFolder)}; {@link #url()} is the base URL
 * ("http://127.0.0.1:PORT/") to give the app, {@link #stop()} ends it. Each start loads the data anew.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Rota> rotas = new ArrayList<>();
    private final Dados dados;
    private volatile boolean log;

    private StubServer(int port, Path pasta) throws IOException {
        dados = new Dados(pasta);
        LoginRotas.registra(this);
        AtendimentoRotas.registra(this);
        FechamentoRotas.registra(this);
        EstoqueRotas.registra(this);
        RedesRotas.registra(this);
        IntranetRotas.registra(this);
        ExtraRotas.registra(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::atende);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return start(port, pastaPadrao());
    }

    public static StubServer start(int port, Path pastaDados) throws IOException {
        return new StubServer(port, pastaDados);
    }

    /** stubs/server/data under the working folder (the project root), or the folder named by -Dstubserver.data. */
    public static Path pastaPadrao() {
        String p = System.getProperty("stubserver.data");
        return p != null ? Paths.get(p) : Paths.get("stubs", "server", "data");
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server's state (work orders, stock, stored images, positions, ...), for tests that check what was sent. */
    public Dados dados() {
        return dados;
    }

    public StubServer log(boolean ativo) {
        log = ativo;
        return this;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path pasta = args.length > 1 ? Paths.get(args[1]) : pastaPadrao();
        StubServer s = start(port, pasta).log(true);
        System.out.println("Stand-in server on " + s.url() + " (data: " + pasta.toAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------- routing

    interface Acao {
        Object executa(Req r) throws Exception;
    }

    private static final class Rota {
        final String metodo;
        final Pattern padrao;
        final boolean protegida;
        final Function<String, JsonElement> erro;
        final Acao acao;

        Rota(String metodo, String caminho, boolean protegida, Function<String, JsonElement> erro, Acao acao) {
            this.metodo = metodo;
            this.padrao = Pattern.compile(Pattern.quote(caminho).replace("{}", "\\E([^/]+)\\Q"));
            this.protegida = protegida;
            this.erro = erro;
            this.acao = acao;
        }
    }

    /** A backend route: Basic credential checked, run under the data lock; a Falha becomes HTTP 200 with erro(message) (or 403 when erro is null). */
    void rota(String metodo, String caminho, Function<String, JsonElement> erro, Acao acao) {
        rotas.add(new Rota(metodo, caminho, true, erro, acao));
    }

    /** A route outside the backend (speed test, IP look-ups, push): no credential, no lock. */
    void extra(String metodo, String caminho, Acao acao) {
        rotas.add(new Rota(metodo, caminho, false, null, acao));
    }

    Dados d() {
        return dados;
    }

    /** Business refusal: its message goes back in the route's error shape. */
    static final class Falha extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Falha(String msg) {
            this(200, msg);
        }

        Falha(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON answer. */
    static final class Resposta {
        final int status;
        final String tipo;
        final byte[] corpo;

        Resposta(int status, String tipo, byte[] corpo) {
            this.status = status;
            this.tipo = tipo;
            this.corpo = corpo;
        }
    }

    /** One request: path parameters, query, JSON body and the technician named in it. */
    final class Req {
        final HttpExchange ex;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        private JsonObject corpo;

        Req(HttpExchange ex, Matcher m) {
            this.ex = ex;
            for (int i = 1; i <= m.groupCount(); i++) params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String par : q.split("&")) {
                    int i = par.indexOf('=');
                    if (i > 0) query.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }

        String p(int i) {
            return params.get(i);
        }

        long pLong(int i) {
            try {
                return Long.parseLong(params.get(i));
            } catch (NumberFormatException e) {
                throw new Falha("Parâmetro inválido: " + params.get(i));
            }
        }

        String q(String nome) {
            return query.get(nome);
        }

        InputStream in() {
            return ex.getRequestBody();
        }

        String ip() {
            return ex.getRemoteAddress().getAddress().getHostAddress();
        }

        JsonObject corpo() throws IOException {
            if (corpo == null) {
                String s = new String(in().readAllBytes(), StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                    corpo = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new Falha(400, "JSON inválido: " + e.getMessage());
                }
            }
            return corpo;
        }

        /** The technician whose usuario/senha travel in the body. */
        JsonObject tecnico() throws IOException {
            JsonObject t = dados.autentica(Json.txt(corpo(), "usuario"), Json.txt(corpo(), "senha"));
            if (t == null) throw new Falha("Usuário ou senha inválidos.");
            return t;
        }

        /** The technician of the body, who must be the one named by id (path or body) when an id is given. */
        JsonObject tecnico(Long id) throws IOException {
            JsonObject t = tecnico();
            if (id != null && id != Dados.cod(t)) throw new Falha("Técnico " + id + " não corresponde ao usuário informado.");
            return t;
        }
    }

    private void atende(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            String caminho = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Rota rota = null;
            Matcher m = null;
            boolean caminhoExiste = false;
            for (Rota r : rotas) {
                Matcher mm = r.padrao.matcher(caminho);
                if (mm.matches()) {
                    caminhoExiste = true;
                    if (r.metodo.equals(ex.getRequestMethod())) {
                        rota = r;
                        m = mm;
                        break;
                    }
                }
            }
            if (rota == null) {
                status = caminhoExiste ? 405 : 404;
                envia(ex, status, Json.obj("error", caminhoExiste ? "Método não permitido." : "Recurso não encontrado: " + caminho));
                return;
            }
            Req req = new Req(ex, m);
            Object res;
            try {
                if (rota.protegida) {
                    if (!basicValida(ex.getRequestHeaders().getFirst("Authorization"))) throw new Falha(401, "Credencial do webservice inválida.");
                    synchronized (dados) {
                        res = rota.acao.executa(req);
                    }
                } else {
                    res = rota.acao.executa(req);
                }
            } catch (Falha f) {
                if (f.status != 200 || rota.erro == null) {
                    status = f.status == 200 ? 403 : f.status;
                    envia(ex, status, Json.obj("error", f.getMessage()));
                    return;
                }
                res = rota.erro.apply(f.getMessage());
            }
            if (res instanceof Resposta) {
                Resposta r = (Resposta) res;
                status = r.status;
                if (r.corpo != null) envia(ex, r.status, r.tipo, r.corpo);
            } else {
                status = 200;
                envia(ex, 200, (JsonElement) res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            try {
                envia(ex, 500, Json.obj("error", e.toString()));
            } catch (IOException | RuntimeException ignorada) {
                // the answer had already started (e.g. a download cut by the client)
            }
        } finally {
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    private boolean basicValida(String h) {
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try {
            String par = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            return par.equals(Json.txt(dados.config(), "usuarioWebservice") + ":" + Json.txt(dados.config(), "senhaWebservice"));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static void envia(HttpExchange ex, int status, JsonElement corpo) throws IOException {
        envia(ex, status, "application/json; charset=utf-8", GSON.toJson(corpo).getBytes(StandardCharsets.UTF_8));
    }

    static void envia(HttpExchange ex, int status, String tipo, byte[] corpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(corpo);
        }
    }

    static Path arquivo(Path pasta, String nome) {
        Path p = pasta.resolve(nome);
        if (!Files.exists(p)) throw new IllegalStateException("Arquivo de dados não encontrado: " + p.toAbsolutePath());
        return p;
    }
}
