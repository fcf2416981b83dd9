package br.net.rallazo.Onboarding.listeners;

/**
 * Paper on boarding on change listener.
 */
public interface PaperOnboardingOnChangeListener {

    /**
     * On page changed.
     *
     * @param oldElementIndex previous element index
     * @param newElementIndex current element index
     */
    void onPageChanged(int oldElementIndex, int newElementIndex);
}
