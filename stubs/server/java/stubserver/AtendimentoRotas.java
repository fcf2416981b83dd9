// Stand-in for the company's backend (work-order routes under comercial/: list, activation, images, signature, connection, ONU, history, PDF).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer.Falha;
import stubserver.StubServer.Resposta;

import static stubserver.Json.obj;

final class AtendimentoRotas {

    private AtendimentoRotas() {
    }

    static void registra(StubServer s) {
        Dados d = s.d();
        // #3 orders of the technician in the dataInicio..dataFim window (whole days)
        s.rota("POST", "comercial/buscar/atendimentos/tecnico/{}", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico(r.pLong(0));
            LocalDate ini = d.data(r.q("dataInicio")), fim = d.data(r.q("dataFim"));
            if (ini != null && fim != null && fim.isBefore(ini)) throw new Falha("Período inválido: data final anterior à inicial.");
            return obj("Atendimentos", d.atendimentosJson(d.atendimentosTecnico(Dados.cod(t), ini, fim)));
        });
        // #4 activates the contract's plan (contract -> HABILITADO, box output / interface / ONU recorded)
        s.rota("POST", "comercial/atendimentos/concluir_visita/ativar_plano", m -> obj("ativado", false, "error", "Erro ao ativar o plano.", "motivo", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject da = Json.objeto(r.corpo(), "DadosAtivacao");
            if (da == null) throw new Falha("Dados de ativação não informados.");
            Long id = Json.num(da, "CodAtendimento");
            JsonObject o = d.atendimentoDoTecnico(t, id != null ? id : Json.num(r.corpo(), "id"));
            if (Dados.fechada(o)) throw new Falha("Atendimento " + Json.num(o, "IDAtendimento") + " já foi fechado.");
            JsonObject c = d.contrato(Json.num(o, "IDContrato"));
            JsonObject f = fechamentoDo(d.montaAtendimento(o), Json.num(da, "IDFechamento"));
            if (f != null && !Json.bool(f, "Solucionado")) throw new Falha("O fechamento " + Json.txt(f, "DescricaoFechamento") + " não permite ativar o plano.");
            boolean validaMapa = f == null || Json.campo(f, "ValidaMapeamento") == null || Json.bool(f, "ValidaMapeamento");
            String tec = Json.txt(c, "TecnologiaContrato");
            if ("RADIO".equals(tec)) {
                String idInterface = Json.txt(da, "IDInterface");
                if (idInterface == null || idInterface.isEmpty()) {
                    if (validaMapa) throw new Falha("Interface de conexão não informada.");
                } else {
                    JsonObject[] gi = RedesRotas.interfaceRadio(d, idInterface);
                    if (gi == null) throw new Falha("Interface " + idInterface + " não encontrada.");
                    c.addProperty("IDInterfaceConexao", Json.num(gi[1], "Codigo"));
                    c.addProperty("IDGatewayRadio", Json.num(gi[0], "IDGateway"));
                    c.addProperty("IDRepetidora", Json.num(gi[0], "IDRepetidora"));
                }
            }
            if ("FIBRA".equals(tec)) {
                d.trocaSaida(c, Json.txt(da, "IDSaidaCaixaEscolhida"));
                if (validaMapa && d.saida(Json.txt(Json.objeto(c, "DadosMapeamento"), "CodSaida")) == null) throw new Falha("Contrato sem caixa/saída mapeada: informe a saída utilizada.");
                Double sinal = Json.dec(da, "SinalColetado");
                if (sinal != null && sinal < -28) throw new Falha(String.format(Locale.US, "Sinal da ONU %.2f dBm abaixo do mínimo de -28 dBm.", sinal));
                if (sinal != null) c.addProperty("SinalONT", sinal);
            }
            copia(da, "MACONU", c, "MacOnu");
            copia(da, "SerialEquipamento", c, "SerialEquipamento");
            copia(da, "WifiUsuario", c, "LoginWiFi");
            copia(da, "WifiSenha", c, "SenhaWiFi");
            copia(da, "Lacre", c, "Lacre");
            c.addProperty("StatusContrato", "HABILITADO");
            JsonObject[] cs = d.saida(Json.txt(Json.objeto(c, "DadosMapeamento"), "CodSaida"));
            if (cs != null) cs[1].addProperty("Status", "OCUPADA");
            JsonObject ativ = da.deepCopy();
            ativ.addProperty("Data", System.currentTimeMillis());
            o.add("_ativacao", ativ);
            return obj("ativado", true, "success", "Plano " + Json.txt(c, "Plano") + " ativado para " + Json.txt(c, "NomeCliente") + ".", "conexao", conexao(d, c));
        });
        // #5 closing photos (base64), stored per order
        s.rota("POST", "comercial/atendimentos/concluir_visita/anexar_imagem", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(r.corpo(), "CodAtendimento", "IdAtendimento", "id"));
            List<JsonObject> imgs = Json.lista(r.corpo(), "Imagens", "Imagem");
            if (imgs.isEmpty() && Json.objeto(r.corpo(), "model") != null) imgs.add(r.corpo());
            if (imgs.isEmpty()) throw new Falha("Nenhuma imagem informada.");
            List<JsonObject> novas = new ArrayList<>();
            for (JsonObject img : imgs) {
                String tipo = Json.txt(img, "tipoDocumento", "TipoImagem", "tipo");
                if (tipo == null || !d.tiposImagem.contains(new com.google.gson.JsonPrimitive(tipo))) throw new Falha("Tipo de imagem inválido: " + tipo + ".");
                novas.add(imagem(Json.objeto(img, "model", "Model"), tipo));
            }
            List<JsonObject> guardadas = d.imagens.computeIfAbsent(Json.num(o, "IDAtendimento"), k -> new ArrayList<>());
            for (JsonObject n : novas) {
                guardadas.removeIf(g -> Json.txt(g, "FileName").equals(Json.txt(n, "FileName")));
                guardadas.add(n);
            }
            return obj("success", novas.size() + " imagem(ns) anexada(s) ao atendimento " + Json.num(o, "IDAtendimento") + ".");
        });
        // #6 customer's signature
        s.rota("POST", "comercial/atendimentos/concluir_visita/anexar_assinatura", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(r.corpo(), "CodAtendimento"));
            if (Dados.fechada(o)) throw new Falha("Atendimento " + Json.num(o, "IDAtendimento") + " já foi fechado.");
            d.assinaturas.put(Json.num(o, "IDAtendimento"), imagem(Json.objeto(r.corpo(), "Model", "model"), "ASSINATURA"));
            return obj("success", "Assinatura anexada ao atendimento " + Json.num(o, "IDAtendimento") + ".");
        });
        // #7 is the customer's connection up? (contract enabled, or its ONU authorised after an address change)
        s.rota("POST", "comercial/atendimentos/contratos/verificar_conexao/{}", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject c = contratoDoTecnico(d, t, r.pLong(0));
            if (!"HABILITADO".equals(Json.txt(c, "StatusContrato")) && !c.has("_onuAutorizada")) throw new Falha("Cliente não conectado: contrato " + Json.num(c, "IDContrato") + " está " + Json.txt(c, "StatusContrato") + ".");
            return obj("success", conexao(d, c));
        });
        // #9 authorises the customer's ONU on the OLT
        s.rota("POST", "comercial/atendimentos/autorizarONU", m -> obj("error", m), r -> {
            JsonObject t = r.tecnico();
            JsonObject o = d.atendimentoDoTecnico(t, Json.num(r.corpo(), "CodAtendimento"));
            JsonObject c = d.contrato(Json.num(o, "IDContrato"));
            if (!"FIBRA".equals(Json.txt(c, "TecnologiaContrato"))) throw new Falha("Atendimento " + Json.num(o, "IDAtendimento") + " não é de fibra.");
            String onu = Json.txt(c, "SerialEquipamento", "MacOnu");
            for (Long cid : new Long[]{Json.num(o, "IDContrato"), Json.num(o, "IDContratoAnterior")}) {
                if (onu == null && cid != null) {
                    for (JsonObject e : d.equipamentosContrato(cid)) if (Json.txt(e, "NomeProduto").startsWith("ONU")) onu = Json.txt(e, "MACProduto");
                }
            }
            if (onu == null) throw new Falha("Nenhuma ONU vinculada ao contrato " + Json.num(c, "IDContrato") + ".");
            JsonObject[] cs = d.saida(Json.txt(Json.objeto(c, "DadosMapeamento"), "CodSaida"));
            if (cs == null) throw new Falha("Contrato " + Json.num(c, "IDContrato") + " sem caixa/saída mapeada.");
            c.addProperty("_onuAutorizada", onu);
            return obj("success", "ONU " + onu + " autorizada em " + Json.txt(cs[0], "Olt") + " (" + Json.txt(cs[0], "DescricaoCaixa") + ", " + Json.txt(cs[1], "DescricaoSaida") + ").");
        });
        // #10 may this technician work on this order?
        s.rota("POST", "comercial/valida/tecnico/atendimento", m -> obj("permitido", false, "error", m), r -> {
            JsonObject t = r.tecnico(Json.num(r.corpo(), "IdTecnico"));
            d.atendimentoDoTecnico(t, Json.num(r.corpo(), "CodAtendimento"));
            return obj("permitido", true);
        });
        // #11 closed visits of a contract, newest first
        s.rota("POST", "comercial/atendimentos/historicos", m -> obj("error", m), r -> {
            r.tecnico();
            Long cid = Json.num(r.corpo(), "IDContrato");
            if (d.contrato(cid) == null) throw new Falha("Contrato " + cid + " não encontrado.");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : d.atendimentos) if (Dados.fechada(o) && Dados.mesmo(cid, Json.num(o, "IDContrato"))) l.add(o);
            l.sort((a, b) -> Long.compare(Json.num(b, "DataFimVisita"), Json.num(a, "DataFimVisita")));
            JsonArray h = new JsonArray();
            for (JsonObject o : l) {
                JsonObject at = d.montaAtendimento(o), fe = Json.objeto(o, "_fechamento");
                JsonObject f = d.fechamentos.get(Json.num(fe, "IDFechamento"));
                String obs = Json.txt(fe, "ObsFechamento");
                h.add(obj("DataFimVisita", Json.num(o, "DataFimVisita"), "TipoAtendimento", Json.txt(at, "TipoAtendimento"),
                        "FechamentoAtendimento", f == null ? null : Json.txt(f, "DescricaoFechamento"),
                        "Descricao", obs == null || obs.isEmpty() ? Json.txt(o, "Descricao") : obs));
            }
            return obj("Historicos", h);
        });
        // #12 the closed work order as a one-page PDF
        s.rota("POST", "comercial/atendimentos/visita_tecnica/{}", null, r -> {
            JsonObject t = r.tecnico();
            JsonObject o = d.atendimentoDoTecnico(t, r.pLong(0));
            if (!Dados.fechada(o)) throw new Falha(404, "Atendimento " + r.p(0) + " ainda não foi fechado.");
            return new Resposta(200, "application/pdf", pdf(linhasOS(d, t, o)));
        });
        // #13 photo types
        s.rota("POST", "comercial/atendimentos/tipo_imagem", null, r -> {
            r.tecnico();
            return d.tiposImagem.deepCopy();
        });
    }

    static JsonObject fechamentoDo(JsonObject atendimento, Long idFechamento) {
        if (idFechamento == null) return null;
        for (JsonElement e : atendimento.getAsJsonArray("TiposFechamento")) {
            if (Dados.mesmo(idFechamento, e.getAsJsonObject().get("CodFechamento").getAsLong())) return e.getAsJsonObject();
        }
        throw new Falha("Tipo de fechamento " + idFechamento + " não pertence ao atendimento " + Json.num(atendimento, "IDAtendimento") + ".");
    }

    /** A contract the technician has an order for (as current or previous contract). */
    static JsonObject contratoDoTecnico(Dados d, JsonObject t, long cid) {
        JsonObject c = d.contrato(cid);
        if (c == null) throw new Falha("Contrato " + cid + " não encontrado.");
        for (JsonObject o : d.atendimentos) {
            if (Dados.mesmo(Json.num(o, "IDTecnicoVisita"), Dados.cod(t)) && (Dados.mesmo(Json.num(o, "IDContrato"), cid) || Dados.mesmo(Json.num(o, "IDContratoAnterior"), cid))) return c;
        }
        throw new Falha("Contrato " + cid + " não pertence a nenhum atendimento do técnico.");
    }

    static String conexao(Dados d, JsonObject c) {
        long cid = Json.num(c, "IDContrato");
        String ip = String.format(Json.txt(d.config(), "ipCliente"), (cid / 256) % 256, cid % 256);
        String sinal = c.has("SinalONT") ? String.format(Locale.US, ", sinal %.2f dBm", Json.dec(c, "SinalONT")) : "";
        return "Cliente conectado: login " + Json.txt(c, "LoginRadius") + ", IP " + ip + sinal + ".";
    }

    private static void copia(JsonObject de, String chave, JsonObject para, String destino) {
        String v = Json.txt(de, chave);
        if (v != null && !v.isEmpty()) para.addProperty(destino, v);
    }

    /** An uploaded image {Base64, FileName}: checked to decode, kept with its size. */
    static JsonObject imagem(JsonObject model, String tipo) {
        String b64 = Json.txt(model, "Base64", "imagem", "base64Image");
        if (b64 == null || b64.trim().isEmpty()) throw new Falha("Imagem não informada.");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Falha("Imagem em base64 inválida.");
        }
        if (bytes.length == 0) throw new Falha("Imagem vazia.");
        String nome = Json.txt(model, "FileName", "nome");
        return obj("tipoDocumento", tipo, "FileName", nome == null ? tipo.toLowerCase() + ".jpg" : nome, "Tamanho", bytes.length, "Base64", b64, "Data", System.currentTimeMillis());
    }

    private static List<String> linhasOS(Dados d, JsonObject t, JsonObject o) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        JsonObject a = d.montaAtendimento(o), c = d.contrato(Json.num(o, "IDContrato")), fe = Json.objeto(o, "_fechamento");
        JsonObject tipo = fe == null ? null : d.fechamentos.get(Json.num(fe, "IDFechamento"));
        JsonObject end = Json.objeto(c, "EnderecoContrato");
        JsonObject ass = d.assinaturas.get(Json.num(o, "IDAtendimento"));
        List<String> l = new ArrayList<>();
        l.add("ORDEM DE SERVIÇO Nº " + Json.txt(a, "NumeroProtocolo"));
        l.add("");
        l.add("Atendimento: " + Json.num(o, "IDAtendimento") + " - " + Json.txt(a, "TipoAtendimento"));
        l.add("Cliente: " + Json.txt(c, "NomeCliente") + " (" + Json.txt(c, "DocumentoCliente") + ")");
        l.add("Contrato: " + Json.num(c, "IDContrato") + " - " + Json.txt(c, "Plano") + " - " + Json.txt(c, "StatusContrato"));
        l.add("Endereço: " + Json.txt(end, "Logradouro") + ", " + Json.txt(end, "Numero") + " - " + Json.txt(end, "Bairro") + " - " + Json.txt(end, "Cidade") + "/" + Json.txt(end, "UF"));
        l.add("Agendado para: " + f.format(new Date(Json.num(o, "DataAgendamentoVisita"))));
        l.add("Finalizado em: " + f.format(new Date(Json.num(o, "DataFimVisita"))));
        l.add("Técnico: " + Json.txt(t, "nomeTecnico"));
        l.add("Fechamento: " + (tipo == null ? "-" : Json.txt(tipo, "DescricaoFechamento")));
        String obs = Json.txt(fe, "ObsFechamento");
        l.add("Observação: " + (obs == null || obs.isEmpty() ? "-" : obs));
        l.add("Equipamentos no contrato: " + d.equipamentosContrato(Json.num(c, "IDContrato")).size());
        l.add("");
        l.add(ass == null ? "Assinatura do cliente: não coletada" : "Assinado digitalmente pelo cliente em " + f.format(new Date(Json.num(ass, "Data"))) + " (" + Json.txt(ass, "FileName") + ")");
        return l;
    }

    /** A one-page A4 PDF with the lines in Helvetica (WinAnsi), offsets of the xref table computed. */
    static byte[] pdf(List<String> linhas) {
        StringBuilder txt = new StringBuilder("BT /F1 14 Tf 16 TL 50 790 Td\n");
        for (int i = 0; i < linhas.size(); i++) {
            if (i == 1) txt.append("/F1 11 Tf\n");
            txt.append('(').append(linhas.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        txt.append("ET\n");
        byte[] conteudo = txt.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] pos = new int[objs.length];
        escreve(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.length; i++) {
            pos[i] = out.size();
            if (objs[i] != null) {
                escreve(out, (i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
            } else {
                escreve(out, (i + 1) + " 0 obj\n<< /Length " + conteudo.length + " >>\nstream\n");
                out.write(conteudo, 0, conteudo.length);
                escreve(out, "endstream\nendobj\n");
            }
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int p : pos) x.append(String.format("%010d 00000 n \n", p));
        x.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        escreve(out, x.toString());
        return out.toByteArray();
    }

    private static void escreve(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
