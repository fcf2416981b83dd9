/*
 * Fragment showing a searchable list of Equipamento records for the logged-in technician.
 * onCreateView inflates the layout and binds the RecyclerView and the search EditText.
 * onViewCreated seeds a one-item placeholder list so that an EquipamentosAdapter gets attached,
 * then loads the real data from EquipamentoDB. Each edit of the search text queries again and
 * filters the rows. comecaSync and finalizaSync blank the list while a sync runs and reload it
 * afterward, and callers reach the current fragment through the static instance field.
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
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.EquipamentosAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListEquipamentos extends Fragment {

    @BindView(R.id.equipamentos) RecyclerView mRecyclerView;
    @BindView(R.id.pesquisador) EditText pesquisador;
    private Login login;
    /**
     * Holds the last instance set by createInstance or getInstance; onDestroy resets it to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static ListEquipamentos listEquipamentos;
    /**
     * Wraps the list handed to the adapter; it is replaced on every load.
     */
    private PatrimonioTecnico equipamentos;

    /**
     * Returns the stored instance, or constructs and stores a new one when the field is null,
     * which happens before any creation or after onDestroy.
     */
    public static ListEquipamentos getInstance() {
        if (listEquipamentos == null) {
            listEquipamentos = new ListEquipamentos();
        }
        return listEquipamentos;
    }

    @NonNull
    static ListEquipamentos createInstance() {
        return listEquipamentos = new ListEquipamentos();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Turns a null inflater into an immediate NullPointerException instead of a failure inside
        // inflate.
        Objects.requireNonNull(inflater);
        View view = inflater.inflate(R.layout.tab_list_equipamentos, container, false);
        // Fills mRecyclerView and pesquisador from the inflated view, which onViewCreated needs
        // next.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached for the search listener, which reads getIntegraSap and getCodTecnico on every
        // text change.
        login = LoginDB.getLogin();
        pesquisador.setHint(R.string.pesquisa_equipamento_hint);
        // A single placeholder Equipamento makes the size 1, so _initRecyclerView takes the
        // adapter branch rather than the toast.
        equipamentos = new PatrimonioTecnico();
        equipamentos.getEquipamentos().add(new Equipamento());
        _initRecyclerView();

        // Runs after the adapter exists, because getEquipamentos only pushes data into an adapter
        // that is already set.
        getEquipamentos();
        pesquisador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                List<Equipamento> list;
                // Integrated logins query by technician code, StockActivity.getIdFilial() and a
                // null third argument; other logins query by technician code alone.
                if (login.getIntegraSap()) {
                    list = EquipamentoDB.getEquipamentos(login.getCodTecnico(), StockActivity.getIdFilial(), null);
                } else {
                    list = EquipamentoDB.getEquipamentos(login.getCodTecnico());
                }

                List<Equipamento> tempPesq = new ArrayList<>();
                for (Equipamento eqp : list) {
                    // Empty text keeps every row; otherwise the match is a case-insensitive
                    // substring of toString(), so typing "ONT" keeps an item whose text contains
                    // "ont".
                    if (s.toString().equals("") || eqp.toString().toLowerCase().contains(s.toString().toLowerCase())) {
                        tempPesq.add(eqp);
                    }
                }
                ((EquipamentosAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListEquipamentos(tempPesq);
                // Signals a full refresh after the filtered list has replaced the adapter's data.
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void getEquipamentos() {
        // Reads the login again and queries by technician code only; requireNonNull throws when no
        // login is stored.
        List<Equipamento> equipamentosList = EquipamentoDB.getEquipamentos(Objects.requireNonNull(LoginDB.getLogin()).getCodTecnico());
        equipamentos = new PatrimonioTecnico(equipamentosList);
        // An empty result becomes one null entry, so the adapter always receives at least one
        // item.
        if (equipamentos.getEquipamentos().size() <= 0) {
            equipamentos.getEquipamentos().add(null);
        }

        // Skips the update when the view is gone or no adapter was attached.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((EquipamentosAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListEquipamentos(equipamentos.getEquipamentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void _initRecyclerView() {
        // Takes the toast branch only for a null or empty list; otherwise it builds an adapter
        // over the current list with a vertical LinearLayoutManager.
        if (equipamentos.getEquipamentos() == null || equipamentos.getEquipamentos().size() < 1) {
            Toast.makeText(getActivity(), "Você não tem equipamentos.", Toast.LENGTH_SHORT).show();
        } else {
            RecyclerView.Adapter adapter = new EquipamentosAdapter(equipamentos.getEquipamentos(), getActivity());
            mRecyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layout);
        }
    }

    /**
     * Clearing pesquisador fires the watcher, which loads the full list; the adapter update below
     * runs after that, so the placeholder row is what stays on screen.
     */
    public void comecaSync() {
        equipamentos = new PatrimonioTecnico();
        equipamentos.getEquipamentos().add(new Equipamento());
        pesquisador.setText(null);
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((EquipamentosAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setListEquipamentos(equipamentos.getEquipamentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void finalizaSync() {
        // Reloads from the database and replaces the placeholder set by comecaSync.
        getEquipamentos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static field stops getInstance from returning a destroyed fragment.
        listEquipamentos = null;
        mRecyclerView = null;
        login = null;
        pesquisador = null;
        equipamentos = null;
    }
}
