package br.net.rallazo.Activity.Fechamento.Migracao.Utils;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Enum.eTipoFechamento;

/**
 * Static checks that classify a closing from its Fechamento. Some overloads fall back to the
 * closing id held in AtivarPlano.
 */
public class FechMigraUtils {

    //region CLIENTE AUSENTE E TIPOS FECHAMENTO

    /**
     * Verifica se o fechamento é normal
     * @return true no caso do fechamento ser normal
     */
    public static boolean isFechamentoNormal(Fechamento fechamento, AtivarPlano ativarPlano) {
        // Only isSolucionado decides the result; a null fechamento gives false.
        return fechamento != null && fechamento.isSolucionado();
    }

    /**
     * Verifica se o fechamento é normal
     * @return true no caso do fechamento ser normal
     */
    public static boolean isFechamentoNormal(Fechamento fechamento) {
        return fechamento != null && fechamento.isSolucionado();
    }

    /**
     * Verifica se o fechamento é cliente ausente 1 ou 2
     * @return true no caso do fechamento ser cliente ausente 1 ou 2
     */
    public static boolean isClienteAusente1e2(Fechamento fechamento, AtivarPlano ativarPlano) {
        // The code is resolved in this order: fechamento.getCodFechamento() if it is non-null;
        // otherwise getDadosAtivacao().getIdFechamento(), if the whole chain is non-null;
        // otherwise 0. For example, a null fechamento with idFechamento 7 calls getTipo(7). The
        // code is resolved once per comparison, and both resolutions give the same value.
        return eTipoFechamento.getTipo(
                fechamento != null && fechamento.getCodFechamento() != null ?
                        fechamento.getCodFechamento() :
                        ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null ?
                                ativarPlano.getDadosAtivacao().getIdFechamento() : 0
        ) == eTipoFechamento.CLIENTE_AUSENTE_1

                ||

                eTipoFechamento.getTipo(
                        fechamento != null && fechamento.getCodFechamento() != null ?
                                fechamento.getCodFechamento() :
                                ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null ?
                                        ativarPlano.getDadosAtivacao().getIdFechamento() : 0
                ) == eTipoFechamento.CLIENTE_AUSENTE_2;
    }

    /**
     * Verifica se o fechamento é cliente ausente 3
     * @return true no caso do fechamento ser cliente ausente 3
     */
    public static boolean isClienteAusente3(Fechamento fechamento, AtivarPlano ativarPlano) {
        // Uses the same resolution order as isClienteAusente1e2 with AtivarPlano, so the two
        // checks always classify the same code.
        return eTipoFechamento.getTipo(
                fechamento != null && fechamento.getCodFechamento() != null ?
                        fechamento.getCodFechamento() :
                        ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null ?
                                ativarPlano.getDadosAtivacao().getIdFechamento() : 0
        ) == eTipoFechamento.CLIENTE_AUSENTE_3;
    }


    /**
     * Verifica se o fechamento é cliente ausente 1 ou 2
     * @return true no caso do fechamento ser cliente ausente 1 ou 2
     */
    public static boolean isClienteAusente1e2(Fechamento fechamento) {
        // This overload has no AtivarPlano fallback. A null fechamento or a null code goes
        // straight to getTipo(0).
        return eTipoFechamento.getTipo(
                fechamento != null && fechamento.getCodFechamento() != null ?
                        fechamento.getCodFechamento() : 0
        ) == eTipoFechamento.CLIENTE_AUSENTE_1

                ||

                eTipoFechamento.getTipo(
                        fechamento != null && fechamento.getCodFechamento() != null ?
                                fechamento.getCodFechamento() : 0
                ) == eTipoFechamento.CLIENTE_AUSENTE_2;
    }

    /**
     * Verifica se o fechamento é cliente ausente 3
     * @return true no caso do fechamento ser cliente ausente 3
     */
    public static boolean isClienteAusente3(Fechamento fechamento) {
        return eTipoFechamento.getTipo(
                fechamento != null && fechamento.getCodFechamento() != null ?
                        fechamento.getCodFechamento() : 0
        ) == eTipoFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Pega o tipo do fechamento
     * @return tipo do fechamento
     */
    public static eTipoFechamento tipoFechamento(Fechamento fechamento, AtivarPlano ativarPlano) {
        // Uses the same resolution order as the boolean checks above. Keep them in step, so that
        // the returned type and those checks agree.
        return eTipoFechamento.getTipo(
                fechamento != null && fechamento.getCodFechamento() != null ?
                        fechamento.getCodFechamento() :
                        ativarPlano != null && ativarPlano.getDadosAtivacao() != null && ativarPlano.getDadosAtivacao().getIdFechamento() != null ?
                                ativarPlano.getDadosAtivacao().getIdFechamento() : 0
        );
    }

    //endregion

    /**
     * Cria a mensagem de manutenção com todos os dados necessários
     * @param idCaixaAntiga ID da caixa antiga
     * @param descricaoCaixaAntiga descrição da caixa antiga
     * @param idSaidaCaixaAntiga ID da saída da caixa antiga
     * @param descricaoSaidaCaixaAntiga descrição da saída da caixa antiga
     * @param motivoManutencao motivo da manutenção
     * @param nomeUsuario nome do usuário
     * @param loginUsuario login do usuário
     * @param dataAtual data atual
     * @return mensagem de manutenção formatada
     */
    public static String mensagemManutencao(
            String idCaixaAntiga, String descricaoCaixaAntiga, String idSaidaCaixaAntiga,
            String descricaoSaidaCaixaAntiga, String motivoManutencao, String nomeUsuario,
            String loginUsuario, String dataAtual) {

        // Arguments fill the %s slots strictly in parameter order, and a null prints as "null".
        // For example, ids "12" and "3" with descriptions "CX-A" and "S1" produce "ERRO ENCONTRADO
        // NA CAIXA: #12 - CX-A , SAÍDA: #3 - S1 ...".
        return String.format("ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                idCaixaAntiga, descricaoCaixaAntiga, idSaidaCaixaAntiga, descricaoSaidaCaixaAntiga, motivoManutencao, nomeUsuario, loginUsuario, dataAtual);
    }
}
