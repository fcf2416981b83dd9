// Stand-in for the company's backend (closing a work order with its stock movements, and reverting it).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Falha;

import static stubserver.Json.obj;

final class FechamentoRotas {

    private FechamentoRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #28 closes the order: stock moves between technician and contract custody, output change, status AGUARDANDO_ANALISE
        s.rota("POST", "comercial/atendimentos/concluir_visita/fechar_atendimento", m -> obj("fechado", false, "error", "Erro ao fechar atendimento.", "motivo", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject df = Json.objeto(r.corpo(), "DadosFechamento");
            if (df == null) throw new Falha("Dados do fechamento não informados.");
            long tec = Dados.cod(t);
            Long codTec = Json.num(df, "CodTecnico");
            if (codTec != null && codTec != tec) throw new Falha("Técnico " + codTec + " não corresponde ao usuário informado.");
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(df, "CodAtendimento"));
            long id = Json.num(o, "IDAtendimento");
            if (Dados.fechada(o)) throw new Falha("Atendimento " + id + " já foi fechado.");
            Long idF = Json.num(df, "IDFechamento");
            if (idF == null) throw new Falha("Tipo de fechamento não informado.");
            JsonObject f = AtendimentoRotas.fechamentoDo(d.montaAtendimento(o), idF);
            if (Json.bool(f, "AssinaturaDigitalObrigatoria") && d.assinaturas.get(id) == null) throw new Falha("A assinatura do cliente não foi anexada ao atendimento " + id + ".");
            JsonObject c = d.contrato(Json.num(o, "IDContrato"));
            long cid = Json.num(c, "IDContrato");
            Long anterior = Json.num(o, "IDContratoAnterior");
            JsonObject desfazer = new JsonObject();
            try {
                for (JsonObject m : junta(Json.lista(df, "MovimentacaoEquipamento"), Json.lista(df, "BaixaEquipamento"))) {
                    Long cod = Json.num(m, "CodItemEstocavel");
                    JsonObject e = d.equipamento(cod);
                    if (e == null || e.has("_contrato") || !Dados.mesmo(Json.num(e, "IdTecnico"), tec)) throw new Falha("Equipamento " + cod + " não está no estoque do técnico.");
                    guarda(desfazer, "equipamentos", cod, e);
                    Dados.paraContrato(e, cid);
                }
                for (JsonObject m : Json.lista(df, "MovimentacaoMaterial")) consome(d, desfazer, tec, Json.num(m, "CodItemEstocavel"), Json.dec(m, "QtdeMaterial"));
                for (JsonObject m : Json.lista(df, "BaixaMaterial")) {
                    Double q = Json.dec(m, "QuantidadeConsumo");
                    consome(d, desfazer, tec, Json.num(m, "CodItemEstocavel"), q != null && q > 0 ? q : Json.dec(m, "QuantidadeMaterial"));
                }
                for (JsonObject m : junta(Json.lista(df, "MovimentacaoRetirada"), Json.lista(df, "DevolucaoEquipamento"))) retira(d, desfazer, tec, cid, anterior, m);
                if ("FIBRA".equals(Json.txt(c, "TecnologiaContrato"))) d.trocaSaida(c, Json.txt(df, "IDSaidaCaixaEscolhida"));
            } catch (RuntimeException e) {
                restaura(d, desfazer);
                throw e;
            }
            if (Json.bool(f, "Solucionado")) {
                String serv = Json.txt(o, "TipoServico");
                if (serv.contains("RETIRADA")) muda(d, desfazer, cid, "CANCELADO");
                if (anterior != null && (serv.contains("MIGRACAO") || serv.contains("ALTERACAO_ENDERECO"))) muda(d, desfazer, anterior, "CANCELADO");
            }
            o.addProperty("StatusAtendimento", Dados.FECHADO);
            o.addProperty("DataFimVisita", System.currentTimeMillis());
            o.add("_fechamento", obj("IDFechamento", idF, "ObsFechamento", Json.txt(df, "ObsFechamento"), "JustificativaReagendamento", Json.txt(df, "JustificativaReagendamento"),
                    "ReagendarCliente", Json.txt(df, "ReagendarCliente"), "DataInicioAtendimento", Json.txt(df, "DataInicioAtendimento"), "DadosFechamento", df.deepCopy(), "_desfazer", desfazer));
            return obj("fechado", true, "success", "Atendimento " + id + " fechado: " + Json.txt(f, "DescricaoFechamento") + ".");
        });
        // #8 reopens an order closed today, before the technician's HorarioReverter, undoing its stock movements
        s.rota("POST", "comercial/atendimento/reverter_atendimento/tecnico", m -> obj("revertido", false, "erro", m), r -> {
            JsonObject t = r.tecnico(Json.num(r.corpo(), "IdTecnico"));
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(r.corpo(), "CodAtendimento"));
            long id = Json.num(o, "IDAtendimento");
            if (!Dados.FECHADO.equals(Json.txt(o, "StatusAtendimento"))) throw new Falha("Atendimento " + id + " não está aguardando análise.");
            Long fim = Json.num(o, "DataFimVisita");
            if (fim == null || !d.diaDe(fim).equals(LocalDate.now(d.zona))) throw new Falha("Só é possível reverter atendimentos fechados hoje.");
            LocalTime limite = LocalTime.parse(Json.txt(t, "HorarioReverter"));
            if (LocalTime.now(d.zona).isAfter(limite)) throw new Falha("Horário limite para reversão (" + limite + ") excedido.");
            JsonObject fe = Json.objeto(o, "_fechamento");
            if (fe != null && fe.has("_desfazer")) restaura(d, fe.getAsJsonObject("_desfazer"));
            o.addProperty("StatusAtendimento", Dados.ABERTO);
            o.remove("DataFimVisita");
            o.remove("_fechamento");
            d.assinaturas.remove(id);
            return obj("revertido", true);
        });
    }

    private static List<JsonObject> junta(List<JsonObject> a, List<JsonObject> b) {
        a.addAll(b);
        return a;
    }

    private static void consome(Dados d, JsonObject desfazer, long tec, Long cod, Double qtd) {
        JsonObject m = d.material(cod);
        if (m == null || !Dados.mesmo(Json.num(m, "IdTecnico"), tec)) throw new Falha("Material " + cod + " não está no estoque do técnico.");
        if (qtd == null || qtd <= 0) throw new Falha("Quantidade inválida para o material " + Json.txt(m, "NomeMaterial") + ".");
        double disp = Json.dec(m, "QuantidadeMaterial");
        if (qtd > disp + 1e-9) throw new Falha("Quantidade de " + Json.txt(m, "NomeMaterial") + " insuficiente: disponível " + disp + ", informado " + qtd + ".");
        guarda(desfazer, "materiais", cod, m);
        if (disp - qtd <= 1e-9) d.materiais.remove(m);
        else m.addProperty("QuantidadeMaterial", disp - qtd);
    }

    /** Equipment leaving the customer (current or previous contract) to the technician; unknown ones (registered on site) are created. */
    private static void retira(Dados d, JsonObject desfazer, long tec, long cid, Long anterior, JsonObject m) {
        Long cod = Json.num(m, "CodItemEstocavel");
        JsonObject e = cod == null ? null : d.equipamento(cod);
        String mac = Json.txt(m, "MAC", "MACProduto");
        if (e == null) e = d.equipamentoPorMac(mac);
        if (e != null) {
            Long dono = Json.num(e, "_contrato");
            if (!Dados.mesmo(dono, cid) && !(anterior != null && Dados.mesmo(dono, anterior))) throw new Falha("Equipamento " + Json.txt(e, "NomeProduto") + " (" + Json.txt(e, "MACProduto") + ") não está com o cliente.");
            guarda(desfazer, "equipamentos", Json.num(e, "CodItemEstocavel"), e);
            Dados.paraTecnico(e, tec);
            return;
        }
        if (Dados.mac(mac).isEmpty()) throw new Falha("Equipamento retirado sem código nem MAC.");
        Long cat = Json.num(m, "IDItemCatalago", "IDItemCatalogo");
        String itemCode = Json.txt(m, "ItemCode"), nome = Json.txt(m, "NomeProduto");
        for (JsonObject c : d.catalogos) if (nome == null && Dados.mesmo(cat, Json.num(c, "IDItemCatalogo"))) nome = Json.txt(c, "Descricao");
        for (JsonObject i : d.itensSap) if (nome == null && itemCode != null && itemCode.equals(Json.txt(i, "ItemCode"))) nome = Json.txt(i, "ItemName");
        long novo = d.novoCodigo();
        JsonObject n = obj("CodItemEstocavel", novo, "NomeProduto", nome == null ? "EQUIPAMENTO RETIRADO" : nome, "MACProduto", Dados.mac(mac),
                "IDProduto", Json.num(m, "IDProduto"), "IDItemCatalogo", cat, "ValorCusto", Json.txt(m, "Valor", "ValorCusto"), "ItemCode", itemCode, "IdFilial", Json.num(m, "IdFilial"));
        Dados.paraTecnico(n, tec);
        d.equipamentos.add(n);
        guarda(desfazer, "equipamentos", novo, null);
    }

    private static void muda(Dados d, JsonObject desfazer, long cid, String status) {
        JsonObject c = d.contrato(cid);
        JsonObject l = lista(desfazer, "contratos");
        if (!l.has(String.valueOf(cid))) l.addProperty(String.valueOf(cid), Json.txt(c, "StatusContrato"));
        c.addProperty("StatusContrato", status);
    }

    /** Keeps the state of an item before its first change (null = it did not exist). */
    private static void guarda(JsonObject desfazer, String nome, long cod, JsonObject item) {
        JsonObject l = lista(desfazer, nome);
        if (!l.has(String.valueOf(cod))) l.add(String.valueOf(cod), item == null ? JsonNull.INSTANCE : item.deepCopy());
    }

    private static JsonObject lista(JsonObject desfazer, String nome) {
        if (!desfazer.has(nome)) desfazer.add(nome, new JsonObject());
        return desfazer.getAsJsonObject(nome);
    }

    private static void restaura(Dados d, JsonObject desfazer) {
        for (Map.Entry<String, JsonElement> en : lista(desfazer, "equipamentos").entrySet()) {
            d.equipamentos.removeIf(e -> en.getKey().equals(Json.txt(e, "CodItemEstocavel")));
            if (!en.getValue().isJsonNull()) d.equipamentos.add(en.getValue().getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> en : lista(desfazer, "materiais").entrySet()) {
            d.materiais.removeIf(m -> en.getKey().equals(Json.txt(m, "CodItemEstocavel")));
            d.materiais.add(en.getValue().getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> en : lista(desfazer, "contratos").entrySet()) {
            d.contrato(Long.valueOf(en.getKey())).addProperty("StatusContrato", en.getValue().getAsString());
        }
    }
}
