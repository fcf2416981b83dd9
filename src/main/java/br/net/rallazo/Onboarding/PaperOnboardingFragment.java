/*
 * Builds the onboarding screen in code instead of from a layout and shows the page at index atual
 * of the list passed through newInstance. Swipes and setOnPrevFragment go through mudaPagina,
 * which moves atual, redraws with mostraPagina and tells the change listener. At either end the
 * matching out listener is called instead. The index is saved with the instance state, so a
 * recreated fragment reopens on the same page.
 */
package br.net.rallazo.Onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.net.rallazo.Onboarding.listeners.PaperOnboardingOnChangeListener;
import br.net.rallazo.Onboarding.listeners.PaperOnboardingOnLeftOutListener;
import br.net.rallazo.Onboarding.listeners.PaperOnboardingOnRightOutListener;

import java.util.ArrayList;

/**
 * Shows one onboarding page at a time: background colour, content image, title and description.
 * A horizontal swipe or setOnPrevFragment moves between pages. Moving back from the first page
 * calls the left-out listener and moving on from the last one the right-out listener.
 */
public class PaperOnboardingFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page list and onCreate reads it back.
     */
    private static final String ELEMENTS_PARAM = "elements";
    /**
     * Key in the saved instance state for the current page index.
     */
    private static final String INDEX_PARAM = "index";

    /**
     * Starts empty so that, when no list was passed, mostraPagina shows nothing and navigation
     * only reaches the out listeners.
     */
    private ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
    /**
     * Index into elements of the page on screen; apart from restoration in onCreate it is changed
     * only by mudaPagina, which setOnPrevFragment calls after checking both ends.
     */
    private int atual = 0;

    private PaperOnboardingOnChangeListener onChangeListener;
    private PaperOnboardingOnRightOutListener onRightOutListener;
    private PaperOnboardingOnLeftOutListener onLeftOutListener;

    /**
     * These views are created in onCreateView; until then fundo is null and mostraPagina returns
     * without drawing.
     */
    private FrameLayout fundo;
    private ImageView imagem;
    private TextView titulo;
    private TextView descricao;

    public static PaperOnboardingFragment newInstance(ArrayList<PaperOnboardingPage> elements) {
        PaperOnboardingFragment fragment = new PaperOnboardingFragment();
        Bundle args = new Bundle();
        // The list goes in as arguments so that it comes back when the system recreates the
        // fragment.
        args.putSerializable(ELEMENTS_PARAM, elements);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking the key keeps the empty default list when the fragment was not made through
        // newInstance.
        if (getArguments() != null && getArguments().getSerializable(ELEMENTS_PARAM) != null) {
            elements = (ArrayList<PaperOnboardingPage>) getArguments().getSerializable(ELEMENTS_PARAM);
        }
        // A saved index replaces the default 0 after recreation, e.g. a rotation while on page 2
        // reopens page 2.
        if (savedInstanceState != null) {
            atual = savedInstanceState.getInt(INDEX_PARAM, 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INDEX_PARAM, atual);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fundo = new FrameLayout(inflater.getContext());
        fundo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout conteudo = new LinearLayout(inflater.getContext());
        conteudo.setOrientation(LinearLayout.VERTICAL);
        conteudo.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp converts density-independent sizes to pixels, so 32 dp at density 2.0 becomes 64 px
        // of padding.
        int margem = dp(32);
        conteudo.setPadding(margem, margem, margem, margem);

        imagem = new ImageView(inflater.getContext());
        imagem.setAdjustViewBounds(true);
        conteudo.addView(imagem, new LinearLayout.LayoutParams(dp(200), dp(200)));

        titulo = new TextView(inflater.getContext());
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titulo.setTypeface(Typeface.DEFAULT_BOLD);
        titulo.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tituloParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tituloParams.topMargin = dp(24);
        conteudo.addView(titulo, tituloParams);

        descricao = new TextView(inflater.getContext());
        descricao.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descricao.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descricaoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descricaoParams.topMargin = dp(16);
        conteudo.addView(descricao, descricaoParams);

        // The content column is centred vertically in the full-screen frame.
        fundo.addView(conteudo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        GestureDetector detector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the GestureDetector see the rest of the
                // gesture and report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are ignored and reported as not handled.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Swiping to the left brings the next page.
                setOnPrevFragment(velocityX > 0);
                return true;
            }
        });
        // Every touch on the page goes to the detector, and its return value tells the view
        // whether the touch was consumed.
        fundo.setOnTouchListener((v, event) -> detector.onTouchEvent(event));

        // Draws the initial or restored page before the view is returned.
        mostraPagina();
        return fundo;
    }

    /**
     * true moves one page back, false one page forward.
     */
    public void setOnPrevFragment(boolean anterior) {
        // Going back from page 0, or forward from the last page, leaves atual unchanged and only
        // calls the out listener, if one is set.
        if (anterior) {
            if (atual == 0) {
                if (onLeftOutListener != null) onLeftOutListener.onLeftOut();
                return;
            }
            mudaPagina(atual - 1);
        } else {
            // With an empty list size() - 1 is -1, so moving forward always goes out on the right.
            if (atual >= elements.size() - 1) {
                if (onRightOutListener != null) onRightOutListener.onRightOut();
                return;
            }
            mudaPagina(atual + 1);
        }
    }

    /**
     * The listener gets both the old and the new index, e.g. moving from page 1 to page 2 reports
     * (1, 2).
     */
    private void mudaPagina(int nova) {
        int anterior = atual;
        atual = nova;
        mostraPagina();
        if (onChangeListener != null) {
            onChangeListener.onPageChanged(anterior, atual);
        }
    }

    private void mostraPagina() {
        // Returns before the views exist and when there are no pages, so elements.get never runs
        // on an empty list.
        if (fundo == null || elements.isEmpty()) {
            return;
        }
        PaperOnboardingPage pagina = elements.get(atual);
        fundo.setBackgroundColor(pagina.getBgColor());
        // Lottie animations can't be played here, so those pages show their bottom-bar icon.
        imagem.setImageResource(pagina.isLottie() ? pagina.getBottomBarIconRes() : pagina.getContentIconRes());
        // isBlack picks black text, otherwise white, and the same colour is used for the title and
        // the description.
        int corTexto = pagina.isBlack() ? Color.BLACK : Color.WHITE;
        titulo.setText(pagina.getTitleText());
        titulo.setTextColor(corTexto);
        descricao.setText(pagina.getDescriptionText());
        descricao.setTextColor(corTexto);
    }

    private int dp(int valor) {
        // Rounds to the nearest pixel, e.g. 200 dp at density 1.5 gives 300 px; it calls
        // getResources, so it only works while the fragment is attached, as during onCreateView.
        return Math.round(valor * getResources().getDisplayMetrics().density);
    }

    /**
     * Listeners may be set at any time or left null, since every call site checks for null first.
     */
    public void setOnChangeListener(PaperOnboardingOnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setOnRightOutListener(PaperOnboardingOnRightOutListener onRightOutListener) {
        this.onRightOutListener = onRightOutListener;
    }

    public void setOnLeftOutListener(PaperOnboardingOnLeftOutListener onLeftOutListener) {
        this.onLeftOutListener = onLeftOutListener;
    }
}
