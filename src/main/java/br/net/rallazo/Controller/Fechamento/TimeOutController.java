/*
 * Re-fetches the appointment shown on a closing screen from the server after a timeout, then
 * refreshes that screen's form or reports the failure on it. atualizaAtendimento takes the
 * appointment from the activity and the login from LoginDB. It then asks the API asynchronously
 * for the appointments on the scheduled day and saves the reply through FunctionsDB. If the save
 * succeeds, the activity is told 1.5 s later to reload its form for the appointment code. The
 * three error helpers split the exits: A handles transport failures, B handles unusable HTTP
 * replies, and C handles missing data or a failed database write. The class keeps no fields, so
 * each call is independent and all dispatch happens through instanceof chains on the concrete
 * activity classes.
 */
package br.net.rallazo.Controller.Fechamento;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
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
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a timeout check to one of nine closing activities by instanceof. An activity outside
 * that list finds no appointment, and every helper then matches no branch, so the call does
 * nothing visible. A new closing screen must be added to all five helpers.
 */
public class TimeOutController {

    /**
     * Entry point for a closing screen whose operation timed out. It returns right after queuing
     * the request, and all later work happens in the Retrofit callback. The activity must be one
     * of the types matched by obtemAtendimento; otherwise the appointment is null and only
     * informaErroC runs, which shows nothing for an unmatched type.
     */
    public static void atualizaAtendimento(Activity activity) {

        // Null here means the activity is not one of the nine types in obtemAtendimento, or that
        // activity's getAtendimento() returned null.
        Atendimento atendimento = obtemAtendimento(activity);
        // Read before any network work, because the login is needed both for the API request and
        // for the database write in the callback.
        Login login = LoginDB.getLogin();

        // Either missing value stops the flow before any request is made, and the user gets the
        // not-found message from informaErroC.
        if (login == null || atendimento == null) {
            informaErroC(activity);
        } else {

            // The scheduled time in milliseconds is turned into the string form the API expects.
            // The same string is passed as both range bounds, so the query covers only the
            // appointment's own scheduled date.
            String dataAtendimento = Datas.getStringI(atendimento.getDataAgendamento());

            // Returns the whole appointment list for that date, not just this one appointment.
            // Picking out the entry is left to FunctionsDB through the appointment code.
            Call<Atendimentos> retornoCall = AtendimentoControllerApi.getAtendimentos(login, dataAtendimento, dataAtendimento);
            // enqueue runs the request off the calling thread. On Android, Retrofit delivers
            // onResponse and onFailure on the main thread, which the UI calls below rely on.
            retornoCall.enqueue(new Callback<Atendimentos>() {
                @Override
                public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                    // isSuccessful covers only 2xx codes. Any other status goes to informaErroB,
                    // which reports the raw Response.
                    if (response.isSuccessful()) {
                        // A 2xx reply can still be unusable, either because the body is empty or
                        // because it carries an error object. Both cases are reported the same way
                        // as an HTTP error, and the return keeps the database untouched.
                        if (response.body() == null || response.body().getError() != null) {
                            informaErroB(activity, call, response);
                            return;
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(atendimento.getDataAgendamento());
                        Atendimentos atendimentos = response.body();
                        // Writes the fetched data into the local database for this appointment
                        // code. A false result sends the user to the same not-found message that
                        // is used for a missing login or appointment.
                        boolean ok = FunctionsDB.atualizaAtendimentoBanco(login, atendimentos, atendimento.getCodAtendimento());
                        if (ok) {
                            // Handler() with no looper argument binds to the thread running this
                            // callback, which is the main thread. That lets the form refresh touch
                            // views 1500 ms later. Nothing cancels the posted task, so it runs
                            // even if the screen has changed by then.
                            new Handler().postDelayed(() -> {
                                atualizaUI(activity,atendimento.getCodAtendimento());
                            },1500);
                        } else {
                            // The server answered, but the local update did not succeed, so no
                            // form refresh is scheduled.
                            informaErroC(activity);
                        }
                    } else {
                        // Non-2xx status, for example 404 or 500.
                        informaErroB(activity, call, response);
                    }
                }

                // Called for I/O failures such as no connection or a timeout, where there is no
                // Response to report, so the Throwable is passed to informaErroA instead.
                @Override
                public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    informaErroA(activity, call, t);
                }
            });
        }
    }

    /**
     * Passes only the appointment code, so each activity's atualizaFormularioTimeOut must load the
     * updated data itself, presumably from the database just written. The checks are separate ifs
     * rather than else-if, so every type the activity matches gets the call.
     */
    private static void atualizaUI(Activity activity, Long codAtendimento) {
        if(activity instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
        if(activity instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) activity).atualizaFormularioTimeOut(codAtendimento);
        }
    }
    
    /**
     * Returns the appointment from the first matching activity type, checked in the order below.
     * FechMigraOutrosActivity is not among them, so that screen always gets null here and ends in
     * informaErroC.
     */
    private static Atendimento obtemAtendimento(Activity activity) {
        if(activity instanceof FechInstFibraActivity) {
            return ((FechInstFibraActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstRadioActivity) {
            return ((FechInstRadioActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstTelefoneActivity) {
            return ((FechInstTelefoneActivity) activity).getAtendimento();
        }
        if(activity instanceof FechMigraFibraActivity) {
            return ((FechMigraFibraActivity) activity).getAtendimento();
        }
        if(activity instanceof FechMigraRadioActivity) {
            return ((FechMigraRadioActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstPontoUltraActivity) {
            return ((FechInstPontoUltraActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstOutrosActivity) {
            return ((FechInstOutrosActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstInterligActivity) {
            return ((FechInstInterligActivity) activity).getAtendimento();
        }
        if(activity instanceof FechInstLocaActivity) {
            return ((FechInstLocaActivity) activity).getAtendimento();
        }
        // No matching type; the caller treats this as appointment not found.
        return null;
    }

    /**
     * Handles transport failures. For the matched activity it first reports the stack trace as
     * text together with getAtivarPlano() and the request URL. It then shows the plan-check error
     * on the drawer and closes the getAlerta() dialog. getAlerta() must be non-null at this point,
     * or dismiss throws NullPointerException.
     */
    private static void informaErroA(Activity activity, Call<Atendimentos> call, Throwable t) {
        if(activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity fechInstFibraActivity = (FechInstFibraActivity) activity;
            // call.request() is still available after a failure, so the URL that failed is
            // included in the report.
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstFibraActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            // Shown on the drawer view; the message says the plan-enabled check failed.
            Functions.alertInfor(fechInstFibraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            // Closed last, so the dialog stays up until the report and the message have both been
            // issued.
            fechInstFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity fechInstRadioActivity = (FechInstRadioActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstRadioActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstRadioActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity fechInstTelefoneActivity = (FechInstTelefoneActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstTelefoneActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstTelefoneActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstTelefoneActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity fechMigraFibraActivity = (FechMigraFibraActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechMigraFibraActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechMigraFibraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechMigraFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity fechMigraRadioActivity = (FechMigraRadioActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechMigraRadioActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechMigraRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity fechInstPontoUltraActivity = (FechInstPontoUltraActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstPontoUltraActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstPontoUltraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstPontoUltraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity fechInstOutrosActivity = (FechInstOutrosActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstOutrosActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstOutrosActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstOutrosActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstInterligActivity) {
            FechInstInterligActivity fechInstInterligActivity = (FechInstInterligActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstInterligActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstInterligActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstInterligActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstLocaActivity) {
            FechInstLocaActivity fechInstLocaActivity = (FechInstLocaActivity) activity;
            Alerta.reportFalhaApp(Log.getStackTraceString(t),fechInstLocaActivity.getAtivarPlano(),call.request().url().toString());
            t.printStackTrace();
            Functions.alertInfor(fechInstLocaActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstLocaActivity.getAlerta().dismiss();
        }
    }

    /**
     * Same sequence as informaErroA, but the Response itself is reported instead of a stack trace.
     * It serves both non-2xx replies and 2xx replies with an empty body or an error object, so
     * response.body() may be null when this runs.
     */
    private static void informaErroB(Activity activity, Call<Atendimentos> call, Response<Atendimentos> response) {
        if(activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity fechInstFibraActivity = (FechInstFibraActivity) activity;
            // The Response carries the status code and any error body to the report, alongside
            // getAtivarPlano() and the request URL.
            Alerta.reportFalhaApp(response,fechInstFibraActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstFibraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity fechInstRadioActivity = (FechInstRadioActivity) activity;
            Alerta.reportFalhaApp(response,fechInstRadioActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstRadioActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity fechInstTelefoneActivity = (FechInstTelefoneActivity) activity;
            Alerta.reportFalhaApp(response,fechInstTelefoneActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstTelefoneActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstTelefoneActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity fechMigraFibraActivity = (FechMigraFibraActivity) activity;
            Alerta.reportFalhaApp(response,fechMigraFibraActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechMigraFibraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechMigraFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity fechMigraRadioActivity = (FechMigraRadioActivity) activity;
            Alerta.reportFalhaApp(response,fechMigraRadioActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechMigraRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity fechInstPontoUltraActivity = (FechInstPontoUltraActivity) activity;
            Alerta.reportFalhaApp(response,fechInstPontoUltraActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstPontoUltraActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstPontoUltraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity fechInstOutrosActivity = (FechInstOutrosActivity) activity;
            Alerta.reportFalhaApp(response,fechInstOutrosActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstOutrosActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstOutrosActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstInterligActivity) {
            FechInstInterligActivity fechInstInterligActivity = (FechInstInterligActivity) activity;
            Alerta.reportFalhaApp(response,fechInstInterligActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstInterligActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstInterligActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstLocaActivity) {
            FechInstLocaActivity fechInstLocaActivity = (FechInstLocaActivity) activity;
            Alerta.reportFalhaApp(response,fechInstLocaActivity.getAtivarPlano(),call.request().url().toString());
            Functions.alertInfor(fechInstLocaActivity.getDrawer(), "Erro ao verificar se plano foi habilitado.");
            fechInstLocaActivity.getAlerta().dismiss();
        }
    }

    /**
     * Used when the login or appointment is missing, or when the database update returns false. It
     * sends no report and only shows the not-found message, then closes getAlerta(). It matches
     * ten activity types, one more than the other helpers.
     */
    private static void informaErroC(Activity activity) {
        if(activity instanceof FechInstFibraActivity) {
            FechInstFibraActivity fechInstFibraActivity = (FechInstFibraActivity) activity;
            Functions.alertInfor(fechInstFibraActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstRadioActivity) {
            FechInstRadioActivity fechInstRadioActivity = (FechInstRadioActivity) activity;
            Functions.alertInfor(fechInstRadioActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity fechInstTelefoneActivity = (FechInstTelefoneActivity) activity;
            Functions.alertInfor(fechInstTelefoneActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstTelefoneActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity fechMigraFibraActivity = (FechMigraFibraActivity) activity;
            Functions.alertInfor(fechMigraFibraActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechMigraFibraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity fechMigraRadioActivity = (FechMigraRadioActivity) activity;
            Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechMigraRadioActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity fechInstPontoUltraActivity = (FechInstPontoUltraActivity) activity;
            Functions.alertInfor(fechInstPontoUltraActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstPontoUltraActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity fechInstOutrosActivity = (FechInstOutrosActivity) activity;
            Functions.alertInfor(fechInstOutrosActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstOutrosActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstInterligActivity) {
            FechInstInterligActivity fechInstInterligActivity = (FechInstInterligActivity) activity;
            Functions.alertInfor(fechInstInterligActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstInterligActivity.getAlerta().dismiss();
        }
        if(activity instanceof FechInstLocaActivity) {
            FechInstLocaActivity fechInstLocaActivity = (FechInstLocaActivity) activity;
            Functions.alertInfor(fechInstLocaActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechInstLocaActivity.getAlerta().dismiss();
        }
        // This branch is the only outcome atualizaAtendimento can reach for
        // FechMigraOutrosActivity, because obtemAtendimento never returns an appointment for that
        // type.
        if(activity instanceof FechMigraOutrosActivity) {
            FechMigraOutrosActivity fechMigraOutrosActivity = (FechMigraOutrosActivity) activity;
            Functions.alertInfor(fechMigraOutrosActivity.getDrawer(), "ERROR: Atendimento não encontrado.");
            fechMigraOutrosActivity.getAlerta().dismiss();
        }
    }


}
