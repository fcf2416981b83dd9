// Stand-in for the company's backend (app version, GPS upload, integration log) and, for runs here, the speed-test files, ipify/ip-api look-ups and Parse installations.
package stubserver;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.StubServer.Falha;
import stubserver.StubServer.Resposta;

import static stubserver.Json.obj;

final class ExtraRotas {

    private static final long MAX_DOWNLOAD = 200_000_000L;

    private ExtraRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #23 minimum app version
        s.rota("GET", "comercial/configuracoes_app/tecnico", m -> obj("error", m), r -> obj("versionCode", Json.num(d.config(), "versionCode"), "versionName", Json.txt(d.config(), "versionName")));
        // #24 connectivity probe
        s.extra("GET", "", r -> obj("status", "OK", "hora", System.currentTimeMillis()));
        // #25 stock-integration log
        s.rota("POST", "comercial/atendimentos/concluir_visita/log/integracaoMovimentacao", m -> obj("error", m), r -> {
            JsonObject l = r.corpo().deepCopy();
            l.remove("senha");
            l.addProperty("_data", System.currentTimeMillis());
            d.logs.add(l);
            return obj("success", "Log registrado.", "id", d.logs.size());
        });
        // #26 batch of GPS fixes of the technician
        s.rota("POST", "comercial/localizacao/tecnico", m -> obj("error", m), r -> {
            long tec = Dados.cod(r.tecnico(Json.num(r.corpo(), "IdTecnico")));
            List<JsonObject> l = Json.lista(r.corpo(), "Localizacoes", "Locations", "Localizacao");
            if (l.isEmpty()) throw new Falha("Nenhuma localização informada.");
            List<JsonObject> novas = new ArrayList<>();
            for (JsonObject p : l) {
                Double lat = Json.dec(p, "latitude"), lng = Json.dec(p, "longitude");
                if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new Falha("Localização inválida: " + p + ".");
                novas.add(obj("idTecnico", tec, "latitude", lat, "longitude", lng, "data", Json.num(p, "data")));
            }
            d.localizacoes.addAll(novas);
            return obj("success", novas.size() + " localização(ões) recebida(s).");
        });

        // speed test: N random bytes made on the fly / upload read and discarded
        s.extra("GET", "speedtest/download", r -> {
            long n;
            try {
                n = r.q("size") == null ? 1_000_000L : Long.parseLong(r.q("size"));
            } catch (NumberFormatException e) {
                throw new Falha(400, "Tamanho inválido.");
            }
            if (n < 0 || n > MAX_DOWNLOAD) throw new Falha(400, "Tamanho fora do limite (0.." + MAX_DOWNLOAD + ").");
            r.ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            r.ex.sendResponseHeaders(200, n == 0 ? -1 : n);
            byte[] buf = new byte[65536];
            try (OutputStream os = r.ex.getResponseBody()) {
                for (long falta = n; falta > 0; falta -= buf.length) {
                    ThreadLocalRandom.current().nextBytes(buf);
                    os.write(buf, 0, (int) Math.min(buf.length, falta));
                }
            }
            return new Resposta(200, null, null);
        });
        s.extra("POST", "speedtest/upload", r -> {
            long n = 0;
            byte[] buf = new byte[65536];
            InputStream in = r.in();
            for (int k; (k = in.read(buf)) != -1; ) n += k;
            return obj("bytes", n);
        });

        // public IP (ipify) and its network (ip-api); the AS comes from the first redesIp entry whose prefix the address has
        StubServer.Acao ip = r -> "json".equals(r.q("format")) ? obj("ip", r.ip()) : new Resposta(200, "text/plain", r.ip().getBytes(StandardCharsets.UTF_8));
        s.extra("GET", "ipify", ip);
        s.extra("GET", "ipify/", ip);
        // Answers only from the configured redesIp table, matching the address as a text prefix;
        // any address no entry covers gets status fail with message invalid query, unlike ip-api
        // itself, which answers success with location and network data for any public address and
        // keeps fail for private, reserved or malformed queries.
        s.extra("GET", "ip-api/json/{}", r -> {
            String end = r.p(0);
            for (JsonObject rede : d.redesIp) {
                if (end.startsWith(Json.txt(rede, "_prefixo"))) {
                    JsonObject o = obj("status", "success");
                    Json.mescla(o, Json.limpa(rede));
                    o.addProperty("query", end);
                    return o;
                }
            }
            return obj("status", "fail", "message", "invalid query", "query", end);
        });

        // Parse push installations (REST format); an installationId already known updates its object
        s.extra("POST", "parse/classes/_Installation", r -> {
            JsonObject b = r.corpo();
            synchronized (d) {
                String instId = Json.txt(b, "installationId");
                for (Map.Entry<String, JsonObject> e : d.instalacoes.entrySet()) {
                    if (instId != null && instId.equals(Json.txt(e.getValue(), "installationId"))) {
                        Json.mescla(e.getValue(), b).addProperty("updatedAt", agora());
                        return obj("objectId", e.getKey(), "createdAt", Json.txt(e.getValue(), "createdAt"), "updatedAt", Json.txt(e.getValue(), "updatedAt"));
                    }
                }
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                String criado = agora();
                JsonObject inst = b.deepCopy();
                inst.addProperty("objectId", id);
                inst.addProperty("createdAt", criado);
                inst.addProperty("updatedAt", criado);
                d.instalacoes.put(id, inst);
                return new Resposta(201, "application/json; charset=utf-8", StubServer.GSON.toJson(obj("objectId", id, "createdAt", criado)).getBytes(StandardCharsets.UTF_8));
            }
        });
        s.extra("PUT", "parse/classes/_Installation/{}", r -> {
            JsonObject b = r.corpo();
            synchronized (d) {
                JsonObject inst = d.instalacoes.get(r.p(0));
                if (inst == null) throw new Falha(404, "Object not found.");
                Json.mescla(inst, b).addProperty("updatedAt", agora());
                return obj("updatedAt", Json.txt(inst, "updatedAt"));
            }
        });
        s.extra("GET", "parse/classes/_Installation/{}", r -> {
            synchronized (d) {
                JsonObject inst = d.instalacoes.get(r.p(0));
                if (inst == null) throw new Falha(404, "Object not found.");
                return inst.deepCopy();
            }
        });
    }

    private static String agora() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }
}
