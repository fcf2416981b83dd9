/*
 * Classifies a closing record and formats the maintenance message about a faulty box. The
 * classification helpers read the closing code. When the record or its code is null they use 0,
 * and the resulting type comes from eTipoFechamento.getTipo.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.eTipoFechamento;

public class FechTransfEndUtils {

    /**
     * Returns false for a null record, otherwise the record's isSolucionado flag.
     */
    public static boolean isFechamentoNormal(Fechamento fechamento) {
        return (fechamento != null && fechamento.isSolucionado());
    }

    /**
     * getTipo runs twice, once for each absent-customer type. A null record or null code gives
     * getTipo(0), which matches only if type 0 maps to one of those two.
     */
    public static boolean isClienteAusente1e2(Fechamento fechamento) {
        return eTipoFechamento.getTipo((fechamento != null && fechamento.getCodFechamento() != null) ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_1 ||
                eTipoFechamento.getTipo((fechamento != null && fechamento.getCodFechamento() != null) ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_2;
    }

    public static boolean isClienteAusente3(Fechamento fechamento) {
        return eTipoFechamento.getTipo((fechamento != null && fechamento.getCodFechamento() != null) ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_3;
    }

    /**
     * Applies the same null-to-0 rule, so a null record still yields whatever getTipo returns for
     * 0.
     */
    public static eTipoFechamento tipoFechamento(Fechamento fechamento){
        return eTipoFechamento.getTipo((fechamento != null && fechamento.getCodFechamento() != null) ? fechamento.getCodFechamento() : 0);
    }

    /**
     * Fills the eight arguments into the template in order. Example: box "12" and "Box A", output
     * "3" and "Out 3" start the message with "ERRO ENCONTRADO NA CAIXA: #12 - Box A , SAÍDA: #3 -
     * Out 3". Null arguments are written as "null".
     */
    public static String mensagemManutencao(
            String idCaixaAntiga,
            String descricaoCaixaAntiga,
            String idSaidaCaixaAntiga,
            String descricaoSaidaCaixaAntiga,
            String motivoManutencao,
            String nomeUsuario,
            String loginUsuario,
            String dataAtual){

        return String.format("ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s", idCaixaAntiga, descricaoCaixaAntiga, idSaidaCaixaAntiga, descricaoSaidaCaixaAntiga, motivoManutencao, nomeUsuario, loginUsuario, dataAtual);
    }

}
