// Stand-in for the company's backend (network routes under redes/: provisioning, radio signal, boxes and outputs, repeaters, gateways, maintenance).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubserver.StubServer.Falha;

import static stubserver.Json.obj;

final class RedesRotas {

    private RedesRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #31 provisions the ONU/router/ATA of the order's contract on the OLT; the signal comes from the box's power
        s.rota("POST", "redes/integracao/provisionamento/equipamento", m -> obj("erro", "Falha no provisionamento.", "mensagem", "java.lang.Exception: " + m), r -> {
            JsonObject b = r.corpo();
            JsonObject t = r.tecnico(Json.num(b, "IdTecnico"));
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(b, "IdAtendimento"));
            if (Dados.fechada(o)) throw new Falha("Atendimento " + Json.num(o, "IDAtendimento") + " já foi fechado.");
            JsonObject c = d.contrato(Json.num(o, "IDContrato"));
            Long idc = Json.num(b, "IdContrato"), cidade = Json.num(b, "IdCidade");
            if (idc != null && !Dados.mesmo(idc, Json.num(c, "IDContrato"))) throw new Falha("Contrato " + idc + " não é o do atendimento.");
            if (cidade != null && !Dados.mesmo(cidade, Json.num(Json.objeto(c, "EnderecoContrato"), "IdCidade"))) throw new Falha("Cidade " + cidade + " não é a do contrato.");
            String tipo = Json.txt(b, "TipoEquipamento");
            JsonObject forn = null;
            for (JsonObject f : Json.lista(d.montaAtendimento(o), "Fornecedores")) if (Json.txt(f, "TipoEquipamento").equalsIgnoreCase(String.valueOf(tipo))) forn = f;
            if (forn == null) throw new Falha("Fornecedor " + tipo + " não habilitado para o contrato.");
            if (!Json.bool(forn, "Provisiona")) throw new Falha("Equipamentos " + tipo + " não são provisionados automaticamente.");
            String serial = Json.txt(b, "SerialEquipamento");
            if (serial == null || !serial.matches("[0-9A-Za-z]{8,}")) throw new Falha("Serial do equipamento inválido: " + serial + ".");
            String mac = Dados.mac(Json.txt(b, "MacONU"));
            if (Json.bool(forn, "ObrigaMac") && mac.length() != 12) throw new Falha("MAC da ONU obrigatório para " + tipo + ".");
            String ont = Json.txt(b, "TipoONT");
            if (Json.bool(forn, "ObrigaTipoONT") && !"BRIDGE".equals(ont) && !"ROUTER".equals(ont)) throw new Falha("Tipo de ONT obrigatório (BRIDGE ou ROUTER).");
            String ssid = Json.txt(b, "UsuarioWifi"), senha = Json.txt(b, "SenhaWifi");
            if ("ROUTER".equals(ont) && (ssid == null || ssid.isEmpty())) throw new Falha("Rede Wi-Fi não informada.");
            if (senha != null && !senha.isEmpty() && senha.length() < 10) throw new Falha("Senha do Wi-Fi deve ter ao menos 10 caracteres.");
            String codCaixa = Json.txt(b, "IdCaixa");
            if (codCaixa == null) codCaixa = Json.txt(Json.objeto(c, "DadosMapeamento"), "CodCaixa");
            JsonObject cx = null;
            for (JsonObject x : d.caixas) if (Json.txt(x, "CodCaixa").equalsIgnoreCase(String.valueOf(codCaixa))) cx = x;
            if (cx == null) throw new Falha(codCaixa == null ? "Contrato sem caixa mapeada." : "Caixa " + codCaixa + " não encontrada.");
            double sinal = Json.dec(cx, "PotenciaSinal") - 0.8 - Math.floorMod(serial.toUpperCase().hashCode(), 150) / 100.0;
            c.addProperty("SerialEquipamento", serial.toUpperCase());
            if (!mac.isEmpty()) c.addProperty("MacOnu", mac);
            if (ssid != null && !ssid.isEmpty()) c.addProperty("LoginWiFi", ssid);
            if (senha != null && !senha.isEmpty()) c.addProperty("SenhaWiFi", senha);
            c.addProperty("SinalONT", Math.round(sinal * 100) / 100.0);
            c.add("_provisionamento", obj("Serial", serial, "MAC", mac, "TipoEquipamento", tipo, "TipoONT", ont, "CodCaixa", codCaixa, "Telefonia", Json.bool(b, "IsTelefonia"), "Data", System.currentTimeMillis()));
            return obj("sucesso", "OK", "mensagem", "Equipamento " + serial.toUpperCase() + " provisionado em " + Json.txt(cx, "Olt") + " (" + Json.txt(cx, "DescricaoCaixa") + ")"
                    + (ssid == null || ssid.isEmpty() ? "." : ", Wi-Fi " + ssid + "."), "sinal", String.format(Locale.US, "%.2f", sinal));
        });
        // #32 radio reading of the customer (by PPPoE login) on the interface: signal/rates from the distance to the repeater
        s.rota("POST", "redes/coletar/sinal_radio/{}", null, r -> {
            r.tecnico();
            JsonObject[] gi = interfaceRadio(d, r.p(0));
            if (gi == null) throw new Falha(404, "Interface " + r.p(0) + " não encontrada.");
            JsonArray l = new JsonArray();
            String login = r.q("loginRadius");
            JsonObject rep = repetidora(d, Json.num(gi[0], "IDRepetidora"));
            for (JsonObject c : d.contratos) {
                if (login == null || !login.equalsIgnoreCase(Json.txt(c, "LoginRadius"))) continue;
                JsonObject end = Json.objeto(c, "EnderecoContrato");
                double km = Dados.distancia(Json.dec(rep, "Latitude"), Json.dec(rep, "Longitude"), Json.dec(end, "Latitude"), Json.dec(end, "Longitude")) / 1000;
                int sinal = (int) Math.round(Json.num(gi[1], "_sinalBase") - 20 * Math.log10(Math.max(km, 0.05)));
                String mac = Json.txt(c, "MacOnu");
                l.add(obj("mac", mac != null ? mac : String.format("0027220%05X", Json.num(c, "IDContrato")), "tx", (int) Math.max(6, Math.round(150 - 25 * km)),
                        "rx", (int) Math.max(6, Math.round(130 - 25 * km)), "signal", sinal, "ccq", (int) Math.max(40, Math.min(100, Math.round(100 - 8 * km))), "distance", (int) Math.round(km * 1000)));
            }
            return l;
        });
        // #33 boxes with free outputs near the customer's address
        s.rota("POST", "redes/alterar_caixa/caixas", m -> obj("Caixas", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return caixas(d, r.corpo(), Json.dec(d.config(), "raioCaixasLivresMetros"), true);
        });
        // #34 reasons for changing the box
        s.rota("POST", "redes/alterar_caixa/justificativas", m -> obj("Justificativas", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return obj("Justificativas", Json.array(d.justificativas));
        });
        // #35 boxes around the technician, all outputs
        s.rota("POST", "redes/caixas/proximidades", m -> obj("Caixas", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return caixas(d, r.corpo(), Json.dec(d.config(), "raioCaixasProximasMetros"), false);
        });
        // #36 radio repeaters
        s.rota("POST", "redes/buscar/repetidoras", m -> obj("Repetidoras", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return obj("Repetidoras", Json.array(d.repetidoras));
        });
        // #37 gateways of a repeater, interfaces with their count of enabled customers
        s.rota("POST", "redes/buscar/gateway/{}", m -> obj("Gateways", new JsonArray(), "error", m), r -> {
            r.tecnico();
            long rep = r.pLong(0);
            if (repetidora(d, rep) == null) throw new Falha("Repetidora " + rep + " não encontrada.");
            JsonArray l = new JsonArray();
            for (JsonObject g : d.gateways) {
                if (!Dados.mesmo(Json.num(g, "IDRepetidora"), rep)) continue;
                JsonObject gj = Json.limpa(g);
                for (JsonObject i : Json.lista(gj, "Estatisticas")) {
                    int n = 0;
                    for (JsonObject c : d.contratos) if (Dados.mesmo(Json.num(c, "IDInterfaceConexao"), Json.num(i, "Codigo")) && "HABILITADO".equals(Json.txt(c, "StatusContrato"))) n++;
                    i.addProperty("NumeroDeClientes", n);
                }
                l.add(gj);
            }
            return obj("Gateways", l);
        });
        // #38 output reported for maintenance: ticket opened, output marked COM DEFEITO
        s.rota("POST", "redes/alterar_caixa/reportar_manutencao", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico(Json.num(r.corpo(), "idUsuarioAbertura"));
            String desc = Json.txt(r.corpo(), "descricao");
            if (desc == null || desc.trim().isEmpty()) throw new Falha("Descrição do problema não informada.");
            String cod = Json.txt(r.corpo(), "idEquipamento");
            JsonObject[] cs = d.saida(cod);
            if (cs == null) throw new Falha("Saída " + cod + " não encontrada.");
            cs[1].addProperty("Status", "COM DEFEITO");
            long n = 7001 + d.chamados.size();
            d.chamados.add(obj("Chamado", n, "CodCaixa", Json.txt(cs[0], "CodCaixa"), "CodSaida", Json.txt(cs[1], "CodSaida"), "Descricao", desc,
                    "IdTecnico", Dados.cod(t), "IdTecnologia", Json.num(r.corpo(), "idTecnologia"), "Data", System.currentTimeMillis()));
            return obj("success", "Manutenção reportada: chamado nº " + n + " (" + Json.txt(cs[0], "DescricaoCaixa") + ", " + Json.txt(cs[1], "DescricaoSaida") + ").");
        });
    }

    private static JsonObject caixas(Dados d, JsonObject b, double raio, boolean soLivres) {
        Double lat = Json.dec(b, "Latitude"), lng = Json.dec(b, "Longitude");
        if (lat == null || lng == null) throw new Falha("Posição (latitude/longitude) não informada.");
        JsonArray l = new JsonArray();
        for (JsonObject cx : d.caixasProximas(lat, lng, raio)) {
            JsonObject j = d.caixaJson(cx, soLivres);
            if (!soLivres || j.getAsJsonArray("Saidas").size() > 0) l.add(j);
        }
        return obj("Caixas", l, "IntegraConnectMaster", Json.bool(d.config(), "integraConnectMaster"));
    }

    static JsonObject repetidora(Dados d, Long id) {
        for (JsonObject r : d.repetidoras) if (Dados.mesmo(id, Json.num(r, "IDRepetidora"))) return r;
        return null;
    }

    /** {gateway, interface} of an interface code, or null. */
    static JsonObject[] interfaceRadio(Dados d, String codigo) {
        for (JsonObject g : d.gateways) {
            for (JsonObject i : Json.lista(g, "Estatisticas")) if (Json.txt(i, "Codigo").equals(codigo.trim())) return new JsonObject[]{g, i};
        }
        return null;
    }
}
