/*
 * Runs a four-page onboarding that walks the user through the app's permissions and then opens
 * LoginActivity. createIntro builds the pages and hosts them in a PaperOnboardingFragment. Its
 * change listener updates the buttons and the navigation bar color for each page index, and on
 * pages 1 to 3 it schedules one permission request through the shared main-thread handler.
 * EasyPermissions sends request results back through onRequestPermissionsResult, and a refusal
 * shows a message chosen by request code. The close button, or swiping out past the last page,
 * checks all the permissions, saves the presentation flag and opens the login screen, showing a
 * dialog first when any permission is missing.
 */
package br.net.rallazo.Activity.Intro;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Onboarding.PaperOnboardingFragment;
import br.net.rallazo.Onboarding.PaperOnboardingPage;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.SharedAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class IntroActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private PaperOnboardingFragment onBoardingFragment;
    private FragmentManager fragmentManager;
    private Unbinder unbinder;
    private int max = 3;

    @BindView(R.id.proximo)
    Button proximoBtn;
    @BindView(R.id.anterior)
    Button anteriorBtn;
    @BindView(R.id.fechar)
    Button fechar;

    /**Esta variavel de class e usada para pegar o retorno
     * do request da permissão
     */
    private final int RC_CAMERA = 1, RC_LOCATION = 2,
     RC_STORAGE = 3, RC_TOTAL = 4;

    /**
     * Bound to the main looper, so the delayed permission requests run on the UI thread, where the
     * activity can show the system prompt.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding must come before createIntro, which reads the three buttons; the Unbinder is
        // kept so onDestroy can release them.
        unbinder  = ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        createIntro();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The order of the pages built here is what the listener's indexes and startRequestPermission
     * rely on: 0 is the app intro, 1 the camera, 2 photos and media, 3 location.
     */
    private void createIntro() {
        anteriorBtn.setVisibility(View.INVISIBLE);
        proximoBtn.setVisibility(View.VISIBLE);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro1));
        final String gst_hoje = getResources().getString(R.string.adapter);
        final String gst_txt_I1 = getResources().getString(R.string.sobre_app);
        final String gst_txt_I2 = getString(R.string.permissao_camera);
        final String gst_txt_I3 = getString(R.string.permissao_galeria);
        final String gst_txt_I4 = getString(R.string.permissao_localizacao);
        final String gst_txt_I5 = getString(R.string.acesso_camera);
        final String gst_txt_I6 = getString(R.string.acesso_fotos_midias);
        final String gst_txt_I7 = getString(R.string.acesso_localizacao);
        // The first page differs from the three permission pages: it uses two drawables where the
        // others pass a raw resource, and its two trailing flags are false where theirs are true.
        PaperOnboardingPage scr1 = new PaperOnboardingPage(gst_hoje, gst_txt_I1, getResources().getColor(R.color.intro1), R.drawable.ic_logo_aplicativo, R.drawable.ic_provedor, false, false);
        PaperOnboardingPage scr2 = new PaperOnboardingPage(gst_txt_I5, gst_txt_I2, getResources().getColor(R.color.intro2), R.raw.camera, R.drawable.ic_camera_intro, true, true);
        PaperOnboardingPage scr3 = new PaperOnboardingPage(gst_txt_I6, gst_txt_I3, getResources().getColor(R.color.intro4), R.raw.galeria, R.drawable.ic_gallery, true, true);
        PaperOnboardingPage scr4 = new PaperOnboardingPage(gst_txt_I7, gst_txt_I4, getResources().getColor(R.color.intro3), R.raw.map, R.drawable.ic_caixas_proximas, true, true);

        ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
        elements.add(scr1);
        elements.add(scr2);
        elements.add(scr3);
        elements.add(scr4);

        onBoardingFragment = PaperOnboardingFragment.newInstance(elements);
        // current is the index of the page now shown; there is no default case, so any index above
        // 3 changes nothing.
        onBoardingFragment.setOnChangeListener((previous, current) -> {
            switch (current) {
                // Page 0 can only be reached back from page 1, where next is already visible and
                // close hidden, so only the back button needs changing.
                case 0:
                    anteriorBtn.setVisibility(View.INVISIBLE);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro1));
                    break;
                case 1:
                    anteriorBtn.setVisibility(View.VISIBLE);
                    proximoBtn.setVisibility(View.VISIBLE);
                    fechar.setVisibility(View.INVISIBLE);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro2));
                    // For example, moving to page 1 schedules requestPermissionCamera 200 ms
                    // later.
                    startRequestPermission(current);
                    break;
                case 2:
                    proximoBtn.setVisibility(View.VISIBLE);
                    fechar.setVisibility(View.INVISIBLE);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro4));
                    startRequestPermission(current);
                    break;
                // On the last page the next button is replaced by close, so leaving the intro goes
                // through fechar.
                case 3:
                    proximoBtn.setVisibility(View.INVISIBLE);
                    fechar.setVisibility(View.VISIBLE);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.intro3));
                    startRequestPermission(current);
                    break;
            }
        });

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, onBoardingFragment);
        fragmentTransaction.commit();
        // Swiping out past the last page has the same effect as pressing close.
        onBoardingFragment.setOnRightOutListener(this::fechar);
    }

    @OnClick(R.id.anterior)
    public void anterior(){
        // true for back and false for next; the fragment decides which way to move from this flag.
        onBoardingFragment.setOnPrevFragment(true);
    }

    @OnClick(R.id.proximo)
    public void proximo(){
        onBoardingFragment.setOnPrevFragment(false);
    }

    /**Onclick sendo utilizado apenas para focar se
     * realmente as permissões foram aceitas
     * caso verdadeiro o aplicativo padrão e aberto
     * se não um AlertDialog e mostrado
     */
    @OnClick(R.id.fechar)
    public void fechar(){
        // The list is the union of the camera, location and storage permissions requested on pages
        // 1 to 3, so close checks every one of them.
        String[] perms;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            perms = new String[]{ Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }else{
            perms = new String[]{ Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // hasPermissions is true only when every entry is granted; both paths save the flag and
        // open login, but when something is missing that happens only after the dialog's OK is
        // pressed.
        if (EasyPermissions.hasPermissions(this, perms)) {
            SharedAdapter.saveApresentacao(this, true);
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            Functions.DialogPers(this, "Para poder ter o melhor desempenho do Adapter, e necessário aceitar todas as permissões!", "OK",
                    (dialog, which) -> {
                        SharedAdapter.saveApresentacao(this, true);
                        startActivity(new Intent(this, LoginActivity.class));
                    });
        }
    }

    /*
       Esta função e utilizada para poder aceitar funções a partir do
       'at android 6', onde o mesmo precisa receber autorização direto do usuario para poder
       usar a mesma.

       Antes e necessário declarar a permissão no AndroidManifest
     */
    // Permite a camera
    private void requestPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        // Asks only when the permission is still missing, so going back to this page after
        // granting it shows no prompt.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a camera!", RC_CAMERA, perms);
        }
    }
    // Permite acesso a localização
    private void requestPermissionLocation() {
        String[] perms;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.ACCESS_COARSE_LOCATION };
        }else{
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.ACCESS_COARSE_LOCATION };
        }
        // Fine and coarse location are asked for together under one request code, so one denial
        // message covers both.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso a localização!", RC_LOCATION, perms);
        }
    }
    // Permite acesso as fotos e midias
    private void requestPermissionStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Read and write storage share RC_STORAGE, so denying either one shows the photos and
        // media message.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Adapter, e necessário permiti o acesso as fotos e mídias!", RC_STORAGE, perms);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the app through Functions.ClosseApp instead of stepping back through the
        // pages.
        Functions.ClosseApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the button fields and their click listeners set up by ButterKnife.bind in
        // onCreate.
        unbinder.unbind();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The request code picks the message; for example, refusing location on page 3 arrives as
        // RC_LOCATION and explains that searching for nearby boxes needs it.
        switch (requestCode) {
            case RC_TOTAL:
                Functions.DialogPers(this, "Para utilizar 100% o Adapter é necessário aceitar todas as permissões", "OK");
                break;
            case RC_CAMERA:
                Functions.DialogPers(this, "Para poder tirar fotos no atendimento e necessário permit o acesso a camera", "OK");
                break;
            case RC_LOCATION:
                Functions.DialogPers(this, "Para poder pesquisar as caixas próximas e necessário ter a permissão de localização", "OK");
                break;
            case RC_STORAGE:
                Functions.DialogPers(this, "Para poder obter as foto da galeria no atendimento e necessário permiti o acesso a fotos e mídias", "OK");
                break;
        }
    }

    /**
     * The index follows the page order: 1 asks for the camera, 2 for storage, 3 for location, and
     * any other index, such as 0, asks for nothing; each request runs 200 ms after the page
     * change.
     */
    private void startRequestPermission(int index){
        switch (index){
            case 1:
                handler.postDelayed(this::requestPermissionCamera, 200);
                break;
            case 2:
                handler.postDelayed(this::requestPermissionStorage, 200);
                break;
            case 3:
                handler.postDelayed(this::requestPermissionLocation, 200);
                break;
        }
    }
}
