// Stand-in for the company's backend (in-memory data of the stand-in server, loaded from stubs/server/data/dados.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Falha;

/**
 * Technicians, contracts, work orders, stock, boxes, radio network and notices, changed by the calls. Orders are kept
 * in the file's shape (contract id + "_dia"/"_hora" offsets from the day the server starts) and built into the app's
 * Atendimento JSON (contract, technology and service defaults merged in) on every answer.
 */
public final class Dados {

    static final String ABERTO = "AGENDADO", FECHADO = "AGUARDANDO_ANALISE", CONCLUIDO = "CONCLUIDO";

    final ZoneId zona = ZoneId.systemDefault();
    final LocalDate dia0 = LocalDate.now(zona);
    private final JsonObject raiz;
    final List<JsonObject> tecnicos, contratos = new ArrayList<>(), atendimentos, equipamentos, materiais, caixas, repetidoras, gateways,
            mensagens, catalogos, itensSap, justificativas, redesIp;
    final Map<Long, JsonObject> fechamentos = new LinkedHashMap<>();
    final JsonArray tiposImagem;
    final Map<Long, List<JsonObject>> imagens = new HashMap<>();
    final Map<Long, JsonObject> assinaturas = new HashMap<>();
    final List<JsonObject> localizacoes = new ArrayList<>(), chamados = new ArrayList<>(), logs = new ArrayList<>();
    final Map<String, JsonObject> instalacoes = new LinkedHashMap<>();
    private long proximoCodigo = 800001;

