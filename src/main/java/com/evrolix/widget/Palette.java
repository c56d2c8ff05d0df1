/*
 * Four constants, each pairing up or down with green or blue.
 */
package com.evrolix.widget;

public enum Palette {
    up_green, up_blue, down_green, down_blue
}
