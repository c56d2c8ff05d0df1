/*
 * Holder filled by ConfigLoader.parsePromotion from the id, package, ques, left and right fields.
 */
package com.alvebex.qwdfgtyy.config;

public final class PromotionInfo {
    public String leftText;
    public String packageName;
    public int promotionId;
    public String question;
    public String rightText;
}
