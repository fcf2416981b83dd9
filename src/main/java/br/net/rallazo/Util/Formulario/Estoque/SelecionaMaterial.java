/*
 * Builds and runs a full-screen dialog in which the technician picks stock materials and their
 * quantities for one of the closing activities. Rows come from MaterialDB, pre-marked from the
 * activity's current material list, and a search box filters them by name. On confirm, the
 * activity's list is rebuilt from the selected rows and its own RecyclerView is refreshed. Two
 * type-dispatch helpers, getMateriais and getRecyclerView, reach the list and RecyclerView of
 * whichever closing activity is the context.
 */
package br.net.rallazo.Util.Formulario.Estoque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.MaterialSelectAdapter;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.MateriaisMovAdapter;
import br.net.rallazo.Util.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class SelecionaMaterial {

    /**
     * The context must be an Activity because the display size is read through a cast, otherwise a
     * ClassCastException is thrown. idFilialSap is read only when login.getIntegraSap() is true.
     * For an activity type the helpers do not know, nothing is pre-selected and confirming always
     * shows the alert.
     */
    public static void criaDialogSecionarMaterial(Context context, Long idFilialSap) {
        Login login = LoginDB.getLogin();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_selecionar_material, null);

        RecyclerView list = layout.findViewById(R.id.listMaterial);
        Button confirmar = layout.findViewById(R.id.confirmar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        EditText pesquisa = layout.findViewById(R.id.pesquisaMaterial);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(false);

        List<Material> temp;
        // With getIntegraSap the query is also narrowed by idFilialSap; otherwise only the
        // technician code picks the rows.
        if (login.getIntegraSap()) temp = MaterialDB.getMateriais(login.getCodTecnico(), idFilialSap);
        else temp = MaterialDB.getMateriais(login.getCodTecnico());

        // Marks each database row already present in the activity's list, so reopening the dialog
        // shows earlier choices. Codes are compared through longValue because == on two Long
        // objects compares references. Example: the activity holds code 42 with quantity 3.0, so
        // row 42 is selected with consumption 3. Any fraction in the quantity is dropped by
        // longValue. If a code appears twice in the activity's list, the later entry's quantity
        // wins.
        for (Material m1 : getMateriais(context)) {
            for (Material m2 : temp) {
                if (m1.getCodMaterial().longValue() == m2.getCodMaterial().longValue()) {
                    m2.setSelecionado(true);
                    m2.setQuantidadeConsumo(m1.getQuantidadeMaterial().longValue());
                }
            }
        }

        list.setAdapter(new MaterialSelectAdapter(temp, context));
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView keeps as many off-screen row views cached as there are rows, instead of
        // recycling them.
        list.setItemViewCacheSize(temp.size());

        MaterialConfirmListener confirmListener = new MaterialConfirmListener(list, context, login, dialog, layout);

        confirmar.setOnClickListener(confirmListener);
        // Cancel only closes the dialog. The activity's list is not touched, so any selections
        // made in the dialog are not carried over.
        cancelar.setOnClickListener(v -> dialog.dismiss());
        pesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The instanceof test also yields false for a null adapter, so typing then does
                // nothing.
                if (list.getAdapter() instanceof MaterialSelectAdapter) {
                    MaterialSelectAdapter materiaisAdapter = (MaterialSelectAdapter) list.getAdapter();

                    // Filtering always starts from the original list, so deleting characters
                    // widens the result again. Matching is a case-insensitive substring test, so
                    // empty text keeps every row, and "cabo" matches "Cabo UTP".
                    List<Material> originalList = materiaisAdapter.getMateriaisOriginal();
                    final List<Material> filteredList;

                    // The stream branch needs API level 24. The loop below gives the same list on
                    // older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Poder usar Lambda Direto
                        filteredList = originalList.stream().filter(
                                employee -> employee.getNomeMaterial().toLowerCase().contains(charSequence.toString().toLowerCase())
                        ).collect(Collectors.toList());
                    } else {
                        filteredList = new ArrayList<>();
                        for (Material material : originalList) {
                            if (material.getNomeMaterial().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredList.add(material);
                            }
                        }
                    }

                    // The filtered list holds the same Material objects as the original. Confirm
                    // reads getMateriaisOriginal, so rows hidden by the filter still count when it
                    // runs.
                    materiaisAdapter.setMaterialList(filteredList);
                    materiaisAdapter.notifyDataSetChanged();
                    // The cache size is reset to the full row count, not the filtered count.
                    list.setItemViewCacheSize(temp.size());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A dialog without a window cannot be styled or sized, so the method stops here before
        // showing anything.
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));

        // dialog ocupa a tela inteira
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Rebuilds the activity's list from scratch. Only rows that are selected and have a quantity
     * above 0 are kept, and the quantity becomes a double, e.g. 3 becomes 3.0. If nothing
     * qualifies, an alert is shown and the dialog stays open, with the activity list put back as
     * it was.
     */
    static void confirmarSelecaoMaterial(RecyclerView list, Context context, Login login, Dialog dialog, View layout, View view) {
        // The original list is read, not the filtered one, so the current search text does not
        // limit what is saved.
        List<Material> selecionado = ((MaterialSelectAdapter) Objects.requireNonNull(list.getAdapter())).getMateriaisOriginal();
        // A copy is taken before clearing so the previous contents can be put back if nothing
        // qualifies.
        List<Material> anteriores = new ArrayList<>(getMateriais(context));
        getMateriais(context).clear();

        for (Material material : selecionado) {
            // A row that is selected but has consumption 0 is dropped, the same as an unselected
            // row.
            if (material.getSelecionado() && material.getQuantidadeConsumo() > 0) {
                // With getIntegraSap the item code is carried into the new Material; otherwise the
                // three-argument constructor is used. New objects are built, so the activity's
                // list does not share rows with the dialog.
                if (login.getIntegraSap())
                    getMateriais(context).add(new Material(material.getCodMaterial(), material.getNomeMaterial(), (double) material.getQuantidadeConsumo(), material.getItemCode()));
                else
                    getMateriais(context).add(new Material(material.getCodMaterial(), material.getNomeMaterial(), (double) material.getQuantidadeConsumo()));
            }
        }

        // Example: three selected rows with consumption 2, 0 and 5 give two materials, 2.0 and
        // 5.0, then the activity's adapter is refreshed and the dialog closes.
        if (getMateriais(context).size() > 0) {
            ((MateriaisMovAdapter) Objects.requireNonNull(getRecyclerView(context).getAdapter())).setListMateriais(getMateriais(context));
            Objects.requireNonNull(getRecyclerView(context).getAdapter()).notifyDataSetChanged();
            dialog.dismiss();
        } else {
            // The dialog stays open and the alert is shown on its own layout, so the technician
            // can correct the choice.
            getMateriais(context).addAll(anteriores);
            Functions.alertInfor(layout, context.getString(R.string.deve_seleceionar_um_material));
        }
    }

    /**
     * Returns the material list of the closing activity that matches the context's type, testing
     * types in order. Any other context gets a fresh empty list on each call, so clearing or
     * adding to it changes nothing that is kept.
     */
    private static List<Material> getMateriais(Context context) {
        if (context instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) context).getMateriais();
        } else if (context instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) context).getMateriais();
        } else if (context instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) context).getMateriais();
        } else if (context instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) context).getMateriais();
        } else if (context instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) context).getMateriais();
        } else if (context instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) context).getMateriais();
        }

        else if (context instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) context).getMateriais();
        } else if (context instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) context).getMateriais();
        } else if (context instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) context).getMateriais();
        } else if (context instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) context).getMateriais();
        }

        else if (context instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) context).getMateriais();
        } else if (context instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) context).getMateriais();
        } else if (context instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) context).getMateriais();
        } else if (context instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) context).getMateriais();
        } else if (context instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) context).getMateriais();
        } else if (context instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) context).getMateriais();
        }

        else if (context instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) context).getMateriais();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) context).getMateriais();
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same type checks as getMateriais to return the activity's RecyclerView that shows
     * its materials.
     */
    private static RecyclerView getRecyclerView(Context context) {
        if (context instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) context).getMateriaisLista();
        } else if (context instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) context).getMateriaisLista();
        }

        else if (context instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraOutrosActivity) {
            return ((FechMigraOutrosActivity) context).getMateriaisLista();
        } else if (context instanceof FechMigraTelefoneActivity) {
            return ((FechMigraTelefoneActivity) context).getMateriaisLista();
        }

        else if (context instanceof FechSupFibraActivity) {
            return ((FechSupFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupRadioActivity) {
            return ((FechSupRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupInterligActivity) {
            return ((FechSupInterligActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupLocaActivity) {
            return ((FechSupLocaActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupTelefoneActivity) {
            return ((FechSupTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupPontoUltraActivity) {
            return ((FechSupPontoUltraActivity) context).getMateriaisLista();
        } else if (context instanceof FechSupOutrosActivity) {
            return ((FechSupOutrosActivity) context).getMateriaisLista();
        }

        else if (context instanceof FechTransfEndFibraActivity) {
            return ((FechTransfEndFibraActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndRadioActivity) {
            return ((FechTransfEndRadioActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            return ((FechTransfEndTelefoneActivity) context).getMateriaisLista();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            return ((FechTransfEndOutrosActivity) context).getMateriaisLista();
        }
        // The fallback RecyclerView has no adapter and is attached to no screen.
        return new RecyclerView(context);
    }
}
