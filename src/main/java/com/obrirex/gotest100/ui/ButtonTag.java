/*
 * Pairs an integer action type with an optional data object.
 */
package com.obrirex.gotest100.ui;

final class ButtonTag
{
    int type;
    Object data = null;
    
    ButtonTag(final int type, final Object reference)
    {
        this.type = type;
        this.data = reference;
    }
}