    Dados(Path pasta) throws IOException {
        raiz = JsonParser.parseString(new String(Files.readAllBytes(StubServer.arquivo(pasta, "dados.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        tecnicos = lista("tecnicos");
        atendimentos = lista("atendimentos");
        equipamentos = lista("equipamentos");
        materiais = lista("materiais");
        caixas = lista("caixas");
        repetidoras = lista("repetidoras");
        gateways = lista("gateways");
        mensagens = lista("mensagens");
        catalogos = lista("catalogos");
        itensSap = lista("itensSap");
        justificativas = lista("justificativas");
        redesIp = lista("redesIp");
        tiposImagem = raiz.getAsJsonArray("tiposImagem");
        for (JsonObject f : lista("fechamentos")) fechamentos.put(Json.num(f, "CodFechamento"), f);
        JsonObject pad = raiz.getAsJsonObject("padroes");
        for (JsonObject c : lista("contratos")) {
            JsonObject m = Json.mescla(pad.getAsJsonObject("contrato").deepCopy(), Json.objeto(pad.getAsJsonObject("tecnologias"), Json.txt(c, "TecnologiaContrato")));
            contratos.add(Json.mescla(m, c));
        }
        for (JsonObject cx : caixas) {
            JsonArray saidas = new JsonArray();
            int n = 0;
            for (JsonElement st : cx.getAsJsonArray("Saidas")) {
                n++;
                saidas.add(Json.obj("CodSaida", Json.txt(cx, "CodCaixa") + "-S" + n, "DescricaoSaida", "Porta " + n, "NumeroPorta", String.valueOf(n), "Status", st.getAsString()));
            }
            cx.add("Saidas", saidas);
        }
        for (JsonObject c : contratos) {
            JsonObject[] cs = saida(Json.txt(Json.objeto(c, "DadosMapeamento"), "CodSaida"));
            if (cs != null) {
                cs[1].addProperty("Status", ativo(c) ? "OCUPADA" : "RESERVADA");
                cs[1].addProperty("CodigoCliente", Json.num(c, "IDCliente"));
            }
        }
        long agora = System.currentTimeMillis();
        JsonObject padAt = pad.getAsJsonObject("atendimento");
        for (JsonObject o : atendimentos) {
            long ag = quando(Json.num(o, "_dia").intValue(), Json.txt(o, "_hora"));
            o.addProperty("DataAgendamentoVisita", ag);
            o.addProperty("DataAbertura", ag - Json.num(padAt, "_abertoDiasAntes") * 86_400_000L);
            o.addProperty("PrevisaoInicio", ag);
            o.addProperty("PrevisaoFim", ag + Json.num(padAt, "_duracaoMin") * 60_000L);
            if (fechada(o)) {
                long fim = Json.num(o, "_dia") == 0 ? Math.max(inicioDia(dia0), agora - 60_000L) : ag + Json.num(padAt, "_duracaoMin") * 60_000L;
                o.addProperty("DataFimVisita", fim);
            }
        }
        for (JsonObject e : equipamentos) if (!e.has("Devolvido")) e.addProperty("Devolvido", false);
        for (JsonObject m : mensagens) m.addProperty("DataEnvio", quando(Json.num(m, "_dia").intValue(), "08:00"));
    }

    private List<JsonObject> lista(String nome) {
        return Json.objetos(raiz.getAsJsonArray(nome));
    }

    public JsonObject config() {
        return raiz.getAsJsonObject("config");
    }

    // ---------------------------------------------------------------- dates

    long quando(int dia, String hora) {
        return dia0.plusDays(dia).atTime(LocalTime.parse(hora)).atZone(zona).toInstant().toEpochMilli();
    }

    long inicioDia(LocalDate d) {
        return d.atStartOfDay(zona).toInstant().toEpochMilli();
    }

    long fimDia(LocalDate d) {
        return inicioDia(d.plusDays(1)) - 1;
    }

    LocalDate diaDe(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zona).toLocalDate();
    }

    /** yyyy-MM-dd, dd/MM/yyyy (each optionally followed by a time) or epoch milliseconds; null for null/empty. */
    LocalDate data(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
            if (s.matches("\\d{2}/\\d{2}/\\d{4}.*")) return LocalDate.parse(s.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            if (s.matches("\\d{9,}")) return diaDe(Long.parseLong(s));
        } catch (RuntimeException e) {
            // falls through to the refusal below
        }
        throw new Falha("Data inválida: " + s);
    }

    // ---------------------------------------------------------------- technicians

    JsonObject autentica(String usuario, String senha) {
        if (usuario == null || senha == null) return null;
        for (JsonObject t : tecnicos) {
            if (usuario.trim().equalsIgnoreCase(Json.txt(t, "usuario")) && senha.equals(Json.txt(t, "senha"))) return t;
        }
        return null;
    }

    JsonObject tecnico(Long cod) {
        for (JsonObject t : tecnicos) if (mesmo(cod, cod(t))) return t;
        return null;
    }

    static long cod(JsonObject t) {
        return Json.num(t, "codTecnico");
    }

    static boolean mesmo(Long a, long b) {
        return a != null && a == b;
    }

    static boolean sap(JsonObject t) {
        return "1".equals(Json.txt(t, "IntegraSap"));
    }

    Long filialPadrao(JsonObject t) {
        Long primeira = null;
        for (JsonObject f : Json.lista(t, "FiliaisSAP")) {
            if (primeira == null) primeira = Json.num(f, "IdFilial");
            if (Json.bool(f, "IsPadrao")) return Json.num(f, "IdFilial");
        }
        return primeira;
    }

    // ---------------------------------------------------------------- contracts and orders

    public JsonObject contrato(Long id) {
        for (JsonObject c : contratos) if (mesmo(id, Json.num(c, "IDContrato"))) return c;
        return null;
    }

    static boolean ativo(JsonObject contrato) {
        return !"AGUARDANDO INSTALACAO".equals(Json.txt(contrato, "StatusContrato"));
    }

    JsonObject atendimento(Long id) {
        for (JsonObject o : atendimentos) if (mesmo(id, Json.num(o, "IDAtendimento"))) return o;
        return null;
    }

    static boolean fechada(JsonObject o) {
        String s = Json.txt(o, "StatusAtendimento");
        return FECHADO.equals(s) || CONCLUIDO.equals(s);
    }

    /** The order, which must exist and be assigned to the technician. */
    JsonObject atendimentoDoTecnico(JsonObject t, Long id) {
        if (id == null) throw new Falha("Código do atendimento não informado.");
        JsonObject o = atendimento(id);
        if (o == null) throw new Falha("Atendimento " + id + " não encontrado.");
        if (!mesmo(Json.num(o, "IDTecnicoVisita"), cod(t))) throw new Falha("Atendimento " + id + " não está atribuído ao técnico " + Json.txt(t, "nomeTecnico") + ".");
        return o;
    }

    /** Orders of the technician scheduled between the two days (inclusive; null = unbounded), except those already concluded. */
    List<JsonObject> atendimentosTecnico(long tec, LocalDate inicio, LocalDate fim) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : atendimentos) {
            long ag = Json.num(o, "DataAgendamentoVisita");
            if (mesmo(Json.num(o, "IDTecnicoVisita"), tec) && !CONCLUIDO.equals(Json.txt(o, "StatusAtendimento"))
                    && (inicio == null || ag >= inicioDia(inicio)) && (fim == null || ag <= fimDia(fim))) l.add(o);
        }
        l.sort((a, b) -> Long.compare(Json.num(a, "DataAgendamentoVisita"), Json.num(b, "DataAgendamentoVisita")));
        return l;
    }

    JsonArray atendimentosJson(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(montaAtendimento(o));
        return a;
    }

    /** The order as the app receives it: service, technology and contract defaults merged with the order's own keys. */
    public JsonObject montaAtendimento(JsonObject o) {
        long id = Json.num(o, "IDAtendimento");
        JsonObject c = contrato(Json.num(o, "IDContrato"));
        String tec = Json.txt(c, "TecnologiaContrato"), serv = Json.txt(o, "TipoServico");
        JsonObject pad = raiz.getAsJsonObject("padroes"), servs = pad.getAsJsonObject("servicos");
        JsonObject a = pad.getAsJsonObject("atendimento").deepCopy();
        Json.mescla(a, servs.getAsJsonObject(serv));
        Json.mescla(a, servs.getAsJsonObject(tec + "/" + serv));
        Json.mescla(a, c);
        Json.mescla(a, o);
        JsonArray tipos = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("TiposFechamento")) tipos.add(e.isJsonPrimitive() ? fechamentos.get(e.getAsLong()) : e);
        a.add("TiposFechamento", tipos);
        if (!a.has("TipoAtendimento")) a.addProperty("TipoAtendimento", serv.replace('_', ' '));
        if (!a.has("NumeroProtocolo")) a.addProperty("NumeroProtocolo", String.format("%d%06d", diaDe(Json.num(o, "DataAbertura")).getYear(), id));
        a.add("DadosMapeamento", mapeamento(c, id));
        a.addProperty("Fechado", fechada(o));
        JsonObject t = tecnico(Json.num(o, "IDTecnicoVisita"));
        if (t != null && sap(t) && !a.has("FilialSapTecnico")) a.addProperty("FilialSapTecnico", filialPadrao(t));
        return Json.limpa(a);
    }

