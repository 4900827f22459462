package com.obrirex.gotest100.ui;

import android.graphics.drawable.Drawable;

final class OptionItem {
    // fields
    int textId = 0;
    String text = null;
    int iconId = 0;
    Drawable icon = null;
    ButtonTag entry = null;

    /**
     * This form sets textId and iconId and no text or icon. The other form sets text, icon and a
     * command parameter.
     */
    public OptionItem(int command, int textId, int iconId) {
        super();

        this.textId = textId;
        this.iconId = iconId;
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
