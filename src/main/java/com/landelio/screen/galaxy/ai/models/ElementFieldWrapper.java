/*
 * Wraps a list of ElementField in a Serializable object, so the whole list can travel as one
 * value; the constructor keeps the list it is given rather than copying it.
 */
package com.landelio.screen.galaxy.ai.models;

import java.io.Serializable;
import java.util.List;

public class ElementFieldWrapper implements Serializable {

    public List<ElementField> list;

    public ElementFieldWrapper(List<ElementField> list) {
        this.list = list;
    }

}
