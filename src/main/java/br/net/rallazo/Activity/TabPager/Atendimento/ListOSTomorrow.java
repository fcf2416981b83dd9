/*
 * Shows the technician's service orders for the next window in a vertical RecyclerView tab, in the
 * same way as the today tab. The bounds come from getTimeStampProximo, and the rows go to an
 * AtendimentoAdapterTomorrow. The query filters on isRealizaExecucaoOrdem, while the adapter is
 * built with obrigatorioOrdemExecucao. Besides onViewCreated, onViewStateRestored reloads the
 * list, and comecaSync and finalizaSync bracket a sync. A static field keeps the latest instance
 * for getInstance.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eConfDataHoraAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Atendimento.Adapter.AtendimentoAdapterTomorrow;
import br.net.rallazo.Util.Datas;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

public class ListOSTomorrow extends Fragment {
    @BindView( R.id.listOS ) @Nullable RecyclerView mRecyclerView;
    /**
     * newInstance always replaces this field, getInstance creates an instance only when it is
     * null, and onDestroy clears it. An instance made by getInstance has no view, so its sync
     * calls update nothing.
     */
    private static @SuppressLint("StaticFieldLeak") ListOSTomorrow listOSTomorrow;
    private View view;
    private Atendimentos atendimentos;
    public static ListOSTomorrow getInstance() {
        if (listOSTomorrow == null) {
            listOSTomorrow = new ListOSTomorrow();
        }
        return listOSTomorrow;
    }
    static ListOSTomorrow newInstance() {
        listOSTomorrow =  new ListOSTomorrow();
        return listOSTomorrow;
    }

    private Login login;
    /**
     * Caches the first login that is not null. A null result is looked up again on the next call.
     */
    private Login getLogin() {
        if (login == null)
            login = LoginDB.getLogin();
        return login;
    }

    @Nullable @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null inflater throws NullPointerException. The layout is inflated unattached, then
        // bind sets mRecyclerView.
        Objects.requireNonNull(inflater);
        view = ( (LayoutInflater) inflater).inflate(R.layout.tab_list_os_tomorrow, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder must be set before _initRecyclerView, whose adapter constructor reads
        // this list.
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());
        _initRecyclerView();
        getListOS();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so the database query repeats on every view state restore,
        // including the first creation.
        getListOS();
    }

    /**
     * Atualiza informacoes da lista de atendimento;
     * essa funcao atualiza por completo a lista
     */
    private void getListOS(){
        // Next-window bounds built from the enum's start and end time parts.
        Long dataInicio = Datas.getTimeStampProximo(eConfDataHoraAtendimento.HORA_INICIO.getValue(),eConfDataHoraAtendimento.MIN_INICIO.getValue(),eConfDataHoraAtendimento.SEC_INICIO.getValue(),eConfDataHoraAtendimento.MIL_INICIO.getValue());
        Long dataFim = Datas.getTimeStampProximo(eConfDataHoraAtendimento.HORA_FINAL.getValue(),eConfDataHoraAtendimento.MIN_FINAL.getValue(),eConfDataHoraAtendimento.SEC_FINAL.getValue(),eConfDataHoraAtendimento.MIL_FINAL.getValue());
        // atendimentos is normally set by onViewCreated or comecaSync; if not, an empty one is
        // created here.
        if (atendimentos == null)
            atendimentos = new Atendimentos();
        atendimentos.setAtendimentos(AtendimentoDB.getAtendimentos(getLogin().getCodTecnico(), dataInicio, dataFim,getLogin().isRealizaExecucaoOrdem()));
        // No rows leaves a single null entry, which differs from the empty Atendimento that
        // comecaSync shows.
        if (atendimentos.getAtendimentos().size() <= 0) {
            atendimentos.getAtendimentos().add(null);
        }
        // If view is null, _initRecyclerView returns early, mRecyclerView may stay null, and the
        // adapter update is skipped.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            _initRecyclerView();
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoAdapterTomorrow) mRecyclerView.getAdapter()).setAtendimentos(atendimentos.getAtendimentos());
            // Redraws every row rather than only the changed ones.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Iniciando o adapter que tem o layout da linha e preenhcimento do layout
     */
    private void _initRecyclerView() {
        if (view == null)
            return;
        if (mRecyclerView == null)
            mRecyclerView = view.findViewById(R.id.listOS);
        // Clears children from a previous adapter before the new adapter and vertical,
        // non-reversed layout manager are set.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);
        AtendimentoAdapterTomorrow atendimentoAdapter = new AtendimentoAdapterTomorrow( atendimentos.getAtendimentos(),getContext(), getLogin().obrigatorioOrdemExecucao());
        mRecyclerView.setAdapter( atendimentoAdapter );
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,  false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Comeca a sincronizacao
     */
    public void comecaSync() {
        // Replaces the rows with one empty Atendimento until finalizaSync reloads them.
        atendimentos = new Atendimentos();
        atendimentos.getAtendimentos().add(new Atendimento());
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            _initRecyclerView();
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AtendimentoAdapterTomorrow) mRecyclerView.getAdapter()).setAtendimentos(atendimentos.getAtendimentos());
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Finaliza a sincronizacao
     */
    public void finalizaSync() {
        getListOS();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets getInstance create a fresh fragment, and makes later list rebuilds stop at the view
        // check.
        listOSTomorrow = null;
        view = null;
        mRecyclerView = null;
        atendimentos = null;
    }
}
