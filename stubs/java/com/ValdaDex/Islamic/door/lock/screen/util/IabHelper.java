package com.ValdaDex.Islamic.door.lock.screen.util;

/**
 * Stand-in for in-app billing (Google Play billing can't be reached here). Nothing calls it and
 * it buys nothing: the app stays unpaid.
 */
public class IabHelper {
}
