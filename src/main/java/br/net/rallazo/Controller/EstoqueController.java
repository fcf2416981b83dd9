/*
 * Fetches the technician's materials and equipment stock, and a client's installed equipment,
 * through asynchronous Retrofit calls built by EstoqueControllerApi. The results go either to the
 * local database or back to the closing screen that asked for them. The three stock methods read
 * or receive a login, enqueue the request, and pass the data to FunctionsDB together with that
 * login, but only when the reply is a success with a body whose error field is null. The two
 * client-equipment overloads go a different way: they cast the passed Context to one of the listed
 * closing activities and hand it a list. On any failure that list is empty or comes from a blank
 * PatrimonioTecnico, so the screen still gets an answer. No method returns a result; everything
 * happens later in the callbacks.
 */
package br.net.rallazo.Controller;

import android.content.Context;

import androidx.annotation.NonNull;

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
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless holder of static request methods; each call builds its own Retrofit Call and anonymous
 * Callback, so nothing is shared between requests except what FunctionsDB and LoginDB store.
 */
public class EstoqueController {

    /**
     * Every member is static, so this constructor is never needed to use the class.
     */
    public EstoqueController() { }

    /**
     * Refreshes the locally stored materials for the current technician. The login is read once,
     * before the request, and captured by the callback, so the database write is tied to whoever
     * was logged in when the call started, not when it finished.
     */
    public static void obtemMateriais() {
        final Login login = LoginDB.getLogin();
        Call<MateriaisTecnico> materiaisTecnicoCall = EstoqueControllerApi.getMateriais();
        // EstoqueControllerApi may hand back no Call; in that case nothing is requested and the
        // stored materials stay exactly as they were.
        if (materiaisTecnicoCall != null) {
            materiaisTecnicoCall.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                    // Three gates must all pass before the database is touched: an HTTP success
                    // code, a non-null body, and a null getError(). An HTTP error, an empty body
                    // or a reported error all leave the stored stock untouched, and the caller is
                    // not told.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            MateriaisTecnico materiaisTecnico = response.body();
                            if (materiaisTecnico.getError() == null) {
                                FunctionsDB.atualizaMateriais(login, materiaisTecnico);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    // Network or conversion failures are only printed; the local stock is neither
                    // cleared nor marked stale.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Same flow as obtemMateriais but for equipment: login captured up front, same three gates on
     * the reply, and the result goes to FunctionsDB.atualizaEquipamentos.
     */
    public static void obtemEquipamentos() {
        final Login login = LoginDB.getLogin();
        Call<PatrimonioTecnico> equipamentoCall = EstoqueControllerApi.getEquipamentos();
        // A missing Call means the equipment refresh is skipped silently.
        if (equipamentoCall != null) {
            equipamentoCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            PatrimonioTecnico patrimonioTecnico = response.body();
                            // Only an error-free body replaces the stored equipment; any other
                            // outcome keeps what was saved before.
                            if (patrimonioTecnico.getError() == null) {
                                FunctionsDB.atualizaEquipamentos(login, patrimonioTecnico);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    // Failure is only logged, so the previous equipment list remains the one the
                    // app shows.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Fetches equipment and materials together in one request. The request body holds the current
     * login plus the branch and SAP technology ids, which are passed through as given.
     */
    public static void obteDepositoTecnico(Long idFilial, Long idTecnologiaSAP) {
        final Login login = LoginDB.getLogin();
        // The login read just above goes both into the request and, through the callback, into the
        // database writes, so both use the same technician.
        ApiRequestIntegracaoSap apiRequest = new ApiRequestIntegracaoSap(login,idFilial,idTecnologiaSAP);
        Call<ApiResponse> depositoTecnicoCall = EstoqueControllerApi.getDepositoTecnico(apiRequest);
        if (depositoTecnicoCall != null) {
            depositoTecnicoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse deposito = response.body();
                            // When no error is reported, both parts of the response are stored
                            // from the one reply.
                            if (deposito.getError() == null) {
                                // Equipment is written before materials; if the first write
                                // throws, the materials write is not reached.
                                FunctionsDB.atualizaEquipamentos(login, deposito.getEquipamentos());
                                FunctionsDB.atualizaMateriais(login,deposito.getMaterials());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // On failure neither equipment nor materials are changed locally.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Loads the equipment installed under a contract and returns it to the calling closing
     * activity instead of the database. The Context must be one of the activity types in the chain
     * below, or the result is dropped.
     */
    public static void obtemEquipamentosClientes(Long codContrato, Context context) {
        Call<PatrimonioTecnico> equipamentosClienteCall = EstoqueControllerApi.getEquipamentosCliente(codContrato);
        // With no Call nothing is enqueued, so the activity never gets its
        // atribuiEquipamentosCliente call.
        if (equipamentosClienteCall != null) {
            equipamentosClienteCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    // Starts from a blank PatrimonioTecnico so the activity is still answered
                    // after an HTTP error, a null body or a reported error. In those cases it
                    // receives whatever getEquipamentos() gives for a new instance.
                    PatrimonioTecnico patrimonioTecnico = new PatrimonioTecnico();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Only an error-free body replaces the blank default.
                            if (response.body().getError() == null) {
                                patrimonioTecnico = response.body();
                            }
                        }
                    }

                    // Dispatches by concrete activity type, first match wins. Each listed activity
                    // receives the list through its own atribuiEquipamentosCliente. A context of
                    // any other type is ignored, so a new closing screen must be added here, in
                    // onFailure and in both branches of the other overload.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    // The failure is logged, and then the screen is still answered so it does not
                    // wait for equipment that will never come.
                    t.printStackTrace();

                    // Each listed activity receives a fresh empty ArrayList rather than null. The
                    // same chain order as in onResponse is kept.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Same delivery to the closing activities as the contract-only overload. The request goes to
     * getDepositoCliente, and the caller's login, not LoginDB, builds the request together with
     * the client and contract ids.
     */
    public static void obtemEquipamentosClientes(Context context, Login login, Long codCliente, Long codContrato) {
        // The ids are set after construction; they are taken as passed, so null values reach the
        // request unchanged.
        ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(login);
        apiRequestIntegracaoSap.setIdCliente(codCliente);
        apiRequestIntegracaoSap.setIdContrato(codContrato);
        Call<PatrimonioTecnico> equipamentosClienteCall = EstoqueControllerApi.getDepositoCliente(apiRequestIntegracaoSap);
        // With no Call the activity is never answered, as in the other overload.
        if (equipamentosClienteCall != null) {
            equipamentosClienteCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    // A blank default again guarantees the activity a value when the reply is
                    // unusable.
                    PatrimonioTecnico patrimonioTecnico = new PatrimonioTecnico();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // An error-free body replaces the default; anything else keeps the
                            // blank instance.
                            if (response.body().getError() == null) {
                                patrimonioTecnico = response.body();
                            }
                        }
                    }

                    // This type chain matches the one in the contract-only overload entry for
                    // entry; keep them in step when adding or removing a screen.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).atribuiEquipamentosCliente(patrimonioTecnico.getEquipamentos());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    // Logged only; the activity below still gets an empty list.
                    t.printStackTrace();

                    // An empty ArrayList lets the screen go on with no client equipment after a
                    // network failure.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).atribuiEquipamentosCliente(new ArrayList<>());
                    }
                }
            });
        }
    }
}