    /** The contract's box/output mapping in DadosMapeamento's shape. */
    JsonObject mapeamento(JsonObject c, long codAtendimento) {
        boolean cm = Json.bool(config(), "integraConnectMaster");
        JsonObject[] cs = saida(Json.txt(Json.objeto(c, "DadosMapeamento"), "CodSaida"));
        if (cs == null) {
            boolean fibra = "FIBRA".equals(Json.txt(c, "TecnologiaContrato"));
            return Json.obj("codAtendimento", codAtendimento, "ErroMapeamento", fibra, "IntegraConnectMaster", cm,
                    "Mapeamento", fibra ? "Contrato sem caixa e saída mapeadas." : null);
        }
        JsonObject cx = cs[0], s = cs[1];
        String html = String.format("<b>OLT:</b> %s<br><b>Caixa:</b> %s<br><b>Saída:</b> %s", Json.txt(cx, "Olt"), Json.txt(cx, "DescricaoCaixa"), Json.txt(s, "DescricaoSaida"));
        return Json.obj("codAtendimento", codAtendimento, "ErroMapeamento", false, "IntegraConnectMaster", cm, "IntegradoraMapeamento", cm ? "CONNECT MASTER" : "INTERNO",
                "CodCaixa", Json.txt(cx, "CodCaixa"), "DescricaoCaixa", Json.txt(cx, "DescricaoCaixa"), "CodSaida", Json.txt(s, "CodSaida"),
                "DescricaoSaida", Json.txt(s, "DescricaoSaida"), "NumeroPorta", Json.txt(s, "NumeroPorta"), "IDLocationCM", Json.num(cx, "IDLocationCM"),
                "IDComponenteCM", Json.txt(cx, "CodCaixa"), "IDPortaComponenteCM", Json.txt(s, "CodSaida"), "Mapeamento", html);
    }

    // ---------------------------------------------------------------- boxes

    /** {box, output} of an output code, or null. */
    JsonObject[] saida(String codSaida) {
        if (codSaida == null) return null;
        for (JsonObject cx : caixas) {
            for (JsonObject s : Json.objetos(cx.getAsJsonArray("Saidas"))) {
                if (codSaida.equalsIgnoreCase(Json.txt(s, "CodSaida"))) return new JsonObject[]{cx, s};
            }
        }
        return null;
    }

    /** Moves the contract to another output (which must be free or already its own); the old one is freed. */
    void trocaSaida(JsonObject c, String codSaida) {
        JsonObject dm = Json.objeto(c, "DadosMapeamento");
        String atual = Json.txt(dm, "CodSaida");
        if (codSaida == null || codSaida.equalsIgnoreCase(atual)) return;
        JsonObject[] nova = saida(codSaida);
        if (nova == null) throw new Falha("Saída " + codSaida + " não encontrada.");
        if (!"LIVRE".equals(Json.txt(nova[1], "Status"))) throw new Falha("Saída " + Json.txt(nova[1], "DescricaoSaida") + " da " + Json.txt(nova[0], "DescricaoCaixa") + " não está livre.");
        JsonObject[] velha = saida(atual);
        if (velha != null) {
            velha[1].addProperty("Status", "LIVRE");
            velha[1].remove("CodigoCliente");
        }
        nova[1].addProperty("Status", ativo(c) ? "OCUPADA" : "RESERVADA");
        nova[1].addProperty("CodigoCliente", Json.num(c, "IDCliente"));
        c.add("DadosMapeamento", Json.obj("CodCaixa", Json.txt(nova[0], "CodCaixa"), "CodSaida", Json.txt(nova[1], "CodSaida")));
    }

