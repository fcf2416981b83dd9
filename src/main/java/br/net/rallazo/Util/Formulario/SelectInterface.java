/*
 * Lets the user pick a network interface from the selected gateway's statistics during one of four
 * radio-closing activities. Each helper checks the activity against those four types with
 * instanceof and forwards to the matching method; for any other activity the getters return null
 * and the setters do nothing. selectInterface first marks the interface saved in the atendimento
 * as selected, then lists the gateway's statistics in a full-screen dialog whose confirm button
 * saves the mapping data through the activity.
 */
package br.net.rallazo.Util.Formulario;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateway;
import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estatistica.Adapter.EstatisticaAdapter;

public class SelectInterface {

    private static Gateway getGatewaySelecionado(Activity activity) {

        if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getGatewaySelecionado();
        }

        if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getGatewaySelecionado();
        }

        if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getGatewaySelecionado();
        }

        if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getGatewaySelecionado();
        }

        return null;
    }

    public static void setInterfaceSelecionada(Activity activity, Interface anInterface) {

        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).setInterfaceSelecionada(anInterface);
        }

        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).setInterfaceSelecionada(anInterface);
        }

        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).setInterfaceSelecionada(anInterface);
        }

        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).setInterfaceSelecionada(anInterface);
        }
    }

    /**
     * The installation activity toggles its activate-plan button, while the other three toggle
     * their advance-to-mapping button.
     */
    public static void setEnabledAtivarPlano(Activity activity, Boolean enabled) {

        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).getAvancarAtivarPlano().setEnabled(enabled);
        }

        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).getAvancarDadosMapeamento().setEnabled(enabled);
        }

        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).getAvancarDadosMapeamento().setEnabled(enabled);
        }

        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).getAvancarDadosMapeamento().setEnabled(enabled);
        }
    }

    private static Atendimento getAtendimento(Activity activity) {

        if (activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getAtendimento();
        }

        if (activity instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) activity).getAtendimento();
        }

        if (activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getAtendimento();
        }

        if (activity instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) activity).getAtendimento();
        }

        return null;
    }

    /**
     * Selection flags are set before the adapter is built, so the list opens with the stored
     * interface marked. The activity must be one of the four types, with a non-null gateway and
     * atendimento.
     */
    public static void selectInterface(Activity activity) {

        Gateway gateway = gatewaySelecionado(activity);

        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_selecionar_interface, null);
        RecyclerView list = layout.findViewById(R.id.listInterface);
        Button cancelar = layout.findViewById(R.id.cancelar);
        Button confirmar = layout.findViewById(R.id.confirmar);

        iniciaListaInterface(activity, list, gateway);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(false);

        // Cancel only closes the dialog; the interface already passed to setInterfaceSelecionada
        // by gatewaySelecionado stays set on the activity.
        cancelar.setOnClickListener(v -> dialog.dismiss());
        confirmar.setOnClickListener(v -> {
            // Confirm saves the mapping through the activity first, and then closes the dialog.
            saveDadoMapeamento(activity);
            dialog.dismiss();
        });

        if (dialog.getWindow() == null)
            throw new AssertionError();

        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Fills the whole display, matching the size used by the history dialog.
        dialog.getWindow().setLayout(size.x, size.y);

        dialog.show();

    }

    private static void saveDadoMapeamento(Activity activity) {
        if (activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).saveDadoMapeamento();
        }
        if (activity instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) activity).saveDadoMapeamento();
        }
        if (activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).saveDadoMapeamento();
        }
        if (activity instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) activity).saveDadoMapeamento();
        }
    }

    private static void iniciaListaInterface(Activity activity, RecyclerView recyclerView, Gateway gateway) {

        // The adapter lists exactly the gateway's statistics, the same list whose flags
        // gatewaySelecionado just set.
        recyclerView.setAdapter(new EstatisticaAdapter(gateway.getEstatistica(), activity));

        RecyclerView.LayoutManager layout3 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout3);
    }

    // Marks the interface stored in the atendimento as the selected one
    private static Gateway gatewaySelecionado(Activity activity) {

        Gateway gateway = getGatewaySelecionado(activity);
        Long codigoInterface = getAtendimento(activity).getIdInterface();

        // With a null stored id, no flags are changed and nothing is passed to
        // setInterfaceSelecionada.
        if (codigoInterface != null) {
            for (int index = 0; index < gateway.getEstatistica().size(); index++) {
                // For example, with stored id 7 and codes 3, 7 and 9, only the second entry is
                // flagged true and handed to the activity, while the other two are flagged false.
                // If several entries share the code, each of them is flagged, and the last one
                // wins as the activity's interface.
                if (codigoInterface.longValue() == gateway.getEstatistica().get(index).getCodigo().longValue()) {
                    setInterfaceSelecionada(activity, gateway.getEstatistica().get(index));
                    gateway.getEstatistica().get(index).setSelecionado(true);
                }
                else
                    gateway.getEstatistica().get(index).setSelecionado(false);
            }
        }

        return gateway;
    }

}
