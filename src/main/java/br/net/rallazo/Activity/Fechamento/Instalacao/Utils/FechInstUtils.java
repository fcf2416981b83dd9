/*
 * Static helpers that classify an installation closing and build a maintenance message. Each type
 * check resolves the closing code the same way. It uses the code of an existing Fechamento when it
 * has one, otherwise the closing id in the AtivarPlano's activation data, otherwise 0. That number
 * is then mapped through eTipoFechamento.getTipo. No state is kept between calls, so the methods
 * can be called in any order and from any screen.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Utils;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Enum.eTipoFechamento;

public class FechInstUtils {

    /**
     * True only when an existing closing is present and reports itself solved; a null closing
     * yields false before isSolucionado is reached, and the plan is not read.
     */
    public static boolean isInstalacaoConluida(Fechamento fechamentoExistente, AtivarPlano ativarPlano) {
        return fechamentoExistente != null && fechamentoExistente.isSolucionado();
    }

    /**
     * Applies the same null-and-solved test as isInstalacaoConluida, so both return the same
     * answer for the same closing.
     */
    public static boolean isInstalacaoConluidaTelefonia(Fechamento fechamentoExistente, AtivarPlano ativarPlano) {
        return fechamentoExistente != null && fechamentoExistente.isSolucionado();
    }

    /* TIPOS DE FECHAMENTOS */
    public static boolean isClienteAusente1e2(Fechamento fechamentoExistente, AtivarPlano ativarPlano) {
        // The code is resolved twice, once per comparison. For example, with no existing closing
        // and an activation id of 7, both sides call getTipo(7), and the result is true if that
        // maps to CLIENTE_AUSENTE_1 or CLIENTE_AUSENTE_2.
        return eTipoFechamento.getTipo((fechamentoExistente != null && fechamentoExistente.getCodFechamento() != null) ? fechamentoExistente.getCodFechamento() : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null) ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_1 ||
                eTipoFechamento.getTipo((fechamentoExistente != null && fechamentoExistente.getCodFechamento() != null) ? fechamentoExistente.getCodFechamento() : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null) ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_2;
    }

    /**
     * Uses the same three-step fallback for the code, so an existing closing's code always wins
     * over the plan's id; true only when the resolved type is CLIENTE_AUSENTE_3.
     */
    public static boolean isClienteAusente3(Fechamento fechamentoExistente, AtivarPlano ativarPlano) {
        return eTipoFechamento.getTipo((fechamentoExistente != null && fechamentoExistente.getCodFechamento() != null) ? fechamentoExistente.getCodFechamento() : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null) ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Returns whatever getTipo gives for the resolved code, including the result for 0 when
     * neither the closing nor the plan supplies a code.
     */
    public static eTipoFechamento tipoFechamento(Fechamento fechamentoExistente, AtivarPlano ativarPlano) {
        return eTipoFechamento.getTipo((fechamentoExistente != null && fechamentoExistente.getCodFechamento() != null) ? fechamentoExistente.getCodFechamento() : (ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null) ? ativarPlano.getDadosAtivacao().getIdFechamento() : 0);
    }

    public static String mensagemManutencao(String idCaixaLocal,
                                            String caixaLocalObservacao,
                                            String idSaidaCaixaLocal,
                                            String saidaCaixaLocalObservacao,
                                            String motivoManutencao,
                                            String nomeUsuario,
                                            String usuario,
                                            String data) {
        // Arguments fill the placeholders strictly in parameter order: box id and note, output id
        // and note, the technician's text, user name and login, then date. A null argument is
        // printed as the text null rather than failing.
        return String.format("ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s", idCaixaLocal, caixaLocalObservacao, idSaidaCaixaLocal, saidaCaixaLocalObservacao, motivoManutencao, nomeUsuario, usuario, data);
    }
}
