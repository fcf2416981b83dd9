/*
 * Shows a dialog that cannot be cancelled, where the technician types or scans an equipment MAC
 * and picks its product type from an autocomplete list, then passes a new Equipamento to the host
 * closing activity. The SAP flag is set through the newInstance arguments and read back in
 * onAttach. In onViewCreated it chooses both which list is fetched (SAP items or stock catalogs)
 * and which confirm handler runs. Each fetch is an asynchronous Retrofit call; on success it fills
 * the list field and then wires the adapter and the item-click listener. Until the list arrives
 * and an item is clicked, the selection stays null and confirm does nothing.
 */
package br.net.rallazo.Activity.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.net.rallazo.API.Controller.EstoqueControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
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
import br.net.rallazo.Adapter.Estoque.CatalogosFilter;
import br.net.rallazo.Adapter.Estoque.ItemSapFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogo;
import br.net.rallazo.Class.Estoque.Equipamento.Catalogos;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Extra.ItemSap;
import br.net.rallazo.Class.Extra.ItensSap;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Util.Formulario.CodBarras.Leitor;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CadastraEquipamentoRetirada extends DialogFragment {

    /**
     * Host activity that receives the created equipment. The constructor sets it, and onAttach
     * replaces it with the context, so after the framework rebuilds the fragment through the empty
     * constructor it is filled again.
     */
    private Activity activity;

    /**
     * Chooses SAP items over stock catalogs. The empty constructor leaves it false, so onAttach
     * restores it from the arguments Bundle.
     */
    private boolean isIntegracaoSAP;

    /**
     * Empty constructor used by the framework when it recreates the fragment. Activity and flag
     * are then filled in onAttach.
     */
    public CadastraEquipamentoRetirada() {
    }

    /**
     * Stores the activity and flag directly. Only newInstance also copies the flag into the
     * arguments so it survives recreation.
     */
    public CadastraEquipamentoRetirada(Activity activity, boolean isIntegracaoSAP) {
        this.activity = activity;
        this.isIntegracaoSAP = isIntegracaoSAP;
    }

    @BindView(R.id.macEquipamento)
    EditText macEquipamento;

    @BindView(R.id.tipoEquipamentoAutoComplete)
    AutoCompleteTextView tipoEquipamentoAutoComplete;

    @BindView(R.id.tipoEquipamentoView)
    TextView tipoEquipamentoView;

    @BindView(R.id.abrirLeitorCodBarras)
    Button abrirLeitor;

    @BindView(R.id.confirmar)
    Button confirmar;

    @BindView(R.id.cancelar)
    Button cancelar;

    /**
     * Catalog-path state: the fetched list, the item the user clicked, and the adapter that
     * position-based clicks are read from.
     */
    private Catalogos catalogos;
    private Catalogo itemSelecionado;
    private CatalogosFilter equipamentosAdapter;

    /**
     * SAP-path counterparts of the three catalog fields above. Only one set is filled, depending
     * on isIntegracaoSAP.
     */
    private ItensSap itensSap;
    private ItemSap itemSelecionadoSap;
    private ItemSapFilter equipamentosAdapterSap;

    /**
     * The title and the SAP flag go into the arguments Bundle. The host activity is taken again
     * in onAttach.
     */
    public static CadastraEquipamentoRetirada newInstance(String title, Activity activity, boolean isIntegracaoSAP) {
        CadastraEquipamentoRetirada frag = new CadastraEquipamentoRetirada(activity, isIntegracaoSAP);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isIntegracaoSAP", isIntegracaoSAP);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // Checks for the key so a fragment without that argument keeps the value from the
        // constructor instead of being reset to false.
        if (getArguments() != null && getArguments().containsKey("isIntegracaoSAP")) {
            this.isIntegracaoSAP = getArguments().getBoolean("isIntegracaoSAP");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cadastra_equipamento_sap, container);
        ButterKnife.bind(this, view);
        // With cancel disabled, back press and outside taps do not close the dialog. Only
        // cancelar, or confirm with valid input, dismisses it.
        this.setCancelable(false);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point sizeDisplay = new Point();
        display.getSize(sizeDisplay);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts a barcode scan from this fragment. The scan result is handled in onActivityResult
        // below.
        this.abrirLeitor.setOnClickListener(v -> Leitor.inicializaLeitor(this));

        this.cancelar.setOnClickListener(v -> dismiss());

        this.macEquipamento.requestFocus();
        // Shows the soft keyboard together with the dialog, so the focused MAC field is ready for
        // typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The watcher sees every change to the MAC field, including text set after a scan.
        this.macEquipamento.addTextChangedListener(new MacFormattingAdapter(macEquipamento));


        if (isIntegracaoSAP) {
            confirmar.setOnClickListener(v -> {
                // Confirm does nothing, and shows no message, until an SAP item has been clicked
                // and the trimmed MAC is non-empty.
                if (itemSelecionadoSap != null) {
                    if (macEquipamento.getText().toString().trim().length() > 0) {
                        Equipamento equipamento = new Equipamento();
                        equipamento.setMac(macEquipamento.getText().toString().trim());
                        // The SAP path records the item code, where the catalog path records
                        // catalog id, product id and cost instead.
                        equipamento.setItemCode(itemSelecionadoSap.getItemCode());
                        equipamento.setNomeProduto(itemSelecionadoSap.getItemName());
                        // Product code and asset number each take the absolute value of the MAC
                        // hash plus a separate random int. For example, hash 1000 plus random
                        // -5000 gives 4000. So the two values usually differ, even for the same
                        // MAC.
                        equipamento.setCodProduto((long) Math.abs(equipamento.getMac().hashCode() + new Random().nextInt()));
                        equipamento.setNumeroPatrimonio((long) Math.abs(equipamento.getMac().hashCode() + new Random().nextInt()));
                        // The host receives the equipment before the dialog closes.
                        adicionaEquipamentoCriado(equipamento);
                        dismiss();
                    }
                }
            });

            obtemListaItensSap();
        } else {
            obtemListaCatalogos();

            confirmar.setOnClickListener(v -> {
                if (itemSelecionado != null) {
                    if (macEquipamento.getText().toString().trim().length() > 0) {
                        Equipamento equipamento = new Equipamento();
                        equipamento.setMac(macEquipamento.getText().toString().trim());
                        // The catalog path copies the catalog id, product id, cost and description
                        // from the clicked catalog item.
                        equipamento.setIdItemCatalogo(itemSelecionado.getIdItemCatalogo());
                        equipamento.setIdProduto(itemSelecionado.getIdProduto());
                        equipamento.setValorCusto(itemSelecionado.getValorCusto());
                        equipamento.setNomeProduto(itemSelecionado.getDescricao());
                        equipamento.setCodProduto((long) Math.abs(equipamento.getMac().hashCode() + new Random().nextInt()));
                        equipamento.setNumeroPatrimonio((long) Math.abs(equipamento.getMac().hashCode() + new Random().nextInt()));
                        adicionaEquipamentoCriado(equipamento);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Fetches SAP items using the stored login. Only a successful response with a non-empty list
     * wires the autocomplete. Any other outcome leaves nothing selectable, so confirm stays inert.
     */
    private void obtemListaItensSap() {
        Login login = LoginDB.getLogin();

        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login);
        Call<ItensSap> itensSapCall = EstoqueControllerApi.obtemItensSap(apiRequestIntegracaoSap);

        itensSapCall.enqueue(new Callback<ItensSap>() {
            @Override
            public void onResponse(@NonNull Call<ItensSap> call, @NonNull Response<ItensSap> response) {
                if (response.isSuccessful() && response.body() != null) {
                    itensSap = response.body();

                    // A null or empty list leaves the autocomplete without an adapter.
                    if (itensSap.getItensSap() != null && !itensSap.getItensSap().isEmpty()) {
                        inicializaCampoPesquisaSAP();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ItensSap> call, @NonNull Throwable t) {
                // Failure is only printed; the user sees no message and the list stays unset.
                t.printStackTrace();
            }
        });
    }

    /**
     * Same flow as the SAP fetch, but it sends the stored username and password in an ApiRequest
     * and fills catalogos.
     */
    private void obtemListaCatalogos() {
        Call<br.net.rallazo.Class.Estoque.Equipamento.Catalogos> catalogosCall = EstoqueControllerApi.obtemCatalogosEquipamento(new ApiRequest(LoginDB.getLogin().getUsuario(), LoginDB.getLogin().getSenha()));

        catalogosCall.enqueue(new Callback<br.net.rallazo.Class.Estoque.Equipamento.Catalogos>() {
            @Override
            public void onResponse(@NonNull Call<br.net.rallazo.Class.Estoque.Equipamento.Catalogos> call, @NonNull Response<br.net.rallazo.Class.Estoque.Equipamento.Catalogos> response) {
                if (response.isSuccessful() && response.body() != null) {
                    catalogos = response.body();

                    if (catalogos.getCatalogos() != null && !catalogos.getCatalogos().isEmpty()) {
                        inicializaCampoPesquisa();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<br.net.rallazo.Class.Estoque.Equipamento.Catalogos> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void inicializaCampoPesquisaSAP() {
        // Wiring is skipped if the autocomplete field is not bound.
        if (this.tipoEquipamentoAutoComplete != null) {
            this.equipamentosAdapterSap = new ItemSapFilter(getContext(), android.R.layout.simple_list_item_1, itensSap.getItensSap());

            this.tipoEquipamentoAutoComplete.setAdapter(this.equipamentosAdapterSap);
            // Threshold 1 shows suggestions from the first typed character.
            this.tipoEquipamentoAutoComplete.setThreshold(1);
            this.tipoEquipamentoAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                // The item is read from the adapter at the clicked position and echoed in
                // tipoEquipamentoView through its toString.
                itemSelecionadoSap = equipamentosAdapterSap.getItem(position);
                tipoEquipamentoView.setText(itemSelecionadoSap.toString());
            });
        }
    }

    private void inicializaCampoPesquisa() {
        if (this.tipoEquipamentoAutoComplete != null) {
            this.equipamentosAdapter = new CatalogosFilter(getContext(), android.R.layout.simple_list_item_1, catalogos.getCatalogos());

            this.tipoEquipamentoAutoComplete.setAdapter(this.equipamentosAdapter);
            this.tipoEquipamentoAutoComplete.setThreshold(1);
            this.tipoEquipamentoAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                // Same selection step as the SAP path, storing a Catalogo for the catalog confirm
                // handler.
                itemSelecionado = equipamentosAdapter.getItem(position);
                tipoEquipamentoView.setText(itemSelecionado.toString());
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only the barcode request code is handled here; other results go only to super.
        if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
            // ZXing parses the scan. Null contents, as from a cancelled scan, leave the MAC field
            // unchanged.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
            if (result != null) {
                if (result.getContents() != null) {
                    // Colons are removed and only the length is checked. "AA:BB:CC:DD:EE:FF"
                    // becomes "AABBCCDDEEFF" (12 characters) and is accepted. A code of any other
                    // length empties the field and shows a toast.
                    String macAddress = result.getContents().replace(":", "");
                    if (macAddress.length() != 12) {
                        macAddress = "";
                        Toast.makeText(getActivity(), "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                    macEquipamento.setText(macAddress);
                }
            }
        }
    }

    /**
     * Passes the equipment to the host by testing each known closing activity type in turn and
     * calling its adicionaEquipamentoCriado. A host of any other type gets nothing, and the
     * equipment is dropped.
     */
    private void adicionaEquipamentoCriado(Equipamento equipamento) {
        if (this.activity instanceof FechRetiradaActivity) {
            FechRetiradaActivity fechamento = (FechRetiradaActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupFibraActivity) {
            FechSupFibraActivity fechamento = (FechSupFibraActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupTelefoneActivity) {
            FechSupTelefoneActivity fechamento = (FechSupTelefoneActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupInterligActivity) {
            FechSupInterligActivity fechamento = (FechSupInterligActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupRadioActivity) {
            FechSupRadioActivity fechamento = (FechSupRadioActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraActivity fechamento = (FechSupPontoUltraActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupLocaActivity) {
            FechSupLocaActivity fechamento = (FechSupLocaActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechSupOutrosActivity) {
            FechSupOutrosActivity fechamento = (FechSupOutrosActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity fechamento = (FechMigraFibraActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity fechamento = (FechMigraRadioActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechMigraTelefoneActivity) {
            FechMigraTelefoneActivity fechamento = (FechMigraTelefoneActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechMigraOutrosActivity) {
            FechMigraOutrosActivity fechamento = (FechMigraOutrosActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechTransfEndFibraActivity) {
            FechTransfEndFibraActivity fechamento = (FechTransfEndFibraActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosActivity fechamento = (FechTransfEndOutrosActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity fechamento = (FechTransfEndRadioActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        } else if (this.activity instanceof FechTransfEndTelefoneActivity) {
            FechTransfEndTelefoneActivity fechamento = (FechTransfEndTelefoneActivity) this.activity;
            fechamento.adicionaEquipamentoCriado(equipamento);
        }
    }
}