    /** A box as the app reads it, counters computed from the outputs listed (only the free ones when soLivres). */
    JsonObject caixaJson(JsonObject cx, boolean soLivres) {
        JsonObject r = Json.limpa(cx);
        JsonArray saidas = new JsonArray();
        Map<String, Integer> n = new HashMap<>();
        for (JsonObject s : Json.objetos(cx.getAsJsonArray("Saidas"))) {
            String st = Json.txt(s, "Status");
            if (soLivres && !"LIVRE".equals(st)) continue;
            saidas.add(s.deepCopy());
            n.merge(st, 1, Integer::sum);
        }
        r.add("Saidas", saidas);
        String[][] cont = {{"SaidasCondominio", "CONDOMINIO"}, {"SaidasComDefeito", "COM DEFEITO"}, {"SaidasLivres", "LIVRE"}, {"SaidasDesligadas", "DESLIGADA"},
                {"SaidasOcupadas", "OCUPADA"}, {"SaidasReservadas", "RESERVADA"}, {"SaidaAguardandoRetirada", "AGUARDANDO RETIRADA"}};
        for (String[] c : cont) r.addProperty(c[0], n.getOrDefault(c[1], 0));
        return r;
    }

    /** Metres between two points (haversine). */
    static double distancia(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Boxes within raio metres of the point, nearest first. */
    List<JsonObject> caixasProximas(double lat, double lng, double raio) {
        List<JsonObject> l = new ArrayList<>();
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject cx : caixas) {
            double d = distancia(lat, lng, Json.dec(cx, "Latitude"), Json.dec(cx, "Longitude"));
            if (d <= raio) {
                l.add(cx);
                dist.put(cx, d);
            }
        }
        l.sort((a, b) -> Double.compare(dist.get(a), dist.get(b)));
        return l;
    }

    // ---------------------------------------------------------------- stock

    public List<JsonObject> equipamentosTecnico(long tec) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : equipamentos) if (!e.has("_contrato") && mesmo(Json.num(e, "IdTecnico"), tec)) l.add(e);
        return l;
    }

    public List<JsonObject> equipamentosContrato(long contrato) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : equipamentos) if (mesmo(Json.num(e, "_contrato"), contrato)) l.add(e);
        return l;
    }

    public List<JsonObject> materiaisTecnico(long tec) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : materiais) if (mesmo(Json.num(m, "IdTecnico"), tec)) l.add(m);
        return l;
    }

    JsonObject equipamento(Long cod) {
        for (JsonObject e : equipamentos) if (mesmo(cod, Json.num(e, "CodItemEstocavel"))) return e;
        return null;
    }

    JsonObject material(Long cod) {
        for (JsonObject m : materiais) if (mesmo(cod, Json.num(m, "CodItemEstocavel"))) return m;
        return null;
    }

    static String mac(String s) {
        return s == null ? "" : s.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
    }

    JsonObject equipamentoPorMac(String mac) {
        String m = mac(mac);
        if (m.isEmpty()) return null;
        for (JsonObject e : equipamentos) if (m.equals(mac(Json.txt(e, "MACProduto")))) return e;
        return null;
    }

    static void paraContrato(JsonObject e, long contrato) {
        e.remove("IdTecnico");
        e.addProperty("_contrato", contrato);
        e.addProperty("Devolvido", false);
    }

    static void paraTecnico(JsonObject e, long tec) {
        e.remove("_contrato");
        e.addProperty("IdTecnico", tec);
        e.addProperty("Devolvido", true);
    }

    long novoCodigo() {
        return proximoCodigo++;
    }

    // ---------------------------------------------------------------- what the calls stored (for tests)

    public JsonObject atendimentoJson(long id) {
        JsonObject o = atendimento(id);
        return o == null ? null : montaAtendimento(o);
    }

    public List<JsonObject> imagens(long codAtendimento) {
        return imagens.getOrDefault(codAtendimento, Collections.emptyList());
    }

    public JsonObject assinatura(long codAtendimento) {
        return assinaturas.get(codAtendimento);
    }

    public List<JsonObject> localizacoes() {
        return localizacoes;
    }

    public List<JsonObject> chamados() {
        return chamados;
    }

    public List<JsonObject> mensagens() {
        return mensagens;
    }

    public Map<String, JsonObject> instalacoes() {
        return instalacoes;
    }
}
