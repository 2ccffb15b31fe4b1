/*
 * An identity pass-through: decode returns the very object it was given.
 */
package com.gu.ad;

/**
 * Nothing in this project decodes the hidden literals: each is used as it is given.
 */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
