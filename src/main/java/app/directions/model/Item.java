package app.directions.model;

import java.io.Serializable;

/**
 * Serializable, so an Item can be passed whole between components; every field must stay
 * serializable.
 */
public class Item implements Serializable {
    public String label;
    public String code;
    public String url;
    public String text;
    public int count;
}
