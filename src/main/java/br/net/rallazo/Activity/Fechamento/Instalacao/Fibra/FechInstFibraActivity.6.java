package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.Fibra.FechInstFibraController;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.Assinatura.OSAssinada;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstFibraActivity extends AppCompatActivity {

    private Atendimento atendimento;
    private Login login;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private List<Caixa> caixas;
    private List<Saida> saidas;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    private AtivarPlano ativarPlano;
    private Justificativa justificativaSelecionada;
    private String justificativaAleracaoCaixa;
    private List<Justificativa> justificativas;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;

    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;

    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;

    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;

    @BindView(R.id.lacre)
    EditText lacre;

    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;

    private String tipoGaleria;

    private Dialog alertaObtendoCaixa;

    //Localizacao do Tecnico usado caso nao tenha localizacao no endereco do contrato
    private Location geoLocalizacaoTecnico;

    private void selecionarGaleria(List<RadioButton> listRadioBTN, RadioGroup radioGroup, Dialog imageDialog, View Layout) {
        String tipoDocumento = "PADRAO";
        boolean asOptionsIsChecked = false;
        for (RadioButton rb : listRadioBTN) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                // The label carries a " (*OBRIGATÓRIO)" marker. It is stripped so only the
                // document type name remains, and a blank name falls back to "PADRAO".
                tipoDocumento = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                asOptionsIsChecked = true;
                break;
            }
        }
        if (asOptionsIsChecked) {
            // Kept in a field because the picked image comes back later, in the result for the
            // GALERIA request code.
            tipoGaleria = !tipoDocumento.trim().equals("") ? tipoDocumento.trim() : "PADRAO";
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            // The chooser offers the content picker and the gallery picker as separate entries.
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
            // The type dialog closes only after a type is chosen. Otherwise it stays open and
            // shows an alert.
            imageDialog.dismiss();
        } else
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
    }

    private void tirarFoto(List<RadioButton> listRadioBTN, RadioGroup radioGroup, Dialog imageDialog, View Layout) {
        String tipoDocumento = "PADRAO";
        boolean asOptionsIsChecked = false;
        for (RadioButton rb : listRadioBTN) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                tipoDocumento = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                asOptionsIsChecked = true;
                break;
            }
        }
        if (asOptionsIsChecked) {
            // The same type rule as for the gallery: the marker is stripped and blank becomes
            // "PADRAO".
            openCameraIntent(!tipoDocumento.trim().equals("") ? tipoDocumento.trim() : "PADRAO");
            imageDialog.dismiss();
        } else
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
    }

    @OnClick(R.id.addImage)
    public void addImageDocumentoEvent(View v) {
        // All four permissions must already be granted for the capture dialog to open. Otherwise
        // they are requested together with request code 1, and this click does not open the
        // dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
            }, 1);
        }
    }

    @OnClick(R.id.alterarCaixa)
    public void alterarCaixaEvent() {
        createDialogViewSelectCaixa(true);
    }

    /**
     * Looks up free boxes near the contract address. erroReportar marks the second attempt: every
     * failure path calls this again once with true, and the true call never calls itself again, so
     * one click makes at most two requests.
     */
    private void alterarCaixaEvent(boolean erroReportar) {
        Log.i("Tag", "Tentativa de alterar caixa alterarCaixaEvent");
        alertaObtendoCaixa.show();
        // Fills coordinates only when latitude and longitude are both missing and a technician
        // location exists. It is saved to both objects so the search below and the later
        // activation use the same point.
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && ((atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && geoLocalizacaoTecnico != null)) {
            //Adiciona a localização do Tecnico na latitude e longitude do endereço do contrao
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));

            //Adiciona a localização do Tecnico na latitude e longitude de ativarPlano
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));


            saveAtivarPlano();
            saveAtendimento();
        }

        // On the second attempt, a known technician location always replaces the contract
        // coordinates, even ones already stored, before the search is repeated.
        if (erroReportar && geoLocalizacaoTecnico != null) {
            //Adiciona a localização do Tecnico na latitude e longitude do endereço do contrao
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));

            //Adiciona a localização do Tecnico na latitude e longitude de ativarPlano
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));
            saveAtivarPlano();
            saveAtendimento();
        }


        Call<CaixasApi> request = AtendimentoControllerApi
                .caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(),
                        atendimento.getEnderecoContrato().getLongitude(),
                        atendimento.getIdTipoContrato(),
                        atendimento.getCondominioCM()));
        // A null call counts as a failure. It gets the same alert, dismissal and single retry as a
        // failed response.
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {

                            // A description that has no second word, or one that is not a number,
                            // throws and ends sorting. Boxes already sorted stay sorted and the
                            // rest keep the server's order.
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                try {
                                    for (Caixa c : caixasApi.getCaixas()) {
                                        // Orders each box's outputs by the number in the second
                                        // space-separated word of its description, so "P 2" comes
                                        // before "P 10", which plain text order would reverse.
                                        Collections.sort(c.getSaidas(), (o1, o2) -> {
                                            Long sp1 = Long.parseLong(o1.getDescricaoSaida().split(" ")[1]);
                                            Long sp2 = Long.parseLong(o2.getDescricaoSaida().split(" ")[1]);
                                            return sp1.compareTo(sp2);
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }

                            caixas = caixasApi.getCaixas();
                            criaAlterarCaixaDialog();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (!erroReportar)
                                alterarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!erroReportar)
                            alterarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!erroReportar)
                        alterarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!erroReportar)
                alterarCaixaEvent(true);
        }

    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        // The revert status is saved locally before the service list is refreshed.
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.REVERTER_OS);
        StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(statusTecnicoAtendimento);
        Functions.atualizaAtendimentos(FechInstFibraActivity.this, atendimento, login);
    }

    private void criaAlterarCaixaDialog() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = layout.findViewById(R.id.caixaNova);
        Spinner saidaNova = layout.findViewById(R.id.saidaNova);
        Spinner motivo = layout.findViewById(R.id.motivo);
        // This seal field belongs to the dialog and hides the activity field of the same name.
        EditText lacre = layout.findViewById(R.id.lacre);
        EditText manutencao = layout.findViewById(R.id.manutencao);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        Button reportar = layout.findViewById(R.id.reportar);
        ProgressBar reportarProgress = layout.findViewById(R.id.reportarProgress);

        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);

        // The box spinner lists the boxes returned by the last free-box search.
        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);

        lacre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only whitespace counts as empty. This watcher sets the change button's
                // visibility whatever reason is selected.
                if (s.toString().trim().equals(""))
                    alterar.setVisibility(View.INVISIBLE);
                else
                    alterar.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a box rebuilds the output spinner, so saidaSelecionada always comes
                // from the current box's list.
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapterSaida.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapterSaida);
                saidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saidaSelecionada = saidas.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<Justificativa> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, justificativas);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivo.setAdapter(adapterTipoFechamento);
        motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                justificativaSelecionada = justificativas.get(position);
                // ERRO asks for the seal, and the change button stays hidden until the seal
                // watcher sees text. MANUTENCAO offers only the report button, and the change
                // button stays hidden here. Any other type allows the change right away.
                if (FechInstFibraActivity.this.justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue())) {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.VISIBLE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.INVISIBLE);
                } else if (FechInstFibraActivity.this.justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue())) {
                    manutencaoLabel.setVisibility(View.VISIBLE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.VISIBLE);
                    alterar.setVisibility(View.INVISIBLE);
                } else {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Dialog dialog = new Dialog(FechInstFibraActivity.this);
        dialog.setContentView(layout);
        // Not cancelable, so only the change or cancel buttons close it.
        dialog.setCancelable(false);
        alterar.setOnClickListener(view -> {
            atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
            atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
            atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
            atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());

            // With ConnectMaster, the box code is also the CM component id and the output code is
            // also the CM port id.
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
                atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
                atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
            } else {
                // Without ConnectMaster integration, the CM ids are cleared from the activation
                // data so ids from a previous box are not sent.
                ativarPlano.getDadosAtivacao().setIdLocationCM(null);
                ativarPlano.getDadosAtivacao().setIdComponenteCM(null);
                ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(null);
            }

            // Builds the change reason as "<description> - Lacre Errado: <seal>" for ERRO,
            // "<description> - <maintenance text>" for MANUTENCAO, and "<description> - <tipo>"
            // for any other type.
            justificativaAleracaoCaixa = justificativaSelecionada.getDescricao() + " - " +
                    (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue()) ?
                            "Lacre Errado: " + lacre.getText().toString() :
                            (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue()) ?
                                    manutencao.getText().toString() : justificativaSelecionada.getTipo()));
            ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAleracaoCaixa);
            // The output chosen earlier no longer matches the new box, so it is cleared before
            // both objects are saved.
            ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(null);
            ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(null);
            ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(null);
            saveAtendimento();
            saveAtivarPlano();
            confirmadoSaida.setVisibility(View.GONE);
            confirmarSaida.setVisibility(View.VISIBLE);
            confirmadoCaixa.setVisibility(View.GONE);
            confirmarCaixa.setVisibility(View.VISIBLE);
            // A changed box or output needs new confirmation. Both flags and their buttons go back
            // to the unconfirmed state before the screen is redrawn.
            caixaConfirmada = false;
            saidaConfirmada = false;
            preencheTela();
            dialog.dismiss();
        });
        cancelar.setOnClickListener(v -> dialog.dismiss());


        reportar.setOnClickListener(v -> reportarManutencao(manutencao, reportarProgress, reportar, layout, alterar, motivo, v));


        // The dialog window is needed for the background and the full-screen size set below.
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Sizes the dialog to the whole display, in pixels.
        dialog.getWindow().setLayout(size.x, size.y);
        // The "fetching boxes" alert shown by alterarCaixaEvent is closed here on success. Every
        // failure path closes it too.
        alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View Layout, Button alterar, Spinner Motivo, View v) {
        // A blank maintenance text is rejected. Nothing is sent and the progress bar stays hidden.
        if (!manutencao.getText().toString().trim().equals("")) {
            reportarProgress.setVisibility(View.VISIBLE);
            // Disabled while the report is in flight so a second tap does not send it twice.
            reportar.setEnabled(false);
            // The message uses the box and output currently stored in the mapping, not the ones
            // picked in the spinners. The maintenance report is about the existing box.
            String mensagem = FechInstUtils.mensagemManutencao(atendimento.getDadosMapeamento().getCodCaixa(),
                    atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(),
                    login.getNomeTecnico(),
                    login.getUsuario(),
                    Datas.getDateHojeBr());
            Reportar reportarCaixa = new Reportar(login, mensagem, login.getCodTecnico(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getIdTecnologia());
            FechInstFibraController.reportarCaixa(Layout, reportar, alterar, reportarCaixa, Motivo, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(Layout, getString(R.string.motivo_manutencao));
        }
    }


    private void informaSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FechInstFibraActivity.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        // "Sim" starts box selection with false. "Não" only closes the alert.
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (di, i) -> adicionarCaixaEvent())
                .setNegativeButton(getString(R.string.n_o), (dialog, which) -> {
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens box selection for a service that has no mapping yet.
     */
    private void adicionarCaixaEvent() {
        createDialogViewSelectCaixa(false);
    }


}
