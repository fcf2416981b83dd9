/*
 * Fragment showing a searchable list of Material records for the logged-in technician, built on
 * the same layout and ids as the equipment tab. onCreateView inflates and binds the views.
 * onViewCreated seeds a placeholder so that a MateriaisAdapter is attached, then loads data from
 * MaterialDB. Search edits query again and filter by material name. comecaSync blanks the list
 * during a sync and finalizaSync reloads it, with the static instance field giving callers access
 * to the current fragment.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.MateriaisAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListMateriais extends Fragment {

    @BindView(R.id.equipamentos) RecyclerView mRecyclerView;
    @BindView(R.id.pesquisador) EditText pesquisador;
    /**
     * Holds the last instance set by createInstance or getInstance; onDestroy resets it to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListMateriais listMateriais;
    private Login login;
    /**
     * Wraps the list given to the adapter; it is replaced on every load.
     */
    private MateriaisTecnico materiaisTecnico;

    /**
     * Returns the stored instance, or constructs and stores a new one while the field is null.
     */
    public static ListMateriais getInstance() {
        if (listMateriais == null) {
            listMateriais = new ListMateriais();
        }
        return listMateriais;
    }

    /**
     * Always constructs a new fragment, overwrites the static field, and returns it typed as
     * Fragment for the pager.
     */
    static Fragment createInstance() {
        return listMateriais = new ListMateriais();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(inflater);
        // Inflates the same layout as the equipment tab, so both tabs bind the ids equipamentos
        // and pesquisador.
        View view = inflater.inflate(R.layout.tab_list_equipamentos, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached for the search listener, which reads getIntegraSap and getCodTecnico on every
        // edit.
        login = LoginDB.getLogin();
        pesquisador.setHint(R.string.pesquisa_material_hint);
        materiaisTecnico = new MateriaisTecnico();
        // A single placeholder Material gives size 1, so _initRecyclerView attaches an adapter
        // rather than showing the toast.
        materiaisTecnico.getMateriais().add(new Material());
        _initRecyclerView();

        // Must follow _initRecyclerView, since getMateriais only updates an adapter that is
        // already attached.
        getMateriais();
        pesquisador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                List<Material> list;
                // Integrated logins query by technician code and StockActivity.getIdFilial();
                // other logins query by technician code alone.
                if (login.getIntegraSap()) {
                    list = MaterialDB.getMateriais(login.getCodTecnico(), StockActivity.getIdFilial());
                } else {
                    list = MaterialDB.getMateriais(login.getCodTecnico());
                }
                List<Material> tempPesq = new ArrayList<>();
                for (Material mat : list) {
                    // Empty text keeps every row; otherwise getNomeMaterial() must contain the
                    // text, ignoring case, so "cabo" matches "CABO UTP".
                    if (s.toString().equals("") || mat.getNomeMaterial().toLowerCase().contains(s.toString().toLowerCase())) {
                        tempPesq.add(mat);
                    }
                }
                ((MateriaisAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListMaterials(tempPesq);
                // Signals a full refresh after the filtered list has replaced the adapter's data.
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void getMateriais() {
        // Reads the login again and queries by technician code only; requireNonNull throws when no
        // login is stored.
        List<Material> materiaisList = MaterialDB.getMateriais(Objects.requireNonNull(LoginDB.getLogin()).getCodTecnico());
        materiaisTecnico = new MateriaisTecnico(materiaisList);
        // An empty result becomes one null entry, so the adapter always gets at least one item.
        if (materiaisTecnico.getMateriais().size() <= 0) {
            materiaisTecnico.getMateriais().add(null);
        }

        // Skips the update when the view is destroyed or no adapter was attached.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((MateriaisAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListMaterials(materiaisTecnico.getMateriais());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void _initRecyclerView() {
        // Shows the toast only for a null or empty list; otherwise it attaches an adapter over the
        // current list with a vertical layout.
        if (materiaisTecnico.getMateriais() == null || materiaisTecnico.getMateriais().size() < 1) {
            Toast.makeText(getActivity(), "Você não tem Materiais.", Toast.LENGTH_SHORT).show();
        } else {
            RecyclerView.Adapter adapter = new MateriaisAdapter(materiaisTecnico.getMateriais(), getActivity());
            mRecyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layout);
        }
    }

    public void comecaSync() {
        materiaisTecnico = new MateriaisTecnico();
        materiaisTecnico.getMateriais().add(new Material());
        // Clearing the text fires the watcher, which loads the full list; the update below runs
        // afterward, so the placeholder is what remains shown.
        pesquisador.setText(null);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((MateriaisAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListMaterials(materiaisTecnico.getMateriais());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void finalizaSync() {
        // Reloads from the database and replaces the comecaSync placeholder.
        getMateriais();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static field keeps getInstance from handing back a destroyed fragment.
        listMateriais = null;
        mRecyclerView = null;
        login = null;
        pesquisador = null;
        materiaisTecnico = null;
    }
}
