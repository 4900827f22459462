package com.obrirex.gotest100.ui;

import android.graphics.drawable.Drawable;

final class OptionItem {
    // fields
    int index = 0;
    String text = null;
    int count = 0;
    Drawable icon = null;
    ButtonTag entry = null;

    /**
     * This form sets index and count and no text or icon. The other form sets text, icon and a
     * command parameter.
     */
    public OptionItem(int command, int index, int count) {
        super();

        this.index = index;
        this.count = count;
        this.entry = new ButtonTag(command, null);
    }

    public OptionItem(int command, String text, Drawable icon,
            Object param) {
        super();

        this.text = text;
        this.icon = icon;
        this.entry = new ButtonTag(command, param);
    }

}
