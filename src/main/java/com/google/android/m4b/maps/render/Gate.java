/*
 * A yes/no check that BaseOverlay consults for visibility.
 */
package com.google.android.m4b.maps.render;

public interface Gate {

  boolean isOpen();

}
