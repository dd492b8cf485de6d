/*
 * Three junk kinds; Dialogs switches on them to choose which details appear.
 */
package com.bravavo.toprankapps.cleanmaster.model;

public enum JunkType {
    SYSTEM, APK, CACHE
}
