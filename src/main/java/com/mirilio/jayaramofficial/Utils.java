package com.mirilio.jayaramofficial;

/**
 * Held by FullScreenViewActivity; it has no members yet.
 */
public class Utils {
}
