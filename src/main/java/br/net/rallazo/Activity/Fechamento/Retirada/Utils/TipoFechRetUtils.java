/*
 * Classifies a Fechamento by its closing code through eTipoFechamento.getTipo. A null Fechamento,
 * or a null code, is mapped to code 0 before the lookup, so none of these methods throws on null
 * input.
 */
package br.net.rallazo.Activity.Fechamento.Retirada.Utils;

import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.eTipoFechamento;

public class TipoFechRetUtils {

    public static boolean isFechamentoNormal(Fechamento fechamento){
        return fechamento != null && fechamento.isSolucionado();
    }

    public static boolean isClienteAusente1e2(Fechamento fechamento){
        // getTipo is evaluated twice, once for each comparison. A code that maps to either
        // CLIENTE_AUSENTE_1 or CLIENTE_AUSENTE_2 returns true.
        return eTipoFechamento.getTipo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_1
                || eTipoFechamento.getTipo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_2;
    }

    public static boolean isClienteAusente3(Fechamento fechamento){
        return eTipoFechamento.getTipo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0) == eTipoFechamento.CLIENTE_AUSENTE_3;
    }

    public static eTipoFechamento tipoFechamento(Fechamento fechamento){
        return eTipoFechamento.getTipo(fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento() : 0);
    }
}
