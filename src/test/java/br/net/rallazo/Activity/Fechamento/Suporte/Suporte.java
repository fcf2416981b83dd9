/*
 * Drives the closing activity of a Robolectric test through the support closings by chaining the
 * step helpers statically imported from Fechamento. ateRetirada moves the screen from the mapping
 * step to the list of the customer's equipment being taken back. soluciona then calls retira and
 * termina on that list, while conclui hands the whole flow to concluiRetirando. The class holds no
 * state, so every call works only on the activity it is given, and each step expects the screen
 * that the previous step left.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;
import br.net.rallazo.Servidor;

/** Test support: the steps of the support closings (photos asked, customer's equipment taken back, equipment registered). */
final class Suporte {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Suporte() { }

    /** "SUPORTE SOLUCIONADO" from the mapping card: visit charged, the customer's equipment of that name taken back, then {@link #termina}. */
    static void soluciona(AppCompatActivity a, String equipamento) throws Exception {
        ateRetirada(a, "SIM");
        retira(a, equipamento);
        termina(a);
    }

    /** Photos, none of the technician's stock used, the customer's equipment of that name taken back, note, preview and signature. */
    static void conclui(AppCompatActivity a, String equipamento) throws Exception {
        concluiRetirando(a, equipamento, "Equipamento com defeito recolhido", "EQUIPAMENTO", "VELOCIDADE");
    }

    /** From the mapping card (visit charge answered) to the list of the customer's equipment taken back, once the contract's equipment is loaded. */
    static RecyclerView ateRetirada(AppCompatActivity a, String cobra) throws Exception {
        // The card is looked up once, before any waiting, so a layout without the card falls back
        // to the plain mapping view.
        espera(a, a.findViewById(R.id.dadosMapeamentoCard) != null ? R.id.dadosMapeamentoCard : R.id.dadosMapeamento);
        cobranca(a, cobra);
        clica(a, R.id.avancarDadosMapeamento);
        semEstoque(a, "EQUIPAMENTO", "VELOCIDADE");
        return equipamentoCliente(a);
    }

    /** Note, preview and signature; ends on the signed-OS card, the order closed on the server. */
    static void termina(AppCompatActivity a) {
        clica(a, R.id.avancarEquipamentoCliente);
        finaliza(a, "Equipamento com defeito recolhido");
    }

    /** Registers equipment that is not listed: picks the catalogue item by text and types its MAC. */
    static void cadastra(AppCompatActivity a, String item, String mac) {
        clica(a, R.id.criarEquipamento);
        View v = dialogo(a, "CASAP");
        AutoCompleteTextView tipo = v.findViewById(R.id.tipoEquipamentoAutoComplete);
        // Every later step calls getAdapter(), which would throw a NullPointerException while no
        // adapter is attached.
        Servidor.espera(() -> tipo.getAdapter() != null);
        tipo.setText(item);
        // Polls until the typed text leaves at least one entry, so that position 0 exists for the
        // click below.
        Servidor.espera(() -> tipo.getAdapter().getCount() > 0);
        // Fires the listener directly with position 0, the first match. Parent and view are passed
        // as null, so the listener has to work from the position alone.
        tipo.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) v.findViewById(R.id.macEquipamento)).setText(mac);
        v.findViewById(R.id.confirmar).performClick();
        anda();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view has no such id.
     */
    static String textoDe(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
