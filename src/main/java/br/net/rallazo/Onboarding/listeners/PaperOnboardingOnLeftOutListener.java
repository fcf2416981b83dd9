package br.net.rallazo.Onboarding.listeners;

/**
 * Paper on boarding on left out listener.
 */
public interface PaperOnboardingOnLeftOutListener {
    /**
     * On left out.
     */
    void onLeftOut();
}
