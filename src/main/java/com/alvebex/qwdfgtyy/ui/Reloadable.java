package com.alvebex.qwdfgtyy.ui;

/**
 * Implemented by anything that can reload its content.
 */
public interface Reloadable {
   void reload();
}
