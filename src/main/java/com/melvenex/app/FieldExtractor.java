/*
 * Returns a key from an item: mode 0 reads an AlertItem's date, and any other mode reads a
 * StationItem's name. An item of the wrong type throws ClassCastException.
 */
package com.melvenex.app;

import java.util.function.Function;

/**
 * {@link Function} key extractor.
 *
 * mode 0 – AlertItem::getDate
 * other  – StationItem::getName
 */
public final class FieldExtractor implements Function {
    public final int mode;

    public FieldExtractor(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 0: return ((AlertItem) o).getDate();
            default: return ((StationItem) o).getName();
        }
    }
}
