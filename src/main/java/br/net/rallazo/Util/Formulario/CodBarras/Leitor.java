/*
 * Starts the ZXing scanner, limited to one-dimensional barcode formats, from either an activity or
 * one of three support fragments. Each overload gives an IntentIntegrator the same request code,
 * taken from eTipoImagem.COD_BARRAS, plus an on-screen prompt, and then launches the scan. The
 * decoded text comes back later through the launching component's onActivityResult, where that
 * request code identifies it.
 */
package br.net.rallazo.Util.Formulario.CodBarras;

import android.app.Activity;

import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Enum.eTipoImagem;

import com.google.zxing.integration.android.IntentIntegrator;

public class Leitor {

    /**
     * The integrator is bound to the activity itself, so the scan result comes back to that
     * activity's onActivityResult.
     */
    public static void inicializaLeitor(Activity activity){

        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setRequestCode(eTipoImagem.COD_BARRAS.getValue());
        integrator.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. " +
                "\nOs botões de volume ligam e desligam o flash.");
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.initiateScan();
    }

    public static void inicializaLeitor(VerificaEquipamentoRetirada fragment){

        // forSupportFragment sends the result to this fragment instead of its host activity. The
        // fragment overloads differ from the activity overload only in this binding.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);
        integrator.setRequestCode(eTipoImagem.COD_BARRAS.getValue());
        integrator.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. " +
                "\nOs botões de volume ligam e desligam o flash.");
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.initiateScan();
    }

    public static void inicializaLeitor(CadastraEquipamentoRetirada fragment){

        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);
        integrator.setRequestCode(eTipoImagem.COD_BARRAS.getValue());
        integrator.setPrompt("Posicione o código de barras sob a linha vermelha e aguarde a leitura automática. " +
                "\nOs botões de volume ligam e desligam o flash.");
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.initiateScan();
    }

    public static void inicializaLeitor(RealizaProvisionamento fragment){

        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);
        integrator.setRequestCode(eTipoImagem.COD_BARRAS.getValue());
        // Only this overload's prompt asks for the Serial barcode; every other setting matches the
        // other overloads.
        integrator.setPrompt("Posicione o código de barras do Serial sob a linha vermelha e aguarde a leitura automática. " +
                "\nOs botões de volume ligam e desligam o flash.");
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.initiateScan();
    }
}
