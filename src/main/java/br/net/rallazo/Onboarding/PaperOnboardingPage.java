/*
 * Plain Serializable data holder for one onboarding screen: title and description text, a
 * background color value, two icon resource ids and two flags. equals, hashCode and toString all
 * use the same five fields and leave out black and isLottie. Two pages that differ only in those
 * flags therefore count as equal.
 */
package br.net.rallazo.Onboarding;

import java.io.Serializable;

public class PaperOnboardingPage implements Serializable {

    private String titleText;
    private String descriptionText;
    private int bgColor;
    private int contentIconRes;
    private int bottomBarIconRes;
    private boolean black;
    private boolean isLottie;

    /**
     * Leaves the texts null, the numbers 0 and both flags false until the setters run.
     */
    public PaperOnboardingPage() {
    }

    /**
     * Note that description arrives as the second argument but is stored in descriptionText.
     */
    public PaperOnboardingPage(String titleText, String description, int bgColor, int contentIconRes, int bottomBarIconRes, boolean black, boolean isLottie) {
        this.bgColor = bgColor;
        this.contentIconRes = contentIconRes;
        this.bottomBarIconRes = bottomBarIconRes;
        this.descriptionText = description;
        this.titleText = titleText;
        this.black = black;
        this.isLottie = isLottie;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public void setContentIconRes(int contentIconRes) {
        this.contentIconRes = contentIconRes;
    }

    public int getBottomBarIconRes() {
        return bottomBarIconRes;
    }

    public void setBottomBarIconRes(int bottomBarIconRes) {
        this.bottomBarIconRes = bottomBarIconRes;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public boolean isLottie() {
        return isLottie;
    }

    public void setLottie(boolean lottie) {
        isLottie = lottie;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals an instance
     * of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperOnboardingPage that = (PaperOnboardingPage) o;

        if (bgColor != that.bgColor) return false;
        if (contentIconRes != that.contentIconRes) return false;
        if (bottomBarIconRes != that.bottomBarIconRes) return false;
        // Null-aware: two null titles match, but a null title and a non-null title do not.
        if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null)
            return false;
        return descriptionText != null ? descriptionText.equals(that.descriptionText) : that.descriptionText == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals using the multiply-by-31 scheme, so equal pages
        // always hash alike. Null texts contribute 0.
        int result = titleText != null ? titleText.hashCode() : 0;
        result = 31 * result + (descriptionText != null ? descriptionText.hashCode() : 0);
        result = 31 * result + bgColor;
        result = 31 * result + contentIconRes;
        result = 31 * result + bottomBarIconRes;
        return result;
    }

    @Override
    public String toString() {
        // Omits black and isLottie, consistent with equals.
        return "PaperOnboardingPage{" +
                "titleText='" + titleText + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", bgColor=" + bgColor +
                ", contentIconRes=" + contentIconRes +
                ", bottomBarIconRes=" + bottomBarIconRes +
                '}';
    }
}
