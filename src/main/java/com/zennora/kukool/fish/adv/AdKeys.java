/*
 * Four public mutable static strings holding ad identifiers, readable and reassignable from any
 * class.
 */
package com.zennora.kukool.fish.adv;

public final class AdKeys {
    public static String adIdOne = "YOUR_AD_ID_ONE"; 
    public static String adIdTwo = "YOUR_AD_ID_TWO";
    public static String adIdThree = "YOUR_AD_ID_THREE"; 
    public static String adIdFour = "YOUR_AD_ID_FOUR";



}
