/*
 * Lists seven modules, each binding resource ids for its name, a description string, two drawables
 * and a color, plus the DataType options it uses. TRANSLATE, REPLY and TONE each carry one
 * DataType; the other four carry none.
 */
package com.landelio.screen.galaxy.ai.models;

import com.landelio.screen.galaxy.ai.R;

public enum ModuleEnum {
    GRAMMAR(R.string.grammar, R.string.translate, R.drawable.module_grammar, R.drawable.module_grammar, R.color.green),
    TRANSLATE(R.string.translate, R.string.translate, R.drawable.module_translate, R.drawable.module_translate, R.color.colorAccent, DataType.LANGUAGE),
    REPLY(R.string.reply, R.string.translate, R.drawable.module_reply, R.drawable.module_reply, R.color.red, DataType.REPLY),
    TONE(R.string.tone, R.string.translate, R.drawable.ic_book, R.drawable.ic_book, R.color.pink, DataType.TONE),
    EXPAND(R.string.expand, R.string.translate, R.drawable.module_continue_writing, R.drawable.module_continue_writing, R.color.yellow),
    PARAPHRASE(R.string.paraphrase, R.string.translate, R.drawable.quote_h, R.drawable.quote_h, R.color.violet),
    SUMMARIZE(R.string.summarize, R.string.translate, R.drawable.module_sum, R.drawable.module_sum, R.color.magneta);

    private final int name;
    private final int desc;
    private final int img;
    private final int ic;
    private final int color;
    private final DataType[] data;

    /**
     * data is a varargs parameter, so a constant declared without DataType arguments gets an empty
     * array rather than null: GRAMMAR.getData().length is 0, while TONE.getData() holds only
     * DataType.TONE.
     */
    ModuleEnum(int name, int desc, int img, int ic, int color, DataType... data) {
        this.name = name;
        this.desc = desc;
        this.img = img;
        this.ic = ic;
        this.color = color;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public DataType[] getData() {
        return data;
    }

    public int getDesc() {
        return desc;
    }

    public int getIc() {
        return ic;
    }

    public int getImg() {
        return img;
    }

    public int getName() {
        return name;
    }
}
