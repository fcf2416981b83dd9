/*
 * Shows a splash screen, then starts or stops UploadService according to
 * Functions.horarioServicoUpload, and 500 ms later calls ExtraController.verificaVersao. This
 * check runs on every onStart, so returning to the screen repeats it.
 */
package br.net.rallazo.Activity.Intro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.net.rallazo.Controller.ExtraController;
import br.net.rallazo.R;
import br.net.rallazo.Service.UploadService;
import br.net.rallazo.Util.Functions;

public class SleepScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_screen);
        // The lock-while-screen-on and fullscreen flags are added only on API 28 and above; the
        // navigation bar color is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Window w = getWindow(); w.setNavigationBarColor(ContextCompat.getColor(this, R.color.BarNavi_background));
    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            if(Functions.horarioServicoUpload()){
                // The running check keeps a second start when the service is already up, and the
                // else branch stops it only if it is running.
                if(!Functions.isServiceRunning(UploadService.class.getName(), this)) {
                    startService(new Intent(this, UploadService.class));
                }
            }else{
                if(Functions.isServiceRunning(UploadService.class.getName(), this)) {
                    stopService(new Intent(this, UploadService.class));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::_Init, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void _Init(){
        ExtraController.verificaVersao(this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes only this screen, cancelling nothing already scheduled.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
