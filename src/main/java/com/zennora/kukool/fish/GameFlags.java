/*
 * Two global static switches; enabledFlag starts true and debugEnabled starts false.
 */
package com.zennora.kukool.fish;

public final class GameFlags {
    public static boolean enabledFlag = true;
    public static boolean debugEnabled = false;
}
