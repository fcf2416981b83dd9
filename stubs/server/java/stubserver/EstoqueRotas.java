// Stand-in for the company's backend (stock routes under estoque/: technician and contract custody, SAP deposit, catalogues, MAC checks).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Falha;

import static stubserver.Json.obj;

final class EstoqueRotas {

    private EstoqueRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #14 technician's materials
        s.rota("POST", "estoque/buscar/materiais/tecnico/{}", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico(r.pLong(0));
            return obj("Materiais", Json.array(d.materiaisTecnico(Dados.cod(t))));
        });
        // #16 technician's equipment / #15 with ?tipoCustodia=CONTRATO: equipment in custody of the contract
        s.rota("POST", "estoque/buscar/equipamentos/tecnico/{}", m -> obj("error", m), r -> {
            String custodia = r.q("tipoCustodia");
            if (custodia == null) return obj("Equipamentos", Json.array(d.equipamentosTecnico(Dados.cod(r.tecnico(r.pLong(0))))));
            if (!"CONTRATO".equalsIgnoreCase(custodia)) throw new Falha("Tipo de custódia inválido: " + custodia + ".");
            JsonObject c = AtendimentoRotas.contratoDoTecnico(d, r.tecnico(), r.pLong(0));
            return obj("Equipamentos", Json.array(d.equipamentosContrato(Json.num(c, "IDContrato"))));
        });
        // #17 equipment catalogue
        s.rota("POST", "estoque/catalogos/equipamento", m -> obj("Catalogos", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return obj("Catalogos", Json.array(d.catalogos));
        });
        // #18 equipment by MAC, for removal from a customer
        s.rota("POST", "estoque/verifica/equipamento", m -> obj("Erro", m), r -> {
            r.tecnico();
            String mac = Json.txt(r.corpo(), "MAC", "mac");
            if (Dados.mac(mac).length() != 12) throw new Falha("MAC inválido: " + mac + ".");
            JsonObject e = d.equipamentoPorMac(mac);
            if (e == null) throw new Falha("Equipamento " + Dados.mac(mac) + " não encontrado.");
            Long cid = Json.num(e, "_contrato");
            if (cid == null) throw new Falha("Equipamento " + Dados.mac(mac) + " está no estoque do técnico " + Json.num(e, "IdTecnico") + ", não com um cliente.");
            JsonObject c = d.contrato(cid);
            JsonObject res = Json.limpa(e);
            res.addProperty("Sucesso", "Equipamento encontrado no contrato " + cid + " (" + Json.txt(c, "NomeCliente") + ").");
            return res;
        });
        // #19 customer's equipment in SAP custody
        s.rota("POST", "estoque/intregacao/sap/busca/custodia/cliente", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            Long cid = Json.num(r.corpo(), "IdContrato");
            Long cli = Json.num(r.corpo(), "IdCliente");
            JsonObject c = AtendimentoRotas.contratoDoTecnico(d, t, cid == null ? -1 : cid);
            if (cli != null && !Dados.mesmo(cli, Json.num(c, "IDCliente"))) throw new Falha("Contrato " + cid + " não pertence ao cliente " + cli + ".");
            return obj("Equipamentos", Json.array(d.equipamentosContrato(cid)));
        });
        // #20 technician's SAP deposit of a branch (default branch when none): equipment + materials
        s.rota("POST", "estoque/intregacao/sap/busca/custodia/tecnico", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico(Json.num(r.corpo(), "IdTecnico"));
            if (!Dados.sap(t)) throw new Falha("Técnico " + Json.txt(t, "nomeTecnico") + " não está integrado ao SAP.");
            String dep = Json.txt(r.corpo(), "DepositoSAP");
            if (dep != null && !dep.isEmpty() && !dep.equalsIgnoreCase(Json.txt(t, "DepositoSAP"))) throw new Falha("Depósito " + dep + " não pertence ao técnico.");
            Long filial = Json.num(r.corpo(), "IdFilial");
            if (filial == null) filial = d.filialPadrao(t);
            boolean existe = false;
            for (JsonObject f : Json.lista(t, "FiliaisSAP")) existe |= Dados.mesmo(filial, Json.num(f, "IdFilial"));
            if (!existe) throw new Falha("Filial " + filial + " não está liberada para o técnico.");
            return obj("equipamentos", Json.array(daFilial(d.equipamentosTecnico(Dados.cod(t)), filial)), "materials", Json.array(daFilial(d.materiaisTecnico(Dados.cod(t)), filial)));
        });
        // #21 SAP items
        s.rota("POST", "estoque/intregacao/sap/obtem/item/sap", m -> obj("Lista", new JsonArray(), "error", m), r -> {
            r.tecnico();
            return obj("Lista", Json.array(d.itensSap));
        });
        // #22 is the MAC in the customer's SAP custody?
        s.rota("POST", "estoque/intregacao/sap/verifica/equipamento/cliente", m -> obj("data", "False", "mensagem", m), r -> {
            r.tecnico(Json.num(r.corpo(), "IdTecnico"));
            Long cli = Json.num(r.corpo(), "IdCliente");
            String mac = Dados.mac(Json.txt(r.corpo(), "MAC", "mac"));
            JsonObject e = d.equipamentoPorMac(mac);
            JsonObject c = e == null ? null : d.contrato(Json.num(e, "_contrato"));
            if (c == null || !Dados.mesmo(cli, Json.num(c, "IDCliente"))) throw new Falha("Equipamento " + mac + " não está na custódia do cliente " + cli + ".");
            return obj("data", "True", "mensagem", "Equipamento " + Json.txt(e, "NomeProduto") + " (" + mac + ") pertence ao cliente " + Json.txt(c, "NomeCliente") + ".");
        });
        // #27 does the customer exist in SAP?
        s.rota("POST", "estoque/intregacao/sap/verifica/cliente/existe", m -> obj("data", "False", "mensagem", m), r -> {
            r.tecnico();
            Long cli = Json.num(r.corpo(), "IdCliente");
            for (JsonObject c : d.contratos) {
                if (Dados.mesmo(cli, Json.num(c, "IDCliente")) && (Json.campo(c, "_clienteSap") == null || Json.bool(c, "_clienteSap"))) return obj("data", "True", "mensagem", "Cliente " + Json.txt(c, "NomeCliente") + " cadastrado no SAP.");
            }
            throw new Falha("Cliente " + cli + " não cadastrado no SAP.");
        });
    }

    private static List<JsonObject> daFilial(List<JsonObject> l, Long filial) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (Dados.mesmo(filial, Json.num(o, "IdFilial"))) r.add(o);
        return r;
    }
}
