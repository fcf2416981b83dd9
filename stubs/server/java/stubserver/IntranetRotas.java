// Stand-in for the company's backend (intranet notices of a technician and their read status).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Falha;

import static stubserver.Json.obj;

final class IntranetRotas {

    private static final List<String> STATUS = Arrays.asList("ENVIADO", "PENDENTE", "LIDO", "EXCLUIDO", "VENCIDO");

    private IntranetRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #30 new status of a notice
        s.rota("POST", "intranet/mensagem/atualizar_status", m -> obj("statusA", "1", "error", m), r -> {
            long tec = Dados.cod(r.tecnico());
            Long id = Json.num(r.corpo(), "IDLogAvisoApp");
            String st = Json.txt(r.corpo(), "Status");
            if (st == null || !STATUS.contains(st)) throw new Falha("Status inválido: " + st + ".");
            for (JsonObject m : d.mensagens) {
                if (Dados.mesmo(id, Json.num(m, "IDLogAvisoApp"))) {
                    if (!Dados.mesmo(Json.num(m, "IDTecnico"), tec)) throw new Falha("Aviso " + id + " não é do técnico.");
                    m.addProperty("Status", st);
                    return obj("statusA", "0");
                }
            }
            throw new Falha("Aviso " + id + " não encontrado.");
        });
        // #29 notices of the technician (not deleted), newest first
        s.rota("POST", "intranet/mensagem/{}", m -> obj("error", m), r -> {
            long tec = Dados.cod(r.tecnico(r.pLong(0)));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : d.mensagens) if (Dados.mesmo(Json.num(m, "IDTecnico"), tec) && !"EXCLUIDO".equals(Json.txt(m, "Status"))) l.add(m);
            l.sort((a, b) -> Long.compare(Json.num(b, "DataEnvio"), Json.num(a, "DataEnvio")));
            return obj("mensagens", Json.array(l));
        });
    }
}
