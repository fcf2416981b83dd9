package br.net.rallazo.Onboarding.listeners;

/**
 * Paper on boarding on right out listener.
 */
public interface PaperOnboardingOnRightOutListener {
    /**
     * On right out.
     */
    void onRightOut();
}
