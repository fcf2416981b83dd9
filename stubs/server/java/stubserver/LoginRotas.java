// Stand-in for the company's backend (login routes: comercial/logar, comercial/valida_login).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Json.obj;

final class LoginRotas {

    private LoginRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #1 profile, open orders and stock of the technician
        s.rota("POST", "comercial/logar/tecnico", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            long cod = Dados.cod(t);
            JsonObject res = obj("codTecnico", cod, "nomeTecnico", Json.txt(t, "nomeTecnico"), "IntegraSap", Json.txt(t, "IntegraSap"),
                    "DepositoSAP", Json.txt(t, "DepositoSAP"), "HorarioReverter", Json.txt(t, "HorarioReverter"),
                    "ExecutaOrdemAgendamento", Json.bool(t, "ExecutaOrdemAgendamento"), "RealizaExecucaoOrdem", Json.bool(t, "RealizaExecucaoOrdem"),
                    "FiliaisSAP", Json.campo(t, "FiliaisSAP"));
            res.add("Atendimentos", obj("Atendimentos", d.atendimentosJson(d.atendimentosTecnico(cod, null, null))));
            res.add("PatrimonioTecnico", obj("Equipamentos", Json.array(d.equipamentosTecnico(cod))));
            res.add("MateriaisTecnico", obj("Materiais", Json.array(d.materiaisTecnico(cod))));
            return res;
        });
        // #2 stored session still valid?
        s.rota("POST", "comercial/valida_login/tecnico", m -> obj("valido", false, "erro", false, "mensagem", m), r -> {
            r.tecnico();
            return obj("valido", true, "erro", false);
        });
    }
}
